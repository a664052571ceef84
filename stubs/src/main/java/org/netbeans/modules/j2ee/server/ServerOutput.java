/* Stand-in for the IDE's J2EE server-integration API: only the members the plug-in uses. */
package org.netbeans.modules.j2ee.server;

import java.io.InputStream;

/** One output stream of a running server instance (a log), named for display. */
public interface ServerOutput {
    String getDisplayName();

    InputStream getStream() throws ServerException;
}
