package com.meltatra.ias.admin.servermodel.beans;

import com.meltatra.ias.admin.servermodel.controllers.DeployedModuleComponentController;
import com.meltatra.ias.admin.util.Debug;
import com.meltatra.ias.admin.util.ExceptionUtil;

import java.io.Serializable;

import javax.management.ObjectName;

/**
 * This represents the server-side deployed module component.
 * It is a base class for both Web and Ejb module components.
 *
 */
public abstract class DeployedModuleComponentBean extends DeployedComponent
    implements Serializable {

    private final boolean isStandAlone;

    /**
     * Transient and private; the status methods below always use this base controller, even when a
     * subclass returns its own controller from getController.
     */
    transient private DeployedModuleComponentController controller;

    protected DeployedModuleComponentBean(final String identifier,
	    final String displayName, final boolean isStandAlone) {
	super(identifier, displayName);
	this.isStandAlone = isStandAlone;
	controller = new DeployedModuleComponentController(this);
    }

    public com.meltatra.ias.admin.servermodel.controllers.Controller getController() {
	return controller;
    }


    /**
     * Returns true if this is a stand alone module as opposed to a module as
     * part of a ear.
     */
    public boolean isStandAlone() {
        return isStandAlone;
    }


    /*
     * Deployment status
     */


    public boolean isEnabled() {
	return controller.isEnabled();
    }

    public boolean enable() {
	return controller.enable();
    }

    public boolean disable() {
	return controller.disable();
    }

    public String getStatus() {
	return controller.getStatus();
    }

    /**
     * Same parsing as getAppName, but for the instance-name key; null on a missing key or a parse
     * failure.
     */
    public String getInstanceName() {
	String instanceName = null;
	// mbean name
	try {
	    String identifier = this.getIdentifier();
	    ObjectName mbeanName = new ObjectName(identifier);
	    // Now can get the different parts of this mbean name such as the
	    // instance-name.
	    instanceName = mbeanName.getKeyProperty("instance-name");
	} catch (Exception e) {
	    Debug.printStackTrace(e);
	    ExceptionUtil.ignoreException(e);
	}
	return instanceName;
    }

    /**
     * Parses the identifier as a JMX ObjectName and reads its app-name key; for
     * d:app-name=a1,name=m it returns a1. Returns null when the key is absent or parsing fails,
     * with the exception logged and dropped.
     */
    public String getAppName() {
	String appName = null;
	// mbean name
	try {
	    String identifier = this.getIdentifier();
	    ObjectName mbeanName = new ObjectName(identifier);
	    // Now can get the different parts of this mbean name such as the
	    // app-name.
	    appName = mbeanName.getKeyProperty("app-name");
	} catch (Exception e) {
	    Debug.printStackTrace(e);
	    ExceptionUtil.ignoreException(e);
	}
	return appName;
    }

    /**
     * A module's display name is its module name.
     */
    public String getModuleName() {
        return this.getDisplayName();
    }
}
