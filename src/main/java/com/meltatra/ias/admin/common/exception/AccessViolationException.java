package com.meltatra.ias.admin.common.exception;

/**
 * The call is not permitted, e.g. access to an attribute was refused.
 */
public class AccessViolationException extends AFException {

    /**
     * JMXExceptionTranslator gives this for a SecurityException, keeping only its message.
     */
    public AccessViolationException(String msg) {
        super(msg);
    }
}
