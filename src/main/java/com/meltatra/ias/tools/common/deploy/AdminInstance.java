package com.meltatra.ias.tools.common.deploy;

import java.util.Iterator;
import java.util.List;

/**
 * An admin server the tools know, at a host and port.
 */
public abstract class AdminInstance {

    public abstract String getHost();

    public abstract int getPort();

    /**
     * True when the list of AdminInstances already holds one at that port and host (the host
     * compared ignoring case).
     */
    public static boolean AdminServName(String host, int port, List admins) {
        // Every element is cast to AdminInstance, so the list must hold nothing else. host must
        // not be null, while an admin with a null host simply does not match.
        for (Iterator i = admins.iterator(); i.hasNext();) {
            AdminInstance admin = (AdminInstance) i.next();
            if (admin.getPort() == port && host.equalsIgnoreCase(admin.getHost()))
                return true;
        }
        return false;
    }
}
