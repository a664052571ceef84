/*
 * Represents one deployed EJB module, either standalone or part of an application, and forwards
 * its EJB queries to a DeployedEJBModuleComponentController created in the constructor.
 */
package com.meltatra.ias.admin.servermodel.beans;

import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.servermodel.controllers.DeployedEJBModuleComponentController;
import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;

import java.io.Serializable;

/**
 * This represents the server-side deployed EJB module component.
 *
 */
public class DeployedEJBModuleComponentBean extends DeployedModuleComponentBean
    implements Serializable {

    /**
     * Transient, so it is not written when the bean is serialized; only the constructor assigns
     * it, and it shadows the superclass controller field.
     */
    transient private DeployedEJBModuleComponentController controller;

    public DeployedEJBModuleComponentBean(final String identifier,
	    final String displayName, final boolean isStandAlone) {
      super(identifier, displayName, isStandAlone);
      // Built after super(...) has run, so the bean handed to the controller already holds its
      // identifier, display name and standalone flag.
      controller = new DeployedEJBModuleComponentController(this);
    }

    /**
     * Returns the EJB-module controller that the EJB methods below use, not the generic module
     * controller held by the superclass.
     */
    public com.meltatra.ias.admin.servermodel.controllers.Controller getController() {
	return controller;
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
     * EJBs
     */
    ////////////////////////////////////////////////////////////////////////////

    /**
     * @return The list of EJBs.
     */
    public String [] getEJBs() throws AFException {
	// Returns the controller's result directly as a String array.
	return controller.getEJBs();
    }

    /**
     * Entity beans come back as a ServerModelIterator from the controller, unlike getEJBs, which
     * returns a String array.
     */
    public ServerModelIterator getEntityBeans() throws AFException {
	return controller.getEntityBeans();
    }

    /**
     * Session beans are likewise returned as an iterator produced by the controller.
     */
    public ServerModelIterator getSessionBeans() throws AFException {
	return controller.getSessionBeans();
    }

}
