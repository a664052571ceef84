/*
 * Holds the server-specific settings of one J2EE application, kept in a SunApplication graph that
 * the constructor loads from the first config input stream. Any property change on that graph
 * marks the application's standard data as modified, and saved writes the graph to the first
 * output stream. createSheetSets exposes UniqueId, PassByReference and security roles, and assigns
 * a random unique id on first use. exportClientSupport fetches a client stubs jar from the default
 * server instance and stores its path in the plugin data through setStubsFile, which
 * getClientSupport later reads together with the application name.
 */
package com.meltatra.ias.tools.forte.ejb;

import com.meltatra.ias.tools.common.dd.PluginData;
import com.meltatra.ias.tools.common.dd.application.SunApplication;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.common.util.diagnostics.StackTrace;
import com.meltatra.ias.tools.forte.Utils;
import com.meltatra.ias.tools.forte.ejb.security.SecurityRolePropertySupport;
import com.meltatra.ias.tools.forte.server.ServerInstanceBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import org.netbeans.modules.j2ee.impl.ServerRegistryImpl;
import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.CustomDataRoot;
import org.netbeans.modules.j2ee.server.Packager;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.ServerInstance;
import org.netbeans.modules.j2ee.server.appasm.AppAssemblyCustomData;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.nodes.Sheet;
import org.openide.util.NbBundle;

public class IASAppAsmItem implements AppAssemblyCustomData.App, CustomDataRoot {
    /**
     * Supplies the sheet tab name and the enum labels for the property sheet.
     */
    private static final java.util.ResourceBundle bundle = NbBundle.getBundle(com.meltatra.ias.tools.forte.ejb.IASAppAsmItem.class);

    /**
     * Compared by identity in forServer.
     */
    private Server server;
    private SunApplication sunApplication = null;
    private J2eeAppStandardData j2eeAppStandardData = null;
    private static java.util.Random idMaker = new java.util.Random(); // with no seed, operates on current time
    /**
     * Stays null until rename is called or getApplicationName first fetches a name; after that the
     * cached value is returned.
     */
    private String applicationName = null;

    /**
     * Only files[0] is read, so an empty array throws ArrayIndexOutOfBoundsException; a null or
     * empty stream yields a fresh, empty graph.
     */
    IASAppAsmItem(J2eeAppStandardData j2eeAppStandardData, Server server, ConfigInputStream[] files) throws java.io.IOException {

        this.server = server;
        this.j2eeAppStandardData = j2eeAppStandardData;

        createApplicationDD(files[0].getInputStream());

        // pick up sun-application.xml property changes...
        sunApplication.addPropertyChangeListener(new DDPropListener());
        applicationName = null;
    }

    public String getApplicationName(J2eeAppStandardData j2eeAppStandardData) {
        // Once a name is cached, the argument is ignored on later calls.
        if (applicationName == null) {
            // if rename hasn't been called yet and
            // its not being tracked (where we create
            // and pass in a new, unused name), then
            // fetch the old name.
            Reporter.verbose("applicationName : null");
            applicationName = Utils.getAppName(j2eeAppStandardData);
        }
        return applicationName;
    }

    public AppAssemblyCustomData.AppModule addAppModule(J2eeAppStandardData.AppModule moduleData) {
        // Module-level items are not tracked; the adder and lookup return null and removal does
        // nothing.
        return null;
    }

    public void removeModule(J2eeAppStandardData.AppModule moduleData) {
    }

    public AppAssemblyCustomData.AppModule getModuleItem(J2eeAppStandardData.AppModule moduleData) {
        return null;
    }

    public void save() throws java.io.IOException {
        // committ DD changes to VFS must be don in saved...
    }

    public void saved(ConfigOutputStream[] files) throws java.io.IOException {
        // Persistence happens here rather than in save; the whole graph is written to the first
        // output stream.
        sunApplication.write(files[0].getOutputStream());
    }

    public void rename(String newName) {
        Reporter.verbose("rename:");
        Reporter.verbose("newName : " + newName);
        // Replaces the cached name, so later getClientSupport and exportClientSupport calls use
        // newName.
        applicationName = newName;
    }

    public void securityRolesModified() {

    }

    public void securityRolesModified(J2eeAppStandardData data, J2eeAppStandardData.NameMapping[] rolemapping) {
    }

    public void moduleRenamed(String oldName, String newName, J2eeAppStandardData appData) {
        Reporter.verbose("moduleRenamed:");
        Reporter.verbose("oldName : " + oldName);
        Reporter.verbose("newName : " + newName);
    }

