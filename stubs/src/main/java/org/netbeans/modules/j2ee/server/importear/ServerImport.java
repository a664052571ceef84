/* Stand-in for the IDE's J2EE server-integration API: only the members the plug-in uses. */
package org.netbeans.modules.j2ee.server.importear;

import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;

/** Imports a server's own descriptors found in archives opened in the IDE. */
public interface ServerImport {
    /** Whether the archive entry fileName is one of the server's descriptors. */
    boolean acceptsXmlFile(String fileName);

    ImportDescription wrapStreams(ConfigInputStream[] in);

    void importEar(J2eeAppStandardData app, ImportDescription description, ConfigOutputStream[] out);

    void importEjb(StandardData data, ImportDescription description, ImportDescription moduleDescription, ConfigOutputStream[] out);

    void importModule(StandardData data, ImportDescription description, ImportDescription moduleDescription, ConfigOutputStream[] out);
}
