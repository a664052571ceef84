package com.meltatra.ias.admin.common.exception;

/**
 * The value given for an attribute is not acceptable.
 */
public class InvalidAttributeValueException extends AFException {

    /**
     * JMXExceptionTranslator maps the JMX exception of the same simple name to this.
     */
    public InvalidAttributeValueException(String msg) {
        super(msg);
    }
}
