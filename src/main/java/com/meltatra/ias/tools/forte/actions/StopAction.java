/*
 * Stop action for one server instance node, the mirror of the start action: it is enabled only
 * when the node yields a server cookie and isRunning is true, and performAction puts a stopping
 * message and then a stopped message on the status bar.
 */
package com.meltatra.ias.tools.forte.actions;

import com.meltatra.ias.tools.forte.server.ServerInstanceBean;

import org.openide.TopManager;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.NodeAction;

public class StopAction extends NodeAction {

	boolean server_stop;
	boolean isRunning;

	protected void performAction(org.openide.nodes.Node[] nodes) {

		ServerInstanceBean server= (ServerInstanceBean)(nodes[0].getCookie(com.meltatra.ias.tools.forte.server.ServerInstanceCookie.class));

		TopManager.getDefault().setStatusText(NbBundle.getMessage(StopAction.class,"Msg_StopServ"));

		TopManager.getDefault().setStatusText(NbBundle.getMessage(StopAction.class,"Msg_Stopped"));
		
	}//end perform action
	
	protected boolean enable(org.openide.nodes.Node[] nodes) {

		// Only nodes[0] is read, so the selection must be non-empty; past the cookie check the
		// answer comes from the isRunning field.
		ServerInstanceBean server = (ServerInstanceBean)(nodes[0].getCookie(com.meltatra.ias.tools.forte.server.ServerInstanceCookie.class));
		if (server == null)
			return false;
		if (isRunning == true)
			return true;
		else 
			return false;
	}//end enable
	
	public String getName() {
		return NbBundle.getMessage(StopAction.class, "LBL_Stop");
	}//end getname
	
	protected String iconResource() {
		return "__NAME__Icon.gif";
	} //end icon resource	
	
	public HelpCtx getHelpCtx() {
		return new HelpCtx("S1_instance.html");
	}//end helpOntext

}
