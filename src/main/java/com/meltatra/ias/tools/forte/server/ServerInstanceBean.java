package com.meltatra.ias.tools.forte.server;

import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.servermodel.AppServerInstance;
import com.meltatra.ias.admin.servermodel.ServerInstanceManagerFactory;
import com.meltatra.ias.admin.util.HostAndPort;
import com.meltatra.ias.tools.common.deploy.IServerInstanceBean;
import com.meltatra.ias.tools.common.deploy.ServerInstance;
import com.meltatra.ias.tools.common.ui.UIMessenger;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.Installer;
import com.meltatra.ias.tools.forte.actions.ViewThread;
import com.meltatra.ias.tools.forte.execution.IASServerExecution;
import com.meltatra.ias.tools.forte.util.NotifyUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.MessageFormat;

import org.netbeans.modules.j2ee.impl.ServerRegistryImpl;
import org.netbeans.modules.j2ee.server.Progress;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.ServerException;
import org.netbeans.modules.j2ee.server.ServerInstanceNode;
import org.netbeans.modules.j2ee.server.ServerListener;
import org.netbeans.modules.j2ee.server.ServerOutput;
import org.netbeans.modules.j2ee.server.ServerStatus;
import org.netbeans.modules.j2ee.server.web.URLInfo;
import org.netbeans.modules.j2ee.server.web.WebServerInstance;
import org.openide.util.NbBundle;

/**
 * The IDE's handle on one server instance, named "instance(admin)" where admin is its admin
 * server's "host:port". It reaches the instance through the admin client with its own user and
 * password, owns the viewers of the instance's logs and its link to the IDE's executor.
 */
