/*
 * Forwards static logging calls to one ReporterImpl named "", so its lines carry no name prefix
 * and one severity level governs every caller.
 */
package com.meltatra.ias.tools.common.util.diagnostics;

/**
 * Static front of the one shared ReporterImpl that the tools log through.
 */
public class Reporter {
    private static final ReporterImpl shared = new ReporterImpl("");

    public static ReporterImpl get() { return shared; }
    public static int getSeverityLevel() { return shared.getSeverityLevel(); }
    public static void setSeverityLevel(int level) { shared.setSeverityLevel(level); }

    /**
     * The caller lookup skips frames in the diagnostics package, so the logged caller is the code
     * that called Reporter, not these wrappers.
     */
    public static void verbose(Object o) { shared.verbose(o); }
    public static void info(Object o) { shared.info(o); }
    public static void warn(Object o) { shared.warn(o); }
    /**
     * warning and crit are aliases of warn and critical.
     */
    public static void warning(Object o) { shared.warn(o); }
    public static void error(Object o) { shared.error(o); }
    public static void crit(Object o) { shared.critical(o); }
    public static void critical(Object o) { shared.critical(o); }

    public static void assertIt(Object o) { shared.assertIt(o); }
    public static void assertIt(boolean b) { shared.assertIt(b); }
    public static void assertIt(boolean b, String msg) { shared.assertIt(b, msg); }
}
