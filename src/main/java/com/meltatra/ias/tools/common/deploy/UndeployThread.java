/*
 * Undeploys an application or module from the selected server instance on its own thread, applies
 * the changes and reports completion to the messenger. The archive kind is found by substring
 * search in resType, and whole applications and single modules use different undeploy calls.
 */
package com.meltatra.ias.tools.common.deploy;

import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.common.exception.AFTargetNotFoundException;
import com.meltatra.ias.tools.common.ui.UIMessenger;

import java.text.MessageFormat;

class UndeployThread extends Thread {
        private final String server;
        private final UIMessenger messenger;
	private final String resType;
	private final String resName;
	private final ServerInstance serverInstance;


        UndeployThread( ServerInstance serverInstance, String resType, String resName, UIMessenger messenger, String server) {
		this.serverInstance = serverInstance;
		this.resType = resType;
		this.resName = resName;
                this.messenger = messenger;
                this.server = server;
        }

        public void run() {
                try {
                        // module type codes: 1002 web, 1003 EJB, 1004 connector
                        if( resType.trim().indexOf( ".ear") !=-1 ) {
                                serverInstance.getSelectedInstance().undeployApplication(resName);
                        } else if(resType.trim().indexOf( ".war") !=-1)  {
                                serverInstance.getSelectedInstance().undeployModule(resName,1002);
                        } else if(resType.trim().indexOf( ".jar") !=-1)  {
                                serverInstance.getSelectedInstance().undeployModule(resName,1003);
                        } else if(resType.trim().indexOf( ".rar") !=-1)  {
                                serverInstance.getSelectedInstance().undeployModule(resName,1004);
                        }
                        serverInstance.getSelectedInstance().applyChanges();
                        messenger.setStatusText( MessageFormat.format(ServerInstance.bundle.getString( "Msg_FinUndeploy"),server));

                } catch ( AFTargetNotFoundException te ) {
                        messenger.setNotify(te.getLocalizedMessage());
                } catch (AFException afe) {
                        messenger.setNotify(afe.getLocalizedMessage());
                } catch (com.meltatra.ias.admin.common.exception.AFRuntimeStoreException afre) {
                        messenger.ConfigXmlChanged(server);
                }
        }
}
