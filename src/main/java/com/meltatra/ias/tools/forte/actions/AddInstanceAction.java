/*
 * Adds a server instance under a selected group node: it asks an admin server to create the
 * instance, then records it in the global settings. enable runs first for the selection and stores
 * the ServerInstancesNode cookie in node and its AdminInstanceBean in bn. performAction reads
 * those fields for the host, port and credentials, so it relies on enable having run for the same
 * selection. performAction shows a ServerInstanceProp dialog in a loop while redo is true and
 * checks the typed name against the known instances. It creates the instance on a worker thread
 * whose outcome sets redo, and after the loop it refreshes the node's children.
 */
package com.meltatra.ias.tools.forte.actions;

import com.meltatra.ias.admin.common.exception.ControlException;
import com.meltatra.ias.admin.common.exception.InstanceAlreadyExistsException;
import com.meltatra.ias.admin.servermodel.ServerInstanceManager;
import com.meltatra.ias.admin.servermodel.ServerInstanceManagerFactory;
import com.meltatra.ias.admin.util.HostAndPort;
import com.meltatra.ias.tools.common.deploy.ServerInstance;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettings;
import com.meltatra.ias.tools.forte.server.AdminInstanceBean;
import com.meltatra.ias.tools.forte.server.OneServerInstanceNode;
import com.meltatra.ias.tools.forte.server.ServerInstanceBean;
import com.meltatra.ias.tools.forte.server.ServerInstanceProp;
import com.meltatra.ias.tools.forte.server.ServerInstancesNode;
import com.meltatra.ias.tools.forte.util.NotifyUtil;

import java.text.MessageFormat;
import java.util.List;

import javax.swing.JDialog;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.NodeAction;

/** 
 *  Action to create a new server instance under the ServerInstancesNode
 */
public class AddInstanceAction extends NodeAction {

    /**
     * hPort addresses the admin server; serverPort pairs the admin host with the port typed for
     * the new instance.
     */
    HostAndPort hPort, serverPort;
    ServerInstanceProp servprop;
    /**
     * While true, the dialog is shown again; both performAction and the worker thread write it.
     */
    boolean redo;
    /**
     * in_name is the display name: the instance name followed by the group node's name in
     * parentheses.
     */
    String in_name,user, password;
    AdminInstanceBean bn;
    ServerInstancesNode node;

    /**
     * creates a new server instance. The dialog is shown again (redo flag)
     * until a valid, unused name is given or the dialog is cancelled.
     */ 

