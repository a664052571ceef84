/*
 * Applies pending changes on the selected server instance on a separate thread and reports the
 * result through the UI messenger, so the caller only builds and starts it.
 */
package com.meltatra.ias.tools.common.deploy;

import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.common.exception.AFTargetNotFoundException;
import com.meltatra.ias.tools.common.ui.UIMessenger;

import java.text.MessageFormat;

class ApplyThread extends Thread {
        private final String server;
        private final UIMessenger messenger;
	private final ServerInstance serverInstance;

        ApplyThread( ServerInstance serverInstance, UIMessenger messenger, String server) {
		this.serverInstance = serverInstance;
                this.messenger = messenger;
                this.server = server;
        }

        public void run() {
                try {
                        serverInstance.getSelectedInstance().applyChanges();
                        // Reached only if applyChanges returned normally; the bundle pattern
                        // receives the server name as its first format argument.
                        messenger.setStatusText( MessageFormat.format(ServerInstance.bundle.getString( "Msg_Applyed"),server));
                } catch ( AFTargetNotFoundException te ) {
                        messenger.setNotify(te.getLocalizedMessage());
                } catch (AFException afe) {
                        messenger.setNotify(afe.getLocalizedMessage());
                } catch (com.meltatra.ias.admin.common.exception.AFRuntimeStoreException afre) {
                        messenger.ConfigXmlChanged(server);
                }
        }
}
