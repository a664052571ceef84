/* Stand-in for the IDE's J2EE server-integration API: only the members the plug-in uses. */
package org.netbeans.modules.j2ee.server.web;

import java.io.IOException;
import java.util.Map;

/** Maps positions between a JSP page (with its included files) and its generated servlet. */
public interface JspSourceMapper {
    boolean isEmpty();

    int size();

    String getPrimaryJspFileName();

    void setPrimaryJspFileName(String name);

    /** JSP line (of the primary page, or of jspFileName) to servlet line. */
    int mangle(int line);

    int mangle(int line, int col);

    int mangle(String jspFileName, int line);

    int mangle(String jspFileName, int line, int col);

    /** Servlet line to JSP line. */
    int unmangle(int line);

    int unmangle(int line, int col);

    int unmangle(String jspFileName, int line, int col);

    /** The kind of JSP code the servlet position comes from. */
    String getJavaLineType(int line, int col);

    /** The JSP file the servlet position comes from. */
    String getJspFileName(int line, int col) throws IOException;

    boolean isProperJspFileName(String name);

    boolean isJavaCodeInJspPage(int line, int col);

    Map getFileNames();

    boolean hasIncludeFiles();

    /** Turns a JSP file name as the servlet names it into the IDE's name for it. */
    interface NameConverter {
        String convert(String jspFileName) throws IOException;
    }
}
