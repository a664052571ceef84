/* Stand-in for the IDE's old Java source model (org.openide.src): a (qualified) Java name. */
package org.openide.src;

import java.io.Serializable;

public final class Identifier implements Serializable {
    private final String name;

    private Identifier(String name) {
        this.name = name;
    }

    public static Identifier create(String name) {
        return new Identifier(name);
    }

    public boolean equals(Object o) {
        return o instanceof Identifier && ((Identifier) o).name.equals(name);
    }

    public int hashCode() {
        return name.hashCode();
    }

    public String toString() {
        return name;
    }
}
