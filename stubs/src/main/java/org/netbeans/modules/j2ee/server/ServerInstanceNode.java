/* Stand-in for the IDE's J2EE server-integration API: the runtime-tab node of one server instance. Only the members the plug-in uses. */
package org.netbeans.modules.j2ee.server;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.NodeAction;

public class ServerInstanceNode extends AbstractNode {
    private final ServerInstance instance;

    public ServerInstanceNode(ServerInstance instance, Children children) {
        super(children);
        this.instance = instance;
    }

    public ServerInstance getInstance() {
        return instance;
    }

    /** Makes the selected node's instance the default for applications and/or web modules, as its server supports. */
    public static class SetDefaultAction extends NodeAction {
        protected boolean enable(Node[] nodes) {
            return nodes.length == 1 && nodes[0] instanceof ServerInstanceNode;
        }

        protected void performAction(Node[] nodes) {
            ServerInstance inst = ((ServerInstanceNode) nodes[0]).getInstance();
            Server server = inst.getServer();
            if (server.supportsEarFiles()) {
                ServerRegistry.getServerRegistry().setDefaultAppInstance(inst);
            }
            if (server.supportsWarFiles()) {
                ServerRegistry.getServerRegistry().setDefaultWebInstance(inst);
            }
        }

        protected boolean asynchronous() {
            return false;
        }

        public String getName() {
            return "Set As Default";
        }

        public HelpCtx getHelpCtx() {
            return HelpCtx.DEFAULT_HELP;
        }
    }
}
