/*
 * Shows one application server instance, managed through an admin server, as a node in the IDE
 * tree. The constructor looks up the admin settings by name and builds a ServerInstanceManager
 * from them. It fetches the instance and adds nine child nodes for resources and deployed modules.
 * Two action sets are built, and getActions picks one by whether the admin server is running.
 * destroy deletes the instance on the server before dropping it from the settings. Names follow
 * the form "instance(admin)", for example "server1(admin1)", and each method splits them at the
 * parentheses.
 */
package com.meltatra.ias.tools.forte.server;

import com.meltatra.ias.admin.common.exception.AFTargetNotFoundException;
import com.meltatra.ias.admin.common.exception.ControlException;
import com.meltatra.ias.admin.common.exception.NoSuchInstanceException;
import com.meltatra.ias.admin.servermodel.AppServerInstance;
import com.meltatra.ias.admin.servermodel.ServerInstanceManager;
import com.meltatra.ias.admin.servermodel.ServerInstanceManagerFactory;
import com.meltatra.ias.admin.util.HostAndPort;
import com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettings;
import com.meltatra.ias.tools.forte.util.NotifyUtil;

import java.beans.BeanInfo;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.netbeans.modules.j2ee.server.ServerInstance;
import org.netbeans.modules.j2ee.server.ServerInstanceNode;
import org.netbeans.modules.j2ee.server.ServerListener;
import org.netbeans.modules.j2ee.server.ServerRegistry;
import org.openide.TopManager;
import org.openide.nodes.BeanNode;
import org.openide.nodes.Children;
import org.openide.nodes.CookieSet;
import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.Utilities;
import org.openide.util.actions.SystemAction;

public class OneServerInstanceNode extends ServerInstanceNode implements PropertyChangeListener, ChangeIconCookie {

    /**
     * Full popup menu, returned by getActions while the admin server is running.
     */
    private SystemAction[] localactions = null;
    /**
     * Reduced menu of Properties and Help only, returned by getActions once the admin server is
     * not running.
     */
    private SystemAction[] adminstopped = null;

    public AppServerInstance serv_inst;  // to be used in SetDefaultAction
    /**
     * Built in the constructor from the admin bean's host, port, user and password, and rebuilt in
     * destroy from the bean found again by name.
     */
    public ServerInstanceManager serv_manager;
    /**
     * Set in the constructor from the name argument, then looked up again from the admin part of
     * the node name in getActions and destroy.
     */
    public AdminInstanceBean bn;
    /**
     * Per node, so the connect error dialog appears at most once for each node.
     */
    public boolean connectErrorShown;
    /**
     * Static, so every node shares it. Each constructor call resets it to false, and a later
     * failed lookup or getActions call can set it to true.
     */
    public static boolean noTarget;
    
    /** Creates new OneServerInstanceNode */

