/*
 * Starts the selected server instance in normal mode on its own thread unless isRunning already
 * reports it running, and turns any AF failure into a messenger notification with its localized
 * message. No status text is set on success; only an info line goes to Reporter.
 */
package com.meltatra.ias.tools.common.deploy;

import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.common.exception.AFTargetNotFoundException;
import com.meltatra.ias.admin.common.exception.ControlException;
import com.meltatra.ias.admin.common.exception.DeploymentException;
import com.meltatra.ias.admin.common.exception.InstanceAlreadyRunningException;
import com.meltatra.ias.tools.common.ui.UIMessenger;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;

class StartThread extends Thread {
	private final UIMessenger messenger;
	private final ServerInstance serverInstance;

        StartThread( ServerInstance serverInstance, UIMessenger messenger) {
		this.serverInstance = serverInstance;
                this.messenger=messenger;
        }

        public void run() {
                try {
                        // Skipping a running instance makes a second start request a no-op instead
                        // of an error; InstanceAlreadyRunningException is still caught in case the
                        // state changes between the check and the start.
                        if( !serverInstance.getSelectedInstance().isRunning() ) {
                                serverInstance.getSelectedInstance().start();
                        }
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
