/*
 * Enables a deployed resource on its server instance, and is offered only while that resource is
 * currently disabled. For a single selected node, enable records the display name as the resource
 * name and the node name as the resource type. It looks up the ServerInstance by the grandparent's
 * name in the global settings and queries the resource's enabled state. performAction then calls
 * Enable with those recorded values rather than reading the nodes again.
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

public class EnableAction extends NodeAction
{
    /**
     * Shared between enable and performAction; each call to enable for one node overwrites them.
     */
    ServerInstance serInst;
    String res_name;
    String res_type;
    
    protected void performAction (Node [] nodes)
    {
        TopManager.getDefault().setStatusText
        (MessageFormat.format(NbBundle.getMessage(EnableAction.class, "Msg_Enable"),
        nodes[0].getDisplayName()));
        serInst.Enable(res_name, res_type, ForteUIInterface.getUIMessenger());
    }

    protected boolean enable (Node[] nodes) 
    {
	if (nodes == null || nodes.length != 1)
        {
            return false;
        }
	else 
	{
            res_name = nodes[0].getDisplayName();
            res_type = nodes[0].getName();
	    String instName = nodes[0].getParentNode().getParentNode().getName();
	    int instLoc = IasGlobalOptionsSettings.getSingleton().getServerInstanceLoc(instName);
	    serInst = (ServerInstance) IasGlobalOptionsSettings.getSingleton().getServerInstance(instLoc);
            boolean isEnabled = serInst.isEnabled(res_name,res_type,ForteUIInterface.getUIMessenger());
            // The test is the inverse of the one in DisableAction, so for a given enabled state
            // exactly one of the two actions is offered.
            if(isEnabled == false)
                return true;
            else
                return false;
        }
    }

    public String getName ()
    {
        return NbBundle.getMessage (EnableAction.class,
        "LBL_EnableAction");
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
