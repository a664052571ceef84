/*
 * Holds where AdminConnectorClient sends each request; the credentials may be replaced at any
 * time, and the client reads them again on every send.
 */
package com.meltatra.ias.admin.comm;

import com.meltatra.ias.admin.util.HostAndPort;

/**
 * Where the admin server listens and the credentials to present to it.
 */
public class HttpConnectorAddress {

    private final HostAndPort hostAndPort;
    /**
     * Null until setAuthenticationInfo is called; while null, requests carry no Authorization
     * header.
     */
    private AuthenticationInfo authInfo;

    public HttpConnectorAddress(HostAndPort hostAndPort) {
        this.hostAndPort = hostAndPort;
    }

    public HostAndPort getHostAndPort() {
        return hostAndPort;
    }

    public AuthenticationInfo getAuthenticationInfo() {
        return authInfo;
    }

    public void setAuthenticationInfo(AuthenticationInfo authInfo) {
        this.authInfo = authInfo;
    }
}
