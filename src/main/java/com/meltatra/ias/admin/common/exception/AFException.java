package com.meltatra.ias.admin.common.exception;

/**
 * Base of the checked exceptions of the admin framework. Instances travel from the admin server
 * to the client, so every subclass is Serializable through Exception.
 */
public class AFException extends Exception {

    public AFException(String msg) {
        super(msg);
    }

    /**
     * Only subclasses wrap a cause; the message is then cause.toString().
     */
    protected AFException(Throwable cause) {
        super(cause);
    }
}
