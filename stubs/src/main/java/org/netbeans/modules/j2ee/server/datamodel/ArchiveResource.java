/* Stand-in for the IDE's J2EE server-integration API: only the members the plug-in uses. */
package org.netbeans.modules.j2ee.server.datamodel;

/** The archive a module or application is packaged into. */
public interface ArchiveResource {
    /** Path of the archive file. */
    String getArchiveFileName();
}
