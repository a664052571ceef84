package com.meltatra.ias.admin.common.exception;

/**
 * The instance to stop is not running. A ControlException, so that LifeCycleController.stop passes it on unchanged.
 */
public class InstanceNotRunningException extends ControlException {

    /**
     * A handler for ControlException catches this too, so catch it first to tell the two apart.
     */
    public InstanceNotRunningException(String msg) {
        super(msg);
    }
}
