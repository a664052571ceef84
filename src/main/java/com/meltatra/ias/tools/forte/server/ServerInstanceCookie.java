package com.meltatra.ias.tools.forte.server;

import org.openide.nodes.Node;

/** Cookie interface signaling that given node represents a server instance.
*/
public interface ServerInstanceCookie extends Node.Cookie{
    /**
     * Returns the server instance that the implementing node represents.
     */
    public ServerInstanceBean getServerInstance();
}
