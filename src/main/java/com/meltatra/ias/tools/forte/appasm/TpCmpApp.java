/*
 * Implements the application-assembly custom-data callbacks for an application without keeping any
 * state of its own. Most methods only log an "enter" message through Reporter and then return null
 * or nothing. exportClientSupport and getConfigBean skip even that log. As a result, callers get
 * null for every module item, client support, packager, UI component and config bean they ask for.
 */
package com.meltatra.ias.tools.forte.appasm;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.DefaultCustomData;

import java.awt.Component;
import java.io.IOException;

import org.netbeans.modules.j2ee.deployment.api.ConfigBean;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.Packager;
import org.netbeans.modules.j2ee.server.appasm.AppAssemblyCustomData;
import org.netbeans.modules.j2ee.server.datamodel.DeploymentStandardData;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;

public class TpCmpApp extends DefaultCustomData implements AppAssemblyCustomData.App {

    /**
     * Creation is logged the same way as every callback, so the log shows when the framework
     * builds one of these objects.
     */
    public TpCmpApp() {
        Reporter.info("enter");
    }

    /**
     * The argument is ignored and no module item is created, so the caller receives null.
     */
    public AppAssemblyCustomData.AppModule addAppModule(J2eeAppStandardData.AppModule module) {
        Reporter.info("enter");
        return null;
    }

    public ConfigBean addClientModule(DeploymentStandardData module) {
        Reporter.info("enter");
        return null;
    }

    public void rename(String newName) {
        Reporter.info("enter");
    }

    public void removeModule(J2eeAppStandardData.AppModule module) {
        Reporter.info("enter");
    }

    public void removeClientModule(DeploymentStandardData module) {
        Reporter.info("enter");
    }

    /**
     * Returns null, so the caller gets no packaging data for the application.
     */
    public Packager getPackagingData(J2eeAppStandardData app) {
        Reporter.info("enter");
        return null;
    }

    /**
     * This is the only callback with an empty body, so a client-support export leaves no log
     * entry.
     */
    public void exportClientSupport(J2eeAppStandardData app) {}

    public AppAssemblyCustomData.AppModule getModuleItem(J2eeAppStandardData.AppModule module) {
        Reporter.info("enter");
        return null;
    }

    public AppAssemblyCustomData.ClientSupport getClientSupport(J2eeAppStandardData app) {
        Reporter.info("enter");
        return null;
    }

    public Component getClientSupportUI(J2eeAppStandardData app) {
        Reporter.info("enter");
        return null;
    }

    public void securityRolesModified(J2eeAppStandardData app, J2eeAppStandardData.NameMapping[] roles) {
        Reporter.info("enter");
    }

    /**
     * Nothing is written to the given streams, and no IOException is ever thrown here.
     */
    public void saved(ConfigOutputStream[] os) throws IOException {
        Reporter.info("enter");
    }

    /**
     * Returns null for every module without logging.
     */
    public ConfigBean getConfigBean(DeploymentStandardData module) {
        return null;
    }

}
