package com.meltatra.ias.admin.common.exception;

/**
 * A deploy or undeploy failed.
 */
public class DeploymentException extends AFException {

    /**
     * Carries a message only; no underlying cause is kept.
     */
    public DeploymentException(String msg) {
        super(msg);
    }
}
