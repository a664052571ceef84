/* Stand-in for the IDE's J2EE library module: the cmp-field bean of an ejb-jar.xml, which the IDE's module data model reports in its change events. Only the members the plug-in calls. */
package com.sun.forte4j.j2ee.lib.dd.ejb2.gen;

/** A cmp-field element: the name of a container-managed field. */
public class CmpField {
    private final String fieldName;

    public CmpField(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldName() {
        return fieldName;
    }
}
