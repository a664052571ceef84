/* Stand-in for the IDE web module's JSP error reporting: only the members the plug-in uses. */
package org.netbeans.modules.web.core.jsploader;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ErrorCompiler {
    /** The throwable's text: with full, its whole stack trace with causes; else its message,
     * or its class name when it has none. */
    public static String getThrowableMessage(Throwable t, boolean full) {
        if (full) {
            StringWriter w = new StringWriter();
            t.printStackTrace(new PrintWriter(w));
            return w.toString();
        }
        return t.getMessage() != null ? t.getMessage() : t.getClass().getName();
    }
}
