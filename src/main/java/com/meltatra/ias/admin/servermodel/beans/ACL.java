/*
 * Models a server-side ACL entry as a ServerComponent built from an identifier and a display name,
 * with no controller behind it.
 */
package com.meltatra.ias.admin.servermodel.beans;

import java.io.Serializable;

/**
 * This represents the server-side ACL component.
 *
 */
public class ACL extends ServerComponent implements Serializable {

    public ACL(String identifier, String displayName) {
	super(identifier, displayName);
    }

    public com.meltatra.ias.admin.servermodel.controllers.Controller getController() {
	return null;
    }
}