    protected void performAction(Node[] nodes) {
	boolean si_exists = false;
	// Starting with redo true makes the loop show the dialog at least once.
	redo = true;
        hPort = new HostAndPort(bn.getHost(), bn.getPort());
        user = bn.getUserName();
	password = bn.getPassword();

	while (redo) {
	    // A new dialog is built on each pass, and its inst_name and inst_port are read right after
	    // construction.
	    servprop = new ServerInstanceProp(new JDialog());
	    try {
		// A non-blank name goes on to the uniqueness check. A blank one such as "  " trims to ""
		// and reaches the else-if branch, and a null name reaches the final else, which ends the
		// loop.
		if ((servprop.inst_name!=null) && (!servprop.inst_name.trim().equals(""))) {
		    serverPort = new HostAndPort(bn.getHost(), servprop.inst_port);

		    List si = IasGlobalOptionsSettings.getSingleton().getServerInstances();
		    // With no known instances, ServName is skipped and the name counts as free.
		    if (si.size() != 0)
			si_exists = ServerInstance.ServName(servprop.inst_name,
	     		                                    si,
			                                    node.getName(),
				                            hPort,
		    			                    bn.getUserName(),
		    			                    bn.getPassword());
		    else
		        si_exists = false;
		    // A name already in use leaves redo true, so the error is shown and the dialog
		    // reopens.
		    if (si_exists) {
			// name already in use
			redo = true;
			NotifyUtil.showError(NbBundle.getMessage(AddInstanceAction.class,
									"Err_NameinUse"),
			    NbBundle.getMessage(AddInstanceAction.class,
									"Err_CreateInstance"));
		    }
		    else {
			// For example, inst_name "server2" under a node named "admin1" gives
			// "server2(admin1)".
			in_name = new StringBuffer().append(servprop.inst_name).append("(").append(node.getName()).append(")").toString();
			// create the instance on the admin server in a separate thread
                        class createServerThread extends Thread {
                            public void run() {
                                try {
                                    ServerInstanceManager serverInstanceManager =
                                        ServerInstanceManagerFactory.getFactory().
                                        getServerInstanceManager(hPort, user, password);
                                    // The instance is created on the admin server first; the bean
                                    // is inserted into the settings only if this call returns
                                    // without throwing.
                                    serverInstanceManager.createServerInstance(serverPort, servprop.inst_name);
                                    ServerInstanceBean sb =
                                        new ServerInstanceBean(servprop.inst_name, 
                                                               in_name, 
                                                               servprop.inst_port, 
                                                               user,
                                                                password);
                                    IasGlobalOptionsSettings.getSingleton().insertIntoServerInstances(sb);
				    redo = false;
                                } 
				catch (ControlException ce) {
				    // A control failure keeps redo true, so the user can retry with other values.
				    redo = true;
                                    NotifyUtil.showError(ce.getMessage(),
                                                     NbBundle.getMessage(AddInstanceAction.class,
                                                                      "Err_CreateInstance"));
                                }
				catch (InstanceAlreadyExistsException iae) {
				    // The admin server reports the instance as existing, so the dialog is shown
				    // again.
				    redo = true;
                                    NotifyUtil.showError(NbBundle.getMessage(AddInstanceAction.class,
                                                                         "Msg_InstanceExists"),
                                                     NbBundle.getMessage(AddInstanceAction.class,
                                                                      "Err_CreateInstance"));
                                }
                                catch (Exception ex) {
				    // Any other exception ends the loop after it is reported.
				    redo = false;
                                    NotifyUtil.showError(ex.getLocalizedMessage(),
                                                     NbBundle.getMessage(AddInstanceAction.class,
                                                                       "Err_CreateInstance"));
                                } 
                            }
                        } // end of createServerThread
                        createServerThread createServer = new createServerThread();
                        createServer.start();
                        Reporter.info ("------ after createServerInstance-----");

                        // The calling thread spins until the worker ends, so redo holds the
                        // worker's result before the loop condition is tested again.
                        while (createServer.isAlive()) {
                        }
                        try
                        {
                            // After the worker ends, the thread pauses another half second; an
                            // exception here is only printed.
                            Thread.sleep(500);
                        }
                        catch(Exception e)
                        {
                            e.printStackTrace();
                        }

		        Reporter.info ("---------------------After checking if resource is enabled");

		    }
		}
		else if (servprop.inst_name != null) {
		     // A non-null but blank name is rejected as invalid and the dialog reopens.
		     redo = true;
		     NotifyUtil.showError(NbBundle.getMessage(AddInstanceAction.class,
			"Msg_InvalidValue"),NbBundle.getMessage(AddInstanceAction.class,"Err_CreateInstance"));
		} 
		else redo = false;
	    } catch (Exception ex) {
			// An exception anywhere else in this pass ends the loop after it is reported.
			redo = false;
			NotifyUtil.showError(ex.getLocalizedMessage(),
			    NbBundle.getMessage(AddInstanceAction.class,
						"Err_CreateInstance"));
	    }
	}
	// Rebuilds the group's child nodes from its name so a created instance appears; this runs even
	// when the dialog was cancelled.
	node.getServerInstancesChildren().refreshKeys(node.getName());
    }

    /**
     * enable/disable this action depending on context
     */
    protected boolean enable (Node[] nodes) {
	if (nodes != null && nodes.length == 1) {
	    // The cookie lookup yields a ServerInstancesNode only for a group node; the result is kept
	    // in node for performAction.
	    node = (ServerInstancesNode) nodes[0].getCookie (ServerInstancesNode.class);
	    // cookie will be null if selected node is admin instance
	    if (node == null) {
		return false;
			}
	    else {
		// The admin bean is looked up by the group node's name and kept in bn for performAction.
		bn = (AdminInstanceBean)
		    IasGlobalOptionsSettings.getSingleton().getAdminInstanceBean(node.getName());
		// enabled only while the admin server is running; otherwise report the error
		if(bn.adminRunning()) 
		   return true;

		// When the admin server is not running, its bean is removed from the node's children and
		// an error naming it is shown, so every enable check on that selection reports again.
		node.getServerInstancesChildren().remove(bn);
		String mess = MessageFormat.format(NbBundle.getMessage(OneServerInstanceNode.class,
	               "Msg_ErrorConnect"),bn.getName());
		NotifyUtil.showError(mess, NbBundle.getMessage(
		     OneServerInstanceNode.class,"Msg_ServError"));
		return false;
		}
	    }
	return false;
    }

    /**
     * @return name of this action as seen in popup menu
     */
    public String getName () {
        return NbBundle.getMessage (AddInstanceAction.class, "LBL_Action");
    }  

    protected String iconResource () {
	return ("/com/meltatra/ias/tools/forte/resources/AddInstanceActionIcon" + 
			".gif");
    }

    /**
     * this returns the help context for this object
     */
    public HelpCtx getHelpCtx () {
        return new HelpCtx ("S1_instance.html");
    }    
}
