package com.meltatra.ias.admin.common.exception;

/**
 * Starting, stopping, creating or deleting an instance failed.
 */
public class ControlException extends AFException {

    /**
     * Superclass of InstanceAlreadyRunningException and InstanceNotRunningException, so a handler
     * for it catches both.
     */
    public ControlException(String msg) {
        super(msg);
    }
}
