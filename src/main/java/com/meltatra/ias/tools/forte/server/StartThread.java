/*
 * Starts a server instance on a background thread and shows the outcome in the shared Status
 * panel. run() stores the boolean from startInstance in status.server_stat. Runtime store errors
 * are passed to callConfigXML, and any other exception's localized message goes to the IDE status
 * bar and jLabel2. The flag then re-enables controls: jButton2 and the started message when true,
 * jButton1 and jButton3 otherwise.
 */
package com.meltatra.ias.tools.forte.server;

import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.common.exception.AFRuntimeStoreException;
import com.meltatra.ias.admin.common.exception.AFTargetNotFoundException;
import com.meltatra.ias.admin.common.exception.ControlException;
import com.meltatra.ias.admin.common.exception.InstanceAlreadyRunningException;

import org.openide.TopManager;
import org.openide.util.NbBundle;

class StartThread extends Thread
{
    StartThread(Status status, ServerInstanceBean server)
    {
	this.status = status;
	this.server = server;
    }


    public void run()
    {
	try
	{
	    // The catch blocks below do not assign server_stat, so after an exception the branch taken
	    // further down depends on the value the flag already held.
	    status.server_stat = server.startInstance();
	}
	catch(AFRuntimeStoreException afre)
	{
	    status.callConfigXML(server.getName(), afre.getLocalizedMessage());
	}
	catch(AFTargetNotFoundException aft)
	{
	    TopManager.getDefault().setStatusText(aft.getLocalizedMessage());
	    status.jLabel2.setText(aft.getLocalizedMessage());
	}
	catch(InstanceAlreadyRunningException iar)
	{
	    TopManager.getDefault().setStatusText(iar.getLocalizedMessage());
	    status.jLabel2.setText(iar.getLocalizedMessage());
	}
	catch(ControlException ce)
	{
	    TopManager.getDefault().setStatusText(ce.getLocalizedMessage());
	    status.jLabel2.setText(ce.getLocalizedMessage());
	}
	catch(AFException afe)
	{
	    TopManager.getDefault().setStatusText(afe.getLocalizedMessage());
	    status.jLabel2.setText(afe.getLocalizedMessage());
	}
	catch(Exception ex)
	{
	    TopManager.getDefault().setStatusText(ex.getLocalizedMessage());
	    status.jLabel2.setText(ex.getLocalizedMessage());
	}
	// The label and the IDE status bar show the same started text, looked up from the bundle once
	// for each.
	if (status.server_stat)
	{
	    status.jButton2.setEnabled(true);
	    status.jLabel2.setText(NbBundle.getMessage(Status.class, "Msg_Started"));
	    TopManager.getDefault().setStatusText(NbBundle.getMessage(Status.class, "Msg_Started"));
	}
	else
	{
	    status.jButton1.setEnabled(true);
	    status.jButton3.setEnabled(true);
	}
    }
    private final Status            status;
    private final ServerInstanceBean server;
}
