/* Stand-in for the IDE's persistence mapping module: the mapping of a relationship field, as data. Only the members the plug-in calls. */
package com.sun.jdo.api.persistence.model.mapping.impl;

import com.sun.forte4j.modules.dbmodel.ColumnPairElement;
import com.sun.jdo.api.persistence.model.ModelException;
import com.sun.jdo.api.persistence.model.mapping.MappingClassElement;
import java.util.ArrayList;
import java.util.List;

/**
 * A relationship field: its columns are the pairs that join the class's table to the related
 * table, its associated columns the pairs that join a join table to the related table.
 */
public class MappingRelationshipElementImpl extends MappingFieldElementImpl {
    private final List associatedColumns = new ArrayList();

    public MappingRelationshipElementImpl(String name, MappingClassElement owner) {
        super(name, owner);
    }

    /** The ColumnPairElements from the join table to the related table. */
    public List getAssociatedColumns() {
        return associatedColumns;
    }

    public void addAssociatedColumn(ColumnPairElement pair) throws ModelException {
        if (pair == null) throw new ModelException("no column pair to map " + getName() + " to");
        associatedColumns.add(pair);
        owner.changed("fields");
    }
}
