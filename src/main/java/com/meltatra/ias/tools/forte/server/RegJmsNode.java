/*
 * Wraps one server instance and its admin bean in a folder node whose keyed children list that
 * instance's JMS resources. The folder offers refresh and help actions, and its help points at the
 * JMS resource page.
 */
package com.meltatra.ias.tools.forte.server;

import com.meltatra.ias.admin.servermodel.AppServerInstance;

import org.openide.nodes.AbstractNode;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

/**
 * Folder node for the registered JMS resources of one server instance; its children come from
 * RegJmsNodeChildren.
 */
public class RegJmsNode extends AbstractNode {

    public RegJmsNode(AppServerInstance si, AdminInstanceBean bn) {
        // The children get the same instance and admin bean, and load nothing until Children.Keys
        // calls their addNotify.
        super(new RegJmsNodeChildren(si, bn));
        setIconBase("/com/meltatra/ias/tools/forte/resources/ResNodeNodeIcon"); //NOI18N
        // This programmatic name is a fixed literal; users see the bundle-based display name
        // instead.
        setName("preferablyUniqueNameForThisNodeAmongSiblings"); //NOI18N
        setDisplayName(NbBundle.getMessage(RegJmsNode.class, "LBL_RegJmsResources"));
        setShortDescription(NbBundle.getMessage(RegJmsNode.class, "DSC_RegJmsResources"));
    }

    protected SystemAction[] createActions() {
        // The null entry becomes a separator between Refresh and Help in the context menu.
        return new SystemAction[] {
            SystemAction.get(com.meltatra.ias.tools.forte.actions.RefreshAction.class),
            null,
            SystemAction.get(com.meltatra.ias.tools.forte.util.HelpMenuItemAction.class)
        };
    }

    public HelpCtx getHelpCtx() {
        return new HelpCtx("S1_jmsres_prop.html"); //NOI18N
    }
}
