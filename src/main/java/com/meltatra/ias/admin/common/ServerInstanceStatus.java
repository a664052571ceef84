package com.meltatra.ias.admin.common;

import java.io.Serializable;

/**
 * Run state of a server instance.
 */
public class ServerInstanceStatus implements Status, Serializable {

    public static final int RUNNING = 0;
    public static final int STOPPED = 1;

    private final int code;

    public ServerInstanceStatus(int code) {
        this.code = code;
    }

    public int getStatusCode() {
        return code;
    }

    public String getStatusString() {
        // Any code but RUNNING reads as stopped, unknown codes included.
        return code == RUNNING ? "running" : "stopped";
    }
}
