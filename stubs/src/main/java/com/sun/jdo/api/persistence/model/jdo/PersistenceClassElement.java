/* Stand-in for the IDE's persistence mapping module: a persistence-capable class. Only the members the plug-in and the model stand-ins call. */
package com.sun.jdo.api.persistence.model.jdo;

import com.sun.jdo.api.persistence.model.jdo.impl.PersistenceClassElementImpl;
import java.util.ArrayList;
import java.util.List;

/** A persistence-capable class and its persistent fields. */
public class PersistenceClassElement {
    private final PersistenceClassElementImpl impl;
    private final List fields = new ArrayList();

    public PersistenceClassElement(PersistenceClassElementImpl impl) {
        this.impl = impl;
    }

    public void addField(PersistenceFieldElement field) {
        fields.add(field);
    }

    /** The PersistenceFieldElements, in the order added. */
    public List getFields() {
        return fields;
    }
}
