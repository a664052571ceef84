/* Stand-in for the IDE's J2EE server-integration API: only the members the plug-in uses. */
package org.netbeans.modules.j2ee.server.ejb;

/** The database table a new entity bean was generated from. */
public interface EjbTableInformation {
    String getSchemaName();

    String getTableName();

    EjbColumnInformation[] getColumnInfoList();
}
