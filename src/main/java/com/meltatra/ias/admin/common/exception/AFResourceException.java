package com.meltatra.ias.admin.common.exception;

/**
 * Creating, deleting or listing a J2EE resource failed.
 */
public class AFResourceException extends AFException {

    /**
     * Carries a message only; no underlying cause is kept.
     */
    public AFResourceException(String msg) {
        super(msg);
    }
}
