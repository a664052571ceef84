package com.meltatra.ias.tools.common.util.diagnostics;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * A stack trace to hand to the Reporter: toString gives the printed trace of the given throwable,
 * or of the place where it was built. The text is made only when a reporter writes it.
 */
public class StackTrace {
    private final Throwable t;

    public StackTrace() {
        // The trace includes this constructor's frames and points at where the StackTrace was
        // built.
        this(new Throwable("stack trace"));
    }

    public StackTrace(Throwable t) {
        this.t = t;
    }

    public String toString() {
        StringWriter sw = new StringWriter();
        // The trace is printed afresh on every toString call.
        t.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }
}
