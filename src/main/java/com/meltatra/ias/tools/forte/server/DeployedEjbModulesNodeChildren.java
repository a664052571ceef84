package com.meltatra.ias.tools.forte.server;

import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.common.exception.AFRuntimeStoreException;
import com.meltatra.ias.admin.common.exception.AFTargetNotFoundException;
import com.meltatra.ias.admin.servermodel.AppServerInstance;
import com.meltatra.ias.admin.servermodel.ServerInstanceManager;
import com.meltatra.ias.admin.servermodel.ServerInstanceManagerFactory;
import com.meltatra.ias.admin.util.HostAndPort;
import com.meltatra.ias.tools.forte.util.NotifyUtil;

import java.beans.IntrospectionException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

/**
 * class : DeployedEjbModulesNodeChildren
 * description : This class describes children nodes for DeployedEjbModulesNode.
 *
 */

public class DeployedEjbModulesNodeChildren extends Children.Keys {
    
    protected List myKeys;    
    private ChangeListener listener;       
    //api related objects we need          
    AppServerInstance serv_inst;
    ServerInstanceManager serv_manager;
    
    AdminInstanceBean adminbn;
    String si_name;
       
    public DeployedEjbModulesNodeChildren(AppServerInstance si, AdminInstanceBean bn){                
        super();

        serv_inst = si;
        adminbn = bn;

        //display name of the instance: name(host:port)
        si_name=new StringBuffer().append(serv_inst.getName()).append("(").
            append(adminbn.getHost()).append(":").
            append(adminbn.getPort()).append(")").toString();       
    }

    /**
     * This method is overridden from Children.Keys and is called when this
     * child is created and its children are requested for the first time.
     * It fills the key list and registers a ChangeListener whose
     * stateChanged() method refreshes the list, so that
     * the nodes can automatically refresh themselves.
     */      
    protected void addNotify() {
        try{
            // The first fill happens before the listener is registered, so a store failure here
            // still leads to the listener being added below.
            refreshList();              
        }catch(AFRuntimeStoreException afre){           
            JDialog jd = new JDialog();
            // A runtime store failure opens a ConfigXml dialog for this instance, labelled with
            // si_name, instead of leaving the node empty without notice.
            ConfigXml cxml = new ConfigXml(jd, false, si_name);
        }                 
        //add ChangeListener to the PropChanger object
        //to refresh the list when changed
        PropChanger.getDefault().addChangeListener (listener = new ChangeListener () {
            public void stateChanged (ChangeEvent ev) throws AFRuntimeStoreException {
                refreshList();
            }
        });
    }
    
    /** This method is overridden from Children.Keys.
     *  It unregisters the ChangeListener and clears the keys.
     */
    protected void removeNotify() {
        // The null check keeps a second call, for example from refreshList when the admin server
        // is down, from unregistering twice.
        if (listener != null) {
            PropChanger.getDefault().removeChangeListener (listener);
            listener = null;
        }
        setKeys(java.util.Collections.EMPTY_SET);
    }
    
    /**
    * creates an array of DeployedEjbModulesNodeChildren nodes corresponding
    * to deployed ejbmodules
    */
    protected Node[] createNodes(Object key) {  
        // A key only becomes a node while the admin server answers; returning null yields no node
        // for that key.
        try{
            if(adminbn.adminRunning())
                return new Node[]{ new DeployedEjbModuleNode(this, (String)key)};
            else
                return null;
        } catch(Exception e){           
            // Any failure while building the node, including IntrospectionException from its
            // constructor, is swallowed and the key gets no node.
            return null;
        }       
    }

