package com.meltatra.ias.admin.servermodel.beans;

import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.servermodel.controllers.DeployedWebModuleComponentController;
import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;

import java.io.Serializable;

/**
 * This represents the server-side deployed Web module component.
 *
 */
public class DeployedWebModuleComponentBean extends DeployedModuleComponentBean
    implements Serializable {

    /**
     * Separate from the base class's private controller: getController, getServlets and getJSPs
     * use this one, while the inherited status methods use the base controller.
     */
    transient private DeployedWebModuleComponentController controller;

    public DeployedWebModuleComponentBean(final String identifier,
	    final String displayName, final boolean isStandAlone) {
      super(identifier, displayName, isStandAlone);
      // Assigned after super() returns, so this field is still null while the superclass
      // constructor runs.
      controller = new DeployedWebModuleComponentController(this);
    }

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
     * Servlets and JSPs
     */
    ////////////////////////////////////////////////////////////////////////////

    /**
     * @return The list of Servlets.
     */
    public ServerModelIterator getServlets() throws AFException {
	return controller.getServlets();
    }

    /**
     * @return The list of JSPs.
     */
    public ServerModelIterator getJSPs() throws AFException {
	return controller.getJSPs();
    }

}
