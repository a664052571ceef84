/* Stand-in for the IDE's J2EE server-integration API: one instance of a registered server. Only the members the plug-in uses. */
package org.netbeans.modules.j2ee.server;

public interface ServerInstance {
    String getID();

    String getDisplayName();

    Server getServer();

    /** The node for this instance, or null if it has none. */
    ServerInstanceNode getInstanceNode();

    ServerStatus getServerStatus();

    void addServerChangeListener(ServerListener listener);

    void removeServerChangeListener(ServerListener listener);
}
