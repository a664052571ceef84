/* Stand-in for the IDE's J2EE server-integration API: only the members the plug-in uses. */
package org.netbeans.modules.j2ee.server.ejbmodule;

import java.io.IOException;

import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.CustomDataRoot;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;

/** A server's configuration support for EJB modules. */
public interface EjbModuleConfigSupport {
    /** Extensions of the server's configuration files of a module, in stream order. */
    String[] getFileExtensions();

    CustomDataRoot getCustomData(StandardData data, ConfigInputStream[] in) throws IOException;

    /** Writes the initial configuration files of a new module. */
    void newComponentCreated(String name, ConfigOutputStream[] out) throws IOException;
}
