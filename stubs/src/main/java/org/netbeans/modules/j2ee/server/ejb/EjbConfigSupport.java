/* Stand-in for the IDE's J2EE server-integration API: only the members the plug-in uses. */
package org.netbeans.modules.j2ee.server.ejb;

import java.io.IOException;

import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.CustomDataRoot;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;

/** A server's configuration support for enterprise beans. */
public interface EjbConfigSupport {
    /** Extensions of the server's configuration files of a bean, in stream order. */
    String[] getFileExtensions();

    CustomDataRoot getCustomData(StandardData data, ConfigInputStream[] in) throws IOException;

    /** Writes the initial configuration files of a new component. */
    void newComponentCreated(String name, ConfigOutputStream[] out) throws IOException;

    EjbCustomData.Ejb getEjbCustomData(EjbStandardData.Ejb data, ConfigInputStream[] in) throws IOException;

    /** Writes the initial configuration files of a new bean, mapped to the table if given. */
    void newEjbCreated(String name, ConfigOutputStream[] out, EjbTableInformation table) throws IOException;
}
