package com.meltatra.ias.tools.common.deploy;

import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.common.exception.AFRuntimeStoreException;
import com.meltatra.ias.admin.servermodel.AppServerInstance;
import com.meltatra.ias.admin.servermodel.ServerInstanceManagerFactory;
import com.meltatra.ias.admin.util.HostAndPort;
import com.meltatra.ias.tools.common.ui.UIMessenger;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Timer;

/**
 * The tools' handle on one server instance: the IDE's instance bean extends it and says which
 * instance it is (getName, getSelectedInstance). The operations below run the worker threads of
 * this package, which report to the user through the given UIMessenger. The calls whose callers
 * go on with the result (start, stop, debug start, undeploy, deletes) wait for their thread; apply,
 * enable and disable return at once.
 */
public abstract class ServerInstance {

    /** Messages of this package. */
    public static final ResourceBundle bundle =
        ResourceBundle.getBundle("com.meltatra.ias.tools.common.deploy.Bundle");

    /** The password a password editor starts from; the IDE sets it. */
    public static String pw_editor;

    /** How long after a reported check failure the next one may be reported, in milliseconds. */
    private static final long CHECK_DELAY = 10000;
    /**
     * One daemon timer shared by all instances, made on first use; being a daemon thread, it does
     * not keep the VM alive at exit.
     */
    private static Timer timer;

    /** Debug port of the last debug start, -1 when it did not start one. */
    protected int debugPort = -1;

    /** Set while a check failure was reported; a ResetCheckTask clears it. */
    protected boolean checkAlreadyDone = false;

    /** The name the IDE shows, "instance(admin)"; the messages and the config dialog use it. */
    public abstract String getName();

    /** The admin client's handle on this instance. */
    public abstract AppServerInstance getSelectedInstance() throws AFException;

    /** The admin server's address for the admin client. */
    public static HostAndPort configurInstance(String host, int port) {
        return new HostAndPort(host, port);
    }

    /**
     * True when an instance of that name already exists under the admin server: in the list of
     * ServerInstances (named "inst(adminName)") or on the admin server itself.
     */
    public static boolean ServName(String inst, List servers, String adminName,
                                   HostAndPort admin, String user, String password) {
        // Entries of the local list are named "inst(adminName)", while the admin server knows the
        // bare name, so each source is compared in its own form.
        String name = inst + "(" + adminName + ")";
        // Every element of servers must be a ServerInstance, or the cast throws
        // ClassCastException.
        for (Iterator i = servers.iterator(); i.hasNext();) {
            if (name.equals(((ServerInstance) i.next()).getName()))
                return true;
        }
        // The admin server is asked, with the given credentials, only when the local list has no
        // match.
        Iterator it = ServerInstanceManagerFactory.getFactory()
            .getServerInstanceManager(admin, user, password).getAllServerInstances();
        while (it.hasNext()) {
            if (inst.equals(((AppServerInstance) it.next()).getName()))
                return true;
        }
        return false;
    }

    public void startInstance(UIMessenger messenger) {
        runAndWait(new StartThread(this, messenger));
    }

    public void stopInstance(UIMessenger messenger) {
        runAndWait(new StopThread(this, messenger));
    }

    /** Returns the debug port, or -1 when the instance was not started in debug mode. */
    public int startInDebugMode(UIMessenger messenger) {
        // Reset first, so a start that does not set the port returns -1 and not the port of an
        // earlier run.
        debugPort = -1;
        runAndWait(new StartDebugThread(this, messenger));
        return debugPort;
    }

    /** Commits the pending configuration changes in the background. */
    public void Apply(UIMessenger messenger) {
        // Returns at once; the thread reports the outcome through the messenger.
        new ApplyThread(this, messenger, getName()).start();
    }

    /** type is the module's node name, e.g. "shop.ear", "orders.jar", "web.war", "ra.rar". */
    public void Undeploy(String name, String type, UIMessenger messenger) {
        // The worker threads take type before name, while these methods take name first.
        runAndWait(new UndeployThread(this, type, name, messenger, getName()));
    }

    public void Enable(String name, String type, UIMessenger messenger) {
        new EnableThread(this, type, name, messenger, getName()).start();
    }

    public void Disable(String name, String type, UIMessenger messenger) {
        new DisableThread(this, type, name, messenger, getName()).start();
    }

    /**
     * Whether the deployed application (.ear) or module (.jar, .war) is enabled; false for other
     * types and when the server cannot tell. A failure is reported once per CHECK_DELAY, as the
     * IDE asks again on every selection.
     */
    public boolean isEnabled(String name, String type, UIMessenger messenger) {
        try {
            // The type only has to contain the extension, so " web.war " matches. The checks run
            // in order, so "x.jar.ear" counts as an application.
            String t = type.trim();
            if (t.indexOf(".ear") != -1)
                return getSelectedInstance().getDeployedApplication(name).isEnabled();
            if (t.indexOf(".jar") != -1)
                return getSelectedInstance().getDeployedEJBModule(name).isEnabled();
            if (t.indexOf(".war") != -1)
                return getSelectedInstance().getDeployedWebModule(name).isEnabled();
        } catch (AFException afe) {
            // Within CHECK_DELAY of a reported failure, further failures return false without a
            // message.
            if (firstReport())
                messenger.setNotify(afe.getLocalizedMessage());
        } catch (AFRuntimeStoreException afre) {
            // A runtime store failure is shown as a changed server configuration, not as an error
            // text.
            if (firstReport())
                messenger.ConfigXmlChanged(getName());
        }
        // Also reached for types such as ".rar" that have no enabled state here.
        return false;
    }

    /** kind is JDBC, CP (connection pool), JMS, PMF or Mail. */
    public void deleteResource(String name, String kind, UIMessenger messenger) {
        runAndWait(new DeleteResourceThread(this, kind, name, messenger, getName()));
    }

    public void deleteJdbc(String name, UIMessenger messenger) {
        runAndWait(new DeleteJdbcThread(this, name, messenger, getName()));
    }

    /**
     * Deploys the EJB jar at filePath as module moduleName, replacing a module of that name, and
     * commits it. The messenger, if any, gets the finished message.
     */
    public void deployEjbJarFile(String moduleName, String filePath, UIMessenger messenger)
        throws AFException {
        AppServerInstance si = getSelectedInstance();
        // true replaces a deployed module of the same name.
        si.deployEJBJarModule(filePath, moduleName, true);
        si.applyChanges();
        // messenger may be null; then nothing is shown.
        if (messenger != null)
            messenger.setStatusText(MessageFormat.format(bundle.getString("Msg_FinDeploy"),
                new Object[] {moduleName, getName()}));
    }

    private static void runAndWait(Thread t) {
        t.start();
        try {
            // The caller blocks until the worker ends. If interrupted, it stops waiting and
            // restores the flag while the worker goes on, so results such as debugPort may not be
            // set yet.
            t.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** True unless a failure was reported less than CHECK_DELAY ago. */
    private boolean firstReport() {
        // The flag is set before the timer is scheduled, so each window has at most one pending
        // reset per instance.
        if (checkAlreadyDone)
            return false;
        checkAlreadyDone = true;
        // The class lock guards the shared static timer across all instances.
        synchronized (ServerInstance.class) {
            if (timer == null)
                timer = new Timer(true);
            // A failure reported at 0 s suppresses further reports until the reset runs at 10 s.
            timer.schedule(new ResetCheckTask(this), CHECK_DELAY);
        }
        return true;
    }
}
