package com.meltatra.ias.tools.forte.server;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.SystemAction;

/**
 * Node of one admin server, named after it ("host:port"); its children are the admin server's
 * instances. It is its own cookie, so the admin server actions find it.
 */
public class ServerInstancesNode extends AbstractNode implements Node.Cookie {

    public ServerInstancesNode(AdminInstanceBean bn) {
        // getServerInstancesChildren relies on this: the children are always a
        // ServerInstancesChildren.
        super(new ServerInstancesChildren(bn));
        setName(bn.getName());
        setDisplayName(bn.getName());
        setIconBase("/com/meltatra/ias/tools/forte/resources/sun-cluster_16_pad"); //NOI18N
        // A lookup of the ServerInstancesNode cookie on this node returns the node itself.
        getCookieSet().add(this);
    }

    public ServerInstancesChildren getServerInstancesChildren() {
        return (ServerInstancesChildren) getChildren();
    }

    protected SystemAction[] createActions() {
        // The null entries are menu separators.
        return new SystemAction[] {
            SystemAction.get(com.meltatra.ias.tools.forte.actions.AddInstanceAction.class),
            SystemAction.get(com.meltatra.ias.tools.forte.actions.SIRefreshAction.class),
            null,
            SystemAction.get(com.meltatra.ias.tools.forte.actions.ShowAdminToolAction.class),
            null,
            SystemAction.get(org.openide.actions.PropertiesAction.class),
            SystemAction.get(com.meltatra.ias.tools.forte.util.HelpMenuItemAction.class)
        };
    }

    public HelpCtx getHelpCtx() {
        return new HelpCtx("S1_server.html"); //NOI18N
    }
}
