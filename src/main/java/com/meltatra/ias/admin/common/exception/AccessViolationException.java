package com.meltatra.ias.admin.common.exception;

/**
 * The call is not permitted, e.g. the user or password was refused.
 */
public class AccessViolationException extends AFException {

    public AccessViolationException(String msg) {
        super(msg);
    }
}
