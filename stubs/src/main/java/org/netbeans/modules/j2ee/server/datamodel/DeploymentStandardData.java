/* Stand-in for the IDE's J2EE server-integration API: only the members the plug-in uses. */
package org.netbeans.modules.j2ee.server.datamodel;

import org.netbeans.modules.j2ee.deployment.api.ConfigBean;
import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.netbeans.modules.j2ee.server.Server;

/** A module configured through ConfigBeans over its descriptor's StandardDDBean. */
public interface DeploymentStandardData extends StandardData {
    /** The server's configuration of the module, or null. */
    ConfigBean getConfigBean(Server server);

    /** The root of the module's descriptor. */
    StandardDDBean getStandardDDBean();
}
