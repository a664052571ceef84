/* Stand-in for the IDE's J2EE server-integration API: only the members the plug-in uses. */
package org.netbeans.modules.j2ee.server.app;

import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.appasm.AppAssemblyConfigSupport;
import org.netbeans.modules.j2ee.server.appclient.AppClientConfigSupport;
import org.netbeans.modules.j2ee.server.connector.ConnectorConfigSupport;
import org.netbeans.modules.j2ee.server.ejb.EjbConfigSupport;
import org.netbeans.modules.j2ee.server.ejbmodule.EjbModuleConfigSupport;
import org.netbeans.modules.j2ee.server.importear.ServerImport;
import org.netbeans.modules.j2ee.server.web.WebConfigSupport;
import org.netbeans.modules.j2ee.server.web.WebServerInstance;

/** A J2EE application server; each config support is null where the server has none. */
public interface AppServer extends Server {
    EjbConfigSupport getEjbConfigSupport();

    EjbModuleConfigSupport getEjbModuleConfigSupport();

    AppAssemblyConfigSupport getApplicationConfigSupport();

    AppClientConfigSupport getAppClientConfigSupport();

    WebConfigSupport getWebConfigSupport();

    ConnectorConfigSupport getConnectorConfigSupport();

    WebServerInstance[] getWebServerInstances();

    /** j2eeVersion as 12, 13, ... */
    boolean supportsJ2eeVersion(int j2eeVersion);

    boolean supportsRarFiles();

    /** Resource path of the server's deployment XML, or null. */
    String getNetbeansDeploymentXml();

    /** Imports the server's own descriptors found in archives, or null. */
    ServerImport getServerImport();
}
