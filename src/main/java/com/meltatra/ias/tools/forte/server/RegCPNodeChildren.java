/*
 * Shows the JDBC connection pools of one application server instance as child nodes in the IDE
 * tree and writes property edits on them back to the server. Each refresh logs into the admin
 * server described by the admin bean, reads the instance's pools and turns each into a CPBean key.
 * It also maps each key to the server component it came from. Each RegCPNode listens to its bean,
 * sends a changed attribute to that mapped component, then applies the change or reloads the list.
 * A store failure opens a ConfigXml dialog.
 */
package com.meltatra.ias.tools.forte.server;

import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.common.exception.AFRuntimeStoreException;
import com.meltatra.ias.admin.common.exception.AFTargetNotFoundException;
import com.meltatra.ias.admin.servermodel.AppServerInstance;
import com.meltatra.ias.admin.servermodel.ServerInstanceManager;
import com.meltatra.ias.admin.servermodel.ServerInstanceManagerFactory;
import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.ias.admin.util.HostAndPort;
import com.meltatra.ias.tools.common.deploy.NameValuePair;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.datasource.DataSourceUtil;
import com.meltatra.ias.tools.forte.editors.NameValuePairsPropertyEditor;
import com.meltatra.ias.tools.forte.pool.CPBean;
import com.meltatra.ias.tools.forte.pool.ConnPoolUtil;
import com.meltatra.ias.tools.forte.util.NotifyUtil;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.BeanNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.Utilities;
import org.openide.util.actions.SystemAction;

public class RegCPNodeChildren extends Children.Keys {

    protected List myKeys;

    /**
     * Kept so removeNotify can unregister the same instance; null while no listener is registered.
     */
    private ChangeListener listener;

    private AppServerInstance serv_inst;
    private ServerInstanceManager serv_manager;

    /**
     * Supplies the host, port, credentials and up state that every refresh, node creation and node
     * action checks.
     */
    private AdminInstanceBean adminbn;

    /**
     * Rebuilt on each refresh that reaches the server; looked up by CPBean equality to find the
     * component an edited bean belongs to.
     */
    private Hashtable beanToResource;

    /**
     * Label of the form name(host:port), e.g. server "s1" on host "h" port 1234 gives
     * "s1(h:1234)"; passed to the ConfigXml dialog.
     */
    String si_name;

    public RegCPNodeChildren(AppServerInstance si, AdminInstanceBean bn) {
	super();

        this.serv_inst = si;
        this.adminbn = bn;

        si_name = new StringBuffer()
	    .append(serv_inst.getName())
	    .append("(")
            .append(adminbn.getHost())
            .append(":")
            .append(adminbn.getPort())
            .append(")").toString(); 
    }

    /**
     * Loads the keys before listening, so the first expansion already shows pools; afterwards
     * every PropChanger state change reloads the whole list.
     */
    protected void addNotify() {
	try {
	    refreshList();
	} catch(AFRuntimeStoreException afre) {
	    new ConfigXml(new JDialog(), false, si_name);
	}

	// listen for changes
	PropChanger.getDefault().addChangeListener (listener = new ChangeListener () {
            public void stateChanged (ChangeEvent ev) throws AFRuntimeStoreException {
	        RegCPNodeChildren.this.refreshList ();
            }
        });
    }

    /**
     * Undoes addNotify: the listener is dropped and the keys emptied, so the child nodes are
     * released.
     */
    protected void removeNotify() {
	if (listener != null) {
            // stop listening
            PropChanger.getDefault().removeChangeListener (listener);
            listener = null;
        }
	setKeys(Collections.EMPTY_SET);
    }

    /**
     * Builds one RegCPNode per CPBean key, but only while the admin server answers; returns null,
     * meaning no node, when it is down or when building the node throws.
     */
    protected Node[] createNodes(Object key) {
       
	Reporter.info(key);

        try {
	    boolean isup = adminbn.adminRunning();

            if(isup) {
		return new Node[] {
                    new RegCPNode(this, (CPBean) key)
		};
	    } else {
		return null;
	    }
        } catch (Exception ace) {
            return null;
        }
    }
    
