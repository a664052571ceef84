/*
 * Deletes the registered PMF resource shown by one selected node from its server instance.
 * performAction reads the instance name from the node's grandparent and resolves it to a position
 * in the global settings. It then fetches the ServerInstance at that position and deletes the
 * resource of type "PMF" named after the node. PropChanger is told about the change, and status
 * messages bracket the work. enable allows the action only for a single node.
 */
package com.meltatra.ias.tools.forte.actions;

import com.meltatra.ias.admin.common.exception.AFRuntimeStoreException;
import com.meltatra.ias.admin.servermodel.AppServerInstance;
import com.meltatra.ias.admin.servermodel.ServerInstanceManager;
import com.meltatra.ias.tools.common.deploy.ServerInstance;
import com.meltatra.ias.tools.forte.ForteUIInterface;
import com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettings;
import com.meltatra.ias.tools.forte.server.AdminInstanceBean;
import com.meltatra.ias.tools.forte.server.PropChanger;

import java.text.MessageFormat;

import org.openide.TopManager;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.NodeAction;

public class DeleteRegPMFAction extends NodeAction
{
    AppServerInstance serv_inst;
    ServerInstanceManager serv_manager;

    protected void performAction (Node [] nodes)
    {
        TopManager.getDefault().setStatusText
        (MessageFormat.format(NbBundle.getMessage(DeleteRegPMFAction.class,
        "Msg_DeletePMF"), nodes[0].getDisplayName()));
        // Names come from fixed ancestor levels: grandparent for the server instance,
        // great-grandparent for the admin instance, so the selection must be at least three levels
        // deep.
        String instName = nodes[0].getParentNode().getParentNode().getName();
	String adminName = nodes[0].getParentNode().getParentNode().getParentNode().getName();
	AdminInstanceBean adminbn = (AdminInstanceBean)IasGlobalOptionsSettings.getSingleton().getAdminInstanceBean(adminName);
	int instLoc = IasGlobalOptionsSettings.getSingleton().getServerInstanceLoc(instName);
	ServerInstance si = (ServerInstance) IasGlobalOptionsSettings.getSingleton().getServerInstance(instLoc);
        // Deletion is keyed by the node's name rather than its display name, with "PMF" as the
        // resource type.
        si.deleteResource(nodes[0].getName(),"PMF",ForteUIInterface.getUIMessenger());
        try
        {            
            // When changed throws AFRuntimeStoreException the exception is dropped and no finish
            // message is shown.
            PropChanger.getDefault().changed();
            TopManager.getDefault().setStatusText
            (MessageFormat.format (NbBundle.getMessage (
            DeleteRegPMFAction.class, "Msg_FinDeletePMF"), nodes [0].
            getDisplayName()));
        }
        catch(AFRuntimeStoreException afre){}
    }    
    
    protected boolean enable (Node[] nodes)
    {
        // Anything but a one-node selection disables the action, since only nodes[0] is processed.
        if (nodes == null || nodes.length != 1)
        {
            return false;
        }
   return true;
    }

    public String getName () 
    { 
	return NbBundle.getMessage (DeleteRegJDBCAction.class,
        "LBL_DeleteAction");
    }

    protected String iconResource () 
    { 
        return "__NAME__Icon.gif"; 
    }
    
    public HelpCtx getHelpCtx ()
    {
        return new HelpCtx ("S1_jdodb_del.html");
    }
    
}
