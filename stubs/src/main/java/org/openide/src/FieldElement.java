/* Stand-in for the IDE's old Java source model (org.openide.src): a field. */
package org.openide.src;

public class FieldElement extends MemberElement {
    private Type type;

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }
}