    /**
     * Replaces all keys in one setKeys call, so keys missing from the new list lose their nodes;
     * with the admin server down the list becomes empty.
     */
    public void refreshList() throws AFRuntimeStoreException {
        
	List keys = new ArrayList();

        boolean isup = adminbn.adminRunning();

        if(isup) {
            // A new manager is created on every refresh, so current credentials from the admin
            // bean are used each time.
            serv_manager = ServerInstanceManagerFactory
	        .getFactory()
                .getServerInstanceManager(new HostAndPort(adminbn.getHost(), 
                    adminbn.getPort()), adminbn.getUserName(), adminbn.getPassword());

            AppServerInstance si = null;

            try {
                // Get the server instance
                si = serv_manager.getServerInstance(serv_inst.getName());

	        // Get all the deployed connection pools as ServerComponents
	        Iterator deployedJdbc = si.getJDBCConnectionPools();

	        // Replaced before filling, so beans from an earlier refresh are no longer found; nodes
	        // that already cached their component keep the old one.
	        beanToResource = new Hashtable();

	        // Map deployed connection pools to beans
	        while(deployedJdbc.hasNext()) {
	            ServerComponent regres = (ServerComponent) deployedJdbc.next();
                    CPBean bn = ConnPoolUtil.getJDBCConnectionPool(regres);

	            // Pools that ConnPoolUtil cannot turn into a bean are left out of both the keys
	            // and the map.
	            if(bn != null) {
	                keys.add(bn);
	                beanToResource.put(bn, regres);
	            }
	        }
            } catch (AFTargetNotFoundException te) {
	        te.printStackTrace();
            } catch (AFException ex) {
	        ex.printStackTrace();
            } catch (AFRuntimeStoreException afre) {
		// Rethrown with just the localized message so callers such as addNotify and propertyChange
		// can open the configuration dialog.
		throw new AFRuntimeStoreException(afre.getLocalizedMessage());
	    }

	    // The sort needs CPBean keys to be mutually comparable; their order is the one CPBean
	    // defines.
	    Collections.sort(keys);
	    setKeys(keys);
        } else {
	    setKeys(Collections.EMPTY_SET);
        }
    }

    /**
     * Leaf node for one pool; it listens to its own CPBean and turns each bean property change
     * into a server update.
     */
    static class RegCPNode extends AbstractNode implements PropertyChangeListener {

	CPBean resource;
	private ServerComponent regResource;

	private ChangeListener listener;
        private SystemAction[] adminUpactions;

        private final RegCPNodeChildren parent;

	public RegCPNode(RegCPNodeChildren parent, CPBean key) 
        throws IntrospectionException {
	    super(Children.LEAF);

            this.parent = parent;
	    adminUpactions = null;

            resource = key;
            // Calls the superclass directly because this class's setName ignores its argument.
            super.setName(key.getId());
	    setIconBase("/com/meltatra/ias/tools/forte/resources/ResNodeNodeIcon");

	    // Properties, a separator (the null entry) and delete; returned only while the admin
	    // server is up.
	    adminUpactions = new SystemAction[] {
                SystemAction.get(propertiesActionClass == null ? (propertiesActionClass = classForName("org.openide.actions.PropertiesAction")) : propertiesActionClass),
                null,
		SystemAction.get(deleteRegCPActionClass == null ? (deleteRegCPActionClass = classForName("com.meltatra.ias.tools.forte.actions.DeleteRegCPAction")) : deleteRegCPActionClass)
	    };

	    try {
	        // A failure here is only printed; the node is still built, without the bean properties
	        // on its sheet.
	        createProperties(key, Utilities.getBeanInfo(cpBeanClass == null ? (cpBeanClass = classForName("com.meltatra.ias.tools.forte.pool.CPBean")) : cpBeanClass));
	    } catch(Exception e) {
	        e.printStackTrace();
	    }

	    key.addPropertyChangeListener(this);
        }

