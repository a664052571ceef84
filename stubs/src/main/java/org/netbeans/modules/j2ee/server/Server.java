/* Stand-in for the IDE's J2EE server-integration API: a server plug-in registered in the ServerRegistry. Only the members the plug-in and the IDE stand-in use. */
package org.netbeans.modules.j2ee.server;

import org.openide.nodes.Node;

public interface Server {
    /** The node the IDE shows for this server in its runtime tab. */
    Node getNode();

    String getDisplayName();

    /** Server type name shown in deployment dialogs. */
    String getShortName();

    String getID();

    ServerInstance[] getServerInstances();

    /** The instance with this ID, or null. */
    ServerInstance getInstance(String id);

    boolean supportsWarFiles();

    boolean supportsEjbJarFiles();

    boolean supportsEarFiles();
}
