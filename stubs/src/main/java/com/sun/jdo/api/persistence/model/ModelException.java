/* Stand-in for the IDE's persistence mapping module: the failure of a persistence model operation. */
package com.sun.jdo.api.persistence.model;

public class ModelException extends Exception {
    public ModelException(String message) {
        super(message);
    }
}
