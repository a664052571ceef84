package com.meltatra.ias.admin.servermodel.beans;

import com.meltatra.ias.admin.common.ObjectNames;
import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.servermodel.controllers.DeployedApplicationComponentController;
import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;
import com.meltatra.ias.admin.util.ArgChecker;
import com.meltatra.ias.admin.util.Assert;
import com.meltatra.ias.admin.util.Debug;
import com.meltatra.ias.admin.util.ExceptionUtil;
import com.meltatra.ias.admin.util.StringValidator;

import java.io.Serializable;

import javax.management.ObjectName;

/**
 * This represents the server-side deployed Application component.
 *
 */
public class DeployedApplicationComponentBean extends DeployedComponent
    implements Serializable {

    /**
     * Transient, so it is not written when the bean is serialized; only the constructor assigns
     * it, and every delegating method below goes through it.
     */
    transient private DeployedApplicationComponentController controller;

    public DeployedApplicationComponentBean(final String identifier,
	    final String displayName) {
	super(identifier, displayName);
	// The controller is bound to this bean for its lifetime; the field is never reassigned.
	controller = new DeployedApplicationComponentController(this);
    }

    public com.meltatra.ias.admin.servermodel.controllers.Controller getController() {
	return controller;
    }

    /**
     * Gets the list of EJB modules.
     *
     * @return a ServerModelIterator for the list of EJB modules.
     */
    public ServerModelIterator getEJBModules() throws AFException {
	return controller.getEJBModules();
    }

    /**
     * Gets the specified EJB module.
     *
     * @return a DeployedEJBModuleComponentBean.
     */
    public DeployedEJBModuleComponentBean getEJBModule(final String moduleName) {
	// A moduleName that the StringValidator rejects is refused here, before any ObjectName is
	// built.
	ArgChecker.checkValid(moduleName, "moduleName", StringValidator.getInstance());

	String instanceName = this.getInstanceName();
	String appName = this.getAppName();

	// The module's ObjectName comes from this bean: the instance name from the identifier's
	// instance-name key, the app name from the display name.
	ObjectName mbeanName = ObjectNames.getEjbModuleObjectName(instanceName, moduleName, appName);
	Assert.assertit(mbeanName != null, "null value returned");

	Debug.println("DeployedApplicationComponentBean.getEJBModule: mbeanName = " + mbeanName);

	// The bean is built from names alone, with no server lookup, so the module is not checked to
	// exist; false marks it as part of this application, not stand-alone.
	DeployedEJBModuleComponentBean  module =
			new DeployedEJBModuleComponentBean(mbeanName.toString(), moduleName, false);

	// The module gets the same context holder as this bean.
	module.setContextHolder(getContextHolder());
	return module;
    }

    /**
     * Gets the list of Web modules.
     *
     * @return a ServerModelIterator for the list of Web modules.
     */
    public ServerModelIterator getWebModules() throws AFException {
	return controller.getWebModules();
    }

    /**
     * Gets the specified Web module.
     *
     * @return a DeployedWebModuleComponentBean.
     */
    public DeployedWebModuleComponentBean getWebModule(final String moduleName) {
	ArgChecker.checkValid(moduleName, "moduleName", StringValidator.getInstance());

	String instanceName = this.getInstanceName();
	String appName = this.getAppName();

	// Same derivation as getEJBModule, but with the web-module ObjectName.
	ObjectName mbeanName = ObjectNames.getWebModuleObjectName(instanceName, moduleName, appName);
	Assert.assertit(mbeanName != null, "null value returned");

	Debug.println("DeployedApplicationComponentBean.getWebModule: mbeanName = " + mbeanName);

	DeployedWebModuleComponentBean  module = new DeployedWebModuleComponentBean
				    (mbeanName.toString(), moduleName, false);
	module.setContextHolder(getContextHolder());
	return module;
    }

    /**
     * Gets the list of Modules.
     *
     * @return an array of Strings.
     */
    public String [] getAllModules() throws AFException {
	return controller.getAllModules();
    }


    /*
     * Deployment status
     */

    public boolean isEnabled() throws AFException {
	return controller.isEnabled();
    }

    public boolean enable() throws AFException {
	return controller.enable();
    }

    public boolean disable() throws AFException {
	return controller.disable();
    }

    public String getStatus() throws AFException {
	return controller.getStatus();
    }

    /**
     * Not implemented yet; always throws UnsupportedOperationException.
     */
    public Serializable getJ2EEDescriptor() {

	throw new UnsupportedOperationException("To be implemented");
    }

    /**
     * Not implemented yet; always throws UnsupportedOperationException.
     */
    public Serializable getIASDescriptor() {

	throw new UnsupportedOperationException("To be implemented");
    }


    /*
     * Misc methods
     */
    ////////////////////////////////////////////////////////////////////////////

    public boolean equals(Object o) {
	// Equal only to another DeployedApplicationComponentBean, or a subclass, with the same
	// identifier; the display name is ignored.
	boolean isEqual = false;
	if (this == o) {
	    isEqual = true;
	} else if (o instanceof DeployedApplicationComponentBean) {
	    DeployedApplicationComponentBean that = (DeployedApplicationComponentBean) o;
	    isEqual = (this.identifier.equals(that.identifier));
	}
	return isEqual;
    }

    /**
     * Consistent with equals: equal beans always have equal identifiers.
     */
    public int hashCode() {
	return identifier.hashCode();
    }


    /**
     * Parses the identifier as a JMX ObjectName and reads its instance-name key; for
     * d:instance-name=s1,name=x it returns s1. Returns null when the key is absent or parsing
     * fails, with the exception logged and dropped.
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
     * For an application the display name is the application name, and getEJBModule and
     * getWebModule use it as such.
     */
    public String getAppName() {
        return this.getDisplayName();
    }
}
