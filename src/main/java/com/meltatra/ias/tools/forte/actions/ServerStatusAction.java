/*
 * Offers a status check for one selected server instance node: enable accepts exactly one node
 * carrying a ServerInstanceCookie, and performAction puts a message on the status bar and then
 * builds a Status window for that server, passing the name of the node's parent.
 */
package com.meltatra.ias.tools.forte.actions;

import com.meltatra.ias.tools.forte.server.ServerInstanceBean;
import com.meltatra.ias.tools.forte.server.Status;

import javax.swing.JDialog;

import org.openide.TopManager;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.NodeAction;

public class ServerStatusAction extends NodeAction {

	boolean server_stat;
	boolean Eng = false;

	protected void performAction(Node[] nodes) {

		// The parent node's name is handed to Status along with the bean, so the selected node
		// must have a parent.
		String bName = nodes[0].getParentNode().getName(); //getting bean name
		ServerInstanceBean server = (ServerInstanceBean)(nodes[0].getCookie(com.meltatra.ias.tools.forte.server.ServerInstanceCookie.class));
		
		if (server == null)
			return;
		TopManager.getDefault().setStatusText(NbBundle.getMessage(ServerStatusAction.class, "Msg_ChkServStatus"));
		new Status(new JDialog(), false, server, bName);
	} //perform action

	/**
	 * Enabled only when exactly one node is selected and it yields a server cookie; a null or
	 * multi-node selection disables it.
	 */
	protected boolean enable(Node nodes[]){
		if (nodes != null && nodes.length == 1) {
			ServerInstanceBean server = (ServerInstanceBean) (nodes[0].getCookie(com.meltatra.ias.tools.forte.server.ServerInstanceCookie.class));
			if (server == null)
				return false;
			else
				return true;
		}
		else
			return false;
	}//end enable
	
	public String getName() {
		return NbBundle.getMessage(com.meltatra.ias.tools.forte.server.Status.class, "Status_Action");
	}//end getname
	
	protected String iconResource() {
		return "__NAME__Icon.gif";
	} //end icon resource	
	
	public HelpCtx getHelpCtx() {
		return new HelpCtx("S1_instance.html");
	}//end helpOntext

}
