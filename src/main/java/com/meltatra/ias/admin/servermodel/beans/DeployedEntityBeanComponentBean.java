package com.meltatra.ias.admin.servermodel.beans;

import java.io.Serializable;

/**
 * This represents the server-side Entity Bean component.
 *
 */
public class DeployedEntityBeanComponentBean extends DeployedEJBComponentBean
    implements Serializable {

    /**
     * Descriptors and controller come from DeployedEJBComponentBean, so getJ2EEDescriptor,
     * getIASDescriptor and getController all return null.
     */
    public DeployedEntityBeanComponentBean(final String identifier,
	    final String displayName) {
      super(identifier, displayName);
    }

    /**
     * Gets the CMP deployment descriptor; always null.
     */
    public java.io.Serializable getCMPDescriptor() {
        return null;
    }

    /**
     * Sets the CMP deployment descriptor; does nothing.
     */
    public void setCMPDescriptor(java.io.Serializable descriptor) {

    }

}
