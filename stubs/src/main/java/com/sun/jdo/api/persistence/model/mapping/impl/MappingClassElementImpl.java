/* Stand-in for the IDE's persistence mapping module: the mapping of a class, as data. Only the members the plug-in and the mapping stand-ins call. */
package com.sun.jdo.api.persistence.model.mapping.impl;

import com.sun.forte4j.modules.dbmodel.SchemaElement;
import com.sun.forte4j.modules.dbmodel.TableElement;
import com.sun.jdo.api.persistence.model.Model;
import com.sun.jdo.api.persistence.model.ModelException;
import com.sun.jdo.api.persistence.model.jdo.PersistenceClassElement;
import com.sun.jdo.api.persistence.model.mapping.MappingClassElement;
import com.sun.jdo.api.persistence.model.mapping.MappingFieldElement;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

/** The mapping of the class named name; it registers itself with Model.DEVELOPMENT. */
public class MappingClassElementImpl implements MappingClassElement {
    private final String name;
    private PersistenceClassElement persistenceElement;
    private SchemaElement databaseRoot;
    private final List tables = new ArrayList();
    private final List fields = new ArrayList();
    private final transient PropertyChangeSupport changes = new PropertyChangeSupport(this);

    public MappingClassElementImpl(String name) {
        this.name = name;
        Model.DEVELOPMENT.addMappingClass(this);
    }

    public String getName() {
        return name;
    }

    public PersistenceClassElement getPersistenceElement() {
        return persistenceElement;
    }

    public void setPersistenceElement(PersistenceClassElement element) {
        persistenceElement = element;
        changed("persistenceElement");
    }

    public SchemaElement getDatabaseRoot() {
        return databaseRoot;
    }

    public void setDatabaseRoot(SchemaElement schema) {
        databaseRoot = schema;
        changed("databaseRoot");
    }

    /** The TableElements, the primary table first. */
    public List getTables() {
        return tables;
    }

    public void addTable(TableElement table) throws ModelException {
        if (table == null) throw new ModelException("no table to map " + name + " to");
        tables.add(table);
        changed("tables");
    }

    public List getFields() {
        return fields;
    }

    public void addField(MappingFieldElement field) {
        fields.add(field);
        changed("fields");
    }

    public void removeField(MappingFieldElement field) {
        if (fields.remove(field)) changed("fields");
    }

    void changed(String property) {
        changes.firePropertyChange(property, null, null);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changes.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changes.removePropertyChangeListener(l);
    }
}
