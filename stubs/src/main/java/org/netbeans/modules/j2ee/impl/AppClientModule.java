/* Stand-in for the IDE's application client support: a client opened from its folder or archive
 * (META-INF/application-client.xml) as a ConfigModule; Export Client has the server write the
 * client jar for it (exportClient) beside the module. */
package org.netbeans.modules.j2ee.impl;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.netbeans.modules.j2ee.deployment.api.ConfigBean;
import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.appclient.AppClientConfigSupport;
import org.netbeans.modules.j2ee.server.datamodel.FileArchiveResource;

public class AppClientModule extends ConfigModule {
    AppClientModule(File file) throws Exception {
        super(file, "Application Client", "META-INF/application-client.xml", "clientcfg", "jar", "Export Client");
    }

    Object support(AppServer s) {
        return s.getAppClientConfigSupport();
    }

    ConfigBean config(Object sup, InputStream in) throws Exception {
        AppClientConfigSupport a = (AppClientConfigSupport) sup;
        return in == null ? a.getClientConfigBean(dd) : a.restoreClientConfigBean(dd, in);
    }

    void save(Object sup, ConfigBean cb, OutputStream out) throws IOException {
        ((AppClientConfigSupport) sup).saveClientConfigBean(cb, out);
    }

    /** A client outside an application: no client support of one. */
    void export(Object sup, FileArchiveResource generic, InputStream config, File out) {
        ((AppClientConfigSupport) sup).exportClient(generic, config, null, out);
    }
}
