/* Stand-in for the IDE's persistence mapping module: the data of a persistence-capable class. Only the members the plug-in calls. */
package com.sun.jdo.api.persistence.model.jdo.impl;

/** The name of a persistence-capable class and the name of its key class. */
public class PersistenceClassElementImpl {
    private final String name;
    private String keyClass;

    public PersistenceClassElementImpl(String name) {
        this.name = name;
    }

    public void setKeyClass(String keyClass) {
        this.keyClass = keyClass;
    }
}
