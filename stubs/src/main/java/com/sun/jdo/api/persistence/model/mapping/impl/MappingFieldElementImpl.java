/* Stand-in for the IDE's persistence mapping module: the mapping of a field, as data. Only the members the plug-in and the mapping stand-ins call. */
package com.sun.jdo.api.persistence.model.mapping.impl;

import com.sun.forte4j.modules.dbmodel.DBElement;
import com.sun.jdo.api.persistence.model.ModelException;
import com.sun.jdo.api.persistence.model.mapping.MappingClassElement;
import com.sun.jdo.api.persistence.model.mapping.MappingFieldElement;
import java.util.ArrayList;
import java.util.List;

/** The field named name of the mapping owner, and its columns; a change is reported by the owner. */
public class MappingFieldElementImpl implements MappingFieldElement {
    private final String name;
    final MappingClassElementImpl owner;
    private final List columns = new ArrayList();

    public MappingFieldElementImpl(String name, MappingClassElement owner) {
        this.name = name;
        this.owner = (MappingClassElementImpl) owner;
    }

    public String getName() {
        return name;
    }

    public List getColumns() {
        return columns;
    }

    /** Maps the field to one more column, or column pair for a relationship. */
    public void addColumn(DBElement column) throws ModelException {
        if (column == null) throw new ModelException("no column to map " + name + " to");
        columns.add(column);
        owner.changed("fields");
    }
}
