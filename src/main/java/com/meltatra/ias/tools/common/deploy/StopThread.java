/*
 * Stops the selected server instance on its own thread, only if isRunning reports it running, and
 * shows any AF failure as a messenger notification. Success sets no status text and only writes an
 * info line through Reporter.
 */
package com.meltatra.ias.tools.common.deploy;

import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.common.exception.AFTargetNotFoundException;
import com.meltatra.ias.admin.common.exception.ControlException;
import com.meltatra.ias.admin.common.exception.DeploymentException;
import com.meltatra.ias.admin.common.exception.InstanceNotRunningException;
import com.meltatra.ias.tools.common.ui.UIMessenger;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;

class StopThread extends Thread {
        private final UIMessenger messenger;
	private final ServerInstance serverInstance;

        StopThread( ServerInstance serverInstance, UIMessenger messenger) {
		this.serverInstance = serverInstance;
                this.messenger=messenger;
        }

        public void run() {
                try {
                        // Stopping an instance that is already down does nothing;
                        // InstanceNotRunningException below covers an instance that stops between
                        // this check and the stop call.
                        if( serverInstance.getSelectedInstance().isRunning() ) {
                                serverInstance.getSelectedInstance().stop();
                        }
                        Reporter.info("---------------------AFTER STOP-------------");
                } catch ( AFTargetNotFoundException te ) {
                        messenger.setNotify(te.getLocalizedMessage());
                } catch ( DeploymentException de ) {
                        messenger.setNotify(de.getLocalizedMessage());
                } catch (InstanceNotRunningException inre ) {
                        messenger.setNotify(inre.getLocalizedMessage());
                } catch ( ControlException ce ) {
                        messenger.setNotify(ce.getLocalizedMessage());
                } catch (AFException afe) {
                        messenger.setNotify(afe.getLocalizedMessage());
                }
        }
}
