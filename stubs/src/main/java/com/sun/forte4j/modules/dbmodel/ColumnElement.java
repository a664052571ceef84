/* Stand-in for the IDE's database schema module: a column of a table. Only the members the plug-in calls. */
package com.sun.forte4j.modules.dbmodel;

/** A column of a table in a schema. */
public class ColumnElement extends DBElement {
    public ColumnElement(DBIdentifier name) {
        super(name);
    }
}
