/* Stand-in for the IDE's J2EE server-integration API: the registry of server plug-ins and the default instances. */
package org.netbeans.modules.j2ee.server;

import java.util.Collection;

import org.netbeans.modules.j2ee.impl.ServerRegistryImpl;

public abstract class ServerRegistry {
    private static ServerRegistry registry;

    /** The IDE's one registry. */
    public static synchronized ServerRegistry getServerRegistry() {
        if (registry == null) {
            registry = new ServerRegistryImpl();
        }
        return registry;
    }

    public abstract void add(Server server);

    /** The registered servers, in the order they were added. */
    public abstract Collection getServers();

    public abstract void setDefaultAppInstance(ServerInstance instance);

    public abstract void setDefaultWebInstance(ServerInstance instance);
}
