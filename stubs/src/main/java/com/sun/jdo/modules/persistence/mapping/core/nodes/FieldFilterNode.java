/* Stand-in for the IDE's persistence mapping module: the node of a field with its persistence properties. Only the members the plug-in and Util call. */
package com.sun.jdo.modules.persistence.mapping.core.nodes;

import java.util.Arrays;
import org.openide.nodes.Children;
import org.openide.nodes.FilterNode;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.NbBundle;

/** A field's node with a "persistence" set holding whether the field is persistent. */
public class FieldFilterNode extends FilterNode {
    private boolean persistent;

    public FieldFilterNode(Node original) {
        super(original, Children.LEAF);
    }

    /** A node over the same field, with the same persistence flag. */
    public Node cloneNode() {
        FieldFilterNode clone = new FieldFilterNode(getOriginal());
        clone.persistent = persistent;
        return clone;
    }

    public PropertySet[] getPropertySets() {
        PropertySet[] sets = super.getPropertySets();
        Sheet.Set set = new Sheet.Set();
        set.setName("persistence");
        String label = NbBundle.getBundle("com.sun.jdo.modules.persistence.mapping.core.resources.Bundle").getString("PROP_persistence");
        set.setDisplayName(label);
        set.put(new PropertySupport.ReadWrite("persistent", Boolean.class, label, null) {
            public Object getValue() {
                return Boolean.valueOf(persistent);
            }

            public void setValue(Object value) {
                Boolean old = Boolean.valueOf(persistent);
                persistent = ((Boolean) value).booleanValue();
                firePropertyChange("persistent", old, value);
            }
        });
        PropertySet[] all = Arrays.copyOf(sets, sets.length + 1);
        all[sets.length] = set;
        return all;
    }
}
