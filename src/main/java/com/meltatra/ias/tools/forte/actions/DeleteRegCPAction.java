/*
 * Deletes a registered resource of type "CP" from a server instance chosen by the selected node's
 * place in the tree. The node's grandparent names the server instance, which is looked up by
 * location in the global settings. deleteResource then reports through the UI messenger.
 * PropChanger is notified afterwards, and the status bar shows a finished message only if that
 * notification throws no AFRuntimeStoreException.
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

public class DeleteRegCPAction extends NodeAction {
    AppServerInstance serv_inst;
    ServerInstanceManager serv_manager;
    
    protected void performAction(Node[] activatedNodes) {
		    
	// The status text names the node being deleted before the deletion starts.
	TopManager.getDefault().setStatusText(MessageFormat.format(NbBundle.getMessage(DeleteRegCPAction.class, 
			"Msg_DeleteCP"), new Object[] {activatedNodes[0].getDisplayName()}));
	// The code relies on a fixed tree shape: the resource node, then its parent, then the server
	// instance node, then the admin node.
	String instName = activatedNodes[0].getParentNode().getParentNode().getName();
	String adminName = activatedNodes[0].getParentNode().getParentNode().getParentNode().getName();
	AdminInstanceBean adminbn = 
	    (AdminInstanceBean)IasGlobalOptionsSettings.getSingleton().
	    getAdminInstanceBean(adminName);
	// The location returned for the instance name is used directly as an index into the server
	// instance list.
	int instLoc = IasGlobalOptionsSettings.
	    getSingleton().getServerInstanceLoc(instName);
	ServerInstance si = (ServerInstance) IasGlobalOptionsSettings.
	    getSingleton().getServerInstance(instLoc);
	// The selected node's name is passed as the resource name to remove.
	si.deleteResource(activatedNodes[0].getName(), "CP",
		ForteUIInterface.getUIMessenger());
	try {
	    PropChanger.getDefault().changed();
	    TopManager.getDefault().setStatusText(MessageFormat.format(NbBundle.getMessage(DeleteRegCPAction.class, 
			"Msg_FinDeleteCP"), new Object[] {activatedNodes[0].getDisplayName()}));
	} catch(AFRuntimeStoreException afre) {
	    
	}
    }
    
    /**
     * Requires exactly one node, since the tree walk and deletion use only activatedNodes[0].
     */
    protected boolean enable(Node[] activatedNodes) {
	if (activatedNodes == null || activatedNodes.length != 1) {
	    return false;
	}
	return true;
    }
    
    public String getName() {
	return NbBundle.getMessage(DeleteRegCPAction.class, 
		"LBL_DeleteAction");
    }
    
    protected String iconResource() {
	return "__NAME__Icon.gif"; //NOI18N
    }
    
    public HelpCtx getHelpCtx() {
	return new HelpCtx("S1_cp_del.html");
    }
}
