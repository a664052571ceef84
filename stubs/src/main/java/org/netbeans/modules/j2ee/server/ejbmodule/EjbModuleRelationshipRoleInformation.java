/* Stand-in for the IDE's J2EE server-integration API: only the members the plug-in uses. */
package org.netbeans.modules.j2ee.server.ejbmodule;

/** The database mapping of one role of a CMP relation. */
public interface EjbModuleRelationshipRoleInformation {
    String getTableName();

    /** The join table, or null if the role has none. */
    String getJoinTableName();

    EjbModuleRelationMapping[] getMapping();
}
