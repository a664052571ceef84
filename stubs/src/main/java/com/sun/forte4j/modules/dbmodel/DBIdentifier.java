/* Stand-in for the IDE's database schema module: the name of a database element. Only the members the plug-in calls. */
package com.sun.forte4j.modules.dbmodel;

/** A database name as written, e.g. "EMP" or "SCOTT.EMP". */
public final class DBIdentifier {
    private final String name;

    private DBIdentifier(String name) {
        this.name = name;
    }

    public static DBIdentifier create(String name) {
        return new DBIdentifier(name);
    }

    public String getFullName() {
        return name;
    }

    public String toString() {
        return name;
    }
}
