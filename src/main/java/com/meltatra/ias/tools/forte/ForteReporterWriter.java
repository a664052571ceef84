/*
 * Sends every reporter message to the IDE's standard output, whatever its severity.
 */
package com.meltatra.ias.tools.forte;

import com.meltatra.ias.tools.common.util.diagnostics.ReporterWriter;

import org.openide.TopManager;

public class ForteReporterWriter extends ReporterWriter {
    
    public ForteReporterWriter() {
        super("");
    }

    protected void println(int severity, String s) {
        TopManager.getDefault().getStdOut().println(s);
    }
}
