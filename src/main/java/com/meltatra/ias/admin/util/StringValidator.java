/*
 * Stateless singleton check whose reason ArgChecker appends after the argument name, e.g. "path is
 * empty".
 */
package com.meltatra.ias.admin.util;

/**
 * Accepts a non-null, non-empty String.
 */
public final class StringValidator implements Validator {

    private static final StringValidator INSTANCE = new StringValidator();

    private StringValidator() {
    }

    public static StringValidator getInstance() {
        return INSTANCE;
    }

    public String validate(Object value) {
        // Also taken for null, since instanceof is false for it.
        if (!(value instanceof String)) {
            return "is not a string";
        }
        return ((String) value).length() == 0 ? "is empty" : null;
    }
}
