package com.meltatra.ias.admin.servermodel.beans;

import java.io.Serializable;

/**
 * This represents the server-side deployed Connector component.
 *
 */
public class DeployedConnectorComponentBean extends DeployedModuleComponentBean
    implements Serializable {



    /**
     * Inherits getController and the status methods from DeployedModuleComponentBean; the
     * stand-alone flag is fixed at construction.
     */
    public DeployedConnectorComponentBean(final String identifier,
	    final String displayName, boolean isStandAlone) {
      super(identifier, displayName, isStandAlone);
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



}
