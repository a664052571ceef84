/* Stand-in for the IDE's J2EE server-integration API: only the members the plug-in uses. */
package org.netbeans.modules.j2ee.server;

import java.util.Collection;

import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.jarpackager.api.ArchiveEntry;

/** Server-specific part of packaging a module or application into its archive. */
public interface Packager {
    /** Checks the configuration before the archive is built; problems go to the reporter. */
    boolean validate(StandardData data, Collection files, MessageReporter reporter);

    /** Entries added to the archive. */
    ArchiveEntry[] getJarInput(StandardData data, Collection files);

    /** Entries added to the archive built for deployment. */
    ArchiveEntry[] getFinalJarInput(StandardData data, Collection files);

    void archiveCreated(StandardData data);
}
