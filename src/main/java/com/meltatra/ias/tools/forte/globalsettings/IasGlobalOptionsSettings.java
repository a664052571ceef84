/*
 * One shared instance from getSingleton holds every setting in plain fields and lists. The getters
 * return the lists themselves. The insert, remove and set methods change them and then fire
 * through one PropertyChangeSupport, most with a null old value and the changed list or array as
 * the new one. readSettings and saveSettings move all ten settings through ReadExtraOptions in one
 * fixed order, which both must keep. The temp directory is derived when the instance is made and
 * is not saved.
 */
package com.meltatra.ias.tools.forte.globalsettings;

import com.meltatra.ias.tools.common.deploy.ResourceFields;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.server.AdminInstanceBean;
import com.meltatra.ias.tools.forte.server.ServerInstanceBean;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * The plug-in's settings: the server's install directory, the admin servers and their server
 * instances, the five kinds of local resource definitions, the temp directory, users and groups.
 * Every change fires a property change named after the setting. The Installer reads them at start
 * and saves them at exit through ReadExtraOptions (options.ser).
 */
public class IasGlobalOptionsSettings {

    /**
     * These names are the property names listeners receive; each list kind has its own.
     */
    private static final String PROP_IAS_INSTALL_DIRECTORY = "IASInstallDirectory"; // NOI18N
    private static final String PROP_ADMIN_INSTANCES = "adminInstances"; // NOI18N
    private static final String PROP_SERVER_INSTANCES = "serverInstances"; // NOI18N
    private static final String PROP_DATA_SOURCES = "dataSources"; // NOI18N
    private static final String PROP_CONNECTION_POOLS = "jdbcConnectionPools"; // NOI18N
    private static final String PROP_JMS_RESOURCES = "jmsResources"; // NOI18N
    private static final String PROP_MAIL_RESOURCES = "mailResources"; // NOI18N
    private static final String PROP_PM_FACTORIES = "pmFactories"; // NOI18N
    private static final String PROP_USERS = "users"; // NOI18N
    private static final String PROP_GROUPS = "groups"; // NOI18N

    /**
     * Created on the first getSingleton call and kept from then on.
     */
    private static IasGlobalOptionsSettings singleton;

    private final PropertyChangeSupport support = new PropertyChangeSupport(this);
    /**
     * An empty path until it is set or read from saved settings.
     */
    private File iasInstallDirectory = new File("");
    /**
     * The getters hand out these very lists, so a caller that changes one directly fires no event.
     */
    private List adminInstances = new ArrayList();
    private List serverInstances = new ArrayList();
    private List dataSources = new ArrayList();
    private List connectionPools = new ArrayList();
    private List jmsResources = new ArrayList();
    private List mailResources = new ArrayList();
    private List pmFactories = new ArrayList();
    private String[] users = new String[0];
    private String[] groups = new String[0];
    /**
     * Derived from java.io.tmpdir when the instance is made, so /tmp gives /tmp/ias. The directory
     * is not created here and is not saved.
     */
    private final File tempDir = new File(System.getProperty("java.io.tmpdir"), "ias"); // NOI18N

    /**
     * Synchronized so that concurrent first calls still create only one instance; the settings
     * themselves are not guarded by any lock.
     */
    public static synchronized IasGlobalOptionsSettings getSingleton() {
        if (singleton == null)
            singleton = new IasGlobalOptionsSettings();
        return singleton;
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        support.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        support.removePropertyChangeListener(l);
    }

    private void changed(String prop, Object value) {
        // With a null old value, PropertyChangeSupport fires even though the new value is the same
        // list object as before, so each change reaches the listeners.
        support.firePropertyChange(prop, null, value);
    }

    /** Index of the entry named name (a resource definition's key), or -1. */
    private static int loc(List list, String name) {
        // Returns the first entry whose name equals name exactly; each element must be a
        // ResourceFields.
        for (int i = 0; i < list.size(); i++) {
            if (((ResourceFields) list.get(i)).getName().equals(name))
                return i;
        }
        return -1;
    }

    private void insert(List list, Object o, String prop) {
        // Duplicates are not checked, so the same bean inserted twice is listed twice.
        list.add(o);
        changed(prop, list);
    }

    private void remove(List list, Object o, String prop) {
        // Removes the first equal element, if any; the event fires even when nothing was removed.
        list.remove(o);
        changed(prop, list);
    }

