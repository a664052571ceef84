/* Stand-in for the IDE's J2EE server-integration API: only the members the plug-in uses. */
package org.netbeans.modules.j2ee.server.datamodel;

import org.netbeans.modules.j2ee.server.Server;

/** A J2EE application, as the IDE models it from application.xml. */
public interface J2eeAppStandardData extends StandardData {
    AppModule[] getAppModules();

    /** The module entries of application.xml. */
    Module[] getModule();

    SecurityRole[] getSecurityRole();

    /** The archive the application is packaged into for the server. */
    ArchiveResource getResource(Server server);

    /** One module of the application. */
    interface AppModule extends StandardData {
        boolean isEjbModule();

        boolean isWebModule();

        /** An application client module. */
        boolean isJavaModule();

        /** The module's standard data, or null if the module is not opened in the IDE. */
        ModuleStandardData getModuleStandardData();

        /** The module's descriptor read from its alt-dd. */
        Object getAltDDData();

        /** The module's entry in application.xml. */
        Module getApplicationDDData();
    }

    /** A module entry of application.xml. */
    interface Module {
        String getEjb();

        String getJava();

        String getWeb();

        String getAltDd();
    }

    interface SecurityRole extends StandardData {
        String getRoleName();
    }

    /** A renaming, from an old to a new name. */
    interface NameMapping {
    }
}
