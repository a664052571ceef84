/*
 * Supplies the child nodes under the deployed-web-modules node, one key per web module deployed on
 * the instance, read through a ServerInstanceManager built from the admin bean's host, port, user
 * and password. addNotify fills the keys and subscribes to PropChanger so that any change re-runs
 * refreshList. removeNotify undoes both. Each key becomes a leaf DeployedWebModuleNode that offers
 * enable, disable and undeploy only while the admin server runs. When it does not run, refreshList
 * and the leaf nodes clear the keys instead.
 */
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
 * This is the Node of the deployed web modules.
 *
 */
public class DeployedWebModulesNodeChildren extends Children.Keys {
    
    // Holds the list of keys. Each key is a String which 
    // names a web module that is deployed on the target.
    protected List myKeys;
    
    /** Listen for changes in modules */
    private ChangeListener listener;

    /**
     * Only the instance's name is used, to look up a current copy of the instance on each refresh.
     */
    AppServerInstance serv_inst;
    /**
     * Replaced by a new manager on every refresh while the admin server runs.
     */
    ServerInstanceManager serv_manager;
    AdminInstanceBean adminbn; // The parent admin instance bean
    String si_name;
    
    public DeployedWebModulesNodeChildren(AppServerInstance si, AdminInstanceBean bn) {
        serv_inst = si;
        adminbn = bn;
        // For instance name "server1", host "localhost" and port 4848 this yields
        // "server1(localhost:4848)". It is used as the title of the configuration dialog.
        si_name = new StringBuffer().append(serv_inst.getName()).append("(").append(adminbn.getHost()).append(":").append(adminbn.getPort()).append(")").toString();
    }
    
    /**
     * Adds notification, reflecting initial state of keys.
     */
    protected void addNotify() {
        
        // If the store fails, a configuration dialog opens for this instance. The listener below
        // is still added either way, so later changes retry the refresh.
        try {
            refreshList();
        } catch (AFRuntimeStoreException afre) {
            // show the configuration dialog for this instance
            new ConfigXml(new JDialog(), false, si_name);
        }
        // Add the change listener
        PropChanger.getDefault().addChangeListener( 
                listener = new ChangeListener()  {
            /** Refresh the module list on any change. */
            public void stateChanged(ChangeEvent ev) throws AFRuntimeStoreException {
                // ChangeListener.stateChanged declares no exceptions, so AFRuntimeStoreException
                // must be unchecked here. It propagates to whatever fires the change.
                refreshList();
            }
        });
    }
    
    /** Clears the listener. */
    protected void removeNotify() {
        // Guarded so that calling this twice, or before addNotify, does nothing.
        if (listener != null) {
            PropChanger.getDefault().removeChangeListener(listener);
            listener = null;
        }
        // Emptying the keys drops every child node.
        setKeys(Collections.EMPTY_SET);
    }
    
    /** Creates one DeployedWebModuleNode for the given key.
     */
    protected Node[] createNodes( Object key ) {
        try {
            // A null result gives no node for the key. Any exception, including
            // IntrospectionException from the node constructor, also gives no node.
            if ( !adminbn.adminRunning() ) return null;
            return new Node[] { new DeployedWebModuleNode(this, (String) key) };
        } catch (Exception e ) 
        {
            return null;
        }
    }
    
    /** Really sets keys */
    public void refreshList() throws AFRuntimeStoreException {
        
        List keys = new ArrayList();
        
        if ( adminbn.adminRunning() ) 
        {
            // Built anew with the bean's current credentials on each refresh, so changes to host,
            // port or login take effect.
            serv_manager = ServerInstanceManagerFactory.getFactory().
                getServerInstanceManager(new HostAndPort(adminbn.getHost(), 
                                adminbn.getPort()), adminbn.getUserName(), 
                                adminbn.getPassword());
            try {
                AppServerInstance si = 
                    serv_manager.getServerInstance(serv_inst.getName());
                Iterator deployedMods = si.getDeployedWebModules();
                while ( deployedMods.hasNext() ) 
                {
                    // Each deployed module is turned into a key with toString.
                    keys.add(deployedMods.next().toString());
                }
            } catch (AFTargetNotFoundException te) {
                // The error is shown, then the keys collected before the failure, possibly none,
                // still replace the children below.
                NotifyUtil.showError(
                    NbBundle.getMessage(deployedWebModulesNodeChildrenClass == null ? (deployedWebModulesNodeChildrenClass = loadClass("com.meltatra.ias.tools.forte.server.DeployedWebModulesNodeChildren")) : deployedWebModulesNodeChildrenClass, "Err_NoTarget"), 
                    NbBundle.getMessage(deployedWebModulesNodeChildrenClass == null ? (deployedWebModulesNodeChildrenClass = loadClass("com.meltatra.ias.tools.forte.server.DeployedWebModulesNodeChildren")) : deployedWebModulesNodeChildrenClass, "Msg_ServError"));
            } catch (AFException ex) {
                NotifyUtil.showError(
                    ex.getMessage(), 
                    NbBundle.getMessage(deployedWebModulesNodeChildrenClass == null ? (deployedWebModulesNodeChildrenClass = loadClass("com.meltatra.ias.tools.forte.server.DeployedWebModulesNodeChildren")) : deployedWebModulesNodeChildrenClass, "Msg_ServError"));
            } catch (AFRuntimeStoreException afre) {
                // Rethrown so that addNotify can open the configuration dialog. setKeys is
                // skipped, so the previous children stay.
                throw new AFRuntimeStoreException(afre.getLocalizedMessage());
            }
            // Natural String order, so the server order ["shop", "admin"] displays as ["admin",
            // "shop"].
            Collections.sort(keys);
            setKeys(keys);
        } 
        else 
        {
            // With the admin server down, the node shows no modules.
            setKeys(Collections.EMPTY_SET);
        }
    }
    
