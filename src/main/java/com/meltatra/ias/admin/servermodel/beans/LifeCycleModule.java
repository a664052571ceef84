/*
 * Bean for a lifecycle module whose enable and disable calls are forwarded to a
 * LifeCycleModuleController, passing its boolean result straight back.
 */
package com.meltatra.ias.admin.servermodel.beans;

import com.meltatra.ias.admin.servermodel.controllers.Controller;
import com.meltatra.ias.admin.servermodel.controllers.LifeCycleModuleController;

import java.io.Serializable;

public class LifeCycleModule extends ServerComponent implements Serializable {

    // Controller for this module
    private LifeCycleModuleController controller = null;
    
    // Constructor
    public LifeCycleModule(String identifier, String displayName) {
	super(identifier, displayName);
        // The controller field is not transient, so default serialization includes it.
        controller = new LifeCycleModuleController(this);
    }

    // Getters
    public Controller getController() {
	return controller;
    }

    public boolean enable() {
	return controller.enable();
    }

    public boolean disable() {
	return controller.disable();
    }

}
