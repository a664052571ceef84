/* Stand-in for the IDE web module's performer that runs one web resource. */
package org.netbeans.modules.web.execution;

import org.netbeans.modules.j2ee.impl.WebExecInfo;

public class WebResourceExecPerformer extends WebDefaultExecPerformer {
    public WebResourceExecPerformer(WebExecInfo info) {
        super(info);
    }
}
