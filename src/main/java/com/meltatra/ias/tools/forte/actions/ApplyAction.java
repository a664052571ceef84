package com.meltatra.ias.tools.forte.actions;

import com.meltatra.ias.tools.common.deploy.ServerInstance;
import com.meltatra.ias.tools.forte.ForteUIInterface;
import com.meltatra.ias.tools.forte.server.ServerInstanceBean;
import com.meltatra.ias.tools.forte.server.ServerInstanceCookie;

import java.text.MessageFormat;

import org.openide.TopManager;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.NodeAction;

/**
 * This is the action class for server instances
 */
public class ApplyAction extends NodeAction {

    ServerInstance serInst;
    String res_name;
    String res_type;
    
    /**
     * apply the changes of the selected server instance
     */
    protected void performAction(Node[] nodes) {
        
        //status message to indicate that apply is running
        TopManager.getDefault().setStatusText(MessageFormat.format(NbBundle.getMessage(ApplyAction.class, "Msg_Apply"), nodes[0].getDisplayName()));
    
        //retrieve the ServerInstanceBean corresponding to the selected node
        ServerInstanceBean server = (ServerInstanceBean)nodes[0].getCookie(ServerInstanceCookie.class);
        
        // A selected node without a server instance cookie does nothing, though the status text is
        // already set.
        if ( server == null ) {
            return ;
        }

	// Only the first node is used; enable allows exactly one.
	server.Apply(ForteUIInterface.getUIMessenger());
    }


    /**
     * enable this action if only one node is selected
     */
    protected boolean enable (Node[] nodes) {
        // A null selection and anything other than exactly one node disable the action.
        if (nodes != null) 
            return (nodes.length == 1);            
        return false;
    }   
    
    /**
     * @return name of this action as seen in popup menu
     */
    public String getName () {
        // The label key is looked up in the bundle of DisableAction, so it must exist there.
        return NbBundle.getMessage (DisableAction.class, "LBL_ApplyAction");
    }  

    protected String iconResource () {
        return "__NAME__Icon.gif";
    }    
    
    /**
     * this returns the help context for this object
     */
    public HelpCtx getHelpCtx () {
        return new HelpCtx ("S1_instance.html");
    }    
    
}