	public SystemAction getDefaultAction() {
	    return SystemAction.get(propertiesActionClass == null ? (propertiesActionClass = classForName("org.openide.actions.PropertiesAction")) : propertiesActionClass);
	}

	/**
	 * When the admin server is down, shows an error naming it, clears all of the parent's pool
	 * nodes and returns null.
	 */
	protected SystemAction[] createActions() {
            boolean isup = parent.adminbn.adminRunning();

	    if(isup) {
		return adminUpactions;
	    } else {
                String mess = MessageFormat.format
		(NbBundle.getMessage(regCPNodeChildrenClass == null ? (regCPNodeChildrenClass = classForName("com.meltatra.ias.tools.forte.server.RegCPNodeChildren")) : regCPNodeChildrenClass, 
		    "Msg_ErrorConnect"), parent.adminbn.getName());
            
                NotifyUtil.showError(mess, 
		NbBundle.getMessage(regCPNodeChildrenClass == null ? (regCPNodeChildrenClass = classForName("com.meltatra.ias.tools.forte.server.RegCPNodeChildren")) : regCPNodeChildrenClass, "Msg_ServError"));
		parent.setKeys(Collections.EMPTY_SET);
		return null;
	    }
	}

        public HelpCtx getHelpCtx(){
	    return new HelpCtx("S1_cp_prop.html");
	}

	/**
	 * Empty on purpose of the code path: renames are ignored, so the name stays the pool id given
	 * in the constructor.
	 */
	public void setName(String nue) {
	}

	/**
	 * Makes sure a properties set exists even before createProperties adds one.
	 */
	protected Sheet createSheet() {
	    Sheet sheet = super.createSheet();
	    Sheet.Set props = sheet.get(Sheet.PROPERTIES);

	    if(props == null) {
		props = Sheet.createPropertiesSet();
		sheet.put(props);
	    }
	    return sheet;
	}

	/**
	 * Puts the bean's own properties and an extra editable extParams property into a new
	 * properties set; because Sheet.put replaces a set of the same name, it takes the place of the
	 * default one.
	 */
	protected void createProperties(Object bean, BeanInfo info) {
	    final BeanNode.Descriptor d = BeanNode.computeProperties(bean, info);
	    Node.Property p = new PropertySupport.ReadWrite("extParams",
		cpBeanClass == null ? (cpBeanClass = classForName("com.meltatra.ias.tools.forte.pool.CPBean")) : cpBeanClass,
		    NbBundle.getMessage(regCPNodeChildrenClass == null ? (regCPNodeChildrenClass = classForName("com.meltatra.ias.tools.forte.server.RegCPNodeChildren")) : regCPNodeChildrenClass, "LBL_ExtParams"),
		    NbBundle.getMessage(regCPNodeChildrenClass == null ? (regCPNodeChildrenClass = classForName("com.meltatra.ias.tools.forte.server.RegCPNodeChildren")) : regCPNodeChildrenClass, "DSC_ExtParams")) {
		public Object getValue() {
		    Reporter.info(new Integer(resource.getExtParams().length));
                    return resource.getExtParams();
		}

		// Only an Object[] value reaches setExtParams; other values leave the bean unchanged.
		public void setValue(Object val) {
		    Reporter.info(new Integer((((Object[]) val)).length));
		    Reporter.info(val.getClass().getName());

		    if (val instanceof Object[]) {
			Reporter.info("val is Object[]");
		    } else {
			Reporter.info("val is unknow type");
		    }

		    if(val instanceof Object[]) {
                        resource.setExtParams((Object[]) val);
		    }
		    Reporter.info(new Integer(resource.getExtParams().length));
		}

		public PropertyEditor getPropertyEditor() {
		    Reporter.info(new Integer(resource.getExtParams().length));
		    // A new editor is made on every request, seeded with the bean's current parameters.
		    return new NameValuePairsPropertyEditor(resource.getExtParams());
		}
	    };	

	    Sheet sets = getSheet();
	    Sheet.Set pset = Sheet.createPropertiesSet();
			
	    //copy bean's Node.Property objects to the property set
	    pset.put(d.property);
	    pset.put(p);
	    //attach the help id
	    pset.setValue ("helpID", "S1_cp_prop.html"); 

	    sets.put(pset);
	}

