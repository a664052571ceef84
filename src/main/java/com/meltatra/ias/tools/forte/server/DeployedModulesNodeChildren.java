/*
 * Lists the modules deployed on one application server instance as leaf child nodes and keeps that
 * list current. addNotify fills the list and subscribes to PropChanger's default instance, each
 * change event rebuilds it, and removeNotify unsubscribes and empties it. A rebuild uses the host,
 * port and credentials held in the AdminInstanceBean to ask the admin server for the instance by
 * name, then turns its deployed modules into sorted string keys. createNodes makes a
 * DeployedModuleNode for each key, and that node offers Undeploy only while the admin server is
 * running.
 */
package com.meltatra.ias.tools.forte.server;

import com.meltatra.ias.admin.common.exception.AFException;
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

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

/** Children container declaration for DeployedModulesNode
*/

public class DeployedModulesNodeChildren extends Children.Keys {

    protected List myKeys;
    
    /**
     * Held so removeNotify can unsubscribe the same listener that addNotify registered; it is null
     * while nothing is subscribed.
     */
    private ChangeListener listener;

    AppServerInstance serv_inst;
    /**
     * Replaced on every refreshList using the admin bean's current host, port and credentials, so
     * a changed login takes effect at the next refresh.
     */
    ServerInstanceManager serv_manager;
    AdminInstanceBean adminbn;

    // lazily resolved classes, filled in by class$
    static Class class$com$iplanet$ias$tools$forte$server$DeployedModulesNodeChildren;
    static Class class$com$iplanet$ias$tools$forte$actions$UndeployAction;

    
    public DeployedModulesNodeChildren(AppServerInstance si, AdminInstanceBean bn ) {
         this.serv_inst = si;
         this.adminbn = bn;
    }
    
    protected void addNotify() {
        // The list is filled before the listener is added, so the first display does not wait for
        // a change event.
        refreshList();
        PropChanger.getDefault().addChangeListener(listener = new ChangeListener() {
            public void stateChanged(ChangeEvent ev) {
                DeployedModulesNodeChildren.this.refreshList();
            }
        });
    }

    protected void removeNotify() {
       if (listener != null) {
           PropChanger.getDefault().removeChangeListener(listener);
           // Clearing the field makes a second removeNotify skip the unsubscribe.
           listener = null;
       }
       setKeys(Collections.EMPTY_SET);
    }
  
    protected Node[] createNodes(Object key) {
       try {
          // This is checked for each key. While the admin server is down, or if building the node
          // throws (for example for a key with no dot), the key yields no node instead of an
          // error.
          if (! adminbn.adminRunning()) {
             return null;
          }
          return new Node[] {new DeployedModuleNode(this, (String) key)};
       } catch (Exception e) {
          return null;
       }
    }
  
    public void refreshList(){
        List keys = new ArrayList();
        Iterator deployedMods;
        
        if (adminbn.adminRunning()) {
            // Each refresh gets a new manager and looks the instance up again by name. The listing
            // therefore follows the server's current state, not the instance object given to the
            // constructor.
            serv_manager = ServerInstanceManagerFactory.getFactory().getServerInstanceManager(
               new HostAndPort(adminbn.getHost(), adminbn.getPort()),
                  adminbn.getUserName(), adminbn.getPassword());
            try {
               AppServerInstance si = serv_manager.getServerInstance(serv_inst.getName());
               deployedMods = si.getDeployedModules();

               while (deployedMods.hasNext()) {
                  keys.add(deployedMods.next().toString());
               }
            }  catch (AFTargetNotFoundException te) {
               String errD;
               errD = NbBundle.getMessage((class$com$iplanet$ias$tools$forte$server$DeployedModulesNodeChildren == null) ? (class$com$iplanet$ias$tools$forte$server$DeployedModulesNodeChildren = class$("com.meltatra.ias.tools.forte.server.DeployedModulesNodeChildren")) : class$com$iplanet$ias$tools$forte$server$DeployedModulesNodeChildren,"Err_NoTarget");
               NotifyUtil.showError(errD,NbBundle.getMessage((class$com$iplanet$ias$tools$forte$server$DeployedModulesNodeChildren == null) ? (class$com$iplanet$ias$tools$forte$server$DeployedModulesNodeChildren = class$("com.meltatra.ias.tools.forte.server.DeployedModulesNodeChildren")) : class$com$iplanet$ias$tools$forte$server$DeployedModulesNodeChildren,"Msg_ServError"));
            }  catch (  AFException ex ) {
               NotifyUtil.showError(ex.getMessage(),NbBundle.getMessage((class$com$iplanet$ias$tools$forte$server$DeployedModulesNodeChildren == null) ? (class$com$iplanet$ias$tools$forte$server$DeployedModulesNodeChildren = class$("com.meltatra.ias.tools.forte.server.DeployedModulesNodeChildren")) : class$com$iplanet$ias$tools$forte$server$DeployedModulesNodeChildren,"Msg_ServError"));
            }
            // This is also reached after either error, so a failed lookup replaces the old
            // children with only the keys gathered before the failure, often none. Sorting uses
            // the strings' natural, case-sensitive order, so "Zeta.war" comes before "alpha.jar".
            Collections.sort(keys);
            setKeys(keys);
        } else {
            // With the admin server down, the container is emptied rather than left showing stale
            // modules.
            setKeys(Collections.EMPTY_SET);
        }
    }

    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

/** structure for DeployedModuleNode; the nodes under the DeployedModulesNode */

