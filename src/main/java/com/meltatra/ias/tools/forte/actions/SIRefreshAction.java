/*
 * Rebuilds the server instances listed under an admin server node by asking that admin server for
 * all of its instances. enable() takes the ServerInstancesNode from the single selected node and
 * fetches its AdminInstanceBean, and allows the action only while that admin is running. It stores
 * the node, the name and the bean in fields that performAction reads, so performAction depends on
 * enable having run for the current selection.
 */
package com.meltatra.ias.tools.forte.actions;

import com.meltatra.ias.admin.comm.AFConnectionException;
import com.meltatra.ias.admin.servermodel.AppServerInstance;
import com.meltatra.ias.admin.servermodel.ServerInstanceManagerFactory;
import com.meltatra.ias.admin.util.HostAndPort;
import com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettings;
import com.meltatra.ias.tools.forte.server.AdminInstanceBean;
import com.meltatra.ias.tools.forte.server.ServerInstanceBean;
import com.meltatra.ias.tools.forte.server.ServerInstancesNode;
import com.meltatra.ias.tools.forte.util.NotifyUtil;

import java.util.Iterator;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.NodeAction;

public class SIRefreshAction extends NodeAction {

    ServerInstancesNode node;
    AdminInstanceBean bn;
    String bName;

    protected void performAction(Node[] nodes) {
	try {
	    IasGlobalOptionsSettings.getSingleton(). 
		    removeServerInstancesofAdmin(bn);
	    // The admin bean's host, port, user name and password open the manager; if this lookup
	    // throws, the removal call above has already run.
	    Iterator it = ServerInstanceManagerFactory.
		getFactory().getServerInstanceManager(new HostAndPort(bn.getHost(),
		bn.getPort()), bn.getUserName(), bn.getPassword()).getAllServerInstances();
	    while(it.hasNext()) {
		AppServerInstance s_inst = (AppServerInstance) it.next();
		String s_dispname = s_inst.getName();
		// The stored instance name carries the admin node's name, so instance server1 under node
		// admin1 gives server1(admin1), while the display name stays server1.
		String s_instname = s_inst.getName() + "(" + node.getName() + ")";
		ServerInstanceBean sb = new ServerInstanceBean(s_dispname,
		    s_instname, s_inst.getHostAndPort().getPort(), bn.getUserName(),
		    bn.getPassword());
		IasGlobalOptionsSettings.getSingleton().
		    insertIntoServerInstances(sb);
	    }
	    // The children are refreshed only after every returned instance has been inserted, and
	    // they are keyed by the admin node's name.
	    node.getServerInstancesChildren().
		refreshKeys(node.getName());
		    
        }catch(AFConnectionException eaf) {
	    NotifyUtil.showError(eaf.getLocalizedMessage(),
		NbBundle.getMessage(SIRefreshAction.class, "LBL_Error"));
        }catch(Exception ex) {
	    NotifyUtil.showError(ex.getLocalizedMessage(),
		NbBundle.getMessage(SIRefreshAction.class, "LBL_Error"));
	}
    }

    protected boolean enable(Node[] nodes) {
        if (nodes == null || nodes.length != 1) {
            return false;
	}
        node = (ServerInstancesNode) (nodes[0].getCookie(ServerInstancesNode.class));
	// A node without a ServerInstancesNode cookie disables the action before any lookup in the
	// settings.
	if(node == null)
	    return false;
	bName =  node.getName();
	bn = (AdminInstanceBean) IasGlobalOptionsSettings.getSingleton().
	    getAdminInstanceBean(bName);
        if (bn.adminRunning())
            return true;
        else
            return false;
    }

    public String getName() {
        return NbBundle.getMessage(SIRefreshAction.class, 
	    "Refresh_Action");
    }

    protected String iconResource() {
        return "/com/meltatra/ias/tools/forte/resources/RefreshActionIcon.gif";
    }

    public HelpCtx getHelpCtx() {
        return new HelpCtx("S1_server_ref.html");
    }
}
