/*
 * Context action for exactly one selected node. It adds a new default data source to the global
 * settings and opens the property sheet of the node that the insert produced.
 */
package com.meltatra.ias.tools.forte.datasource;

import com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettings;

import org.openide.TopManager;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.NodeAction;

public class AddDSAction extends NodeAction {

    protected void performAction(Node[] nodes) {
        DSBean sb = new DSBean();
	IasGlobalOptionsSettings.getSingleton().insertIntoDSInstance(sb);
        // Relies on the insert having added a child as the last node under nodes[0]. With no
        // children the index is -1 and the lookup throws.
        TopManager.getDefault().getNodeOperation().showProperties(nodes[0].getChildren().getNodes()[nodes[0].getChildren().getNodesCount()-1]);
    }

    protected boolean enable(Node[] nodes) {
        return nodes.length == 1;
    }
    
    public String getName() {
        return NbBundle.getMessage(AddDSAction.class, "LBL_Action");
    }

    protected String iconResource() {
        return "__NAME__Icon.gif";
    }

    public HelpCtx getHelpCtx() {
        return new HelpCtx("S1_data_prop.html");
    }
}