    /** Create packager of this project's contents.
     */
    public Packager getPackagingData(J2eeAppStandardData appData) {
        // Built anew on each call from the server and the current graph.
        return new IASAppAsmPackager(server, sunApplication);
    }

    private String getStringValue(String value) {
        return (value == null) ? "" : value;
    }

    public org.openide.nodes.Node[] getChildren(StandardData dataobj) {
        return null;
    }

    /** Create property sets representing this project.
     */
    public org.openide.nodes.Sheet.Set[] createSheetSets(StandardData data) {
        org.openide.nodes.Sheet.Set set = new org.openide.nodes.Sheet.Set();
        set.setName(bundle.getString("TTL_TabName"));
        // A unique id is assigned only when the graph has none. The bitwise complement keeps it
        // non-negative: -5 becomes 4, and Integer.MIN_VALUE becomes Integer.MAX_VALUE without
        // overflow.
        if (null == sunApplication.getUniqueId()) {
            int uniqueId = idMaker.nextInt();
            if (uniqueId < 0) {
                uniqueId = ~uniqueId;
            }

            Integer uid = new Integer(uniqueId);
            String uniqueIdStr = uid.toString();
            sunApplication.setUniqueId(uniqueIdStr);
        }

        try {
            // If a property support constructor throws NoSuchMethodException, the trace is printed
            // and the security role property is still added below.
            set.put(new com.meltatra.ias.tools.forte.util.StringPropertySupport("UniqueId", sunApplication, Utils.OPTIONAL_LONG));

            final PassByReferenceWrapper wrapper = new PassByReferenceWrapper(sunApplication);
            set.put(new com.meltatra.ias.tools.forte.util.EnumPropertySupport(wrapper, bundle, "PassByReference", ""));
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        set.put(new SecurityRolePropertySupport(this));

        set.setValue("helpID", "S1_appprop.html");
        Sheet.Set[] setArray = { set };

        return setArray;
    }

    public java.awt.Component createCustomizer(StandardData dataobj) {
        return null;
    }

    public boolean forServer(Server server) {
        // Identity comparison with the server given at construction.
        return (server == this.server);
    }

    public Server getServer() {
        return server;
    }

    public org.netbeans.modules.j2ee.deployment.api.ConfigBean getConfigBean(org.netbeans.modules.j2ee.server.datamodel.DeploymentStandardData stdData) {
        return null;
    }

    public org.netbeans.modules.j2ee.deployment.api.ConfigBean addClientModule(org.netbeans.modules.j2ee.server.datamodel.DeploymentStandardData stdData) {
        return null;
    }

    public void removeClientModule(org.netbeans.modules.j2ee.server.datamodel.DeploymentStandardData stdData) {
    }

    public AppAssemblyCustomData.ClientSupport getClientSupport(J2eeAppStandardData appStdData) {
        Reporter.verbose("==========================getClientSupport");
        String appName = getApplicationName(appStdData);
        // The stubs path comes from the plugin data and is null until setStubsFile has stored one.
        return new ClientSupport(getClientJarPath(), appName);
    }

    /** Get the UI component for customizing client module for IAS.
     */
    public java.awt.Component getClientSupportUI(J2eeAppStandardData appStdData) {
        return null;
    }

    // -----------------------------------------------------------------------
    // SUN SPECIFIC APPLICATION SUPPORT
    // -----------------------------------------------------------------------

    public SunApplication getSunApplication() {
        return sunApplication;
    }

    public void setSunApplication(SunApplication sunApplication) {
        this.sunApplication = sunApplication;
    }

    public int getNumSecurityRoles() {
        // Returns 0 when the standard data has no role array.
        J2eeAppStandardData.SecurityRole[] srs = getSecurityRoles();
        if (srs == null)
            return 0;
        return srs.length;
    }

    public Vector getSecurityRoleNames() {
        J2eeAppStandardData.SecurityRole[] srs = getSecurityRoles();
        // Role names in array order; an empty Vector is returned when there are no roles.
        Vector names = new Vector();
        if (srs != null) {
            for (int i = 0; i < srs.length; i++) {
                names.addElement(srs[i].getRoleName());
                srs[i].getRoleName();
            }
        } else {
            return names;
        }
        return names;
    }

    private J2eeAppStandardData.SecurityRole[] getSecurityRoles() {
        // Checks that the standard data is set before reading roles from it.
        Reporter.assertIt(j2eeAppStandardData);
        J2eeAppStandardData.SecurityRole[] srs = j2eeAppStandardData.getSecurityRole();
        return srs;
    }

    /**
     * A stream that reports no available bytes is treated as empty; any Throwable while parsing is
     * logged as critical and replaced by an empty graph, so the constructor always ends with a
     * graph.
     */
    private void createApplicationDD(java.io.InputStream is) {
        try {
            if (null != is) {
                if (is.available() < 1) {
                    sunApplication = SunApplication.createGraph();
                } else {
                    sunApplication = SunApplication.createGraph(is);
                }
            } else {
                sunApplication = SunApplication.createGraph();
            }
        } catch (Throwable t) {
            Reporter.critical(new StackTrace(t));
            sunApplication = SunApplication.createGraph();
        }
    }

    private String getClientJarPath() {
        String clientJarPath = null;

        // Null when there is no plugin data or no path stored in it.
        PluginData pluginData = sunApplication.getPluginData();

        if (pluginData != null) {
            clientJarPath = pluginData.getClientJarPath();
        }

        return clientJarPath;
    }

    public void setStubsFile(String stubsFileName, J2eeAppStandardData standardData) {
        PluginData pluginData = sunApplication.getPluginData();
        // Plugin data is created on demand. The project is marked modified only when the path
        // changes, so storing "a.jar" over "a.jar" leaves it unmodified.
        if (pluginData == null) {
            pluginData = new PluginData();
            sunApplication.setPluginData(pluginData);
        }

        if (pluginData.getClientJarPath() == null || !pluginData.getClientJarPath().equals(stubsFileName)) {
            pluginData.setClientJarPath(stubsFileName);
            j2eeAppStandardData.itemModified(); // Mark project as modified
        }
    }

    public void exportClientSupport(J2eeAppStandardData j2eeAppStandardData) {

        Reporter.verbose("exportClientSupport");
        Reporter.verbose("server : " + server);
        Reporter.verbose("node : " + server.getNode());
        Reporter.verbose("name : " + server.getNode().getName());
        Reporter.verbose("id : " + server.getID());

        // Requires the default application instance to be a ServerInstanceBean; otherwise it shows
        // the status text and a message dialog and returns without changes.
        ServerInstance si = ServerRegistryImpl.getRegistry().getDefaultAppInstance();
        if (!(si instanceof ServerInstanceBean)) {
            TopManager.getDefault().setStatusText(NbBundle.getMessage(ServerInstanceBean.class, "Err_NoTarget"));
            TopManager.getDefault().notify(new NotifyDescriptor.Message(NbBundle.getMessage(ServerInstanceBean.class, "Err_NoTarget"), 2));
            return;
        }

        ServerInstanceBean serverInstance = (ServerInstanceBean) si;

        String appName = getApplicationName(j2eeAppStandardData);
        String instanceName = serverInstance.getName();

        Reporter.verbose("instanceName : " + instanceName);

        // Drops the text from the last '(' on, if any.
        int index = instanceName.lastIndexOf('(');
        // For example, "server1 (host:4848)" has its last '(' at index 8 and becomes "server1 ",
        // keeping the trailing space.
        if (index >= 0)
            instanceName = instanceName.substring(0, index);

        int appType = 1001;
        com.meltatra.ias.admin.util.HostAndPort hostAndPort = new com.meltatra.ias.admin.util.HostAndPort(serverInstance.getAdminHost(), serverInstance.getAdminPort());
        String user = serverInstance.getUserName();
        String password = serverInstance.getPassword();

        // Uses the instance's admin host, port and credentials; a null result leaves the stored
        // stubs path unchanged.
        String stubsJar = Utils.fetchStubsJar(instanceName, appName, appType, hostAndPort, user, password, null);

        if (stubsJar != null) {
            setStubsFile(stubsJar, j2eeAppStandardData);
        }
    }

    /**
     * Listen for changes to the sun-application.xml data object and
     * propogate modified flag to ddaplication.xml DO.
     */
    private class DDPropListener implements PropertyChangeListener {
        public void propertyChange(PropertyChangeEvent evt) {
            // Fires for every property, whatever its old and new values.
            j2eeAppStandardData.itemModified();
        }
    }

    /**
     * Fixed at construction; the stubs file name may be null if no jar has been exported.
     */
    public static class ClientSupport implements AppAssemblyCustomData.ClientSupport {
        private String stubsFileName;
        private String applicationName;

        ClientSupport(String stubsFileName, String appName) {
            Reporter.verbose("ClientSupport constructor");
            this.stubsFileName = stubsFileName;
            this.applicationName = appName;
        }

        public String getStubsFileName() {
            return stubsFileName;
        }

        public String getApplicationName() {
            return applicationName;
        }
    }
}
