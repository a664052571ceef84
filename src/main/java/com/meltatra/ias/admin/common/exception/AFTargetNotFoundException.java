package com.meltatra.ias.admin.common.exception;

/**
 * The target instance or MBean of a call does not exist.
 */
public class AFTargetNotFoundException extends AFException {

    /**
     * JMXExceptionTranslator gives this for a JMX InstanceNotFoundException, keeping its message.
     */
    public AFTargetNotFoundException(String msg) {
        super(msg);
    }
}
