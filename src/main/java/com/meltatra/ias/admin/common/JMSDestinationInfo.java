package com.meltatra.ias.admin.common;

import java.io.Serializable;

/**
 * One JMS destination of a broker.
 */
public class JMSDestinationInfo implements Serializable {

    private final String name;
    private final String type;

    public JMSDestinationInfo(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getDestinationName() {
        return name;
    }

    public String getDestinationType() {
        return type;
    }
}
