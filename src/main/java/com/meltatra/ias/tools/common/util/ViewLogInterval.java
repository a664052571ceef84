package com.meltatra.ias.tools.common.util;

/**
 * How long a log viewer sleeps between two reads of the log file.
 */
public class ViewLogInterval {

    /** In milliseconds: the system property ViewLogInterval, or 1000. */
    public static long getLogInterval() {
        // Long.getLong also returns 1000 when the property is set but is not a number.
        return Long.getLong("ViewLogInterval", 1000).longValue();
    }
}
