/* Stand-in for the IDE web module's performer that runs a web resource: only the members the plug-in uses. */
package org.netbeans.modules.web.execution;

import java.io.IOException;
import org.netbeans.modules.j2ee.impl.WebExecInfo;
import org.netbeans.modules.web.core.jsploader.JspCompileUtil;

public class WebDefaultExecPerformer {
    private final WebExecInfo info;

    public WebDefaultExecPerformer(WebExecInfo info) {
        this.info = info;
    }

    /** The URI of the web module of the resource run: "/" and the name of its context root folder. */
    String getWebModuleURI() throws IOException {
        return "/" + JspCompileUtil.getContextRoot(info.getDataObject().getPrimaryFile()).getName();
    }
}