    /** method to update the contents of this parent child node by getting key list
     */
    public void refreshList() throws AFRuntimeStoreException{
        //create a list to hold keys
        List keys = new ArrayList();
        
        if(adminbn.adminRunning()) {
            // A new manager is obtained on every refresh, so changed connection data in adminbn is
            // used on the next refresh.
            serv_manager = ServerInstanceManagerFactory.getFactory().
                getServerInstanceManager(new HostAndPort(adminbn.getHost(),
                    adminbn.getPort()), adminbn.getUserName(), adminbn.getPassword());
            try{
                // The instance is looked up again by name so the module list reflects the server
                // now.
                AppServerInstance si = serv_manager.getServerInstance(serv_inst.getName());                
                Iterator deployedMods = si.getDeployedEJBModules();               
                while(deployedMods.hasNext()){
                    keys.add(deployedMods.next().toString());
                }
            }catch (AFTargetNotFoundException te){
                // After a target or general admin error the user is notified and the keys
                // collected so far are still sorted and set, which may be an empty list.
                NotifyUtil.showError(NbBundle.getMessage(DeployedEjbModulesNodeChildren.class, 
                    "Err_NoTarget"), 
                    NbBundle.getMessage(DeployedEjbModulesNodeChildren.class, "Msg_ServError"));
            }catch (AFException ex){
                NotifyUtil.showError(ex.getMessage(), 
                    NbBundle.getMessage(DeployedEjbModulesNodeChildren.class,"Msg_ServError"));
            }catch( AFRuntimeStoreException afre ){
                // Rethrown so that addNotify can catch it and open the configuration dialog.
                throw new AFRuntimeStoreException (afre.getLocalizedMessage());
            }

            //sort our keys
            Collections.sort(keys);

            // set keys and that's it
            setKeys(keys);
            
        } else{
            // Clears the children and detaches the listener, so refreshes stop until the node is
            // expanded again.
            setKeys(Collections.EMPTY_SET);
        }   
    }
    
    /**
    * class : DeployedEjbModuleNode
    * description : this describes nodes for the deployed DeployedEjbModuleNode
    *
    */   
    static class DeployedEjbModuleNode extends AbstractNode { 
        private String key;
        private ChangeListener listener;
        private SystemAction[] adminUpactions;
        private final DeployedEjbModulesNodeChildren owner;        
       
        public DeployedEjbModuleNode(DeployedEjbModulesNodeChildren owner, String key) 
        throws IntrospectionException{           
            super(LEAF);            
            this.owner = owner;
            adminUpactions = null;

            this.key = key;
            // The node name gets a .jar suffix while the display name is the bare module name, so
            // a module named orders is named orders.jar but shown as orders.
            super.setName(new StringBuffer().append(key).append(".jar").toString());
            super.setDisplayName(key);
            setIconBase("/com/meltatra/ias/tools/forte/resources/DeployedModuleEJBIcon");
                        
            //assigning the actions
            adminUpactions = new SystemAction[] {
                SystemAction.get(com.meltatra.ias.tools.forte.actions.EnableAction.class),
                SystemAction.get(com.meltatra.ias.tools.forte.actions.DisableAction.class),
                SystemAction.get(com.meltatra.ias.tools.forte.actions.UndeployAction.class)};
        }           
       
        /**
         * Actions are offered only while the admin server answers; otherwise the user is told, the
         * owner's children are cleared, and no actions are returned.
         */
        protected SystemAction[] createActions() {
            if(owner.adminbn.adminRunning()){
                return adminUpactions;
            }else{                       
                //Error notification that Admin Server is down and defaults to noactions
                String mess = MessageFormat.format(NbBundle.getMessage(DeployedEjbModulesNodeChildren.class,
                    "Msg_ErrorConnect"), owner.adminbn.getName());                 
                NotifyUtil.showError(mess, 
                    NbBundle.getMessage(DeployedEjbModulesNodeChildren.class, "Msg_ServError"));                                   
                // Clearing the owner's keys removes this node and its siblings from the tree; the
                // owner keeps listening for refreshes.
                owner.setKeys(Collections.EMPTY_SET);
                return null;            
            }           
        }
        
         
        /**
         * Left empty so renaming from the tree cannot change the name set in the constructor
         * through super.setName.
         */
        public void setName(String nue) {
            //to do nothing
        }
               
        public org.openide.util.HelpCtx getHelpCtx() { 
            return new HelpCtx("S1_ejb.html");            
        }
    }            
}
