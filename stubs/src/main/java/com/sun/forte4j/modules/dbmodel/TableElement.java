/* Stand-in for the IDE's database schema module: a table of a schema. Only the members the plug-in and the mapping stand-ins call. */
package com.sun.forte4j.modules.dbmodel;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/** A table with its columns by name. */
public class TableElement extends DBElement {
    private final Map columns = new LinkedHashMap();

    public TableElement(DBIdentifier name) {
        super(name);
    }

    /** The column named name, or null. */
    public ColumnElement getColumn(DBIdentifier name) {
        return (ColumnElement) columns.get(name.getFullName());
    }

    public Collection getColumns() {
        return columns.values();
    }

    void addColumn(ColumnElement column) {
        columns.put(column.getName().getFullName(), column);
    }
}
