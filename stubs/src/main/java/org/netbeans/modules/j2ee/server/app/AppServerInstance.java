/* Stand-in for the IDE's J2EE server-integration API: only the members the plug-in uses. */
package org.netbeans.modules.j2ee.server.app;

import java.io.InputStream;

import org.netbeans.modules.j2ee.server.DebugInfo;
import org.netbeans.modules.j2ee.server.Progress;
import org.netbeans.modules.j2ee.server.ServerException;
import org.netbeans.modules.j2ee.server.ServerInstance;
import org.netbeans.modules.j2ee.server.ServerOutput;
import org.netbeans.modules.j2ee.server.appasm.AppAssemblyCustomData;
import org.netbeans.modules.j2ee.server.datamodel.DeploymentStandardData;
import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.FileArchiveResource;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.j2ee.server.datamodel.ModuleChangeEvent;
import org.netbeans.modules.j2ee.server.datamodel.ModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.datamodel.WebAppStandardData;
import org.netbeans.modules.j2ee.server.web.FfjJspCompileContext;
import org.netbeans.modules.j2ee.server.web.URLInfo;

/** An instance of an application server: deploys, runs and tests modules. */
public interface AppServerInstance extends ServerInstance {
    void deploy(J2eeAppStandardData app, Progress progress) throws ServerException;

    void deploy(EjbModuleStandardData.Module module, Progress progress) throws ServerException;

    void deploy(WebAppStandardData webApp, Progress progress) throws ServerException;

    void deploy(ModuleStandardData module, Progress progress) throws ServerException;

    /** Redeploys with only the given changes. */
    void deploy(ModuleStandardData module, ModuleChangeEvent[] changes, Progress progress) throws ServerException;

    void deploy(FileArchiveResource archive);

    void setTestComponent(J2eeAppStandardData app) throws ServerException;

    void setTestComponent(EjbModuleStandardData.Module module) throws ServerException;

    void setTestComponent(WebAppStandardData webApp) throws ServerException;

    StandardData getTestComponent();

    /** Makes sure the instance runs (in the mode set), reporting to progress. */
    void ensureAvailable(Progress progress) throws ServerException;

    void setMode(int mode);

    void stopExecution();

    boolean supportsDebugging();

    DebugInfo getDebugInfo() throws ServerException;

    ServerOutput[] getServerOutput() throws ServerException;

    URLInfo getURLInfo() throws ServerException;

    FfjJspCompileContext getJspCompiler();

    void runClient(FileArchiveResource archive, InputStream input, DeploymentStandardData deploymentData, AppAssemblyCustomData.ClientSupport clientSupport);
}
