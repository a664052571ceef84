/*
 * Opens the admin tool of a running admin instance in the browser. enable looks up the selected
 * node's admin bean through the global settings and keeps it in fields, and performAction reads
 * that stored bean, so performAction depends on enable having run for the same selection.
 */
package com.meltatra.ias.tools.forte.actions;

import com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettings;
import com.meltatra.ias.tools.forte.server.AdminInstanceBean;
import com.meltatra.ias.tools.forte.server.ServerInstancesNode;

import java.net.URL;

import org.openide.TopManager;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.NodeAction;

public class ShowAdminToolAction extends NodeAction {

	ServerInstancesNode node;
	AdminInstanceBean bn;
	String bName;

	protected void performAction(org.openide.nodes.Node[] nodes) {
		
		try {
			TopManager.getDefault().showUrl(new URL("http://"+bn.getName()));
		}
		catch (Exception ex) {
			;
		}
	}
	
	/** The human presentable name of the action */
	public String getName() {
		return NbBundle.getMessage(ShowAdminToolAction.class, "LBL_LaunchAdminTool");
	}
	 
	/** The action's icon location */
	protected String iconResource() {
		return "/com/meltatra/ias/tools/forte/resources/sun-cluster_16_pad.gif";
	} 

	/** Return the action's help context */ 
	public HelpCtx getHelpCtx() {
		return HelpCtx.DEFAULT_HELP;
	} 
	
	protected boolean enable(Node[] nodes) {
		if (nodes != null && nodes.length == 1) {
			node = (ServerInstancesNode) (nodes[0].getCookie(com.meltatra.ias.tools.forte.server.ServerInstancesNode.class));
			if (node == null)
				return false;
                        else {
                                bName = node.getName();
                                // The bean is found by the node's name, and the action is enabled
                                // only while that admin instance reports it is running.
                                bn = (AdminInstanceBean)IasGlobalOptionsSettings.getSingleton().getAdminInstanceBean(bName);
                                if (bn.adminRunning())
                                        return true;
                                else
                                        return false;
                        }
		}
		else
			return false;
	}//end enable
	
}//end action
