/*
 * Immutable host and port pair with value equality, usable as a map key.
 */
package com.meltatra.ias.admin.util;

import java.io.Serializable;

/**
 * A host name and a port; travels to and from the admin server.
 */
public class HostAndPort implements Serializable {

    private final String host;
    private final int port;

    public HostAndPort(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public HostAndPort(HostAndPort other) {
        this(other.host, other.port);
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public boolean equals(Object o) {
        if (!(o instanceof HostAndPort)) {
            return false;
        }
        HostAndPort that = (HostAndPort) o;
        // Null hosts match each other; otherwise hosts compare with equals and ports must be
        // equal.
        return port == that.port && (host == null ? that.host == null : host.equals(that.host));
    }

    public int hashCode() {
        // Example: host "a" (hash 97) and port 80 give 97*31+80 = 3087; a null host counts as 0.
        return (host == null ? 0 : host.hashCode()) * 31 + port;
    }

    /** host:port, e.g. localhost:4848 */
    public String toString() {
        return host + ":" + port;
    }
}
