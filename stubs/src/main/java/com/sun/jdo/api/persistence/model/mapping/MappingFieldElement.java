/* Stand-in for the IDE's persistence mapping module: the mapping of a field to columns. Only the members the plug-in calls. */
package com.sun.jdo.api.persistence.model.mapping;

import java.util.List;

/** A field mapped to columns. */
public interface MappingFieldElement {
    /** The columns (or column pairs) the field is mapped to. */
    List getColumns();
}
