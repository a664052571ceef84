/* Stand-in for the IDE's J2EE server-integration API: only the members the plug-in uses. */
package org.netbeans.modules.j2ee.server.web;

import java.io.IOException;

import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;

/** A server's configuration support for web modules. */
public interface WebConfigSupport {
    /** Extensions of the server's configuration files of a web module, in stream order. */
    String[] getFileExtensions();

    /** The custom data of the web module data, read from its configuration files (streams may be empty). */
    WebCustomData getCustomData(StandardData data, ConfigInputStream[] in) throws IOException;

    /** Writes the initial configuration files of a new web module. */
    void newComponentCreated(String name, ConfigOutputStream[] out) throws IOException;

    /** The server's compiler of JSP pages. */
    FfjJspCompileContext getJspCompileContext();
}
