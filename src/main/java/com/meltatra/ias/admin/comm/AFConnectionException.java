package com.meltatra.ias.admin.comm;

/**
 * The admin server could not be reached, refused the user and password, or its answer could not
 * be read.
 */
public class AFConnectionException extends RuntimeException {

    /**
     * Unchecked, so it is not caught by handlers for AFException; JMXExceptionTranslator rethrows
     * it.
     */
    public AFConnectionException(String msg) {
        super(msg);
    }
}
