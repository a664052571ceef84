/*
 * Runs or debugs one application server instance for the IDE and reports its log as output. Before
 * doing anything, getURL and synchronize each check that the admin server can be reached by
 * opening and closing a socket to it. Callers set the wanted mode with setMode, then call
 * synchronize. Depending on whether the mode changed and whether the instance is running,
 * synchronize starts it, or stops it and restarts it in debug mode. synchronize also opens the
 * instance's log just past its current end, and the next getServerOutput call hands that stream
 * out once. The transient fields carry this state from one call to the next.
 */
package com.meltatra.ias.tools.forte.execution;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.ForteUIInterface;
import com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettings;
import com.meltatra.ias.tools.forte.server.ServerInstanceBean;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.text.MessageFormat;

import org.netbeans.modules.j2ee.server.Progress;
import org.netbeans.modules.j2ee.server.ServerException;
import org.netbeans.modules.j2ee.server.web.URLInfo;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.util.NbBundle;

public class IASServerExecution implements URLInfo {

    /**
     * Every server query and start or stop call goes through this bean. It is set only by the
     * constructor.
     */
    protected transient ServerInstanceBean webServerInstance = null;
    /** The instance's output: its server log from where it stood when synchronize began. */
    protected transient InputStream serverLogStream = null;
    /**
     * Set by synchronize and cleared by getServerOutput, so output is delivered once per
     * synchronize.
     */
    transient boolean inExecutionMode = false;
    /**
     * Used as the starting mode, so the first setMode with any other value counts as a change.
     */
    private static int UNKNOWN_STATE = -4;
    private transient int currentMode = UNKNOWN_STATE;
    /**
     * Reset on each setMode call, so it reflects only the latest one.
     */
    private transient boolean modeHasChanged;

    /**
     * Any exception from the bean, including a null bean, becomes -1. synchronize reads -1 as no
     * debug port, meaning the instance is not in debug mode.
     */
    public int getDebuggingPort() {
        try {
            return webServerInstance.getJPDAPortNumber();
        } catch (Exception e) {
            return -1;
        }
    }

    public IASServerExecution(ServerInstanceBean webServerInstance) {
        Reporter.verbose("");
        this.webServerInstance = webServerInstance;
    }


    // implementation of URLInfo interface.
    public URLInfo getURLInfo() throws ServerException {
        Reporter.verbose("");
        // The execution object answers URL queries itself, through getURL.
        return (URLInfo) this;
    }

    // implementation of URLInfo interface. returns the connector URL of the
    // server instance if its admin server can be reached, otherwise null.
    public java.net.URL getURL() {
        Reporter.verbose("");
        InetAddress IP = null;
        try {
            // Failure to resolve the host or to connect goes to the outer catch. It sets the error
            // status text and returns null, which is separate from the malformed-URL case reported
            // to the error manager.
            IP = InetAddress.getByName(webServerInstance.getAdminHost());
            Socket s = new Socket(IP, webServerInstance.getAdminPort());
            s.close();
            try {

                String u = webServerInstance.getConnectorUrl();
                Reporter.info("URL = " + u);
                return new java.net.URL(u);
            } catch (java.net.MalformedURLException e) {
                TopManager.getDefault().getErrorManager().notify(16, e);
                return null;
            }
        } catch (Exception e) {
            TopManager.getDefault().setStatusText(NbBundle.getBundle(IASServerExecution.class).getString("Error_Execute"));
            Reporter.info("Unable to connect to Admin Server");
            return null;
        }
    }

    /* Returns the error and output streams once after synchronize has been
     * called; otherwise an empty array.
     */

    public org.netbeans.modules.j2ee.server.ServerOutput[] getServerOutput() {
        Reporter.verbose("");
        if (!inExecutionMode)
            return new org.netbeans.modules.j2ee.server.ServerOutput[0];

        // The flag is cleared before the streams are built. A second call returns an empty array
        // even if building the first result threw.
        inExecutionMode = false;
        // Clears the preparing message that synchronize put in the status line.
        TopManager.getDefault().setStatusText("");
        try {
            // The admin server writes the instance's errors into its log too, so "error" is empty.
            return new org.netbeans.modules.j2ee.server.ServerOutput[]{
                new ServerOutputImpl("error", new ByteArrayInputStream(new byte[0])),
                new ServerOutputImpl("output", serverLogStream)};
        } catch (Exception e) {
            return new org.netbeans.modules.j2ee.server.ServerOutput[0];
        }
    }


    /**
     * Has no body, so stopExecution, which calls only this, leaves the instance as it is.
     */
    public void setRestart() {
    }

    /**
     * Example: with currentMode at -4, setMode(1) stores 1 and sets the flag. A second setMode(1)
     * clears it, so the next synchronize may do nothing.
     */
    public void setMode(int mode) {
        Reporter.info("Instance: " + this + "   param == " + mode + "currentMode == " + currentMode);
        modeHasChanged = false;
        if (currentMode != mode) {
            currentMode = mode;
            modeHasChanged = true;
        }
    }


    /**
     * Static because it reads only the global options singleton.
     */
    public static File getIASInstallDirectory() {
        return IasGlobalOptionsSettings.getSingleton().getIASInstallDirectory();
    }

