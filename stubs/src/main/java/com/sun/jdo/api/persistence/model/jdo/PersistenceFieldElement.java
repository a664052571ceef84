/* Stand-in for the IDE's persistence mapping module: a persistent field. Only the members the plug-in and the model stand-ins call. */
package com.sun.jdo.api.persistence.model.jdo;

import com.sun.jdo.api.persistence.model.jdo.impl.PersistenceFieldElementImpl;

/** A persistent field of a class, and whether it is part of the key. */
public class PersistenceFieldElement {
    private final PersistenceFieldElementImpl impl;
    private final PersistenceClassElement owner;
    private boolean key;

    public PersistenceFieldElement(PersistenceFieldElementImpl impl, PersistenceClassElement owner) {
        this.impl = impl;
        this.owner = owner;
    }

    public String getName() {
        return impl.getName();
    }

    public boolean isKey() {
        return key;
    }

    public void setKey(boolean key) {
        this.key = key;
    }
}
