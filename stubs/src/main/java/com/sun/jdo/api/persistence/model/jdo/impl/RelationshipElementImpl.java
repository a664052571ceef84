/* Stand-in for the IDE's persistence mapping module: the data of a relationship field. Only the members the plug-in calls. */
package com.sun.jdo.api.persistence.model.jdo.impl;

import com.sun.jdo.api.persistence.model.jdo.RelationshipElement;

/** A relationship field: its bound, related class, collection class and inverse relationship. */
public class RelationshipElementImpl extends PersistenceFieldElementImpl {
    private int upperBound;
    private String elementClass;
    private String collectionClass;
    private RelationshipElement inverse;

    public RelationshipElementImpl(String name) {
        super(name);
    }

    /** 1 for a single related object, Integer.MAX_VALUE for a collection. */
    public void setUpperBound(int upperBound) {
        this.upperBound = upperBound;
    }

    public void setElementClass(String elementClass) {
        this.elementClass = elementClass;
    }

    public void setCollectionClass(String collectionClass) {
        this.collectionClass = collectionClass;
    }

    public void changeInverseRelationship(RelationshipElement inverse) {
        this.inverse = inverse;
    }
}
