/*
 * Restarts the selected server instance on its own thread. Unlike the start and stop threads it
 * has no messenger, so failures are only printed as stack traces and the user is not notified.
 */
package com.meltatra.ias.tools.common.deploy;

import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.common.exception.AFTargetNotFoundException;
import com.meltatra.ias.admin.common.exception.ControlException;
import com.meltatra.ias.admin.common.exception.DeploymentException;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;

class RestartThread extends Thread {
	private final ServerInstance serverInstance;

        RestartThread( ServerInstance serverInstance) {
		this.serverInstance = serverInstance;
        }

        public void run() {
                try {
                        serverInstance.getSelectedInstance().restart();
                        // Logged only after restart returns without an exception.
                        Reporter.info("---------------------AFTER RESTART-------------");
                } catch ( AFTargetNotFoundException te ) {
                        te.printStackTrace();
                } catch ( DeploymentException de ) {
                        de.printStackTrace();
                } catch ( ControlException ce ) {
                        ce.printStackTrace();
                } catch (AFException afe) {
                        afe.printStackTrace();
                }
        }
}
