package com.meltatra.ias.admin.common.exception;

/**
 * Wraps a failure that has no more specific AF type.
 */
public class AFOtherException extends AFException {

    /**
     * The message is cause.toString(), or null when cause is null.
     */
    public AFOtherException(Throwable cause) {
        super(cause);
    }
}
