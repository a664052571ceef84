/*
 * Refreshes the server lists for one selected node by notifying PropChanger, with status-bar
 * messages before and after. The server name comes from the node itself when its name contains an
 * opening parenthesis, and from its parent otherwise. That name is used only when the notification
 * fails with AFRuntimeStoreException, to build a ConfigXml.
 */
package com.meltatra.ias.tools.forte.actions;

import com.meltatra.ias.admin.common.exception.AFRuntimeStoreException;
import com.meltatra.ias.tools.forte.server.ConfigXml;
import com.meltatra.ias.tools.forte.server.PropChanger;

import javax.swing.JDialog;

import org.openide.TopManager;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.NodeAction;

public class RefreshAction extends NodeAction {

    String serv_name;
    protected void performAction (Node [] nodes)
    {

	TopManager.getDefault().setStatusText
            (NbBundle.getMessage(RefreshAction.class,"Msg_RefreshLists"));
        
        String resName = nodes[0].getName();
        String instName = nodes[0].getParentNode().getName();
        
        // For example, a node named a(b) gives serv_name a(b), while a node named x under a parent
        // named p gives p.
        if(resName.indexOf("(") != -1)
        {
            serv_name = resName;
        }
        else
            serv_name = instName;        
        
        try
        {            
            PropChanger.getDefault().changed();
        }
        catch(AFRuntimeStoreException afre)
        {
            // Built with a new JDialog, the flag false and the server name chosen above.
            ConfigXml config = new ConfigXml(new JDialog(),false,serv_name);
        }
        
        // Shown whether or not the notification succeeded.
        TopManager.getDefault().setStatusText (NbBundle.getMessage(RefreshAction.class,
        "Msg_DoneRefresh"));
    }

    protected boolean enable (Node[] nodes)
    {
        if (nodes == null || nodes.length != 1)
        {
            return false;
        }
        return true;
    }

    public String getName ()
    {
        return NbBundle.getMessage (RefreshAction.class,
        "Refresh_Action");
    }

    protected String iconResource ()
    {
        return "/com/meltatra/ias/tools/forte/resources/RefreshActionIcon.gif";
    }

    public HelpCtx getHelpCtx ()
    {
        return new HelpCtx ("S1_instance.html");
    }
    
}
