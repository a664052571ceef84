package com.meltatra.ias.admin.common.exception;

/**
 * The configuration store of an instance was changed by hand; calls fail with this until the
 * manual changes are either used or overwritten. Unchecked and outside AFException, so it passes
 * through every handler written for AFException.
 */
public class AFRuntimeStoreException extends RuntimeException {

    /**
     * JMXExceptionTranslator rethrows this rather than returning it as an AFException.
     */
    public AFRuntimeStoreException(String msg) {
        super(msg);
    }
}
