/* Stand-in for the IDE's database schema module: the base of the schema elements. */
package com.sun.forte4j.modules.dbmodel;

/** A named element of a database schema. */
public abstract class DBElement {
    private DBIdentifier name;

    DBElement(DBIdentifier name) {
        this.name = name;
    }

    public DBIdentifier getName() {
        return name;
    }

    public void setName(DBIdentifier name) {
        this.name = name;
    }

    public String toString() {
        return String.valueOf(name);
    }
}
