/*
 * Checks, on its own thread, whether the admin instance is up and whether the server is running,
 * then writes the result into a Status dialog's label and enables the matching buttons. It shares
 * the dialog's package-private fields jLabel2, jButton1 to jButton3 and d, and Status starts it
 * once d exists.
 */
package com.meltatra.ias.tools.forte.server;

import com.meltatra.ias.admin.comm.AFConnectionException;
import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.common.exception.AFRuntimeStoreException;

import java.text.MessageFormat;

import javax.swing.JDialog;

import org.openide.TopManager;
import org.openide.util.NbBundle;

/** Checks the admin and server state and enables the matching buttons of the status dialog. */
class ServerStatThread extends Thread {

    private final AdminInstanceBean adminBn;
    private final ServerInstanceBean server;
    private final Status status;

    ServerStatThread(Status status, AdminInstanceBean adminBn, ServerInstanceBean server) {
	this.status = status;
	this.adminBn = adminBn;
	this.server = server;
    }

    public void run() {
	
	if (adminBn.adminRunning()) {
	    status.jLabel2.setText(NbBundle.getMessage(Status.class, "Msg_AdminUp"));
	    try {		
		if (server.isRunning()) {
		    status.jButton1.setEnabled(false);
		    status.jButton2.setEnabled(true);
		    status.jButton3.setEnabled(false);
		    // A port of -1 leaves the label at Msg_AdminUp; any other value, such as 9009, is
		    // formatted as its string into Msg_StartedDebug and also shown in the status bar.
		    int debugPort = server.getJPDAPortNumber();
		    if (debugPort != -1) {
			final String msg = MessageFormat.format(NbBundle.getMessage(Status.class, "Msg_StartedDebug"), new Object[] {(new Integer(debugPort)).toString()});
			status.jLabel2.setText(msg);
			TopManager.getDefault().setStatusText(msg);
		    }
		} else {
		    status.jButton1.setEnabled(true);
		    status.jButton2.setEnabled(false);
		    status.jButton3.setEnabled(true);
		}
	    } catch (AFException afe) {
		TopManager.getDefault().setStatusText(afe.getLocalizedMessage());	     	
		status.jButton1.setEnabled(false);
		status.jButton2.setEnabled(false);
		status.jButton3.setEnabled(false);
	    } catch (AFConnectionException afce) {
		TopManager.getDefault().setStatusText(afce.getLocalizedMessage());
		status.jLabel2.setText(afce.getLocalizedMessage());
	    } catch (AFRuntimeStoreException afre) {
		new ConfigXml(new JDialog(), true, server.getName());	
		status.d.setVisible(false);
	    }
	} else {
	    status.jLabel2.setText(NbBundle.getMessage(Status.class, "Msg_AdminDown"));
	    status.jButton1.setEnabled(false);
	    status.jButton2.setEnabled(false);
	    status.jButton3.setEnabled(false);
	}
    }
}
