/*
 * A node action that creates a PMFactoryBean, inserts it through the IasGlobalOptionsSettings
 * singleton and opens the property sheet for the new entry. It is enabled only for a single
 * selected node. After the insert, performAction treats that node's last child as the new factory,
 * which relies on the insert appending a child at the end. The label comes from the bundle, the
 * icon from a fixed resource path and help from a fixed help id.
 */
package com.meltatra.ias.tools.forte.jdomanager;

import com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettings;

import org.openide.TopManager;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.NodeAction;

/**
 * Add new item into PMFactory  
 */
public class AddPMFactoryAction extends NodeAction {
    /**
     * Creates a new factory and shows the properties of its node,
     * the last child of the selected node.
     */    
    protected void performAction(Node[] nodes) {
        
        PMFactoryBean bean = new PMFactoryBean();        
        
        IasGlobalOptionsSettings.getSingleton().insertIntoPMFactoryInstance(bean);
        // Index count-1 picks the final child; this is correct only if the inserted factory
        // appears last among the selected node's children.
        org.openide.nodes.Node n = nodes[0].getChildren().getNodes()[nodes[0].getChildren().getNodesCount()-1];
        TopManager.getDefault().getNodeOperation().showProperties(n);        
    }

    /*
     * This action is enabled for single node only 
     */
    protected boolean enable(Node[] nodes) {
        return nodes.length == 1;
    }

    public String getName() {
        // The Class object is looked up once and cached in addPMFactoryActionClass; NbBundle
        // resolves LBL_Action from the bundle in that class's package.
        return NbBundle.getMessage(addPMFactoryActionClass == null ? (addPMFactoryActionClass = classForName("com.meltatra.ias.tools.forte.jdomanager.AddPMFactoryAction")) : addPMFactoryActionClass, "LBL_Action");
    }

    protected String iconResource() {
        return "/com/meltatra/ias/tools/forte/jdomanager/resources/AddPMFactoryActionIcon.gif";
    }

    public HelpCtx getHelpCtx() {
        return new HelpCtx("S1_jdodb_prop.html");
    }

    static Class addPMFactoryActionClass;
    
    /**
     * Wraps the checked ClassNotFoundException in NoClassDefFoundError, so the inline lookups in
     * getName need no try block.
     */
    static Class classForName(String className){
        try{
            return Class.forName(className);
            
        } catch (java.lang.ClassNotFoundException ex) {
            
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
        
    }
}
