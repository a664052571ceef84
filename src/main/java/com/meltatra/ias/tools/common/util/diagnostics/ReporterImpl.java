package com.meltatra.ias.tools.common.util.diagnostics;

/**
 * A named logger. A message is written only when its severity is at or above the reporter's level
 * (verbose 0, info 1, warn 2, error 3, critical 4), so a level of 1000 silences it. Each line
 * names the severity and the calling method.
 */
public class ReporterImpl {
    private static final String[] NAMES = {"VERBOSE", "INFO", "WARN", "ERROR", "CRITICAL"};
    private final ReporterWriter writer;
    /**
     * The default level 2 drops verbose and info messages.
     */
    private int severityLevel = 2;

    public ReporterImpl(String name) {
        writer = new ReporterWriter(name);
    }

    public int getSeverityLevel() {
        return severityLevel;
    }

    public void setSeverityLevel(int level) {
        severityLevel = level;
    }

    public void verbose(Object o) { report(0, o); }
    public void info(Object o) { report(1, o); }
    public void warn(Object o) { report(2, o); }
    public void error(Object o) { report(3, o); }
    public void critical(Object o) { report(4, o); }

    /** Reports a null object as a failed assertion; it never throws. */
    public void assertIt(Object o) {
        assertIt(o != null, "null object");
    }

    public void assertIt(boolean b) {
        assertIt(b, "");
    }

    public void assertIt(boolean b, String msg) {
        if (!b)
            report(4, "Assertion failed: " + msg + "\n" + new StackTrace());
    }

    private void report(int severity, Object o) {
        // severity is always 0 to 4 here, which keeps the NAMES lookup in range.
        if (severity < severityLevel)
            return;
        writer.println(severity, NAMES[severity] + " " + caller() + ": " + o);
    }

    /** The first stack frame outside this package, as Class.method(File:line). */
    private static String caller() {
        StackTraceElement[] st = new Throwable().getStackTrace();
        for (int i = 0; i < st.length; i++) {
            // Skips the frames of this package, so the line names the code that called Reporter,
            // e.g. "Installer.restored(Installer.java:855)".
            if (!st[i].getClassName().startsWith("com.meltatra.ias.tools.common.util.diagnostics."))
                return st[i].getClassName() + "." + st[i].getMethodName()
                    + "(" + st[i].getFileName() + ":" + st[i].getLineNumber() + ")";
        }
        // Returned only when every frame belongs to this package.
        return "";
    }
}
