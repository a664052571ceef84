/*
 * Models a JDBC resource as a ServerComponent whose name argument becomes the superclass display
 * name.
 */
package com.meltatra.ias.admin.servermodel.beans;

import java.io.Serializable;

/**
 * This represents the server-side JDBCResource component.
 *
 */
public class JDBCResource extends ServerComponent implements Serializable {

    public JDBCResource(String identifier, String name) {
	super(identifier, name);
    }

    /**
     * Returns null, so no controller is available for this resource.
     */
    public com.meltatra.ias.admin.servermodel.controllers.Controller getController() {
	return null;
    }
}
