/*
 * Final bean for a service. Its only addition to ServerComponent is a transient ServiceController,
 * which getController returns.
 */
package com.meltatra.ias.admin.servermodel.beans;

import com.meltatra.ias.admin.servermodel.controllers.Controller;
import com.meltatra.ias.admin.servermodel.controllers.ServiceController;

import java.io.Serializable;

public final class ServiceComponentBean extends ServerComponent implements Serializable {
    
    // Transient controller - by default not serialized
    private transient ServiceController controller = null;

    // Constructors
    public ServiceComponentBean(String objectName, String type) {
	// The type argument becomes the display name used by toString.
	super(objectName, type);
        controller = new ServiceController(this);
    }

    // Getters
    public Controller getController() {
	return controller;
    }
}
