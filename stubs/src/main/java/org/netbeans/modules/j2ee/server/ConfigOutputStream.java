/* Stand-in for the IDE's J2EE server-integration API: only the members the plug-in uses. */
package org.netbeans.modules.j2ee.server;

import java.io.OutputStream;

/** One server configuration file of a module, written; named by its extension. */
public interface ConfigOutputStream {
    String getFileExtension();

    OutputStream getOutputStream();
}
