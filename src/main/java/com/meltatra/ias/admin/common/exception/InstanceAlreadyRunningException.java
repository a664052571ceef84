package com.meltatra.ias.admin.common.exception;

/**
 * The instance to start is running already. A ControlException, so that LifeCycleController.start passes it on unchanged.
 */
public class InstanceAlreadyRunningException extends ControlException {

    /**
     * A handler for ControlException catches this too, so catch it first to tell the two apart.
     */
    public InstanceAlreadyRunningException(String msg) {
        super(msg);
    }
}
