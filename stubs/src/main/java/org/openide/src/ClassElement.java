/* Stand-in for the IDE's old Java source model (org.openide.src): a class with its fields, methods and inner classes. */
package org.openide.src;

import java.util.ArrayList;
import java.util.List;

public class ClassElement extends MemberElement {
    private final List<FieldElement> fields = new ArrayList<>();
    private final List<MethodElement> methods = new ArrayList<>();
    private final List<ClassElement> classes = new ArrayList<>();

    public FieldElement[] getFields() {
        return fields.toArray(new FieldElement[0]);
    }

    /** The field of that name, or null. */
    public FieldElement getField(Identifier name) {
        for (FieldElement f : fields) {
            if (name.equals(f.getName())) {
                return f;
            }
        }
        return null;
    }

    /**
     * Here adding or removing members never throws; the IDE's ClassElement declares
     * SourceException for refused changes.
     */
    public void addField(FieldElement f) {
        fields.add(f);
    }

    public void removeField(FieldElement f) {
        fields.remove(f);
    }

    public void addMethod(MethodElement m) {
        methods.add(m);
    }

    public void addClass(ClassElement c) {
        classes.add(c);
    }
}
