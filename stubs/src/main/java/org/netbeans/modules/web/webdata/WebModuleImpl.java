/* Stand-in for the IDE web module's implementation of a web module in the data model: a module
 * opened by the IDE's J2EE module support; the model of an opened web module provides its members. */
package org.netbeans.modules.web.webdata;

import java.io.File;

import org.netbeans.modules.j2ee.impl.OpenedModule;
import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;

public abstract class WebModuleImpl extends OpenedModule implements WebStandardData.WebModule {
    protected WebModuleImpl(File file) throws Exception {
        super(file, "Web Module");
    }
}
