/* Stand-in for the IDE's connector support: a resource adapter opened from its folder or archive
 * (META-INF/ra.xml) as a ConfigModule; Create RAR has the server write its archive (createRar)
 * beside the module. */
package org.netbeans.modules.j2ee.impl;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.netbeans.modules.j2ee.deployment.api.ConfigBean;
import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.connector.ConnectorConfigSupport;
import org.netbeans.modules.j2ee.server.datamodel.FileArchiveResource;

public class ConnectorModule extends ConfigModule {
    ConnectorModule(File file) throws Exception {
        super(file, "Connector", "META-INF/ra.xml", "racfg", "rar", "Create RAR");
    }

    Object support(AppServer s) {
        return s.supportsRarFiles() ? s.getConnectorConfigSupport() : null;
    }

    ConfigBean config(Object sup, InputStream in) throws Exception {
        ConnectorConfigSupport c = (ConnectorConfigSupport) sup;
        return in == null ? c.getConnectorConfigBean(dd) : c.restoreConnectorConfigBean(dd, in);
    }

    void save(Object sup, ConfigBean cb, OutputStream out) throws IOException {
        ((ConnectorConfigSupport) sup).saveConnectorConfigBean(cb, out);
    }

    void export(Object sup, FileArchiveResource generic, InputStream config, File out) {
        ((ConnectorConfigSupport) sup).createRar(generic, config, out);
    }
}
