/* Stand-in for the IDE's J2EE application assembly support: the data object of an application, which the IDE's loader creates. Only its type and the members the plug-in calls; the working subclass is org.netbeans.modules.j2ee.impl.J2eeApp. */
package com.sun.forte4j.j2ee.appasm;

import org.netbeans.modules.j2ee.server.app.AppServer;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;

/** A J2EE application opened in the IDE. */
public abstract class AsmDataObject extends MultiDataObject {
    public AsmDataObject(FileObject primary, MultiFileLoader loader) throws DataObjectExistsException {
        super(primary, loader);
    }

    /** The path of the EAR file the application is packaged into for server. */
    public abstract String getEarFilePathName(AppServer server);
}
