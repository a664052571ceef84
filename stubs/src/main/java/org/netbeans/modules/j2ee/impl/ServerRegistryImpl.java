/* Stand-in for the IDE's server registry implementation: keeps the registered servers and the default app and web instances. */
package org.netbeans.modules.j2ee.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.ServerInstance;
import org.netbeans.modules.j2ee.server.ServerRegistry;

public class ServerRegistryImpl extends ServerRegistry {
    private final List servers = new ArrayList();
    private ServerInstance defaultAppInstance;
    private ServerInstance defaultWebInstance;

    /** The IDE's one registry. */
    public static ServerRegistryImpl getRegistry() {
        return (ServerRegistryImpl) getServerRegistry();
    }

    public synchronized void add(Server server) {
        if (!servers.contains(server)) {
            servers.add(server);
        }
    }

    public synchronized Collection getServers() {
        return Collections.unmodifiableList(new ArrayList(servers));
    }

    public void setDefaultAppInstance(ServerInstance instance) {
        defaultAppInstance = instance;
    }

    public ServerInstance getDefaultAppInstance() {
        return defaultAppInstance;
    }

    public void setDefaultWebInstance(ServerInstance instance) {
        defaultWebInstance = instance;
    }

    public ServerInstance getDefaultWebInstance() {
        return defaultWebInstance;
    }
}
