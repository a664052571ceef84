/* Stand-in for the IDE's database schema module: a pair of columns that join two tables. Only the members the plug-in calls. */
package com.sun.forte4j.modules.dbmodel;

/** A local column and the column it references. */
public class ColumnPairElement extends DBElement {
    private ColumnElement localColumn;
    private ColumnElement referencedColumn;

    public ColumnPairElement() {
        super(null);
    }

    public ColumnElement getLocalColumn() {
        return localColumn;
    }

    public void setLocalColumn(ColumnElement column) {
        localColumn = column;
    }

    public ColumnElement getReferencedColumn() {
        return referencedColumn;
    }

    public void setReferencedColumn(ColumnElement column) {
        referencedColumn = column;
    }
}
