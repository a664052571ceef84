/*
 * Serializable holder of one destination name, set once in the constructor.
 */
package com.meltatra.ias.admin.common;

import java.io.Serializable;

/**
 * One JMS destination of a broker.
 */
public class JMSDestinationInfo implements Serializable {

    private final String name;

    public JMSDestinationInfo(String name) {
        this.name = name;
    }

    public String getDestinationName() {
        return name;
    }
}
