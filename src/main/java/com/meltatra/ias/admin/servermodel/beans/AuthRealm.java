/*
 * Models a server-side AuthRealm entry as a ServerComponent built from an identifier and a display
 * name, with no controller behind it.
 */
package com.meltatra.ias.admin.servermodel.beans;

import java.io.Serializable;

/**
 * This represents the server-side AuthRealm component.
 *
 */
public class AuthRealm extends ServerComponent implements Serializable {

    public AuthRealm(String identifier, String displayName) {
	super(identifier, displayName);
    }

    /**
     * Returns null, so no controller is available for this component.
     */
    public com.meltatra.ias.admin.servermodel.controllers.Controller getController() {
	return null;
    }
}
