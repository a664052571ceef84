/* Stand-in for the IDE's old Java source model (org.openide.src): a Java type, by its source name. */
package org.openide.src;

import java.io.Serializable;

public final class Type implements Serializable {
    public static final Type BOOLEAN = new Type("boolean");
    public static final Type INT = new Type("int");

    private final String name;

    private Type(String name) {
        this.name = name;
    }

    /** The type named as in source, e.g. "java.util.Collection" or "int[]". */
    public static Type parse(String text) {
        return new Type(text.trim());
    }

    public static Type createFromClass(Class c) {
        return new Type(c.getTypeName());
    }

    public String toString() {
        return name;
    }
}
