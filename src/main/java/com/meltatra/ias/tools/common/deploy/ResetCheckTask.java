/*
 * Timer task that sets the checkAlreadyDone flag of the given ServerInstance back to false each
 * time the Timer runs it.
 */
package com.meltatra.ias.tools.common.deploy;

import java.util.TimerTask;

class ResetCheckTask extends TimerTask {
	private final ServerInstance serverInstance;

	ResetCheckTask(ServerInstance serverInstance) {
		this.serverInstance = serverInstance;
	}

	public void run() {
		synchronized (this) {
			// allow the check to run again
			serverInstance.checkAlreadyDone = false;
		}
	}

}
