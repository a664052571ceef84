package com.meltatra.ias.admin.common;

import java.io.Serializable;

/**
 * One JMS administered object (a connection factory or destination bound in JNDI).
 */
public class JMSObjectInfo implements Serializable {

    private final String jndiName;
    private final String type;

    public JMSObjectInfo(String jndiName, String type) {
        this.jndiName = jndiName;
        this.type = type;
    }

    public String getJndiName() {
        return jndiName;
    }

    public String getObjectType() {
        return type;
    }
}
