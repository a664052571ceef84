package com.meltatra.ias.admin.servermodel.beans;

import java.io.Serializable;

/**
 * This is a base class for all Deployed components.
 *
 */
public abstract class DeployedComponent extends ServerComponent
{
    /**
     * Protected, so only subclasses construct it; each concrete subclass must supply both
     * descriptor accessors declared below.
     */
    protected DeployedComponent(final String identifier,
	    final String displayName) {
  	super(identifier, displayName);
    }


    /**
     * Returns the J2EE-DTD DeploymentDescriptor of this module.
     * @return the deployment descriptor of this module according to the
     * J2EE-DTD. Returns null if it is not available.
     */
    public abstract Serializable getJ2EEDescriptor();

    /**
     * Returns the IAS-DTD DeploymentDescriptor of this module.
     * @return the deployment descriptor of this module according to the
     * IAS-DTD. Returns null if it is not available.
     */
    public abstract Serializable getIASDescriptor();

}
