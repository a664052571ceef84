/* Stand-in for the IDE's J2EE support: what a web execution is run on (a JSP or servlet data object). */
package org.netbeans.modules.j2ee.impl;

import org.openide.loaders.DataObject;

public class WebExecInfo {
    private final DataObject dataObject;

    public WebExecInfo(DataObject dataObject) {
        this.dataObject = dataObject;
    }

    public DataObject getDataObject() {
        return dataObject;
    }
}
