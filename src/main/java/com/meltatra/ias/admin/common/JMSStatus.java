/*
 * Serializable holder of the text a JMS ping returns, unchanged.
 */
package com.meltatra.ias.admin.common;

import java.io.Serializable;

/**
 * Answer of a JMS ping.
 */
public class JMSStatus implements Serializable {

    private final String status;

    public JMSStatus(String status) {
        this.status = status;
    }

    public String getStatusString() {
        return status;
    }
}
