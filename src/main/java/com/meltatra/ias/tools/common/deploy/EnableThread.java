/*
 * Enables one deployed application or module on the selected server instance on its own thread,
 * then applies changes and sets a finished-enable status formatted with the server name. resType
 * only picks the component kind by substring search for .ear, then .jar, then .war; resName is the
 * name looked up. AF failures become notifications, and runtime store failures pass the server
 * name to ConfigXmlChanged.
 */
package com.meltatra.ias.tools.common.deploy;

import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.common.exception.AFTargetNotFoundException;
import com.meltatra.ias.admin.servermodel.beans.DeployedApplicationComponentBean;
import com.meltatra.ias.admin.servermodel.beans.DeployedEJBModuleComponentBean;
import com.meltatra.ias.admin.servermodel.beans.DeployedWebModuleComponentBean;
import com.meltatra.ias.tools.common.ui.UIMessenger;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;

import java.text.MessageFormat;

class EnableThread extends Thread {
        private final String server;
        private final UIMessenger messenger;
	private final String resType;
	private final String resName;
	private final ServerInstance serverInstance;

        EnableThread( ServerInstance serverInstance, String resType, String resName, UIMessenger messenger, String server) {
		this.serverInstance = serverInstance;
		this.resType = resType;
		this.resName = resName;
                this.messenger = messenger;
                this.server = server;
        }

        public void run() {
                try {
                        // First match wins: "app.ear" is looked up with getDeployedApplication,
                        // and a type containing both .jar and .war is treated as an EJB module.
                        if( resType.trim().indexOf( ".ear") !=-1 ) {
                                DeployedApplicationComponentBean component =
                                        serverInstance.getSelectedInstance().getDeployedApplication(resName);
                                component.enable();
                        } else if(resType.trim().indexOf( ".jar") !=-1) {
                                DeployedEJBModuleComponentBean component =
                                        serverInstance.getSelectedInstance().getDeployedEJBModule(resName);
                                component.enable();
                        } else if(resType.trim().indexOf( ".war") !=-1) {
                                DeployedWebModuleComponentBean component =
                                        serverInstance.getSelectedInstance().getDeployedWebModule(resName);
                                component.enable();
                        } else  {Reporter.info("####### UNKNOWN Archive Type");}
                        // Because applyChanges sits after the branch and before setStatusText, an
                        // exception from either enable or applyChanges skips the status message.
                        serverInstance.getSelectedInstance().applyChanges();
                        messenger.setStatusText(MessageFormat.format(ServerInstance.bundle.getString("Msg_FinEnable"),server));
                } catch ( AFTargetNotFoundException te ) {
                        messenger.setNotify(te.getLocalizedMessage());
                } catch (AFException afe) {
                        messenger.setNotify(afe.getLocalizedMessage());
                } catch (com.meltatra.ias.admin.common.exception.AFRuntimeStoreException afre) {
                        messenger.ConfigXmlChanged(server);
                }
        }
}
