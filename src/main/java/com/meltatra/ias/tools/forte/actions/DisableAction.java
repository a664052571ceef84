/*
 * Disables a deployed resource on its server instance, and is offered only while that resource is
 * currently enabled. For a single selected node, enable stores the node's display name as the
 * resource name and its name as the resource type. It also stores the ServerInstance found from
 * the grandparent's name, then asks that instance whether the resource is enabled. performAction
 * uses those stored fields, so it acts on whatever selection enable last examined.
 */
package com.meltatra.ias.tools.forte.actions;

import com.meltatra.ias.tools.common.deploy.ServerInstance;
import com.meltatra.ias.tools.forte.ForteUIInterface;
import com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettings;

import java.text.MessageFormat;

import org.openide.TopManager;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.NodeAction;

public class DisableAction extends NodeAction
{
    /**
     * Set by enable and read by performAction; they stay null until enable has seen a one-node
     * selection.
     */
    ServerInstance serInst;
    String res_name;
    String res_type;
    protected void performAction (Node [] nodes)
    {
        TopManager.getDefault().setStatusText
        (MessageFormat.format(NbBundle.getMessage(DisableAction.class,"Msg_Disable"),
        nodes[0].getDisplayName()));
        serInst.Disable(res_name, res_type, ForteUIInterface.getUIMessenger());
    }

    protected boolean enable (Node[] nodes)
    {
        if (nodes != null && nodes.length == 1)
        {
            res_name = nodes[0].getDisplayName();
            res_type = nodes[0].getName();
	    String instName = nodes[0].getParentNode().getParentNode().getName();
	    int instLoc = IasGlobalOptionsSettings.getSingleton().getServerInstanceLoc(instName);
	    serInst = (ServerInstance) IasGlobalOptionsSettings.getSingleton().getServerInstance(instLoc);
            boolean isEnabled =   serInst.isEnabled(res_name,res_type,
                                                    ForteUIInterface.
                                                    getUIMessenger());
            // Returns true only when the resource is enabled, so a resource that is already
            // disabled cannot be disabled again.
            if(isEnabled == true)
                return true;
            else
                return false;
        }
        return false;
    }

    public String getName ()
    {
        return NbBundle.getMessage (DisableAction.class,
        "LBL_DisableAction");
    }

    protected String iconResource ()
    {
        return "__NAME__Icon.gif";
    }

    public HelpCtx getHelpCtx ()
    {
        return new HelpCtx ("S1_depl_resource.html");
    }

}
