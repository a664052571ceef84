/* Stand-in for the IDE's persistence mapping module: the persistence model, with the mapping classes made in this session. Only the members the plug-in calls. */
package com.sun.jdo.api.persistence.model;

import com.sun.jdo.api.persistence.model.jdo.PersistenceClassElement;
import com.sun.jdo.api.persistence.model.jdo.PersistenceFieldElement;
import com.sun.jdo.api.persistence.model.jdo.RelationshipElement;
import com.sun.jdo.api.persistence.model.mapping.MappingFieldElement;
import com.sun.jdo.api.persistence.model.mapping.impl.MappingClassElementImpl;
import com.sun.jdo.api.persistence.model.mapping.impl.MappingFieldElementImpl;
import com.sun.jdo.api.persistence.model.util.ModelValidationException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

/** Knows each mapping class by its class name; every MappingClassElementImpl registers here when made. */
public class Model {
    public static final Model DEVELOPMENT = new Model();
    private final Map mappingClasses = new HashMap();

    /** Registers mce under its name, in place of an earlier one of that name. */
    public synchronized void addMappingClass(MappingClassElementImpl mce) {
        mappingClasses.put(mce.getName(), mce);
    }

    /**
     * Checks the mapping of className: it must be mapped, to a table, with a key field, and each
     * persistent field that is not a relationship mapped to a column. Returns the
     * ModelValidationExceptions, with messages from bundle; empty when the mapping is complete.
     */
    public synchronized Collection validate(String className, ResourceBundle bundle) {
        List errors = new ArrayList();
        MappingClassElementImpl mce = (MappingClassElementImpl) mappingClasses.get(className);
        if (mce == null) {
            errors.add(error(0, bundle, "ERR_ClassNotMapped", className, null));
            return errors;
        }
        if (mce.getTables().isEmpty()) errors.add(error(0, bundle, "ERR_NoTable", className, null));
        PersistenceClassElement pce = mce.getPersistenceElement();
        boolean hasKey = false;
        for (Iterator i = pce == null ? null : pce.getFields().iterator(); i != null && i.hasNext();) {
            PersistenceFieldElement f = (PersistenceFieldElement) i.next();
            hasKey |= f.isKey();
            if (!(f instanceof RelationshipElement) && !isMapped(mce, f.getName()))
                errors.add(error(2, bundle, "ERR_FieldNotMapped", className, f.getName()));
        }
        if (!hasKey) errors.add(error(1, bundle, "ERR_NoKeyField", className, null));
        return errors;
    }

    private static boolean isMapped(MappingClassElementImpl mce, String field) {
        for (Iterator i = mce.getFields().iterator(); i.hasNext();) {
            MappingFieldElementImpl f = (MappingFieldElementImpl) i.next();
            if (f.getName().equals(field) && !f.getColumns().isEmpty()) return true;
        }
        return false;
    }

    private static ModelValidationException error(int type, ResourceBundle bundle, String key, String className, String field) {
        return new ModelValidationException(type, MessageFormat.format(bundle.getString(key), className, field));
    }
}
