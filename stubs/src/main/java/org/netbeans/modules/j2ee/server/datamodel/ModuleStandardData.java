/* Stand-in for the IDE's J2EE server-integration API: only the members the plug-in uses. */
package org.netbeans.modules.j2ee.server.datamodel;

/** A module of any kind. */
public interface ModuleStandardData extends StandardData {
}
