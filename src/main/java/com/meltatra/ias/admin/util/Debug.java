package com.meltatra.ias.admin.util;

/**
 * Debug output of the admin client, written to System.err only when the system property
 * com.meltatra.ias.admin.debug is "true".
 */
public final class Debug {

    /**
     * Read once when the class loads, so setting the property later changes nothing.
     * Boolean.getBoolean ignores case.
     */
    private static final boolean ON = Boolean.getBoolean("com.meltatra.ias.admin.debug");

    private Debug() {
    }

    public static void println(String s) {
        if (ON) {
            System.err.println(s);
        }
    }

    public static void printStackTrace(Throwable t) {
        if (ON) {
            t.printStackTrace();
        }
    }
}
