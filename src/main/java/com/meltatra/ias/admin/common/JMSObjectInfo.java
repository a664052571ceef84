package com.meltatra.ias.admin.common;

import java.io.Serializable;

/**
 * One JMS administered object (a connection factory or destination bound in JNDI).
 */
public class JMSObjectInfo implements Serializable {

    private final String jndiName;

    /**
     * Serializable, so it can come back in a serialized admin server reply.
     */
    public JMSObjectInfo(String jndiName) {
        this.jndiName = jndiName;
    }

    public String getJndiName() {
        return jndiName;
    }
}
