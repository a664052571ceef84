/* Stand-in for the IDE's J2EE server-integration API: only the members the plug-in uses. */
package org.netbeans.modules.j2ee.server.web;

import java.io.IOException;
import java.io.InputStream;

import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;

/** A server's JSP compiler, as the IDE uses it for JSP pages of a web module. */
public interface FfjJspCompileContext {
    /** Maps lines of the page's generated servlet back to the page, or null without a servlet. */
    JspSourceMapper createSourceMapper(WebStandardData.WebJsp jsp) throws IOException;

    /** The page's generated servlet source, or null. */
    InputStream getServletSource(WebStandardData.WebJsp jsp);

    String getServletClassName(WebStandardData.WebJsp jsp);

    DevelopmentCompilation getDevelopmentCompilation(WebStandardData.WebJsp jsp);

    /** The compilation of one JSP page during development. */
    interface DevelopmentCompilation {
        boolean isOutDated();

        /** Deletes the page's generated files. */
        void cleanJSP() throws IOException;

        String getAdditionalClassPath();

        void compilePreDeploy() throws IOException;

        String getServletFileName();

        String getServletEncoding();

        /** Translates the page at compilationURI to its servlet; the errors found, none on success. */
        ErrorDescriptor[] compileJspToServlet(boolean isErrorPage, String compilationURI, String encoding, ClassLoader loader) throws IOException;

        /** One compile error, at a line and column (-1 if unknown) of a web resource. */
        class ErrorDescriptor {
            private final WebStandardData.WebResource resource;
            private final int line;
            private final int column;
            private final String message;

            public ErrorDescriptor(WebStandardData.WebResource resource, int line, int column, String message, String context) {
                this.resource = resource;
                this.line = line;
                this.column = column;
                this.message = message;
            }

            public WebStandardData.WebResource getResource() {
                return resource;
            }

            public int getLine() {
                return line;
            }

            public int getColumn() {
                return column;
            }

            public String getMessage() {
                return message;
            }
        }
    }
}
