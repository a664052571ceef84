/* Stand-in for the IDE's J2EE server-integration API: only the members the plug-in uses. */
package org.netbeans.modules.j2ee.server.datamodel;

import java.io.File;

/** An archive that exists as a file. */
public interface FileArchiveResource extends ArchiveResource {
    File getFile();
}
