package com.meltatra.ias.tools.forte.server;

import com.meltatra.ias.tools.common.deploy.AdminInstance;

import java.io.IOException;
import java.io.Serializable;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * One admin server the IDE knows, named "host:port", with the user and password the admin client
 * logs in with and the server's install directory.
 */
public class AdminInstanceBean extends AdminInstance implements Serializable {

    /** How long adminRunning waits for the admin server to answer, in milliseconds. */
    private static final int PROBE_TIMEOUT = 1000;

    private final String host;
    private final int port;
    private String path;
    private final String userName;
    private final String password;

    public AdminInstanceBean(String host, int port, String path, String userName, String password) {
        this.host = host;
        this.port = port;
        this.path = path;
        this.userName = userName;
        this.password = password;
    }

    /** "host:port", also the host part of the admin console's URL. */
    public String getName() {
        return host + ":" + port;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    /** The server's install directory. */
    public void setPath(String path) {
        this.path = path;
    }

    /** True when the admin server accepts a connection on its port. */
    public boolean adminRunning() {
        // A fresh socket on each call, so PROBE_TIMEOUT bounds every probe; it is closed whether
        // or not connect succeeded.
        Socket s = new Socket();
        try {
            // Any IOException counts as not running, including the timeout and a refused
            // connection.
            s.connect(new InetSocketAddress(host, port), PROBE_TIMEOUT);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                // A failure to close does not change the answer already given.
                s.close();
            } catch (IOException e) {
            }
        }
    }
}
