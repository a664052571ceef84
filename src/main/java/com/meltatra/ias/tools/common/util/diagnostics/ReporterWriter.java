package com.meltatra.ias.tools.common.util.diagnostics;

/**
 * Where a ReporterImpl sends its lines. This base prints to System.err, each line prefixed with
 * the writer's name when it has one; a subclass overrides println to send them elsewhere.
 */
public class ReporterWriter {
    private final String name;

    public ReporterWriter(String name) {
        this.name = name;
    }

    protected void println(int severity, String s) {
        // A null or empty name prints the bare line. severity is unused here and is passed on for
        // subclasses.
        System.err.println(name == null || name.length() == 0 ? s : "[" + name + "] " + s);
    }
}
