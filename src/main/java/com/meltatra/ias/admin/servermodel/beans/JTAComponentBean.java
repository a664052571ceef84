/*
 * Bean that holds only a validated identifier and no display name, so toString returns the
 * identifier; getController returns null.
 */
package com.meltatra.ias.admin.servermodel.beans;

import com.meltatra.ias.admin.servermodel.controllers.Controller;

import java.io.Serializable;

public class JTAComponentBean extends ServerComponent implements Serializable {

    public JTAComponentBean(String objectName) {
	super(objectName);
    }

    public Controller getController() {
	return null;
    }

}
