/* Stand-in for the IDE's J2EE server-integration API: only the members the plug-in uses. */
package org.netbeans.modules.j2ee.server.ejbmodule;

/** The database mapping of a CMP relation. */
public interface EjbModuleRelationInformation {
    /** The relation's two roles. */
    EjbModuleRelationshipRoleInformation[] getRoles();
}
