/* Stand-in for the IDE's J2EE server-integration API: only the members the plug-in uses. */
package org.netbeans.modules.j2ee.server.web;

import java.net.URL;

/** Where a server instance serves its web content. */
public interface URLInfo {
    /** The instance's URL, or null if it cannot be reached. */
    URL getURL();
}
