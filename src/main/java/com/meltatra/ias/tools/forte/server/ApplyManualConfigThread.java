/*
 * Background thread that switches the given server instance to its manual configuration and, on
 * success, rewrites the dialog's message label with the configured-XML message; an AFException
 * instead puts its localized message in the IDE status bar.
 */
package com.meltatra.ias.tools.forte.server;

import com.meltatra.ias.admin.common.exception.AFException;

import org.openide.TopManager;
import org.openide.util.NbBundle;

class ApplyManualConfigThread extends Thread
{ 
    private final ServerInstanceBean server;
    private final ConfigXml configXml;
    
    ApplyManualConfigThread(ConfigXml configXml, final ServerInstanceBean server) {
        this.configXml = configXml;
        this.server = server;
    }
    
    public void run() 
    {   
        try{
            server.useManualConfig();
            configXml.jLabel2.setText(NbBundle.getMessage(ConfigXml.class, "Msg_ConfiguredXml"));//NOI18N
       
       }catch(AFException aft) {
             TopManager.getDefault().setStatusText(aft.getLocalizedMessage());
           
         }
   
    }
    
}
