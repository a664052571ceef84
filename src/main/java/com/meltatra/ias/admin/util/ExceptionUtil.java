package com.meltatra.ias.admin.util;

/**
 * Marks the places where an exception is dropped on purpose.
 */
public final class ExceptionUtil {

    /**
     * Holds only the static marker; the private constructor keeps it from being instantiated.
     */
    private ExceptionUtil() {
    }

    /** Does nothing; the call documents that e is ignored. */
    public static void ignoreException(Exception e) {
    }
}
