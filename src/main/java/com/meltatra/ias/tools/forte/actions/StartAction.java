/*
 * Start action for one server instance node: enable requires the node to yield a server cookie and
 * the isRunning flag to be false, and performAction puts a starting message and then a started
 * message on the status bar.
 */
package com.meltatra.ias.tools.forte.actions;

import com.meltatra.ias.tools.forte.server.ServerInstanceBean;

import org.openide.TopManager;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.NodeAction;

public class StartAction extends NodeAction {

	boolean server_start;
	boolean isRunning;

	protected void performAction(Node nodes[]) {

		ServerInstanceBean server = (ServerInstanceBean)(nodes[0].getCookie(com.meltatra.ias.tools.forte.server.ServerInstanceCookie.class));
		TopManager.getDefault().setStatusText(NbBundle.getMessage(StartAction.class,"Msg_StartServ"));
		// The second message replaces the first at once, since no work runs between the two calls.
		TopManager.getDefault().setStatusText(NbBundle.getMessage(StartAction.class,"Msg_Started"));
	}//end perform action
	
	protected boolean enable(Node nodes[]) {
		// Only nodes[0] is read, so the selection must hold at least one node.
		ServerInstanceBean server = (ServerInstanceBean)(nodes[0].getCookie(com.meltatra.ias.tools.forte.server.ServerInstanceCookie.class));
		if (server == null)
			return false;
		if (isRunning == true)
			return false;
		else
			return true;
	}//end enable

	public String getName() {
		return NbBundle.getMessage(StartAction.class, "LBL_Start");
	}//end getname

	protected String iconResource() {
		return "__NAME__Icon.gif";
	} //end icon resource	

	public HelpCtx getHelpCtx() {
		return new HelpCtx("S1_instance.html");
	}//end helpOntext

}//end action
