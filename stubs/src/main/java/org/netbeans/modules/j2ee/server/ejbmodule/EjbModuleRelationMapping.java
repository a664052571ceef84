/* Stand-in for the IDE's J2EE server-integration API: only the members the plug-in uses. */
package org.netbeans.modules.j2ee.server.ejbmodule;

/** One column pair of a relationship role's mapping. */
public interface EjbModuleRelationMapping {
    String getColumnName();

    String getJoinColumnName();
}
