/*
 * Profiler bean whose JVM option reads and writes are forwarded to a transient ProfilerController.
 */
package com.meltatra.ias.admin.servermodel.beans;

import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.servermodel.controllers.Controller;
import com.meltatra.ias.admin.servermodel.controllers.ProfilerController;

import java.io.Serializable;

//======================================================================
//
// Class: Profiler
//
//======================================================================
public class Profiler extends ServerComponent implements Serializable { 


    // Transient controller - by default not serialized
    private transient ProfilerController controller;

 
    // Constructors
    public Profiler(String mbeanName, String type) {
	// The type argument is stored as the display name. JVMComponentBean passes the profiler name
	// here, so toString shows that name.
	super(mbeanName, type);
        controller = new ProfilerController(this);
    }


    // Getters
    public Controller getController() {
        return controller;
    }


    //
    // Public interface
    //
    
    public String[] getJvmOptions()
        throws AFException {
        // The bean keeps no option state; each call goes to the controller.
        return controller.getJvmOptions();
    }

    public void setJvmOptions(String[] options)
        throws AFException {
        controller.setJvmOptions(options);
    }    

}