    static class DeployedModuleNode extends AbstractNode {
       private String key;
       private ChangeListener listener;
       private SystemAction[] adminUpactions;
       private final DeployedModulesNodeChildren owner;

      // node's constructor

       public DeployedModuleNode(DeployedModulesNodeChildren owner, String key ) 
          throws IntrospectionException {
          super(Children.LEAF);
          this.owner = owner;
          adminUpactions = null;
          this.key = key;
          // super.setName is required because this class's own setName ignores every call.
          super.setName(key);
          // The type runs from the first dot to the end. "shop.war" gives ".war" and the WAR icon,
          // while "shop.jar" and "a.b.war" (type ".b.war") get the EJB icon. For a key with no
          // dot, indexOf returns -1 and substring throws, and createNodes swallows that.
          String type = key.substring(key.indexOf(".") , key.length());
          if (type.equals(".war")) {
             setIconBase("/com/meltatra/ias/tools/forte/resources/DeployedModuleWarIcon");
          } else {
             setIconBase("/com/meltatra/ias/tools/forte/resources/DeployedModuleEJBIcon");
          }
          // The display name drops everything from the first dot, so "shop.war" shows as "shop"
          // while the node name keeps the full key.
          String k_name = key.substring(0, key.indexOf("."));
          super.setDisplayName(k_name);

         // Built once; every createActions call made while the admin server runs returns this same
         // array.
         adminUpactions = new SystemAction[] {
              SystemAction.get((class$com$iplanet$ias$tools$forte$actions$UndeployAction == null) ? 
                (class$com$iplanet$ias$tools$forte$actions$UndeployAction = 
                   class$("com.meltatra.ias.tools.forte.actions.UndeployAction")) : 
                     class$com$iplanet$ias$tools$forte$actions$UndeployAction)
         };
       }

       /** Creates operations for this node.
           @returns the operations 
       */
       protected SystemAction[] createActions() {
          // Checked each time the menu is built. If the admin server is down, the user sees an
          // error naming the admin bean, and the owner's keys are cleared, which removes every
          // module node including this one. No actions are returned.
          if (owner.adminbn.adminRunning()) {
            return adminUpactions;
          } else {
            String mess = MessageFormat.format(NbBundle.getMessage((class$com$iplanet$ias$tools$forte$server$DeployedModulesNodeChildren == null) ? (class$com$iplanet$ias$tools$forte$server$DeployedModulesNodeChildren = class$("com.meltatra.ias.tools.forte.server.DeployedModulesNodeChildren")) : class$com$iplanet$ias$tools$forte$server$DeployedModulesNodeChildren,"Msg_ErrorConnect"),owner.adminbn.getName());
            NotifyUtil.showError(mess,NbBundle.getMessage((class$com$iplanet$ias$tools$forte$server$DeployedModulesNodeChildren == null) ? (class$com$iplanet$ias$tools$forte$server$DeployedModulesNodeChildren = class$("com.meltatra.ias.tools.forte.server.DeployedModulesNodeChildren")) : class$com$iplanet$ias$tools$forte$server$DeployedModulesNodeChildren,"Msg_ServError"));
            owner.setKeys(Collections.EMPTY_SET);
            return null;
          }
      }

      /**
       * Uses the same help ID as DeployedModulesNode.
       */
      public HelpCtx getHelpCtx() {
          return new HelpCtx("S1_server.html");
      }

       // renaming is ignored
       public void setName(String nue) {}
   }
}
