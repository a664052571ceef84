package com.meltatra.ias.admin.common;

import java.util.List;

import javax.management.MBeanServer;

/**
 * The MBean server of this VM, used when the admin context is local.
 */
public final class MBeanServerFactory {

    private MBeanServerFactory() {
    }

    /** The first MBean server made in this VM; one is made when there is none. */
    public static synchronized MBeanServer getMBeanServer() {
        // Synchronized so that two first callers do not each create a server; createMBeanServer
        // keeps the new one, so later lookups find it.
        List servers = javax.management.MBeanServerFactory.findMBeanServer(null);
        return servers.isEmpty() ? javax.management.MBeanServerFactory.createMBeanServer() : (MBeanServer) servers.get(0);
    }
}
