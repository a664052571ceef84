/*
 * Lists the persistence manager factory resources registered on one application server instance as
 * leaf nodes, and pushes edits made in their property sheets back to the server. refreshList
 * connects through the admin's host, port and credentials, turns each ServerComponent resource
 * into a PMFactoryBean key and records the pair in beanToResource; createNodes then wraps each key
 * in a RegPMFNode. Each node listens to its bean, writes a changed property onto the matching
 * ServerComponent, then either applies the changes on the instance or reloads the list. While the
 * children are attached, the keys also reload whenever PropChanger fires.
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
import com.meltatra.ias.tools.forte.jdomanager.PMFUtil;
import com.meltatra.ias.tools.forte.jdomanager.PMFactoryBean;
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

public class RegPMFNodeChildren extends Children.Keys {

    protected List myKeys;
    /**
     * Registered with PropChanger in addNotify and removed in removeNotify; null while the
     * children are detached.
     */
    private ChangeListener listener;

    AppServerInstance serv_inst;
    ServerInstanceManager serv_manager;
    AdminInstanceBean adminbn;
    /**
     * Maps each PMFactoryBean key to the ServerComponent it was built from; a new table replaces
     * it on each refresh that reaches the server instance.
     */
    private Hashtable beanToResource;
    /**
     * Label shown by the ConfigXml dialog when the runtime store fails, e.g. instance server1 with
     * admin host h and port 4848 gives server1(h:4848).
     */
    String si_name;

    public RegPMFNodeChildren(AppServerInstance si,
            AdminInstanceBean bn) {
        serv_inst = si;
        adminbn = bn;
        si_name = serv_inst.getName() + "(" + adminbn.getHost() +
                ":" + adminbn.getPort() + ")";
    }

    /**
     * If loading fails with AFRuntimeStoreException, the ConfigXml dialog opens instead, but the
     * listener is still registered so a later PropChanger change retries the load.
     */
    protected void addNotify() {
        try {
            refreshList();
        }catch(AFRuntimeStoreException afre) {
            new ConfigXml(new JDialog(), false, si_name);
        }

        PropChanger.getDefault().addChangeListener(listener = new ChangeListener() {
                    public void stateChanged(ChangeEvent ev) throws AFRuntimeStoreException {
                        refreshList();
                    }
                });
    }

    protected void removeNotify() {
        if (listener != null) {
            PropChanger.getDefault().removeChangeListener(listener);
            listener = null;
        }
        // Clearing the keys discards the child nodes while detached.
        setKeys(Collections.EMPTY_SET);

    }

    /**
     * If the admin is down or node construction throws, no node is created for that key.
     */
    protected Node[] createNodes(Object key) {
        try {
            if(!adminbn.adminRunning()) {
                return null;
            }
            return new Node[] { new RegPMFNode(this,(PMFactoryBean)key) };
        } catch(Exception e) {
            return null;
        }
    }

    /**
     * The manager is fetched anew on every call, and the instance is looked up again by name, so
     * the resources come from the server rather than from the serv_inst passed in.
     */
    public void refreshList() throws AFRuntimeStoreException {
        List keys = new ArrayList();
        if(adminbn.adminRunning()) {
            serv_manager = ServerInstanceManagerFactory.getFactory().getServerInstanceManager(new HostAndPort(adminbn.getHost(),
                                adminbn.getPort()),adminbn.getUserName(),adminbn.getPassword());
            try {
                AppServerInstance si = serv_manager.getServerInstance(serv_inst.getName());
                Iterator regResources = si.getPersistenceManagerFactoryResources();
                // Replaced before iterating, so a bean from an earlier refresh no longer resolves
                // to a resource.
                beanToResource = new Hashtable();
                while(regResources.hasNext()) {
                    ServerComponent regres = (ServerComponent) regResources.next();
                    com.meltatra.ias.tools.forte.jdomanager.PMFactoryBean bn = PMFUtil.getResourceBean(regres);
                    // Resources that PMFUtil cannot turn into a bean get no node.
                    if(bn != null) {
                        keys.add(bn);
                        beanToResource.put(bn,regres);
                    }
                }
            }catch(AFTargetNotFoundException te) {
                // Target-not-found and other admin errors are only printed; the keys gathered so
                // far are still sorted and set below.
                te.printStackTrace();
            }catch(AFException ex) {
                ex.printStackTrace();
            }catch(AFRuntimeStoreException afre) {
                // Rethrown so callers such as addNotify and propertyChange can open the ConfigXml
                // dialog.
                throw new AFRuntimeStoreException(afre.getLocalizedMessage());
            }
            // Sorting requires the PMFactoryBean keys to compare to each other; child nodes appear
            // in that order.
            Collections.sort(keys);
            setKeys(keys);
        }else {
                // The PropChanger listener stays, so the list reloads on the next change.
                setKeys(Collections.EMPTY_SET);

        }
    }

    /**
     * Leaf node for one PMFactoryBean that shows its bean properties plus an extParams editor and
     * forwards each edit to the server-side ServerComponent.
     */
    static class RegPMFNode extends AbstractNode implements PropertyChangeListener {

        PMFactoryBean resource;
        private ServerComponent regResource;
        private ChangeListener listener;
        /**
         * Properties, a separator and delete; returned only while the admin is running.
         */
        private SystemAction adminUpactions[] = null;
        private final RegPMFNodeChildren children;

        public RegPMFNode(RegPMFNodeChildren children,PMFactoryBean key) throws IntrospectionException {
            super(Children.LEAF);
            this.children = children;
            resource = key;
            // super.setName is needed because this class's own setName ignores renames.
            super.setName(key.getJndiName());
            setIconBase("/com/meltatra/ias/tools/forte/resources/ResNodeNodeIcon");

            // Action classes are loaded once and cached in the static fields of the outer class.
            adminUpactions = new SystemAction[] {SystemAction.get((propertiesActionClass == null) ? propertiesActionClass = classForName("org.openide.actions.PropertiesAction") : propertiesActionClass),
                    null,
                    SystemAction.get((deleteRegPMFActionClass == null) ? deleteRegPMFActionClass = classForName("com.meltatra.ias.tools.forte.actions.DeleteRegPMFAction") : deleteRegPMFActionClass)};

            // A failure while building the properties is printed and the node is still created
            // without them.
            try {
                createProperties(key,Utilities.getBeanInfo((pmfFactoryBeanClass == null) ? pmfFactoryBeanClass = classForName("com.meltatra.ias.tools.forte.jdomanager.PMFactoryBean") : pmfFactoryBeanClass));
            }catch(Exception e) {
                e.printStackTrace();
            }
            // Registering on the bean routes every property edit to propertyChange.
            key.addPropertyChangeListener(this);
        }

        public SystemAction getDefaultAction() {
            return SystemAction.get((propertiesActionClass == null) ? propertiesActionClass = classForName("org.openide.actions.PropertiesAction") : propertiesActionClass);
        }

        /**
         * When the admin is down, it reports the error, clears the parent's keys so every sibling
         * node disappears, and offers no actions.
         */
        protected SystemAction[] createActions() {
            if(children.adminbn.adminRunning()) {
                return adminUpactions;
            }
            else {
                String mess = MessageFormat.format(NbBundle.getMessage((regPMFNodeChildrenClass == null) ? regPMFNodeChildrenClass = classForName("com.meltatra.ias.tools.forte.server.RegPMFNodeChildren") : regPMFNodeChildrenClass,"Msg_ErrorConnect"),children.adminbn.getName());
                NotifyUtil.showError(mess,NbBundle.getMessage((regPMFNodeChildrenClass == null) ? regPMFNodeChildrenClass = classForName("com.meltatra.ias.tools.forte.server.RegPMFNodeChildren") : regPMFNodeChildrenClass,"Msg_ServError"));
                children.setKeys(Collections.EMPTY_SET);
                return null;
            }
        }

        public HelpCtx getHelpCtx(){
            return new HelpCtx("S1_jdodb_prop.html");
        }

        /**
         * Renames are ignored; the name stays the JNDI name set in the constructor.
         */
        public void setName(String nue) {
        }

        /**
         * Ensures the default sheet has a properties set; createProperties later puts its own set
         * under the same name, replacing this one.
         */
        protected Sheet createSheet() {
            Sheet sheet = super.createSheet();
            Sheet.Set props = sheet.get("properties");
            if (props == null) {
                props = Sheet.createPropertiesSet();
                sheet.put(props);
            }
            return sheet;
        }

        /**
         * Combines the properties computed from the BeanInfo with a custom extParams property
         * whose editor works on the bean's NameValuePair array.
         */
        protected void createProperties(Object bean, BeanInfo info) {
            // Get the list of properties.
            BeanNode.Descriptor d = BeanNode.computeProperties(bean, info);

            // Create a property out of the NameValuePair ext params.

            Node.Property p = new PropertySupport.ReadWrite("extParams",(pmfFactoryBeanClass == null)?pmfFactoryBeanClass = classForName("com.meltatra.ias.tools.forte.jdomanager.PMFactoryBean") :pmfFactoryBeanClass,NbBundle.getMessage((regPMFNodeChildrenClass == null)?regPMFNodeChildrenClass = classForName("com.meltatra.ias.tools.forte.server.RegPMFNodeChildren") :regPMFNodeChildrenClass, // NOI18N
                    "LBL_ExtParams"), NbBundle.getMessage((regPMFNodeChildrenClass == null)?regPMFNodeChildrenClass = classForName("com.meltatra.ias.tools.forte.server.RegPMFNodeChildren") :regPMFNodeChildrenClass, // NOI18N
                    "DSC_ExtParams")) {

                        // Returns the bean's array; its length is only logged.
                        public Object getValue() {
                            Reporter.info(new Integer(resource.getExtParams().length));
                            return resource.getExtParams();
                        }

                        // Only an Object[] value is handed to the bean; any other value is logged
                        // and not stored.
                        public void setValue(Object val) {
                            Reporter.info(new Integer(((Object[]) val).length));
                            Reporter.info(val.getClass().getName());
                            if (val instanceof Object[]) {
                                Reporter.info("val is Object[]");
                            } else
                                Reporter.info("val is unknow type");
                            if (val instanceof Object[])
                                resource.setExtParams((Object[]) val);
                            Reporter.info(new Integer(resource.getExtParams().length));
                        }

                        // A new editor is made on each call, seeded with the current array.
                        public PropertyEditor getPropertyEditor() {
                            Reporter.info(new Integer(resource.getExtParams().length));
                            return new NameValuePairsPropertyEditor(resource.getExtParams());
                        }
                    };

            Sheet sets = getSheet();
            Sheet.Set pset = Sheet.createPropertiesSet();
            pset.put(d.property);
            pset.put(p);

            // Gives the property sheet the same help page as getHelpCtx.
            pset.setValue("helpID", "S1_jdodb_prop.html");

            sets.put(pset);

        }

        /**
         * Looks up the ServerComponent on first use and caches it; the lookup reads the parent's
         * current beanToResource, so the result comes from the refresh that preceded that first
         * call.
         */
        private ServerComponent getRegResource() {
            if (regResource == null) {
                regResource = (ServerComponent) children.beanToResource.get(resource);
                Reporter.info(regResource);
            }
            return regResource;
        }

        /**
         * Unchanged values are ignored, extParams arrays are compared and applied pair by pair
         * through DataSourceUtil, JndiName edits are reverted, and other properties go through
         * PMFUtil.setAttribute.
         */
        public void propertyChange(PropertyChangeEvent event) {
            try {
                Object oldValue = event.getOldValue();
                Object newValue = event.getNewValue();
                if (oldValue == null && newValue == null) {
                    return;
                }
                boolean attributeChanged = true;
                // When the old extParams is null, the edit falls to the generic PMFUtil path
                // below.
                if (oldValue != null && event.getPropertyName().equals("extParams")) {
                    // Equal arrays leave nothing to send, e.g. the editor saving the same pairs
                    // again.
                    if (DataSourceUtil.isEQUAL((NameValuePair[]) oldValue, (NameValuePair[]) newValue)) {
                        return;
                    }
                    attributeChanged = DataSourceUtil.setProperties(getRegResource(), (NameValuePair[]) oldValue,
                        (NameValuePair[]) newValue);

                } else {

                    // A null old value counts as a change and is forwarded.
                    if (oldValue != null && oldValue.equals(newValue)) {
                        return;
                    }

                    // The JNDI name is not changed here: the old name is written back with
                    // simpleSetJndiName and nothing reaches the server.
                    if (event.getPropertyName().equals("JndiName")) {
                        Reporter.info(event.getSource().getClass().getName());

                        PMFactoryBean sourceBean = (PMFactoryBean) event.getSource();
                        sourceBean.simpleSetJndiName((String)oldValue);
                        return;
                    }

                    attributeChanged = PMFUtil.setAttribute(getRegResource(), event.getPropertyName(), newValue);
                }

                try {
                    Reporter.info(children.serv_inst.getName());
                    // A false result from the setter leads to a reload instead of applying, so the
                    // nodes resync with the server.
                    if (attributeChanged)
                        children.serv_inst.applyChanges();
                    else
                        children.refreshList();
                }catch(AFException ex) {
                    ex.printStackTrace();
                    // The error is shown and the list reloaded so the nodes show the server's
                    // values again.
                    NotifyUtil.showError(ex.getLocalizedMessage(), NbBundle.getMessage((regPMFNodeChildrenClass == null) ? regPMFNodeChildrenClass = classForName("com.meltatra.ias.tools.forte.server.RegPMFNodeChildren") : regPMFNodeChildrenClass, "Msg_ServError"));
                    children.refreshList();
                }
            }catch(AFRuntimeStoreException ex) {
               // After the dialog, one reload is tried; a second store failure is only logged.
               new ConfigXml(new JDialog(), true, children.si_name);
               try {
                   children.refreshList();
               }catch(AFRuntimeStoreException e) {
                   Reporter.info("Got AFRuntimeStoreException again during refreshList");
               }
            }
        }

    }

	/**
	 * Classes loaded by name on first use; each field stays null until a caller fills it through
	 * classForName.
	 */
	static Class propertiesActionClass;
	static Class deleteRegPMFActionClass;
	static Class pmfFactoryBeanClass;
	static Class regPMFNodeChildrenClass;


    /**
     * Turns a missing class into NoClassDefFoundError, so callers need no checked-exception
     * handling.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
