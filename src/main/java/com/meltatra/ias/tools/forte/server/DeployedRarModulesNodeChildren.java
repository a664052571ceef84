/*
 * Lists the connector modules deployed on one application server instance as leaf child nodes and
 * keeps the list current. It follows the same lifecycle as the module list: addNotify fills the
 * list and subscribes to PropChanger, each change event rebuilds it, and removeNotify unsubscribes
 * and empties it. One difference is that refreshList passes a runtime-store failure from the admin
 * layer out to its caller instead of showing it. addNotify answers that failure by opening a
 * ConfigXml dialog for this instance. Each key becomes a DeployedRarModuleNode that displays the
 * key, is named with a ".rar" suffix, and offers Undeploy while the admin server runs.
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

/** Children container declaration for DeployedRarModulesNode
*/
public class DeployedRarModulesNodeChildren extends Children.Keys{


    protected List myKeys;
    
    private ChangeListener listener;
    

    AppServerInstance serv_inst;
    ServerInstanceManager serv_manager;
    AdminInstanceBean adminbn;
    String si_name;

    // lazily resolved classes, filled in by class$
    static Class class$com$iplanet$ias$tools$forte$server$DeployedRarModulesNodeChildren;
    static Class class$com$iplanet$ias$tools$forte$actions$UndeployAction;
    
    public DeployedRarModulesNodeChildren(AppServerInstance si, AdminInstanceBean bn ) {
         this.serv_inst = si;
         this.adminbn = bn;
         // Forms a label of the shape name(host:port), for example "server1(localhost:4848)",
         // which is handed to ConfigXml. It is computed once here, so later host or port changes
         // in the admin bean do not reach it.
         si_name = serv_inst.getName() + "(" + adminbn.getHost() + ":" + adminbn.getPort() + ")";
    }

    protected void addNotify()
    {
        try {
            refreshList();
        } catch (AFRuntimeStoreException afre) {
            // a broken runtime store opens the configuration dialog
            new ConfigXml(new JDialog(), false, si_name);
        }
        // The listener is registered even when the first refresh failed, so a later change event
        // tries the listing again.
        PropChanger.getDefault().addChangeListener(listener = new ChangeListener() {
            // stateChanged can declare AFRuntimeStoreException only because that type is
            // unchecked. When a change-driven refresh fails this way, the exception leaves this
            // method and no ConfigXml dialog is opened.
            public void stateChanged(ChangeEvent ev) throws AFRuntimeStoreException {
                DeployedRarModulesNodeChildren.this.refreshList();
            }
        });
    }

    protected void removeNotify()
    {
       if (listener != null) {
           PropChanger.getDefault().removeChangeListener(listener);
           listener = null;
       }
       setKeys(Collections.EMPTY_SET);
    }
   
