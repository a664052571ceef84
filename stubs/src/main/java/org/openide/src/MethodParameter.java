/* Stand-in for the IDE's old Java source model (org.openide.src): a method parameter. */
package org.openide.src;

import java.io.Serializable;

public final class MethodParameter implements Serializable {
    private final String name;
    private final Type type;
    private final boolean isFinal;

    public MethodParameter(String name, Type type, boolean isFinal) {
        this.name = name;
        this.type = type;
        this.isFinal = isFinal;
    }
}
