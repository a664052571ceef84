package com.meltatra.ias.admin.common;

import java.lang.management.ManagementFactory;

import javax.management.MBeanServer;

/**
 * The MBean server of this VM, used when the admin context is local.
 */
public final class MBeanServerFactory {

    private MBeanServerFactory() {
    }

    public static MBeanServer getMBeanServer() {
        return ManagementFactory.getPlatformMBeanServer();
    }
}
