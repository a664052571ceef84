/* Stand-in for the IDE's persistence mapping module: the data of a persistent field. Only the members the plug-in calls. */
package com.sun.jdo.api.persistence.model.jdo.impl;

/** The name of a persistent field. */
public class PersistenceFieldElementImpl {
    private final String name;

    public PersistenceFieldElementImpl(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
