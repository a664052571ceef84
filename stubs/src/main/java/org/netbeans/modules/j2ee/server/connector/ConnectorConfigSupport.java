/* Stand-in for the IDE's J2EE server-integration API: only the members the plug-in uses. */
package org.netbeans.modules.j2ee.server.connector;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.netbeans.modules.j2ee.deployment.api.ConfigBean;
import org.netbeans.modules.j2ee.deployment.api.ConfigurationException;
import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.netbeans.modules.j2ee.server.datamodel.FileArchiveResource;

/** A server's configuration support for resource adapters. */
public interface ConnectorConfigSupport {
    /** Writes to file the adapter archive for the server, built from the generic one. */
    void createRar(FileArchiveResource archive, InputStream config, File file);

    ConfigBean getConnectorConfigBean(StandardDDBean ddBean) throws ConfigurationException;

    ConfigBean restoreConnectorConfigBean(StandardDDBean ddBean, InputStream in) throws ConfigurationException;

    void saveConnectorConfigBean(ConfigBean config, OutputStream out) throws IOException;
}
