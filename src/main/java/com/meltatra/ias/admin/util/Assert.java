package com.meltatra.ias.admin.util;

/**
 * Invariant checks that cannot be switched off.
 */
public final class Assert {

    private Assert() {
    }

    /** Throws IllegalStateException with msg when the condition is false. */
    public static void assertit(boolean condition, String msg) {
        // Unlike the assert statement, this check runs whether or not -ea is set.
        if (!condition) {
            throw new IllegalStateException(msg);
        }
    }
}
