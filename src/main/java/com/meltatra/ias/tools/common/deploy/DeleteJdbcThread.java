/*
 * Deletes one JDBC resource by name from the selected server instance on its own thread and turns
 * failures into messenger notifications.
 */
package com.meltatra.ias.tools.common.deploy;

import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.common.exception.AFTargetNotFoundException;
import com.meltatra.ias.admin.common.exception.DeploymentException;
import com.meltatra.ias.tools.common.ui.UIMessenger;

class DeleteJdbcThread extends Thread {
	private final String resourceName;
	private final UIMessenger messenger;
        private final String server;
	private final ServerInstance serverInstance;

	DeleteJdbcThread(ServerInstance serverInstance, String resourceName, UIMessenger messenger, String server) {
		this.serverInstance = serverInstance;
		this.resourceName = resourceName;
		this.messenger = messenger;
                this.server = server;
	}
	public void run() {
		try {
                        // Unlike the apply, enable and disable threads, nothing here calls
                        // applyChanges or sets status text, so a successful delete is silent.
                        serverInstance.getSelectedInstance().deleteJDBCResource(resourceName);
		} catch (DeploymentException de) {
			messenger.setNotify(de.getLocalizedMessage());
                }catch (AFTargetNotFoundException te) {
			messenger.setNotify(te.getLocalizedMessage());
		}catch (AFException afe) {
			messenger.setNotify(afe.getLocalizedMessage());
                } catch (com.meltatra.ias.admin.common.exception.AFRuntimeStoreException afre) {
                        messenger.ConfigXmlChanged(server);
                }
	}
}
