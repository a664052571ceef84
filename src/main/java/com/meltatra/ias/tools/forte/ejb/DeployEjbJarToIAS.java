package com.meltatra.ias.tools.forte.ejb;

import org.openide.loaders.DataObject;
import org.openide.loaders.MultiDataObject;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.NodeAction;

/**
 * Deploys the selected EJB module to the default server instance; the work is done by
 * DeployEjbJarToIASImpl.
 */
public class DeployEjbJarToIAS extends NodeAction {

    protected void performAction(Node[] nodes) {
        // A new implementation object is made for every run, so no state carries over between
        // deployments.
        new DeployEjbJarToIASImpl().performAction(nodes);
    }

    /** Enabled for one node whose data object is a module's (a MultiDataObject). */
    protected boolean enable(Node[] nodes) {
        // Null, empty or multiple selections disable the action. A node without a DataObject
        // cookie fails the instanceof check.
        return nodes != null && nodes.length == 1
            && nodes[0].getCookie(DataObject.class) instanceof MultiDataObject;
    }

    public String getName() {
        return NbBundle.getMessage(DeployEjbJarToIAS.class, "LBL_DeployEjbJarToIAS");
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }
}
