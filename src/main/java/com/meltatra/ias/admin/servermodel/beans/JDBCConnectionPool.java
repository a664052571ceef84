/*
 * Models a JDBC connection pool as a ServerComponent built from an identifier and a display name,
 * with no controller attached.
 */
package com.meltatra.ias.admin.servermodel.beans;

import java.io.Serializable;

/**
 * This represents the server-side JDBCConnectionPool component.
 *
 */
public class JDBCConnectionPool extends ServerComponent implements Serializable {

    public JDBCConnectionPool(String identifier, String displayName) {
	super(identifier, displayName);
    }

    /**
     * Returns null, so no controller is available for this pool.
     */
    public com.meltatra.ias.admin.servermodel.controllers.Controller getController() {
	return null;
    }
}
