/* Stand-in for the IDE's J2EE server-integration API: only the members the plug-in uses. */
package org.netbeans.modules.j2ee.server;

import java.io.InputStream;

/** One server configuration file of a module, read; named by its extension. */
public interface ConfigInputStream {
    String getFileExtension();

    InputStream getInputStream();
}
