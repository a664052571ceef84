/* Stand-in for the IDE's EJB module support: the data object of an EJB module, which the IDE's loader creates. Only its type and the members the plug-in calls; the working subclass is org.netbeans.modules.j2ee.impl.EjbModule. */
package com.sun.forte4j.j2ee.ejbmodule;

import java.io.IOException;
import org.netbeans.modules.classclosure.ClassClosure;
import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;

/** An EJB module opened in the IDE. */
public abstract class EJBModuleDataObject extends MultiDataObject {
    public EJBModuleDataObject(FileObject primary, MultiFileLoader loader) throws DataObjectExistsException {
        super(primary, loader);
    }

    /**
     * Writes the module's ejb-jar archive for server next to the primary file, with the extension
     * "ejbjar"; app is the application the module is packaged in, or null, and closure gathers the
     * classes the beans need.
     */
    public abstract void writeEJBJar(boolean flag, AppServer server, J2eeAppStandardData app, ClassClosure closure)
        throws IOException;
}
