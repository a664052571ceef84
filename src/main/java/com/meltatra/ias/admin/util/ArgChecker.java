package com.meltatra.ias.admin.util;

/**
 * Argument checks; a failed check throws IllegalArgumentException naming the argument.
 */
public final class ArgChecker {

    /**
     * Only static calls are meant; the private constructor keeps the class from being
     * instantiated.
     */
    private ArgChecker() {
    }

    /** Rejects a null argument. */
    public static void checkValid(Object arg, String name) {
        if (arg == null) {
            throw new IllegalArgumentException(name + " is null");
        }
    }

    /** Rejects a null argument and one the validator refuses. */
    public static void checkValid(Object arg, String name, Validator validator) {
        // The null check runs first, so a validator never sees null.
        checkValid(arg, name);
        String reason = validator.validate(arg);
        if (reason != null) {
            // Example: the name "host" and the reason "is empty" give "host is empty".
            throw new IllegalArgumentException(name + " " + reason);
        }
    }
}
