/*
 * Supplies one ServerInstancesNode per admin instance kept in the global settings, and on
 * construction rebuilds the stored server instances from each running admin. getUpdatedInstances
 * asks an admin's ServerInstanceManager for all its instances and stores each as a
 * ServerInstanceBean in those settings. Once attached with the listener registered, the keys
 * reload whenever the settings fire a property change.
 */
package com.meltatra.ias.tools.forte.server;

import com.meltatra.ias.admin.servermodel.AppServerInstance;
import com.meltatra.ias.admin.servermodel.ServerInstanceManager;
import com.meltatra.ias.admin.servermodel.ServerInstanceManagerFactory;
import com.meltatra.ias.admin.util.HostAndPort;
import com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettings;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.openide.ErrorManager;
import org.openide.nodes.Children;
import org.openide.nodes.Node;

public class RuntimeTabNodeChildren extends Children.Keys implements PropertyChangeListener {

	protected List myKeys;
	protected RuntimeTabNodeNode parentNode = null;
	boolean flg = true;

	/**
	 * Rebuilds all server instances from running admins. An exception for one admin is logged and
	 * the remaining admins are still queried.
	 */
	public RuntimeTabNodeChildren() {
		List val = IasGlobalOptionsSettings.getSingleton().getAdminInstances();
		IasGlobalOptionsSettings.getSingleton().removeAllServerInstances();

		for (int i = 0; i < val.size(); i++) {
			try {
				AdminInstanceBean adminbn = (AdminInstanceBean) val.get(i);
				if (adminbn.adminRunning())
					getUpdatedInstances(adminbn);
			}
			catch (Exception ex) {
				ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, ex);
			}
		}

		myKeys = IasGlobalOptionsSettings.getSingleton().getAdminInstances();
		setKeys(myKeys);

	}

	/**
	 * The constructor already sets myKeys, so the first attach neither reloads nor registers the
	 * settings listener; only after removeNotify clears myKeys does a later attach do both.
	 */
	protected void addNotify() {
		if (myKeys != null)
			return;
		refreshKeys();
		IasGlobalOptionsSettings.getSingleton().addPropertyChangeListener(this);
	}

	protected void removeNotify() {
		myKeys = null;
		setKeys(Collections.EMPTY_SET);
		IasGlobalOptionsSettings.getSingleton().removePropertyChangeListener(this);
	}
    
    public void setParentNode(RuntimeTabNodeNode parentNode){
	this.parentNode=parentNode;
    }
	
	protected Node[] createNodes(Object key) {
		return
			new Node[] {
				new ServerInstancesNode((AdminInstanceBean) key)};
	}

	public void refreshKeys() {
		myKeys = IasGlobalOptionsSettings.getSingleton().getAdminInstances();
		setKeys(myKeys);
	}

	public void propertyChange(PropertyChangeEvent event) {
		refreshKeys();
	}

	/**
	 * This admin's old entries are removed first; if javax.management.ObjectName cannot be loaded,
	 * every admin instance is removed from the settings and nothing is queried.
	 */
	public void getUpdatedInstances(AdminInstanceBean bn) {

		IasGlobalOptionsSettings.getSingleton().removeServerInstancesofAdmin(bn);

		try {
			Class.forName("javax.management.ObjectName");
		}catch(Exception e) {
       		IasGlobalOptionsSettings.getSingleton().removeAllAdminInstances();
			return;
		}

		ServerInstanceManager s_manager = ServerInstanceManagerFactory.
			getFactory().getServerInstanceManager(new HostAndPort(bn.
				getHost(), bn.getPort()), bn.getUserName(),
				bn.getPassword());
		Iterator it = s_manager.getAllServerInstances();

		while (it.hasNext()) {
			AppServerInstance s_inst = (AppServerInstance) it.next();
			String s_dispname = s_inst.getName();
			// The display name is the bare instance name, while the stored name adds the admin,
			// e.g. server1 under admin a1 becomes server1(a1); the port comes from the instance's
			// host and port.
			String s_instname = s_inst.getName()+"(" +
				bn.getName() + ")";
			ServerInstanceBean sb = new ServerInstanceBean(s_dispname, s_instname, s_inst.getHostAndPort().getPort(), bn.getUserName(), bn.getPassword());
			IasGlobalOptionsSettings.getSingleton().insertIntoServerInstances(sb);
		}
	}

}
