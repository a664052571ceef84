/*
 * Explorer tree node for an application server's deployed applications: its children are built
 * from the server instance and admin bean, it uses a fixed internal name with localized display
 * text, and its context menu offers Refresh and Help.
 */
package com.meltatra.ias.tools.forte.server;

import com.meltatra.ias.admin.servermodel.AppServerInstance;

import org.openide.nodes.AbstractNode;
import org.openide.util.HelpCtx;
import org.openide.util.actions.SystemAction;

public class DeployedApplicationsNode extends AbstractNode{
    
    public DeployedApplicationsNode(AppServerInstance si, AdminInstanceBean bn) {
        super(new DeployedApplicationsNodeChildren(si, bn));
        setIconBase("/com/meltatra/ias/tools/forte/resources/DeployedApplicationsNodeIcon");
        setName("preferablyUniqueNameForThisNodeAmongSiblings");
        setDisplayName(org.openide.util.NbBundle.getMessage(DeployedApplicationsNode.class, "LBL_DeployedApps"));
        setShortDescription(org.openide.util.NbBundle.getMessage(DeployedApplicationsNode.class, "DSC_DeployedApps")); //NOI18N        

    }

    protected SystemAction[] createActions() {
        // The null entry becomes a separator between the refresh and help actions in the node's
        // menu.
        return new SystemAction[] {
            SystemAction.get(com.meltatra.ias.tools.forte.actions.RefreshAction.class),null,
            SystemAction.get(com.meltatra.ias.tools.forte.util.HelpMenuItemAction.class)
        };
    }

    public HelpCtx getHelpCtx() {
        return new HelpCtx( "S1_app.html" ); //NOI18N
    }

    
}