    /**
     * Node for a single deployed web module.
     */
    static class DeployedWebModuleNode extends AbstractNode {
        
        private String key;
        private ChangeListener listener;
        private SystemAction[] adminUpactions;
        /**
         * Used to check the admin bean's state and to clear the sibling keys.
         */
        private final DeployedWebModulesNodeChildren parent;
        
        public DeployedWebModuleNode(DeployedWebModulesNodeChildren parent, 
                String key) throws IntrospectionException {
                    
            super(Children.LEAF);
            this.parent = parent;
            adminUpactions = null;
            this.key = key;
            // Key "shop" gets the node name "shop.war" and keeps the display name "shop".
            // super.setName is needed because this class's own setName ignores calls.
            super.setName(new StringBuffer().append(key).append(".war").toString());
            super.setDisplayName(key);
            setIconBase(
                "/com/meltatra/ias/tools/forte/resources/DeployedModuleWarIcon");
            // Built once per node. The three actions are the same shared instances that
            // SystemAction.get returns for their class.
            adminUpactions = new SystemAction[] 
            {
                SystemAction.get(enableActionClass == null ? (enableActionClass = loadClass("com.meltatra.ias.tools.forte.actions.EnableAction")) : enableActionClass),
                SystemAction.get(disableActionClass == null ? (disableActionClass = loadClass("com.meltatra.ias.tools.forte.actions.DisableAction")) : disableActionClass),
                SystemAction.get(undeployActionClass == null ? (undeployActionClass = loadClass("com.meltatra.ias.tools.forte.actions.UndeployAction")) : undeployActionClass)
            };
        }
        
        /**
         * Create the actions. 
         */
        protected SystemAction[] createActions() {
            // Checked each time the menu is built, so the actions track the current admin state.
            if (parent.adminbn.adminRunning()) {
                return adminUpactions;
            }
            // The admin bean's name fills argument 0 of the bundle pattern.
            String mess = MessageFormat.format(NbBundle.getMessage(deployedWebModulesNodeChildrenClass == null ? (deployedWebModulesNodeChildrenClass = loadClass("com.meltatra.ias.tools.forte.server.DeployedWebModulesNodeChildren")) : deployedWebModulesNodeChildrenClass, "Msg_ErrorConnect"), parent.adminbn.getName());

            NotifyUtil.showError(mess, 
                NbBundle.getMessage(deployedWebModulesNodeChildrenClass == null ? (deployedWebModulesNodeChildrenClass = loadClass("com.meltatra.ias.tools.forte.server.DeployedWebModulesNodeChildren")) : deployedWebModulesNodeChildrenClass, "Msg_ServError"));
            // Clearing the parent's keys removes every module node, including this one.
            parent.setKeys(Collections.EMPTY_SET);
            // A null array leaves the node with no actions.
            return null;
        }
        
        public HelpCtx getHelpCtx() {
            return new HelpCtx("S1_web.html");
        }
        
        /**
         * Rename requests are ignored, so the name stays key plus ".war".
         */
        public void setName(String nue) {
            // Method intentionally left blank to not allow setting of name.
        }
        
    };
    
    /**
     * Filled on first lookup and shared by the nested node class.
     */
    static Class deployedWebModulesNodeChildrenClass;
    static Class enableActionClass;
    static Class disableActionClass;
    static Class undeployActionClass;

    /**
     * Used by the lazy lookups above. It turns a missing class into an unchecked
     * NoClassDefFoundError.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