public class ServerInstanceBean extends ServerInstance
    implements WebServerInstance, ServerInstanceCookie, IServerInstanceBean, Serializable {

    private String displayName;
    private final String name;
    private int port;
    private String userName;
    private String password;

    /**
     * Transient fields are null after deserialization; support() and execution() create them on
     * first use, and log viewers are never saved.
     */
    private transient PropertyChangeSupport support;
    private transient ViewThread logThread;
    private transient ViewThread accessThread;
    private transient IASServerExecution execution;

    /**
     * @param displayName the instance's name on its admin server
     * @param name        "instance(host:port)"
     * @param port        the instance's HTTP port
     */
    public ServerInstanceBean(String displayName, String name, int port, String userName, String password) {
        this.displayName = displayName;
        this.name = name;
        this.port = port;
        this.userName = userName;
        this.password = password;
    }

    /**
     * Synchronized so two threads cannot each create a support and lose listeners.
     */
    private synchronized PropertyChangeSupport support() {
        if (support == null)
            support = new PropertyChangeSupport(this);
        return support;
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        support().addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        support().removePropertyChangeListener(l);
    }

    public String getName() {
        return name;
    }

    public String getID() {
        // The ID is the full "instance(host:port)" name, not the display name.
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        String old = this.displayName;
        this.displayName = displayName;
        support().firePropertyChange("displayname", old, displayName); // NOI18N
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        int old = this.port;
        this.port = port;
        // PropertyChangeSupport sends nothing when old and new are equal, so setting the same port
        // fires no event.
        support().firePropertyChange("port", old, port); // NOI18N
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        String old = this.userName;
        this.userName = userName;
        support().firePropertyChange("userName", old, userName); // NOI18N
    }

    public String getPassword() {
        return password;
    }

    /**
     * The password as the property sheet shows it, as stars; the password editor starts from the
     * real one, left in ServerInstance.pw_editor.
     */
    public String getPrivatePassword() {
        // Every call leaves the real password in pw_editor, though only stars are returned.
        pw_editor = password;
        // new char[n] holds n '\0' chars, so "secret" becomes "******"; a null password shows as
        // empty.
        return password == null ? "" : new String(new char[password.length()]).replace('\0', '*');
    }

    public void setPassword(String password) {
        String old = this.password;
        this.password = password;
        support().firePropertyChange("password", old, password); // NOI18N
    }

    /** The instance's name on its admin server, the part of the name before "(". */
    private String getInstanceName() {
        // From "server1(localhost:4848)" this gives "server1"; a name without "(" throws
        // StringIndexOutOfBoundsException.
        return name.substring(0, name.indexOf('('));
    }

    /** The admin server's name, "host:port", between the parentheses. */
    private String getAdminName() {
        // From the first "(" to the last ")": "localhost:4848" for the example.
        return name.substring(name.indexOf('(') + 1, name.lastIndexOf(')'));
    }

    public String getAdminHost() {
        String admin = getAdminName();
        // Cut at the last ':', so only the port is split off.
        return admin.substring(0, admin.lastIndexOf(':'));
    }

    public int getAdminPort() {
        String admin = getAdminName();
        // 4848 for the example; a port that is not a number throws NumberFormatException.
        return Integer.parseInt(admin.substring(admin.lastIndexOf(':') + 1));
    }

    /** The instance runs on its admin server's host. */
    public String getHost() {
        return getAdminHost();
    }

    /** Where the instance serves its web content. */
    public String getConnectorUrl() {
        return "http://" + getAdminHost() + ":" + port + "/"; // NOI18N
    }

    /**
     * Looked up afresh on every call, so each status check, start or stop asks the admin server
     * again.
     */
    public AppServerInstance getSelectedInstance() throws AFException {
        return ServerInstanceManagerFactory.getFactory().getServerInstanceManager(
            new HostAndPort(getAdminHost(), getAdminPort()), userName, password).getServerInstance(getInstanceName());
    }

    public boolean isRunning() throws AFException {
        return getSelectedInstance().isRunning();
    }

    public boolean isUp() {
        try {
            return isRunning();
        } catch (AFException e) {
            // Any admin failure counts as not running.
            return false;
        }
    }

    public boolean isKJSUp(UIMessenger messenger) {
        try {
            return isRunning();
        } catch (AFException e) {
            // The failure's message goes to the messenger instead of being thrown.
            messenger.setNotify(e.getLocalizedMessage());
            return false;
        }
    }

    public boolean startInstance() throws AFException {
        boolean started = getSelectedInstance().start();
        // Cleared after a normal start, so getJPDAPortNumber reports -1 from then on.
        debugPort = -1;
        return started;
    }

    public void startInstance(UIMessenger messenger) {
        // Cleared before the inherited start runs.
        debugPort = -1;
        super.startInstance(messenger);
    }

    /** True once the instance stopped. */
    public boolean stopInstance() throws AFException {
        return getSelectedInstance().stop();
    }

    /** Returns the debug port. */
    public int startInDebugMode() throws AFException {
        debugPort = getSelectedInstance().startInDebugMode();
        return debugPort;
    }

    /** The debug port of the running instance, -1 if it was not started in debug mode. */
    public int getJPDAPortNumber() throws AFException {
        // Asks the server on each call; a stopped instance gives -1 whatever debugPort holds.
        return isRunning() ? debugPort : -1;
    }

    /** Keeps the configuration as changed by hand on the server. */
    public void useManualConfig() throws AFException {
        getSelectedInstance().useManualChanges();
    }

    /** Overwrites the configuration changed by hand with the admin server's. */
    public void OverwriteConfig() throws AFException {
        getSelectedInstance().overwriteChanges();
    }

    /** Creates the resources described in the resources XML file and applies them. */
    public void createResource(String xmlFile) throws AFException {
        AppServerInstance si = getSelectedInstance();
        si.createResource(xmlFile);
        // The created resources take effect only once applied, and listeners hear of them only
        // after that.
        si.applyChanges();
        // the open lists of registered resources reload
        PropChanger.getDefault().changed();
    }

    /** The instance's state as the admin server reports it; its text is the status. */
    public ServerStatus getServerStatus() {
        String s;
        try {
            s = getSelectedInstance().getStatus();
        } catch (AFException e) {
            // The failure's message becomes the status text instead of an exception.
            s = e.getLocalizedMessage();
        }
        // Read once when this method runs; the returned status does not refresh.
        final String status = s;
        return new ServerStatus() {
            public String toString() {
                return status;
            }
        };
    }

    public Server getServer() {
        return Installer.getServer();
    }

    /** The node that shows this instance: the one listening to it. */
    public ServerInstanceNode getInstanceNode() {
        // The first listener that is a ServerInstanceNode wins; null when none listens.
        PropertyChangeListener[] l = support().getPropertyChangeListeners();
        for (int i = 0; i < l.length; i++) {
            if (l[i] instanceof ServerInstanceNode)
                return (ServerInstanceNode) l[i];
        }
        return null;
    }

    /** ServerListener has no events to send. */
    public void addServerChangeListener(ServerListener listener) {
    }

    public void removeServerChangeListener(ServerListener listener) {
    }

    public ServerInstanceBean getServerInstance() {
        return this;
    }

    /** Called once the instance is gone: it stops being the IDE's default instance. */
    public void notifyRemoval() {
        ServerRegistryImpl reg = ServerRegistryImpl.getRegistry();
        // Compared by identity, so only this very object stops being a default.
        if (reg.getDefaultAppInstance() == this)
            reg.setDefaultAppInstance(null);
        if (reg.getDefaultWebInstance() == this)
            reg.setDefaultWebInstance(null);
    }

    /** True when the instance runs on this machine, so its log files can be read. */
    public boolean isLocal() {
        try {
            InetAddress a = InetAddress.getByName(getAdminHost());
            // Loopback, or an address bound to one of this machine's interfaces; an unknown host
            // or any other failure gives false.
            return a.isLoopbackAddress() || NetworkInterface.getByInetAddress(a) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /** A viewer of the server log to start, or null when one is open (it is selected then). */
    public synchronized ViewThread getViewLogThread() {
        ViewThread vt = viewThread(logThread, "server.log", "LBL_ServerLogTab"); // NOI18N
        // Stored only when a new viewer is made, so a null result (one open, or a failure) leaves
        // the field alone.
        if (vt != null)
            logThread = vt;
        return vt;
    }

    /** A viewer of the access log to start, or null when one is open (it is selected then). */
    public synchronized ViewThread getViewAccessThread() {
        ViewThread vt = viewThread(accessThread, "access", "LBL_AccessLogTab"); // NOI18N
        if (vt != null)
            accessThread = vt;
        return vt;
    }

    /** A viewer calls this when its tab was closed. */
    public synchronized void clearThread(ViewThread vt) {
        // Compared by identity, so the viewer of a closed tab cannot clear the field of a newer
        // one.
        if (vt == logThread)
            logThread = null;
        if (vt == accessThread)
            accessThread = null;
    }

    /** A viewer of the file logs/fileName under the instance's root folder. */
    private ViewThread viewThread(ViewThread open, String fileName, String tabKey) {
        if (open != null) {
            open.select();
            return null;
        }
        try {
            // For example <instance root>/logs/server.log.
            File log = new File(getSelectedInstance().getInstanceRoot(), "logs" + File.separator + fileName); // NOI18N
            // The tab title formats the full "instance(host:port)" name into the bundle message.
            String tab = MessageFormat.format(NbBundle.getMessage(ServerInstanceBean.class, tabKey), new Object[] {name});
            return new ViewThread(log, tab, this);
        } catch (Exception e) {
            // A failure is reported and shown, and null is returned just as when a viewer is open.
            Reporter.error(e);
            NotifyUtil.showError(e.getLocalizedMessage());
            return null;
        }
    }

    // the link to the IDE's executor

    private synchronized IASServerExecution execution() {
        // Synchronized so a bean has only one execution at a time.
        if (execution == null)
            execution = new IASServerExecution(this);
        return execution;
    }

    public URLInfo getURLInfo() throws ServerException {
        return execution().getURLInfo();
    }

    /** 1 runs the instance normally, any other mode in debug mode. */
    public void setMode(int mode) {
        execution().setMode(mode);
    }

    /** Starts the instance in the mode set, unless it runs so already. */
    public void ensureAvailable(Progress progress) {
        execution().synchronize(progress);
    }

    public ServerOutput[] getServerOutput() {
        return execution().getServerOutput();
    }

    public void stopExecution() {
        execution().stopExecution();
    }

    /** Drops the link to the IDE's executor. */
    public synchronized void removeEngineController() {
        // The next executor call creates a fresh IASServerExecution.
        execution = null;
    }

    /** The IDE never launches the admin server itself, so nothing is left from an earlier run. */
    public void cleanupPreviousTaskLaunchedByTheIDE() {
    }
}
