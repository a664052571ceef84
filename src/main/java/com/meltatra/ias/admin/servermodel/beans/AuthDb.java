/*
 * Models a server-side AuthDb entry as a ServerComponent built from an identifier and a display
 * name, with no controller behind it.
 */
package com.meltatra.ias.admin.servermodel.beans;

import java.io.Serializable;

/**
 * This represents the server-side AuthDb component.
 *
 */
public class AuthDb extends ServerComponent implements Serializable {

    public AuthDb(String identifier, String displayName) {
	super(identifier, displayName);
    }

    /**
     * Returns null, so callers get no controller for this component.
     */
    public com.meltatra.ias.admin.servermodel.controllers.Controller getController() {
	return null;
    }
}
