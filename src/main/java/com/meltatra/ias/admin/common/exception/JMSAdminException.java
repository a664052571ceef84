package com.meltatra.ias.admin.common.exception;

/**
 * A JMS administration call failed.
 */
public class JMSAdminException extends AFException {

    /**
     * Carries a message only; no underlying cause is kept.
     */
    public JMSAdminException(String msg) {
        super(msg);
    }
}
