/*
 * Bean holding an identifier and display name only, with getController returning null, so it
 * relies on inherited attribute access.
 */
package com.meltatra.ias.admin.servermodel.beans;

import com.meltatra.ias.admin.servermodel.controllers.Controller;

import java.io.Serializable;

public class Mime extends ServerComponent implements Serializable {

    // Constructors
    public Mime(String identifier, String displayName) {
	super(identifier, displayName);
    }

    // Getters
    public Controller getController() {
	return null;
    }

}