    public File getIASInstallDirectory() {
        return iasInstallDirectory;
    }

    public void setIASInstallDirectory(File dir) {
        File old = iasInstallDirectory;
        iasInstallDirectory = dir;
        // Here the old value is passed, so setting an equal directory fires nothing.
        support.firePropertyChange(PROP_IAS_INSTALL_DIRECTORY, old, dir);
    }

    // admin servers, each named "host:port"

    public List getAdminInstances() {
        return adminInstances;
    }

    public Object getAdminInstance(int i) {
        return adminInstances.get(i);
    }

    /** The admin server named name, or null. */
    public Object getAdminInstanceBean(String name) {
        // The first admin server whose name equals name exactly.
        for (Iterator it = adminInstances.iterator(); it.hasNext();) {
            AdminInstanceBean bn = (AdminInstanceBean) it.next();
            if (bn.getName().equals(name))
                return bn;
        }
        return null;
    }

    public void insertIntoAdminInstances(AdminInstanceBean bn) {
        insert(adminInstances, bn, PROP_ADMIN_INSTANCES);
    }

    public void removeAllAdminInstances() {
        // The server instances of these admin servers stay in their own list.
        adminInstances.clear();
        changed(PROP_ADMIN_INSTANCES, adminInstances);
    }

    // server instances, each named "instance(admin)"

    public List getServerInstances() {
        return serverInstances;
    }

    public Object getServerInstance(int i) {
        return serverInstances.get(i);
    }

    /** Index of the server instance named name, or -1. */
    public int getServerInstanceLoc(String name) {
        // The first instance whose name equals name exactly.
        for (int i = 0; i < serverInstances.size(); i++) {
            if (((ServerInstanceBean) serverInstances.get(i)).getName().equals(name))
                return i;
        }
        return -1;
    }

    /** The server instance named name, or null. */
    public Object getServerInstanceBean(String name) {
        int i = getServerInstanceLoc(name);
        return i == -1 ? null : serverInstances.get(i);
    }

    public void insertIntoServerInstances(ServerInstanceBean sb) {
        insert(serverInstances, sb, PROP_SERVER_INSTANCES);
    }

    public void removeFromServerInstances(ServerInstanceBean sb) {
        remove(serverInstances, sb, PROP_SERVER_INSTANCES);
    }

    /** Removes the instances of that admin server, those named "instance(adminName)". */
    public void removeServerInstancesofAdmin(AdminInstanceBean bn) {
        // For an admin named "host:4848" the suffix is "(host:4848)", which removes
        // "server1(host:4848)". Removal goes through the iterator so the list can change while it
        // is being walked.
        String suffix = "(" + bn.getName() + ")";
        for (Iterator it = serverInstances.iterator(); it.hasNext();) {
            if (((ServerInstanceBean) it.next()).getName().endsWith(suffix))
                it.remove();
        }
        // One event covers all removals, and it fires even when none matched.
        changed(PROP_SERVER_INSTANCES, serverInstances);
    }

    public void removeAllServerInstances() {
        serverInstances.clear();
        changed(PROP_SERVER_INSTANCES, serverInstances);
    }

    // local data sources (JDBC resources)

    public List getDataSources() {
        return dataSources;
    }

    public int getDataSourceLoc(String name) {
        return loc(dataSources, name);
    }

    public Object getDSInstance(int i) {
        return dataSources.get(i);
    }

    public void insertIntoDSInstance(ResourceFields bean) {
        insert(dataSources, bean, PROP_DATA_SOURCES);
    }

    public void removeDSInstance(ResourceFields bean) {
        remove(dataSources, bean, PROP_DATA_SOURCES);
    }

    // local JDBC connection pools

    public List getJdbcConnectionPoolList() {
        return connectionPools;
    }

    public int getJdbcConnectionPoolLoc(String name) {
        return loc(connectionPools, name);
    }

    public Object getJdbcConnectionPoolInstance(int i) {
        return connectionPools.get(i);
    }

    public void insertIntoJdbcConnectionPoolInstance(ResourceFields bean) {
        insert(connectionPools, bean, PROP_CONNECTION_POOLS);
    }

    public void removeJdbcConnectionPoolInstance(ResourceFields bean) {
        remove(connectionPools, bean, PROP_CONNECTION_POOLS);
    }

    // local JMS resources

    public List getJmsResources() {
        return jmsResources;
    }