    protected Node[] createNodes(Object key)
    {
       try {
          // As with the module list, a key yields no node while the admin server is down or when
          // building its node throws.
          if (! adminbn.adminRunning()) {
             return null;
          }
          return new Node[] {new DeployedRarModuleNode(this, (String) key)};
       } catch (Exception e) {
          return null;
       }
    }

    
    /**
     * When the admin layer reports a runtime-store failure, this method throws before setKeys, so
     * the previous children stay in place.
     */
    public void refreshList() throws AFRuntimeStoreException {
        List keys = new ArrayList();
        Iterator deployedRars;
        if (adminbn.adminRunning()) {
            serv_manager = ServerInstanceManagerFactory.getFactory().getServerInstanceManager(
               new HostAndPort(adminbn.getHost(), adminbn.getPort()),
                  adminbn.getUserName(), adminbn.getPassword());
            try {
               // A fresh manager is used and the instance is fetched again by name;
               // getDeployedConnectors supplies the entries whose toString values become the keys.
               AppServerInstance si = serv_manager.getServerInstance(serv_inst.getName());
               deployedRars = si.getDeployedConnectors();

               while (deployedRars.hasNext()) {
                  keys.add(deployedRars.next().toString());
               }
            }  catch (AFTargetNotFoundException te) {
               String errD;
               errD = NbBundle.getMessage((class$com$iplanet$ias$tools$forte$server$DeployedRarModulesNodeChildren == null) ? (class$com$iplanet$ias$tools$forte$server$DeployedRarModulesNodeChildren = class$("com.meltatra.ias.tools.forte.server.DeployedRarModulesNodeChildren")) : class$com$iplanet$ias$tools$forte$server$DeployedRarModulesNodeChildren,"Err_NoTarget");
               NotifyUtil.showError(errD,NbBundle.getMessage((class$com$iplanet$ias$tools$forte$server$DeployedRarModulesNodeChildren == null) ? (class$com$iplanet$ias$tools$forte$server$DeployedRarModulesNodeChildren = class$("com.meltatra.ias.tools.forte.server.DeployedRarModulesNodeChildren")) : class$com$iplanet$ias$tools$forte$server$DeployedRarModulesNodeChildren,"Msg_ServError"));
            }  catch (  AFException ex ) {
               NotifyUtil.showError(ex.getMessage(),NbBundle.getMessage((class$com$iplanet$ias$tools$forte$server$DeployedRarModulesNodeChildren == null) ? (class$com$iplanet$ias$tools$forte$server$DeployedRarModulesNodeChildren = class$("com.meltatra.ias.tools.forte.server.DeployedRarModulesNodeChildren")) : class$com$iplanet$ias$tools$forte$server$DeployedRarModulesNodeChildren,"Msg_ServError"));
            } catch (AFRuntimeStoreException afre) {
                // Rethrown as a new exception that carries only the localized message. The type
                // cannot be an AFException subclass, since catching a subclass after its parent
                // would not compile, so the earlier catches never take it.
                throw  new AFRuntimeStoreException(afre.getLocalizedMessage());
            }
            // After a shown error, whatever keys were gathered, often none, are still sorted and
            // set as the children.
            Collections.sort(keys);
            setKeys(keys);
        } else {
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

/** structure for DeployedRarModuleNode; the nodes under the DeployedRarModulesNode */

    static class DeployedRarModuleNode extends AbstractNode {
       private String key;
       private ChangeListener listener;
       private SystemAction[] adminUpactions;
       private final DeployedRarModulesNodeChildren owner;

      // node's constructor

       public DeployedRarModuleNode(DeployedRarModulesNodeChildren owner, String key) 
          throws IntrospectionException {
          super(Children.LEAF);
          this.owner = owner;
          adminUpactions = null;
          this.key = key;
          // The name gets a ".rar" suffix while the label is the bare key, so key "mailRA" gives
          // the name "mailRA.rar" and the label "mailRA". super.setName is used because this
          // class's own setName ignores calls.
          super.setName(key + ".rar");
          super.setDisplayName(key);
          setIconBase("/com/meltatra/ias/tools/forte/resources/J2EEConnector16Icon");
          
          // Holds only Undeploy; it is built once and returned as the same array by each
          // createActions call while the admin server runs.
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
          // If the admin server is down, the user sees an error naming the admin bean, and the
          // owner's keys are cleared, which removes every connector node including this one. Null
          // is returned, so no actions are offered.
          if (owner.adminbn.adminRunning()) {
            return adminUpactions;
          } else {
            String mess = MessageFormat.format(NbBundle.getMessage((class$com$iplanet$ias$tools$forte$server$DeployedRarModulesNodeChildren == null) ? (class$com$iplanet$ias$tools$forte$server$DeployedRarModulesNodeChildren = class$("com.meltatra.ias.tools.forte.server.DeployedRarModulesNodeChildren")) : class$com$iplanet$ias$tools$forte$server$DeployedRarModulesNodeChildren,"Msg_ErrorConnect"),owner.adminbn.getName());
            NotifyUtil.showError(mess,NbBundle.getMessage((class$com$iplanet$ias$tools$forte$server$DeployedRarModulesNodeChildren == null) ? (class$com$iplanet$ias$tools$forte$server$DeployedRarModulesNodeChildren = class$("com.meltatra.ias.tools.forte.server.DeployedRarModulesNodeChildren")) : class$com$iplanet$ias$tools$forte$server$DeployedRarModulesNodeChildren,"Msg_ServError"));
            owner.setKeys(Collections.EMPTY_SET);
            return null;
          }
       }

       /**
        * Matches the help ID of the parent DeployedRarModulesNode.
        */
       public HelpCtx getHelpCtx() {
           return new HelpCtx("S1_connector.html");
       }

       // renaming is ignored
       public void setName(String nue) {}
    }
}
