/*
 * Shows the registered connection pools of one server instance as a tree node. Its children come
 * from RegCPNodeChildren, built from the instance and the admin settings. It carries localized
 * labels, a Refresh and a Help action, and a help page.
 */
package com.meltatra.ias.tools.forte.server;

import com.meltatra.ias.admin.servermodel.AppServerInstance;

import org.openide.nodes.AbstractNode;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

/**
 * A node that lists the registered connection pools of a server instance.
 */
public class RegCPNode extends AbstractNode {

    public RegCPNode(AppServerInstance si, AdminInstanceBean bn) {
        // Children are supplied by RegCPNodeChildren for this instance and admin bean.
        super(new RegCPNodeChildren(si,bn));
        setIconBase("/com/meltatra/ias/tools/forte/resources/ResNodeNodeIcon");
        // Every RegCPNode gets this same fixed name. Users see only the localized display name.
        setName("preferablyUniqueNameForThisNodeAmongSiblings");
        setDisplayName (NbBundle.getMessage(regCPNodeClass != null ? regCPNodeClass : (regCPNodeClass = classForName("com.meltatra.ias.tools.forte.server.RegCPNode")), "LBL_RegConnectionPools"));
        setShortDescription (NbBundle.getMessage(regCPNodeClass != null ? regCPNodeClass : (regCPNodeClass = classForName("com.meltatra.ias.tools.forte.server.RegCPNode")), "DSC_RegConnectionPools"));
    }

    /** Create the actions for this node.*/
    protected SystemAction[] createActions() {
        // The null entry puts a separator between Refresh and Help.
        return new SystemAction[] {
            SystemAction.get( refreshActionClass != null ? refreshActionClass : (refreshActionClass = classForName("com.meltatra.ias.tools.forte.actions.RefreshAction")) ),
            null,
            SystemAction.get( helpMenuItemActionClass != null ? helpMenuItemActionClass : (helpMenuItemActionClass = classForName("com.meltatra.ias.tools.forte.util.HelpMenuItemAction")) ),
        };
    }
    
    public HelpCtx getHelpCtx () {
        return new HelpCtx ("S1_cp_prop.html"); //NOI18N
    }

    /**
     * Turns a missing class into NoClassDefFoundError.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Cached classes, filled on first use by the lookups above.
     */
    static Class regCPNodeClass;
    static Class refreshActionClass;
    static Class helpMenuItemActionClass;
}
