/*
 * Opens the access view for a local server instance. enable accepts exactly one node with a server
 * cookie whose bean reports isLocal, and performAction starts the thread the bean supplies, or
 * shows an error dialog for a remote server. A private helper prints each workspace's modes to
 * standard output.
 */
package com.meltatra.ias.tools.forte.actions;

import com.meltatra.ias.tools.forte.server.ServerInstanceBean;
import com.meltatra.ias.tools.forte.util.NotifyUtil;

import java.util.ArrayList;
import java.util.Set;

import org.openide.ErrorManager;
import org.openide.TopManager;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.NodeAction;
import org.openide.windows.Mode;
import org.openide.windows.Workspace;

public class ViewAccessAction extends NodeAction {

	protected void performAction(Node[] nodes) {
		ServerInstanceBean server = (ServerInstanceBean)(nodes[0].getCookie(com.meltatra.ias.tools.forte.server.ServerInstanceCookie.class));
		if (server == null)
			return;
		if (server.isLocal()) {
			// The bean may supply no thread, and then the action does nothing.
			ViewThread vt = server.getViewAccessThread();
			if (vt != null)
				vt.start();
		} else {
			// The dialog title uses the LBL_ViewAccess key but loads it through the
			// ConfigureServerAction bundle.
			NotifyUtil.showError(NbBundle.getMessage(ViewAccessAction.class, "Err_RemoteNotSupported") ,NbBundle.getMessage(ConfigureServerAction.class, "LBL_ViewAccess"));
		}
	}

	protected boolean enable(org.openide.nodes.Node[] nodes) {
		if (nodes != null && nodes.length == 1) {
			ServerInstanceBean server = (ServerInstanceBean) (nodes[0].getCookie(com.meltatra.ias.tools.forte.server.ServerInstanceCookie.class));
			if (server == null)
				return false;
			else
				return server.isLocal();
		}
		else
			return false;
	}//end enable
	
	/** The human presentable name of the action */
	public String getName() {
		return NbBundle.getMessage(ViewAccessAction.class, "LBL_ViewAccess");
	}
	 
	/** The action's icon location */
	protected String iconResource() {
		return "__NAME__Icon.gif";
	} 

	/** Return the action's help context */ 
	public HelpCtx getHelpCtx() {
		return new HelpCtx("S1_instance.html");
	} 

	private void pout(String s) {
		System.out.println(s);
	}

	/**
	 * Walks each workspace, copying its mode set into an array to print every mode's name and
	 * display name; any exception goes to the error manager as a warning and does not propagate.
	 */
	private void listMode() {
		try {
			Workspace[] ws = TopManager.getDefault().getWindowManager().getWorkspaces();
			for (int j=0; j<ws.length; j++) {
				pout("=== ws.getName() = "+ws[j].getName());
				Set modeSet = ws[j].getModes();
				ArrayList modeList = new ArrayList(modeSet);
				Mode[] modeArray = (Mode[]) modeList.toArray(new Mode[modeList.size()]);
				int n = modeList.size();
				for (int i = 0; i < n; i++) {
					pout("         mode.getName() = "+modeArray[i].getName());
					pout("         mode.getDisplayName() = "+modeArray[i].getDisplayName());
				}
			}
		} catch (Exception e) {
			TopManager.getDefault().getErrorManager().notify(ErrorManager.WARNING, e);
		}
	}
}//end action