	/**
	 * Looked up once and cached; stays null if the bean was not in the map at that time.
	 */
	private ServerComponent getRegResource() {
	    if(regResource == null) {
		regResource = (ServerComponent) parent.beanToResource.get(resource);
		Reporter.info(regResource);
	    }
	    return regResource;
	}

	/**
	 * Decides from the event what to send to the server, then either applies the change or reloads
	 * the list.
	 */
	public void propertyChange(PropertyChangeEvent event) {
	    try {
		boolean attributeChanged = true;
		Object oldValue = event.getOldValue();
		Object newValue = event.getNewValue();

	        if((oldValue == null) && (newValue == null))
		return;

	        // Parameter lists are compared as a whole; an unchanged list sends nothing.
	        if((oldValue != null) && (event.getPropertyName().equals("extParams"))) { 		    
		    if(DataSourceUtil.isEQUAL((NameValuePair[]) oldValue, (NameValuePair[]) newValue)) {
			return;
		    } 

		    attributeChanged = DataSourceUtil.setProperties(getRegResource(), (NameValuePair[]) oldValue, (NameValuePair[]) newValue); 
	        } else if((oldValue == null) || !oldValue.equals(newValue)) {		
		    // Id edits are undone instead of sent: a change from "p1" to "p2" calls
		    // simpleSetId("p1") and returns without touching the server.
		    if(event.getPropertyName().equals("id")) { 
			Reporter.info(event.getSource().getClass().getName());
			CPBean sourceBean = (CPBean) event.getSource();
			sourceBean.simpleSetId((String) oldValue);
			return;
		    }

	            attributeChanged = ConnPoolUtil.setAttribute(getRegResource(), event.getPropertyName(), newValue);
	        	
	        } else { 

		    // Old and new values are equal and not null, so nothing is sent.
		    return;
	        }

                try {

                    Reporter.info(parent.serv_inst.getName());
		    // A true result commits the instance's pending changes; false reloads the list so the
		    // nodes show the server's values again.
		    if(attributeChanged)
	                parent.serv_inst.applyChanges();
		    else
			parent.refreshList();
	               
                } catch (AFException ex) {
	    	    ex.printStackTrace();
                    NotifyUtil.showError(ex.getLocalizedMessage(), 
		    NbBundle.getMessage(regCPNodeChildrenClass == null ? (regCPNodeChildrenClass = classForName("com.meltatra.ias.tools.forte.server.RegCPNodeChildren")) : regCPNodeChildrenClass, "Msg_ServError"));
                    parent.refreshList();
                } 
	    } catch(AFRuntimeStoreException ex) {
		new ConfigXml(new JDialog(), true, parent.si_name);

		try {
                    parent.refreshList();
		} catch(AFRuntimeStoreException afre) {
		    Reporter.info("Got AFRuntimeStoreException again during refreshList");
		}
	    }
	}
    }

    /**
     * Turns ClassNotFoundException into an unchecked error so the lazy class lookups can be
     * written inline in expressions.
     */
    static Class classForName( String className ) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

    // Lazily loaded class references

    static Class propertiesActionClass;

    /**
     * Each of these class fields stays null until the first expression that needs it fills it
     * through classForName.
     */
    static Class deleteRegCPActionClass;

    static Class cpBeanClass;

    static Class regCPNodeChildrenClass;
}
