package com.meltatra.ias.admin.common.exception;

/**
 * An instance of the requested name exists already.
 */
public class InstanceAlreadyExistsException extends AFException {

    /**
     * Not a ControlException, though createServerInstance declares both.
     */
    public InstanceAlreadyExistsException(String msg) {
        super(msg);
    }
}
