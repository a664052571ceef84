package com.meltatra.ias.admin.servermodel.beans;

import java.io.Serializable;

/**
 * This represents the server-side servlet component.
 *
 */
public class DeployedServletComponentBean extends DeployedComponent
    implements Serializable {

    /**
     * Built with an identifier and display name only; a servlet bean has no stand-alone flag.
     */
    public DeployedServletComponentBean(final String identifier,
	    final String displayName) {
      super(identifier, displayName);
    }

    /**
     * No controller backs a servlet bean; this always returns null.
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