    public synchronized void synchronize(Progress p) {

        Reporter.verbose(" ");
        TopManager.getDefault().setStatusText(NbBundle.getBundle(IASServerExecution.class).getString("MSG_Preparing"));
        // Set before anything can fail. getServerOutput therefore still returns streams when the
        // admin server is unreachable, with the output stream possibly empty.
        inExecutionMode = true;
        // Gives getServerOutput a non-null output stream when the log cannot be followed.
        serverLogStream = new ByteArrayInputStream(new byte[0]);
        try {
            // The log is followed only for a local instance whose logs/server.log already exists.
            File log = new File(webServerInstance.getSelectedInstance().getInstanceRoot(), "logs" + File.separator + "server.log");
            if (webServerInstance.isLocal() && log.exists()) {
                serverLogStream = new FileInputStream(log);
                // The opened stream is left open for getServerOutput to hand out, and nothing in
                // this class closes it.
                serverLogStream.skip(log.length());
            }
        } catch (Exception e) {
            // no log to follow: the output stays empty
        }
        InetAddress IP = null;
        try {
            // make sure the admin server is reachable before doing anything
            IP = InetAddress.getByName(webServerInstance.getAdminHost());
            // Uses the same reachability probe as getURL. If it fails, no start or stop call runs.
            Socket s = new Socket(IP, webServerInstance.getAdminPort());
            s.close();

            // Acts only if the last setMode changed the mode or the instance is down. A running
            // instance with an unchanged mode is left alone.
            if (modeHasChanged || !webServerInstance.isRunning()) {
                try {
                    // Only mode 1 takes the plain start path. Every other value takes the debug
                    // path, including -4 when setMode was never called.
                    if (1 == currentMode) {
                        Reporter.info("Execute Phase");
                        // A running instance is left as it is in this mode, whether or not it was
                        // started for debugging.
                        if (!webServerInstance.isRunning()) {

                            if (p != null)
                                p.startTask(
                                        NbBundle.getMessage(IASServerExecution.class, "LBL_executor"), 100);

                            if (p != null)
                                p.addMessage(NbBundle.getMessage(IASServerExecution.class, "MSG_Preparing"));

                            if (p != null) p.recordWork(5);

                            if (p != null) p.recordWork(25);

                            if (p != null) p.addMessage(NbBundle.getMessage(IASServerExecution.class, "MSG_Starting"));
                            webServerInstance.startInstance(ForteUIInterface.getUIMessenger());

                            if (p != null) p.recordWork(70);
                        }

                    } else {
                        Reporter.info("Debug Phase");
                        if (p != null)
                            p.startTask(
                                    NbBundle.getMessage(IASServerExecution.class, "LBL_executor"), 100);

                        if (p != null) p.addMessage(NbBundle.getMessage(IASServerExecution.class, "LBL_debugger"));

                        if (p != null) p.recordWork(5);

                        // A running instance with a debug port needs no restart. The return also
                        // skips the final recordWork below.
                        if (webServerInstance.isRunning() && 
                                getDebuggingPort() != -1) {
                            if (p != null) p.recordWork(100);
                            Reporter.info("we are already running in debug mode. We just need to attach to the JVM ");
                            return;
                        }

                        // Otherwise the instance is stopped, even if it was running normally, and
                        // restarted for debugging.
                        webServerInstance.stopInstance(ForteUIInterface.getUIMessenger());

                        int currentPort = webServerInstance.startInDebugMode(ForteUIInterface.getUIMessenger());
                        //could not start the server in debug mode
                        if (-1 == currentPort) {
                            // The message is formatted with the instance name and read from the
                            // bean class's resource bundle.
                            NotifyDescriptor nd = new NotifyDescriptor(MessageFormat.format(
                                    NbBundle.getMessage(ServerInstanceBean.class,
                                            "ERR_NEED_TO_CONFIGURE_FOR_DEBUG"),
                                    new Object[]{webServerInstance.getName()}),
                                    NbBundle.getMessage(ServerInstanceBean.class,
                                            "TTL_START_DEBUG_FAIL"),
                                    -1,
                                    NotifyDescriptor.ERROR_MESSAGE, null, null);

                            TopManager.getDefault().notify(nd);
                            //start the server again in non-debug mode
                            try {
                                // Restarts only if the instance is still down. Its own catch keeps
                                // a failed restart from hiding the debug error already shown.
                                if (!webServerInstance.isRunning()) {
                                    webServerInstance.startInstance(ForteUIInterface.getUIMessenger());
                                }
                            } catch (Exception ex) {
                                TopManager.getDefault().notify(
                                        new NotifyDescriptor.Message(ex.getLocalizedMessage(), NotifyDescriptor.ERROR_MESSAGE));
                            }
                        }
                    }
                    if (p != null) p.recordWork(100);

                    Reporter.info("After seeting the progress to null");

                } catch (Exception e) {
                    // Any exception from starting or stopping is shown as an error dialog with its
                    // localized message.
                    TopManager.getDefault().notify(
                            new NotifyDescriptor.Message(e.getLocalizedMessage(), NotifyDescriptor.ERROR_MESSAGE));
                }
            }
        } catch (Exception e) {
            // Lands here when the admin probe fails, or when the isRunning check before the inner
            // try throws.
            TopManager.getDefault().setStatusText(NbBundle.getBundle(IASServerExecution.class).getString("Error_Execute"));
            Reporter.info("Unable to connect to Admin Server");
        }
    }

    /**
     * Shares the lock with synchronize, so it waits for a running synchronize to finish.
     */
    public synchronized void stopExecution() {
        Reporter.verbose("");
        setRestart();
    }
}