    public OneServerInstanceNode(Object key, String name) {
        // The key must be a ServerInstanceBean, since it is cast that way below. Children start as
        // an empty array and are filled once the instance is found.
        super((ServerInstance)key, new Children.Array());

        ServerInstanceBean sb = (ServerInstanceBean) getInstance();
        
        // get reference to the AdminInstanceBean node
        bn = (AdminInstanceBean)(IasGlobalOptionsSettings.getSingleton()).getAdminInstanceBean(name);        
        // initialize ServerInstanceManager
        serv_manager = ServerInstanceManagerFactory.getFactory().getServerInstanceManager (
                new HostAndPort(bn.getHost(), bn.getPort()),bn.getUserName(),bn.getPassword());
        // Takes the part of the bean name before "(", so "server1(admin1)" gives "server1". A name
        // without "(" makes substring throw.
        String SOM_name = sb.getName().substring(0, sb.getName().indexOf("("));
        connectErrorShown = false;
        noTarget = false;
        // When the admin server has no such target, no child nodes are added and the instance is
        // dropped from the settings (ServerInstancesChildren then shows no node for it); nothing is
        // deleted on the server.
        try{
            // Throws AFTargetNotFoundException when the admin server has no such target, which
            // skips adding the children.
            serv_inst = serv_manager.getServerInstance(SOM_name); 
            Children children = (Children.Array)getChildren();
            // add child nodes
            children.add(new org.openide.nodes.Node[] { 
                new RegCPNode(serv_inst,bn),
                new RegDSNode(serv_inst,bn),
                new RegJmsNode(serv_inst,bn),
                new RegPMFNode(serv_inst,bn),
                new RegMailNode(serv_inst,bn),
                new DeployedWebModulesNode(serv_inst,bn),
                new DeployedEjbModulesNode(serv_inst,bn),
                new DeployedRarModulesNode(serv_inst,bn),
                new DeployedApplicationsNode(serv_inst,bn)
                });
        } catch (AFTargetNotFoundException te) {
            noTarget = true;
            IasGlobalOptionsSettings.getSingleton().removeFromServerInstances(sb);
        }   
        
        // The action classes are loaded on first use and cached in the static fields below. A null
        // entry becomes a menu separator.
        localactions = new SystemAction[] {
                SystemAction.get( setDefaultActionClass != null ? setDefaultActionClass : (setDefaultActionClass = classForName("com.meltatra.ias.tools.forte.server.OneServerInstanceNode$SetDefaultAction")) ),
                SystemAction.get( applyActionClass != null ? applyActionClass : (applyActionClass = classForName("com.meltatra.ias.tools.forte.actions.ApplyAction")) ),
                SystemAction.get( refreshActionClass != null ? refreshActionClass : (refreshActionClass = classForName("com.meltatra.ias.tools.forte.actions.RefreshAction")) ),
                null,
                SystemAction.get( serverStatusActionClass != null ? serverStatusActionClass : (serverStatusActionClass = classForName("com.meltatra.ias.tools.forte.actions.ServerStatusAction")) ),
                SystemAction.get( viewLogActionClass != null ? viewLogActionClass : (viewLogActionClass = classForName("com.meltatra.ias.tools.forte.actions.ViewLogAction")) ),
                SystemAction.get( viewAccessActionClass != null ? viewAccessActionClass : (viewAccessActionClass = classForName("com.meltatra.ias.tools.forte.actions.ViewAccessAction")) ),
                null,
                SystemAction.get( deleteActionClass != null ? deleteActionClass : (deleteActionClass = classForName("org.openide.actions.DeleteAction")) ),
                SystemAction.get (propertiesActionClass != null ? propertiesActionClass : (propertiesActionClass = classForName("org.openide.actions.PropertiesAction")) ),
                SystemAction.get (helpMenuItemActionClass != null ? helpMenuItemActionClass : (helpMenuItemActionClass = classForName("com.meltatra.ias.tools.forte.util.HelpMenuItemAction")) ),
                };

        adminstopped = new SystemAction[] {
                SystemAction.get (propertiesActionClass != null ? propertiesActionClass : (propertiesActionClass = classForName("org.openide.actions.PropertiesAction")) ),
                SystemAction.get (helpMenuItemActionClass != null ? helpMenuItemActionClass : (helpMenuItemActionClass = classForName("com.meltatra.ias.tools.forte.util.HelpMenuItemAction")) ),
                };

        // The bean and the node itself go into the cookie set so that SetDefaultAction can fetch
        // both through getCookie.
        CookieSet cs = getCookieSet();
        cs.add((ServerInstanceBean) key);
        cs.add(this);
        
        setIconBase("/com/meltatra/ias/tools/forte/resources/ServerInstanceIcon");
        ((ServerInstanceBean) key).addPropertyChangeListener(this);
        // The name is always taken from the bean, because setName ignores its argument.
        setDisplayName(((ServerInstanceBean) getInstance()).getName());
        setName(((ServerInstanceBean) getInstance()).getName());
         
        Class clazz = key.getClass();
        try {
            // Builds the property sheet from the BeanInfo of the key's runtime class. If that
            // fails, the trace is printed and the node is still created.
            createProperties(key, Utilities.getBeanInfo(clazz));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Finds the admin bean again from the text between "(" and ")" on every call, so the running
     * check uses the current settings entry.
     */
    public SystemAction[] getActions() {

        String nodeName = this.getName();
        bn = (AdminInstanceBean)(IasGlobalOptionsSettings.getSingleton()).getAdminInstanceBean( nodeName.substring(nodeName.indexOf("(")+1,nodeName.indexOf(")")));
        if (bn.adminRunning()) {
            ServerInstanceBean sb = (ServerInstanceBean) getInstance(); 
            return localactions;
        } else {
            // The error shows once per node. The removal and the reduced menu below happen on
            // every call while the admin server is down.
            if (!connectErrorShown) {
                connectErrorShown = true;
                noTarget  = connectErrorShown;
                
                // Formats the localized message with the admin server's name as its argument.
                String mess = java.text.MessageFormat.format(NbBundle.getMessage(oneServerInstanceNodeClass != null ? oneServerInstanceNodeClass : (oneServerInstanceNodeClass = classForName("com.meltatra.ias.tools.forte.server.OneServerInstanceNode")), "Msg_ErrorConnect"),bn.getName());
                NotifyUtil.showError(mess,
                NbBundle.getMessage(oneServerInstanceNodeClass != null ? oneServerInstanceNodeClass : (oneServerInstanceNodeClass = classForName("com.meltatra.ias.tools.forte.server.OneServerInstanceNode")), "Msg_ServError"));
            }
            // Throws NullPointerException when the node has no parent yet, and that exception is
            // swallowed.
            try {
                ((ServerInstancesNode)this.getParentNode()).getServerInstancesChildren().remove(bn);
            } catch (java.lang.NullPointerException npe) {
            }
            return adminstopped;
        }
    }
    
    public HelpCtx getHelpCtx() {
        return new HelpCtx ("S1_instance.html"); //NOI18N
    }
    
    /**
     * A double click opens the property sheet, not the set-default action.
     */
    public SystemAction getDefaultAction() {
        return SystemAction.get(propertiesActionClass != null ? propertiesActionClass : (propertiesActionClass = classForName("org.openide.actions.PropertiesAction")) );
    }
    
    /**
     * Rebuilds the manager from the admin bean found by the node name's parenthesized part before
     * deleting.
     */
    public void destroy() {
        String nodeName = this.getName();
        bn = (AdminInstanceBean)(IasGlobalOptionsSettings.getSingleton()).getAdminInstanceBean( nodeName.substring(nodeName.indexOf("(")+1,nodeName.indexOf(")")));
        serv_manager = ServerInstanceManagerFactory.getFactory().getServerInstanceManager (
            new HostAndPort(bn.getHost(), bn.getPort()),bn.getUserName(),bn.getPassword());

        try {
            // Deletes by the part before "(" on the server. The listener, settings and removal
            // notice are handled only when this call succeeds.
            serv_manager.deleteServerInstance(this.getName().substring(0,this.getName().indexOf("(")));
            ((ServerInstanceBean) getInstance()).removePropertyChangeListener(this);  
            (IasGlobalOptionsSettings.getSingleton()).removeFromServerInstances((ServerInstanceBean) getInstance());
            ((ServerInstanceBean) getInstance()).notifyRemoval();
        } catch (Exception e) {
            // Only NoSuchInstanceException and ControlException show a dialog with the
            // Err_DeleteInstance title. Other exceptions end the method with no message.
            if (e instanceof NoSuchInstanceException) {
                NotifyUtil.showError(e.getMessage(),  
                NbBundle.getMessage(oneServerInstanceNodeClass != null ? oneServerInstanceNodeClass : (oneServerInstanceNodeClass = classForName("com.meltatra.ias.tools.forte.server.OneServerInstanceNode")), "Err_DeleteInstance")); 
            } else if (e instanceof ControlException) {
               NotifyUtil.showError(e.getMessage(),  
               NbBundle.getMessage(oneServerInstanceNodeClass != null ? oneServerInstanceNodeClass : (oneServerInstanceNodeClass = classForName("com.meltatra.ias.tools.forte.server.OneServerInstanceNode")), "Err_DeleteInstance"));  // NOI18N
            } 
        }
    }

    /**
     * Returning true enables the Delete action, which calls destroy.
     */
    public boolean canDestroy () {
        return true;
    }

    /**
     * Ignores the given name and always uses the bean's name, which fits with canRename returning
     * false.
     */
    public void setName(String name) {
        super.setName(((ServerInstanceBean) getInstance()).getName());
    }

    public boolean canRename() {
        return false;
    }    

    /**
     * Server change listeners are accepted but never stored or notified.
     */
    public void addServerChangeListener(ServerListener sl) {
    }

    public void removeServerChangeListener(ServerListener sl) {
    }    
    
    // create property sheet
    protected void createProperties(Object bean, BeanInfo info) {
        // computeProperties splits the bean's properties into groups. Only the regular group is
        // placed on the sheet.
        BeanNode.Descriptor d = BeanNode.computeProperties(bean, info);
        // create property sheet
        Sheet sets = getSheet();
        Sheet.Set pset = Sheet.createPropertiesSet();      
    
        pset.put (d.property);
        // Sets the help page shown for this property set.
        pset.setValue("helpID", "S1_instance_prop.html"); //NOI18N
        sets.put (pset);
    }
    
    public boolean canCopy() {
        return true;
    }
    
    public boolean canCut() {
        return false;
    }
    
    /**
     * Any property change on the bean refreshes the display name. The node name stays as set at
     * construction.
     */
    public void propertyChange(PropertyChangeEvent evt){
        setDisplayName(((ServerInstanceBean) getInstance()).getName());
        ServerInstanceBean sb = (ServerInstanceBean) getInstance();
    }

    /** Sets ServerInstanceBean as default for specified application.
     */
    static class SetDefaultAction extends ServerInstanceNode.SetDefaultAction{

        public String getName() {
            return NbBundle.getMessage(oneServerInstanceNodeClass != null ? oneServerInstanceNodeClass : (oneServerInstanceNodeClass = classForName("com.meltatra.ias.tools.forte.server.OneServerInstanceNode")), "LBL_SETASDEFAULT"); //NOI18N
        }

        public org.openide.util.HelpCtx getHelpCtx() {
            return new org.openide.util.HelpCtx ("S1_instance.html");  // NOI18N
        }

        /**
         * Enabled only when exactly one node is selected.
         */
        protected boolean enable(org.openide.nodes.Node[] nodes) {
            if (nodes.length != 1) return false;
            return true;
        }

        protected void performAction(org.openide.nodes.Node[] nodes) {
            // take ServerInstance                
            ServerInstanceBean inst = (ServerInstanceBean) nodes[0].getCookie((serverInstanceCookieClass != null ? serverInstanceCookieClass : (serverInstanceCookieClass = classForName("com.meltatra.ias.tools.forte.server.ServerInstanceCookie")) ) );
            if (inst == null) return;

            String serv_name = inst.getName().substring(0,inst.getName().indexOf("("));
            try {
                // Works because the constructor added the node to its own cookie set. Makes the
                // instance the default on the admin server.
                OneServerInstanceNode n = (OneServerInstanceNode) nodes[0].getCookie(OneServerInstanceNode.class);
                n.serv_manager.setDefaultServerInstance(n.serv_inst);
            } catch(UnsupportedOperationException use) {
            } catch(Exception e) {
                TopManager.getDefault().setStatusText(e.toString() + " : " + serv_name);
            }
            
            // Runs even if the admin call failed. The instance becomes the IDE's default for EAR
            // files, WAR files or both, as the server supports.
            org.netbeans.modules.j2ee.server.Server serv = inst.getServer();
            if( serv.supportsEarFiles() )
        ServerRegistry.getServerRegistry().setDefaultAppInstance( inst );
            if (serv.supportsWarFiles())
                ServerRegistry.getServerRegistry().setDefaultWebInstance(inst);
        }

    }
    
    /**
     * Turns a missing class into NoClassDefFoundError, so callers need no checked-exception
     * handling.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Class caches, null until the first lookup fills them. They are shared by all instances and
     * by SetDefaultAction.
     */
    static Class setDefaultActionClass;
    static Class applyActionClass;
    static Class refreshActionClass;
    static Class serverStatusActionClass;
    static Class viewLogActionClass;
    static Class viewAccessActionClass;
    static Class deleteActionClass;
    static Class propertiesActionClass;
    static Class helpMenuItemActionClass;
    static Class oneServerInstanceNodeClass;
    static Class serverInstanceCookieClass;
}
