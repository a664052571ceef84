package com.meltatra.ias.tools.forte.server;

import com.meltatra.ias.admin.servermodel.AppServerInstance;
import com.meltatra.ias.tools.forte.actions.RefreshAction;
import com.meltatra.ias.tools.forte.util.HelpMenuItemAction;

import org.openide.nodes.AbstractNode;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

/**
 * class : DeployedEjbModulesNode
 * description : This class describes Deployed EJB Modules parent node.  It will manage
 * displaying of all of the deployed ejb modules.
 *
 */

public class DeployedEjbModulesNode extends AbstractNode { 
    
    /** constructor */    
    public DeployedEjbModulesNode (AppServerInstance si, AdminInstanceBean bn){       
        // Children are built from the given instance and admin bean; the child list is filled when
        // the node is first expanded.
        super(new DeployedEjbModulesNodeChildren(si, bn));
        setIconBase("/com/meltatra/ias/tools/forte/resources/DeployedModuleEJBIcon");
        // The name is fixed and not localized; the user sees the display name from the bundle.
        setName ("preferablyUniqueNameForThisNodeAmongSiblings");        
        setDisplayName (NbBundle.getMessage(DeployedEjbModulesNode.class, 
            "LBL_DeployedEjbModules"));
        setShortDescription(NbBundle.getMessage(DeployedEjbModulesNode.class, 
            "DSC_DeployedEjbModules"));
    }
    
    /**
     * The null entry is a separator between Refresh and Help in the context menu.
     */
    protected SystemAction[] createActions () {
        return new SystemAction[] {
            // The actions permitted on this node.
            SystemAction.get (RefreshAction.class),
            null, 
            SystemAction.get (HelpMenuItemAction.class)
        };           
    }
    
    public org.openide.util.HelpCtx getHelpCtx() {
        // Help for this node.
        return new HelpCtx("S1_ejb.html");
    }    
}
