/*
 * Stops a server instance on a background thread and shows the outcome in the shared Status panel.
 * run() stores the boolean from stopInstance in status.server_stat. Runtime store errors are
 * passed to callConfigXML, and any other exception's localized message goes to the IDE status bar
 * and jLabel2.
 */
package com.meltatra.ias.tools.forte.server;

import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.common.exception.AFRuntimeStoreException;
import com.meltatra.ias.admin.common.exception.AFTargetNotFoundException;
import com.meltatra.ias.admin.common.exception.ControlException;
import com.meltatra.ias.admin.common.exception.InstanceNotRunningException;

import org.openide.TopManager;
import org.openide.util.NbBundle;

class StopThread
	    extends Thread {
    StopThread(Status status, ServerInstanceBean server)
    {
	this.status = status;
	this.server = server;	
    }
    
    public void run()
    {
	try
	{
	    // None of the catch blocks assign server_stat, so after an exception the flag keeps its
	    // earlier value.
	    status.server_stat = server.stopInstance();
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
	catch(InstanceNotRunningException inr)
	{
	    TopManager.getDefault().setStatusText(inr.getLocalizedMessage());
	    status.jLabel2.setText(inr.getLocalizedMessage());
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
	// Here true means the instance stopped, so jButton1 and jButton3 return together with the
	// stopped message. This is the reverse of the start threads. When the flag is false only
	// jButton2 is re-enabled.
	if (status.server_stat)
	{
	    status.jButton1.setEnabled(true);
	    status.jButton3.setEnabled(true);
	    status.jLabel2.setText(NbBundle.getMessage(Status.class, "Msg_Stopped"));
	    TopManager.getDefault().setStatusText(NbBundle.getMessage(Status.class, "Msg_Stopped"));
	}
	else
	{
	    status.jButton2.setEnabled(true);
	}        
    }
    
    private final Status            status;
    private final ServerInstanceBean server;
    
}
