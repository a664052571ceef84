/*
 * Serializable enabled-state code. Only ENABLED reads as "enabled", so DISABLED and any unknown
 * code both read as "disabled".
 */
package com.meltatra.ias.admin.common;

import java.io.Serializable;

/**
 * Enabled state of a deployed application or module.
 */
public class EntityStatus implements Status, Serializable {

    public static final int ENABLED = 4;
    public static final int DISABLED = 5;

    private final int code;

    public EntityStatus(int code) {
        this.code = code;
    }

    public int getStatusCode() {
        return code;
    }

    public String getStatusString() {
        return code == ENABLED ? "enabled" : "disabled";
    }
}
