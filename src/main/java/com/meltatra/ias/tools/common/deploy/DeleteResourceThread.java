/*
 * Deletes a named server resource on its own thread, choosing the delete call by a type code and
 * reporting failures through the UI messenger. The code must match exactly and case-sensitively:
 * JDBC, CP, JMS, PMF or Mail. Success is silent, and no applyChanges call follows the delete.
 */
package com.meltatra.ias.tools.common.deploy;

import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.common.exception.AFTargetNotFoundException;
import com.meltatra.ias.admin.common.exception.DeploymentException;
import com.meltatra.ias.tools.common.ui.UIMessenger;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;

class DeleteResourceThread extends Thread {
	private final String resourceName;
        private final String resType;
	private final UIMessenger messenger;
        private final String server;
	private final ServerInstance serverInstance;

	DeleteResourceThread(ServerInstance serverInstance, String resType, String resourceName, UIMessenger messenger, String server) {
		this.serverInstance = serverInstance;
                this.resType = resType;
		this.resourceName = resourceName;
		this.messenger = messenger;
                this.server = server;
	}
	public void run() {
		try {
                        // equals is called on resType, so a null type throws NullPointerException,
                        // which none of the catches below handle.
                        if( resType.equals("JDBC")){
                                serverInstance.getSelectedInstance().deleteJDBCResource(resourceName);
                        }else if( resType.equals("CP")){
                                serverInstance.getSelectedInstance().deleteJDBCConnectionPool(resourceName);
                        }else if( resType.equals("JMS")){
                                serverInstance.getSelectedInstance().deleteJMSResource(resourceName);
                        }else if( resType.equals("PMF")){
                                serverInstance.getSelectedInstance().deletePersistenceManagerFactoryResource(resourceName);
                        }else if( resType.equals("Mail")){
                                serverInstance.getSelectedInstance().deleteJavaMailResource(resourceName);
                        }else {
                                // An unknown code such as "jdbc" deletes nothing and reports an
                                // error through Reporter, not the messenger, so the user gets no
                                // notification.
                                Reporter.error(ServerInstance.bundle.getString("Err_NoResource"));
                        }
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
