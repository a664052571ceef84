/*
 * Wraps one server instance and its admin bean in a folder node whose keyed children list that
 * instance's JavaMail resources. The folder offers refresh and help actions, and its help points
 * at the mail resource page.
 */
package com.meltatra.ias.tools.forte.server;

import com.meltatra.ias.admin.servermodel.AppServerInstance;

import org.openide.nodes.AbstractNode;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

/**
 * Folder node for the registered JavaMail resources of one server instance; its children come from
 * RegMailNodeChildren.
 */
public class RegMailNode extends AbstractNode {

    public RegMailNode(AppServerInstance si, AdminInstanceBean bn) {
        // The children get the same instance and admin bean, and load nothing until Children.Keys
        // calls their addNotify.
        super(new RegMailNodeChildren(si, bn));
        setIconBase("/com/meltatra/ias/tools/forte/resources/ResNodeNodeIcon"); //NOI18N
        // This programmatic name is a fixed literal; users see the bundle-based display name
        // instead.
        setName("preferablyUniqueNameForThisNodeAmongSiblings"); //NOI18N
        setDisplayName(NbBundle.getMessage(RegMailNode.class, "LBL_RegMailResources"));
        setShortDescription(NbBundle.getMessage(RegMailNode.class, "DSC_RegMailResources"));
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
        // This page differs from the one the JMS folder uses.
        return new HelpCtx("S1_mail_prop.html"); //NOI18N
    }
}
