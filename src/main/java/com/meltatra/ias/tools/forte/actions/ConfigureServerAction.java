/*
 * Registers an admin server entered through a properties dialog and copies the server instances it
 * reports into the global settings. performAction loops while the redo field is true. Each pass
 * opens ServerProp, checks that the required fields are filled, that the host resolves and accepts
 * a socket on the given port, and that the install path exists. When AdminInstance.AdminServName
 * finds no match, it stores a new AdminInstanceBean, sets the install directory and adds one
 * ServerInstanceBean per reported instance. Once the loop ends, the runtime tab node's children
 * are refreshed.
 */
package com.meltatra.ias.tools.forte.actions;

import com.meltatra.ias.admin.comm.AFConnectionException;
import com.meltatra.ias.admin.servermodel.AppServerInstance;
import com.meltatra.ias.admin.servermodel.ServerInstanceManagerFactory;
import com.meltatra.ias.admin.util.HostAndPort;
import com.meltatra.ias.tools.common.deploy.AdminInstance;
import com.meltatra.ias.tools.common.deploy.ServerInstance;
import com.meltatra.ias.tools.common.util.StringUtils;
import com.meltatra.ias.tools.forte.Installer;
import com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettings;
import com.meltatra.ias.tools.forte.server.AdminInstanceBean;
import com.meltatra.ias.tools.forte.server.RuntimeTabNodeNode;
import com.meltatra.ias.tools.forte.server.ServerInstanceBean;
import com.meltatra.ias.tools.forte.server.ServerProp;
import com.meltatra.ias.tools.forte.util.NotifyUtil;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;

import org.openide.TopManager;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.NodeAction;

public class ConfigureServerAction extends NodeAction {
    String hName, host, path, userName, password;
    int pNumber, port;
    /**
     * si_exists is reset on every pass. redo decides whether the dialog is shown again after the
     * current pass.
     */
    boolean si_exists, redo;

    InetAddress IP = null;
    
