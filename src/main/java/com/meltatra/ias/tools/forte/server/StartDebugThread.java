/*
 * Starts a server instance in debug mode on a background thread and shows the outcome in the
 * shared Status panel. run() stores the debug port returned by startInDebugMode and sets
 * status.server_stat. On an exception it clears the flag and reports the localized message:
 * runtime store errors go to callConfigXML, all others to the IDE status bar and jLabel2. The flag
 * then decides which controls come back: jButton2 plus a message naming the port on success,
 * jButton1 and jButton3 on failure.
 */
package com.meltatra.ias.tools.forte.server;

import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.common.exception.AFRuntimeStoreException;
import com.meltatra.ias.admin.common.exception.AFTargetNotFoundException;
import com.meltatra.ias.admin.common.exception.ControlException;
import com.meltatra.ias.admin.common.exception.InstanceAlreadyRunningException;

import java.text.MessageFormat;

import org.openide.TopManager;
import org.openide.util.NbBundle;

class StartDebugThread	    
	extends Thread
{ 
    StartDebugThread(Status status, ServerInstanceBean server)
    {
	this.status = status;
	this.server = server;
    }
    

    public void run()
    { 	
	try 
	{						
	    // The port is stored before the flag is set, so if startInDebugMode throws, db_port keeps
	    // whatever value it already held.
	    status.db_port = server.startInDebugMode();			    
	    status.server_stat = true;
	}
	catch (AFRuntimeStoreException afre) 
	{					
	    status.callConfigXML(server.getName(), afre.getLocalizedMessage());
	    status.server_stat=false; 			
	}
	catch(AFTargetNotFoundException aft)	
	{	
	    TopManager.getDefault().setStatusText(aft.getLocalizedMessage());
	    status.jLabel2.setText(aft.getLocalizedMessage());
	    status.server_stat=false; 
	}
	catch(InstanceAlreadyRunningException iar)	
	{  	
	    TopManager.getDefault().setStatusText(iar.getLocalizedMessage());
	    status.jLabel2.setText(iar.getLocalizedMessage());
	    status.server_stat=false; 
	}     		
	catch(ControlException ce)	
	{ 
	    TopManager.getDefault().setStatusText(ce.getLocalizedMessage());
	    status.jLabel2.setText(ce.getLocalizedMessage());
	    status.server_stat=false; 
	}							
	catch(AFException afe)	
	{ 			
	    TopManager.getDefault().setStatusText(afe.getLocalizedMessage());
	    status.jLabel2.setText(afe.getLocalizedMessage());
	    status.server_stat=false; 
	}
	catch(Exception ex)
	{
	    TopManager.getDefault().setStatusText(ex.getLocalizedMessage());
	    status.jLabel2.setText(ex.getLocalizedMessage());
	    status.server_stat=false;
	}
	if (status.server_stat)
	{
	    status.jButton2.setEnabled(true);
	    // The port is turned into text with Integer.toString before formatting, so port 9009 shows
	    // as 9009 and not with locale grouping such as 9,009.
	    String msg = MessageFormat.format(
		NbBundle.getMessage(Status.class, "Msg_StartedDebug"),
		new Object [] { new Integer (status.db_port).toString() });
	    status.jLabel2.setText(msg);
	    TopManager.getDefault().setStatusText(msg);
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
