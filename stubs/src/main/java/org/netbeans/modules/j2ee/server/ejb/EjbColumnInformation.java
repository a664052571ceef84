/* Stand-in for the IDE's J2EE server-integration API: only the members the plug-in uses. */
package org.netbeans.modules.j2ee.server.ejb;

/** One column of an EjbTableInformation and the bean field made from it. */
public interface EjbColumnInformation {
    String getFieldName();

    String getColumnName();

    /** The column's SQL type name. */
    String getTypeName();

    boolean isPrimaryKey();
}
