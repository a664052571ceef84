/* Stand-in for the IDE web module's extended JSP compile context: what it asks of a server's
 * compile context besides the server API's FfjJspCompileContext. */
package org.netbeans.modules.web.core.jsploader;

import java.io.InputStream;
import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;

public interface ExCompileContext {
    /** The generated servlet's source, or null when there is none. */
    InputStream getServletSource(WebStandardData.WebJsp jsp);

    /** The generated servlet's class name. */
    String getServletClassName(WebStandardData.WebJsp jsp);

    /** The class name the servlet runs under in the server. */
    String getRealClassName(WebStandardData.WebJsp jsp);
}
