/* Stand-in for the IDE's J2EE server-integration API: only the members the plug-in uses. */
package org.netbeans.modules.j2ee.server.appasm;

import java.awt.Component;

import org.netbeans.modules.j2ee.deployment.api.ConfigBean;
import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.CustomDataRoot;
import org.netbeans.modules.j2ee.server.Packager;
import org.netbeans.modules.j2ee.server.datamodel.DeploymentStandardData;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;

/** A server's custom data for a J2EE application. */
public interface AppAssemblyCustomData {
    interface App extends CustomDataRoot {
        AppModule addAppModule(J2eeAppStandardData.AppModule module);

        AppModule getModuleItem(J2eeAppStandardData.AppModule module);

        void removeModule(J2eeAppStandardData.AppModule module);

        ConfigBean addClientModule(DeploymentStandardData module);

        ConfigBean getConfigBean(DeploymentStandardData module);

        void removeClientModule(DeploymentStandardData module);

        void rename(String newName);

        Packager getPackagingData(J2eeAppStandardData app);

        /** Called after the application's security roles were renamed as mapped. */
        void securityRolesModified(J2eeAppStandardData app, J2eeAppStandardData.NameMapping[] roles);

        ClientSupport getClientSupport(J2eeAppStandardData app);

        Component getClientSupportUI(J2eeAppStandardData app);

        /** Exports the client support files (stubs) of the application. */
        void exportClientSupport(J2eeAppStandardData app);
    }

    interface AppModule extends CustomData {
    }

    /** What an application client needs to run against the server. */
    interface ClientSupport {
        String getStubsFileName();

        String getApplicationName();
    }
}