    protected void performAction(Node[] activatedNodes) {
	RuntimeTabNodeNode node = (RuntimeTabNodeNode) 
	    activatedNodes[0].getCookie(RuntimeTabNodeNode.class);
	
	// Nodes without a RuntimeTabNodeNode cookie end the action without any message.
	if (node == null) {
	    return;
	}

	// When the server classes are not loaded, the error is shown and the node's property sheet is
	// opened instead of the dialog. The method then returns without refreshing.
	if (!Installer.isIasClassesLoaded()) {
	    NotifyUtil.showError(NbBundle.getMessage(ServerInstanceBean.class, 
			"Msg_NoIasHome"));
	    TopManager.getDefault().getNodeOperation().showProperties(
		activatedNodes[0]);
	    return;
	}

	redo = true;
	while(redo) {
	    si_exists = false;
	    // shows the server properties dialog and fills the static ServerProp fields
	    new ServerProp();
	    // Missing input ends the loop only when host_name is null. A non-null but empty host, or
	    // an empty user or password, shows the unknown-host error and reopens the dialog.
	    if (StringUtils.isEmpty(ServerProp.host_name) || StringUtils.isEmpty(ServerProp.userName) 
		    || StringUtils.isEmpty(ServerProp.password)) {
		if (ServerProp.host_name != null) {
		    NotifyUtil.showError(NbBundle.getMessage(ConfigureServerAction.class,
				"Msg_UnknownHost"),
			    NbBundle.getMessage(ConfigureServerAction.class,
				"Err_Configure"));
		    redo = true;
		    continue;
		} else {
		    redo = false;
		    continue;
		}
	    }
	    try{
		IP = InetAddress.getByName(ServerProp.host_name);
		try {
		    // Opening and closing a socket checks that something accepts connections on host and
		    // port before any settings change. A refused or failed connection goes to the
		    // IOException handler, and the dialog reopens.
		    Socket s  = new Socket (IP, ServerProp.port_no);
		    s.close();
		    
		    File valid_path = new File(ServerProp.path);
		    // A path that does not exist reopens the dialog before anything is registered.
		    if (!valid_path.exists())  {
			redo = true;
			NotifyUtil.showError(NbBundle.getMessage(ConfigureServerAction.class,
				    "Msg_EnterValid"),
				NbBundle.getMessage(ConfigureServerAction.class,
				    "Err_Configure")); 
			continue;
		    } 
		    
		    HostAndPort hostP = ServerInstance.configurInstance
			(ServerProp.host_name, ServerProp.port_no);
		    List adinstances = IasGlobalOptionsSettings.getSingleton
			().getAdminInstances();
		    // The duplicate lookup runs only when admin instances are already registered.
		    if (adinstances.size() != 0) {
			si_exists = AdminInstance.AdminServName(
			    ServerProp.host_name,
			    ServerProp.port_no, adinstances);
		    }
		    if (!si_exists) {
			AdminInstanceBean adminb = 
			    new AdminInstanceBean(ServerProp.host_name, 
				ServerProp.port_no, ServerProp.path,
				ServerProp.userName, ServerProp.password);
			IasGlobalOptionsSettings.getSingleton().
			    insertIntoAdminInstances(adminb);
			IasGlobalOptionsSettings.getSingleton().
			    setIASInstallDirectory(valid_path);
			// assign it only in case of AdminServer.
			List admins = IasGlobalOptionsSettings.getSingleton
			    ().getAdminInstances();
			// Every registered admin bean, not just the one added above, receives the path that
			// was just entered.
			for(int i=0;i<admins.size();i++) {
			    AdminInstanceBean instance = 
				(AdminInstanceBean)IasGlobalOptionsSettings.getSingleton
				().getAdminInstance(i);
			    instance.setPath(ServerProp.path);
			}
			// The admin name in parentheses marks which admin an instance belongs to. For example,
			// with admin name A, an instance named server1 is stored under the instance name
			// server1(A). A name that already contains "(A)" is kept as is, and the display name
			// stays unsuffixed.
			String adminB = "("+adminb.getName()+")";
			Iterator it = ServerInstanceManagerFactory.
			    getFactory().getServerInstanceManager(hostP, 
				    ServerProp.userName, ServerProp.password).getAllServerInstances();
			while(it.hasNext()){
			    AppServerInstance s_inst = (AppServerInstance)it.next();
			    String s_displayname = s_inst.getName();
			    String s_instname = s_displayname;
			    // Each bean takes the instance's own port, not the admin port from the dialog.
			    int port = s_inst.getHostAndPort().getPort();
			    if (s_instname.indexOf(adminB)==-1) {
				s_instname+=adminB;
			    }
			    ServerInstanceBean sb = new
				ServerInstanceBean(s_displayname,
					s_instname, port, ServerProp.userName,
					ServerProp.password);
			    IasGlobalOptionsSettings.getSingleton().
				insertIntoServerInstances(sb);
			}
			redo = false;
		    }
		    else {
			// A duplicate admin leaves the settings unchanged and reopens the dialog.
			redo = true;
			NotifyUtil.showError(NbBundle.getMessage(ConfigureServerAction.class,
					"Msg_AdminExists"),
				    NbBundle.getMessage(ConfigureServerAction.class,
					"Err_Configure"));
		    }
		} catch (IOException con) {
		    redo = true;
		    String mess = MessageFormat.format( NbBundle.getMessage(ConfigureServerAction.class,
				"Msg_ErrorConnect"), new Object[] {ServerProp.host_name});
		    NotifyUtil.showError(mess, NbBundle.getMessage(ConfigureServerAction.class,
				"Err_Configure"));
		} catch (IllegalArgumentException ar) {
		    // IllegalArgumentException messages are shown as they are, and the dialog reopens.
		    redo = true;
		    NotifyUtil.showError(ar.getMessage(), NbBundle.getMessage(ConfigureServerAction.class,
				"Err_Configure"));
		}
	    }catch (UnknownHostException e) {
		redo = true;
		NotifyUtil.showError(NbBundle.getMessage(ConfigureServerAction.class,
			    "Msg_UnknownHost"),
			NbBundle.getMessage(ConfigureServerAction.class,
			    "Err_Configure"));
	    }catch(AFConnectionException eaf)
	    {
		// AFConnectionException and any other exception end the loop after the error is shown,
		// instead of reopening the dialog.
		redo = false;
		NotifyUtil.showError(eaf.getMessage(), NbBundle.getMessage(ConfigureServerAction.class,
			    "Err_Configure"));
	    }catch(Exception ex){
		redo = false;
		NotifyUtil.showError(ex.getLocalizedMessage(), NbBundle.getMessage(ConfigureServerAction.class,
			    "Err_Configure"));
	    }
	}
	// Only reached when the loop ends, so the early returns above skip the refresh.
	node.getRuntimeTabNodeChildren().refreshKeys();
    }
    
    /**
     * Enabled for exactly one selected node, because performAction reads only activatedNodes[0].
     */
    protected boolean enable(Node[] activatedNodes) {
	if (activatedNodes == null || activatedNodes.length != 1) {
	    return false;
	}
	return true;
    }
    
    public String getName() {
	return NbBundle.getMessage(ConfigureServerAction.class, 
		"LBL_ConfigureAction");
    }
    
    protected String iconResource() {
	return "/com/meltatra/ias/tools/forte/resources/AddInstanceActionIcon.gif";
    }
    
    public HelpCtx getHelpCtx() {
	return new HelpCtx("S1_config.html");
    }
}
