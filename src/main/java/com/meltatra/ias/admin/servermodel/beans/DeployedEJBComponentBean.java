package com.meltatra.ias.admin.servermodel.beans;

import java.io.Serializable;

/**
 * This represents the server-side EJB component.
 *
 */
public class DeployedEJBComponentBean extends DeployedComponent
    implements Serializable {

    /**
     * Protected, so only subclasses such as the entity and session beans, or classes in this
     * package, create it.
     */
    protected DeployedEJBComponentBean(final String identifier,
	    final String displayName) {
      super(identifier, displayName);
    }

    /**
     * No controller backs an EJB bean; this always returns null.
     */
    public com.meltatra.ias.admin.servermodel.controllers.Controller getController() {
	return null;
    }

    /**
     * No descriptor is available; always returns null.
     */
    public Serializable getJ2EEDescriptor() {

	return null;
    }

    /**
     * No descriptor is available; always returns null.
     */
    public Serializable getIASDescriptor() {

	return null;
    }

}
