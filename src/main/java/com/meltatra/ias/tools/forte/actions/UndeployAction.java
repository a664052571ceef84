/*
 * Undeploys each selected resource node from the server instance it sits under, then sends one
 * property change notice. For each node the name gives the resource type, the display name gives
 * the resource name, and the grandparent's name identifies the instance, which the global settings
 * turn into a location and then into a ServerInstance.
 */
package com.meltatra.ias.tools.forte.actions;

import com.meltatra.ias.admin.common.exception.AFRuntimeStoreException;
import com.meltatra.ias.tools.common.deploy.ServerInstance;
import com.meltatra.ias.tools.forte.ForteUIInterface;
import com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettings;
import com.meltatra.ias.tools.forte.server.PropChanger;

import java.text.MessageFormat;

import org.openide.TopManager;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.NodeAction;

public class UndeployAction extends NodeAction {

	protected void performAction(Node[] nodes) {

		String instName;
		String res_name;
		String res_type;
		int instLoc;

		for (int i=0; i<nodes.length; i++) {
			TopManager.getDefault().setStatusText(MessageFormat.format(NbBundle.getMessage(UndeployAction.class, "Msg_Undeploy"), new Object[] {nodes[i].getDisplayName()}));
			res_type = nodes[i].getName();
			res_name = nodes[i].getDisplayName();
			instName = nodes[i].getParentNode().getParentNode().getName();
			instLoc = IasGlobalOptionsSettings.getSingleton().getServerInstanceLoc(instName);
			ServerInstance serInst = (ServerInstance) IasGlobalOptionsSettings.getSingleton().getServerInstance(instLoc);

			// The UI messenger is passed to Undeploy for its reporting.
			serInst.Undeploy(res_name, res_type, ForteUIInterface.getUIMessenger());
                }
		try {
			// Sent once after the whole loop, not once per node; a store failure here is ignored.
			PropChanger.getDefault().changed();
		} catch (AFRuntimeStoreException afre) {}
	}//end perform action
	
	protected boolean enable(org.openide.nodes.Node[] nodes) {
		// Any non-null selection enables it, an empty one included, in which case the loop does
		// nothing but the change notice is still sent.
		if (nodes != null) 
			return true;
		else
			return false;
	}//end enable
	
	public String getName() {
		return NbBundle.getMessage(UndeployAction.class, "LBL_UndeployAction");
	}//end getname
	
	protected String iconResource() {
		return "__NAME__Icon.gif";
	} //end icon resource	
	
	public HelpCtx getHelpCtx() {
		return new HelpCtx("S1_depl_resource.html");
	}//end helpOntext
}
