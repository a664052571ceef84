/* Stand-in for the IDE's persistence mapping module: a relationship field. Only the members the plug-in calls. */
package com.sun.jdo.api.persistence.model.jdo;

import com.sun.jdo.api.persistence.model.jdo.impl.RelationshipElementImpl;

/** A persistent field that refers to instances of another persistence-capable class. */
public class RelationshipElement extends PersistenceFieldElement {
    public RelationshipElement(RelationshipElementImpl impl, PersistenceClassElement owner) {
        super(impl, owner);
    }
}
