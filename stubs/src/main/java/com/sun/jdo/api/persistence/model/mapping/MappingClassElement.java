/* Stand-in for the IDE's persistence mapping module: the mapping of a persistence-capable class to database tables. Only the members the plug-in calls. */
package com.sun.jdo.api.persistence.model.mapping;

import com.sun.forte4j.modules.dbmodel.SchemaElement;
import com.sun.forte4j.modules.dbmodel.TableElement;
import com.sun.jdo.api.persistence.model.ModelException;
import java.beans.PropertyChangeListener;
import java.util.List;

/** A class mapped to the tables of a schema; listeners hear of each change of the mapping. */
public interface MappingClassElement {
    /** The schema the tables come from. */
    void setDatabaseRoot(SchemaElement schema) throws ModelException;

    /** Adds a table; the first one added is the primary table. */
    void addTable(TableElement table) throws ModelException;

    /** The MappingFieldElements of the class. */
    List getFields();

    void addPropertyChangeListener(PropertyChangeListener l);

    void removePropertyChangeListener(PropertyChangeListener l);
}
