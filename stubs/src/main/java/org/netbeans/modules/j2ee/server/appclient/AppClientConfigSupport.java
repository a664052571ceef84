/* Stand-in for the IDE's J2EE server-integration API: only the members the plug-in uses. */
package org.netbeans.modules.j2ee.server.appclient;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.netbeans.modules.j2ee.deployment.api.ConfigBean;
import org.netbeans.modules.j2ee.deployment.api.ConfigurationException;
import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.netbeans.modules.j2ee.server.appasm.AppAssemblyCustomData;
import org.netbeans.modules.j2ee.server.datamodel.FileArchiveResource;

/** A server's configuration support for application clients. */
public interface AppClientConfigSupport {
    /** A new configuration for the client's descriptor. */
    ConfigBean getClientConfigBean(StandardDDBean ddBean);

    void saveClientConfigBean(ConfigBean config, OutputStream out) throws IOException;

    ConfigBean restoreClientConfigBean(StandardDDBean ddBean, InputStream in) throws ConfigurationException;

    /** Writes to file the client archive for the server, built from the generic client jar. */
    void exportClient(FileArchiveResource genericJar, InputStream config, AppAssemblyCustomData.ClientSupport support, File file);
}
