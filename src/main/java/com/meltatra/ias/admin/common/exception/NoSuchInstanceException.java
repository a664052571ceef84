package com.meltatra.ias.admin.common.exception;

/**
 * No instance of the given name exists.
 */
public class NoSuchInstanceException extends AFException {

    /**
     * Not an AFTargetNotFoundException, so handlers for that type do not catch this.
     */
    public NoSuchInstanceException(String msg) {
        super(msg);
    }
}
