/*
 * Starts the selected server instance in debug mode on its own thread and stores the debug port
 * returned by the start on the ServerInstance. If the instance is already running nothing is
 * started and debugPort keeps its earlier value. Failures are shown as messenger notifications
 * with their localized message.
 */
package com.meltatra.ias.tools.common.deploy;

import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.common.exception.AFTargetNotFoundException;
import com.meltatra.ias.admin.common.exception.ControlException;
import com.meltatra.ias.admin.common.exception.DeploymentException;
import com.meltatra.ias.admin.common.exception.InstanceAlreadyRunningException;
import com.meltatra.ias.tools.common.ui.UIMessenger;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;

class StartDebugThread extends Thread {
	private final UIMessenger messenger;
	private final ServerInstance serverInstance;

        StartDebugThread( ServerInstance serverInstance, UIMessenger messenger) {
		this.serverInstance = serverInstance;
                this.messenger=messenger;
        }

        public void run() {
                try {
                        // The isRunning check and the start are separate calls, so an instance
                        // started in between can still surface as InstanceAlreadyRunningException
                        // below.
                        if( !serverInstance.getSelectedInstance().isRunning() ) {
                                serverInstance.debugPort = serverInstance.getSelectedInstance().startInDebugMode();
                        }
                        // Logged on both paths, whether or not a start was attempted.
                        Reporter.info("---------------------AFTER START-------------");
                } catch ( AFTargetNotFoundException te ) {
                        messenger.setNotify(te.getLocalizedMessage());
                } catch ( DeploymentException de ) {
                        messenger.setNotify(de.getLocalizedMessage());
                } catch ( InstanceAlreadyRunningException iare ) {
                        messenger.setNotify(iare.getLocalizedMessage());
                } catch ( ControlException ce ) {
                        messenger.setNotify(ce.getLocalizedMessage());
                } catch (AFException afe) {
                        messenger.setNotify(afe.getLocalizedMessage());
                }
        }
}
