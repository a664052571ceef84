package com.meltatra.ias.admin.common.exception;

/**
 * The MBean has no attribute of the requested name.
 */
public class AttributeNotFoundException extends AFException {

    /**
     * JMXExceptionTranslator maps the JMX exception of the same simple name to this.
     */
    public AttributeNotFoundException(String msg) {
        super(msg);
    }
}
