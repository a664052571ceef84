/* Stand-in for the IDE's persistence mapping module: one problem found by Model.validate. Only the members the plug-in calls. */
package com.sun.jdo.api.persistence.model.util;

import com.sun.jdo.api.persistence.model.ModelException;

/** A validation problem and its type: 0 mapping, 1 key fields, 2 unmapped field. */
public class ModelValidationException extends ModelException {
    private final int type;

    public ModelValidationException(int type, String message) {
        super(message);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
