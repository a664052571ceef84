/*
 * Session-bean form of the deployed EJB component; it adds no members, so it inherits the null
 * controller and the null descriptors.
 */
package com.meltatra.ias.admin.servermodel.beans;

import java.io.Serializable;

/**
 * This represents the server-side Session Bean component.
 *
 */
public class DeployedSessionBeanComponentBean extends DeployedEJBComponentBean
    implements Serializable {

    public DeployedSessionBeanComponentBean(final String identifier,
	    final String displayName) {
      super(identifier, displayName);
    }

}