    public int getJmsResourceLoc(String name) {
        return loc(jmsResources, name);
    }

    public Object getJmsResourceInstance(int i) {
        return jmsResources.get(i);
    }

    public void insertIntoJmsResourceInstance(ResourceFields bean) {
        insert(jmsResources, bean, PROP_JMS_RESOURCES);
    }

    public void removeJmsResourceInstance(ResourceFields bean) {
        remove(jmsResources, bean, PROP_JMS_RESOURCES);
    }

    // local JavaMail resources

    public List getMailResources() {
        return mailResources;
    }

    public int getMailResourceLoc(String name) {
        return loc(mailResources, name);
    }

    public Object getMailResourceInstance(int i) {
        return mailResources.get(i);
    }

    public void insertIntoMailResourceInstance(ResourceFields bean) {
        insert(mailResources, bean, PROP_MAIL_RESOURCES);
    }

    public void removeMailResourceInstance(ResourceFields bean) {
        remove(mailResources, bean, PROP_MAIL_RESOURCES);
    }

    // local persistence manager factories

    public List getPMFactoryInsts() {
        return pmFactories;
    }

    public int getPMFactoryLoc(String name) {
        return loc(pmFactories, name);
    }

    public Object getPMFactoryInstance(int i) {
        return pmFactories.get(i);
    }

    public void insertIntoPMFactoryInstance(ResourceFields bean) {
        insert(pmFactories, bean, PROP_PM_FACTORIES);
    }

    public void removePMFactoryInstance(ResourceFields bean) {
        remove(pmFactories, bean, PROP_PM_FACTORIES);
    }

    /** Scratch directory for compiling JSP pages. */
    public File getTempDir() {
        return tempDir;
    }

    public String[] getUsers() {
        return users;
    }

    /**
     * The array is stored as given, not copied, and the same array is the event's new value.
     */
    public void setUsers(String[] users) {
        this.users = users;
        changed(PROP_USERS, users);
    }

    public String[] getGroups() {
        return groups;
    }

    public void setGroups(String[] groups) {
        this.groups = groups;
        changed(PROP_GROUPS, groups);
    }

    /**
     * Reads the settings that saveSettings wrote, in the same order. When there are none yet, or
     * they cannot be read, the settings stay as they are.
     */
    public void readSettings() {
        ReadExtraOptionsInterface in = new ReadExtraOptions();
        try {
            // All ten values are read into locals before any field is assigned, so a failure while
            // reading leaves every setting as it was.
            File dir = new File(in.readString());
            List admins = in.readList();
            List servers = in.readList();
            List ds = in.readList();
            List cp = in.readList();
            List jms = in.readList();
            List mail = in.readList();
            List pmf = in.readList();
            List us = in.readList();
            List gs = in.readList();
            // The fields are replaced without firing any events.
            iasInstallDirectory = dir;
            adminInstances = admins;
            serverInstances = servers;
            dataSources = ds;
            connectionPools = cp;
            jmsResources = jms;
            mailResources = mail;
            pmFactories = pmf;
            // The saved lists of names become String arrays again.
            users = (String[]) us.toArray(new String[us.size()]);
            groups = (String[]) gs.toArray(new String[gs.size()]);
        } catch (Exception e) {
            // Any failure, including there being no saved settings yet, is only logged at info
            // level.
            Reporter.info("no settings read: " + e); // NOI18N
        } finally {
            // Closed on success and on failure alike.
            in.close();
        }
    }

    /** Writes the settings to options.ser in the Installer's location. */
    public void saveSettings() {
        ReadExtraOptionsInterface out = new ReadExtraOptions();
        try {
            // Written in the order readSettings reads: the install path, the seven lists, then
            // users and groups.
            out.saveString(iasInstallDirectory.getPath());
            out.saveList(adminInstances);
            out.saveList(serverInstances);
            out.saveList(dataSources);
            out.saveList(connectionPools);
            out.saveList(jmsResources);
            out.saveList(mailResources);
            out.saveList(pmFactories);
            // The arrays are saved as lists because readSettings reads them back with readList.
            out.saveList(new ArrayList(Arrays.asList(users)));
            out.saveList(new ArrayList(Arrays.asList(groups)));
        } catch (Exception e) {
            // A failure is reported rather than thrown to the caller.
            Reporter.error(e);
        } finally {
            // Closed whether or not writing succeeded.
            out.close();
        }
    }
}
