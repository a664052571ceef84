/* Stand-in for the IDE's old Java source model (org.openide.src): an element with a name and modifiers. */
package org.openide.src;

public abstract class MemberElement extends Element {
    private Identifier name;
    private int modifiers;

    public Identifier getName() {
        return name;
    }

    /** Fires "name". */
    public void setName(Identifier name) {
        Identifier old = this.name;
        this.name = name;
        firePropertyChange("name", old, name);
    }

    /** The java.lang.reflect.Modifier bits. */
    public void setModifiers(int modifiers) {
        this.modifiers = modifiers;
    }
}
