package com.meltatra.ias.tools.forte.actions;

import com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettings;
import com.meltatra.ias.tools.forte.jms.JmsResourceBean;

import org.openide.TopManager;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.NodeAction;

/**
 * Action that adds a new JMS resource; enabled when exactly one node is selected.
 */
public class AddJmsResourceAction extends NodeAction {

    /**
     * perform the action to add a new JMS resource node
     */
    protected void performAction(Node[] nodes) {
        
        // The bean is created with default values; the user fills them in through the property
        // sheet opened below.
        JmsResourceBean jms_bean = new JmsResourceBean();
        
        //add the new JMS resource bean instance to the global settings
        IasGlobalOptionsSettings.getSingleton().insertIntoJmsResourceInstance(jms_bean);
                
        //show the properties of the newly added node
        TopManager.getDefault().getNodeOperation().showProperties(nodes[0].getChildren().getNodes()[nodes[0].getChildren().getNodesCount()-1]);

    }    

    /**
     * enable only if one and only one node is selected
     */
    protected boolean enable (Node nodes[]) {
        // A null selection and anything other than exactly one node both disable the action.
        if (nodes != null)
            return nodes.length == 1; 
        return false;
    }    
    
    /**
     * @return name of this action as seen in popup menu
     */
    public String getName () {
        return NbBundle.getMessage (AddJmsResourceAction.class, "LBL_AddJmsAction");
    }  

    protected String iconResource () {
        return "__NAME__Icon.gif";
    }

    public HelpCtx getHelpCtx () {
        return new HelpCtx ("S1_jmsres_prop.html");        
    }    
    
}
