/*
 * Keeps one leaf node per registered JMS resource of a server instance, but only while its admin
 * server runs. addNotify loads the keys and subscribes to PropChanger so that every change reloads
 * them; removeNotify unsubscribes and empties the list. refreshList fetches the instance afresh
 * with the admin credentials and turns each ServerComponent into a JmsResourceBean key. It also
 * keeps a bean-to-component map that the leaves use to send property edits back to the server.
 * After an edit the leaf either applies the changes on the instance or reloads the list.
 */
package com.meltatra.ias.tools.forte.server;

import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.common.exception.AFRuntimeStoreException;
import com.meltatra.ias.admin.servermodel.AppServerInstance;
import com.meltatra.ias.admin.servermodel.ServerInstanceManagerFactory;
import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.ias.admin.util.HostAndPort;
import com.meltatra.ias.tools.common.deploy.NameValuePair;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.datasource.DataSourceUtil;
import com.meltatra.ias.tools.forte.editors.NameValuePairsPropertyEditor;
import com.meltatra.ias.tools.forte.jms.JmsResourceBean;
import com.meltatra.ias.tools.forte.jms.JmsUtil;
import com.meltatra.ias.tools.forte.util.NotifyUtil;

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

/**
 * One leaf per JMS resource registered on a server instance, keyed by the JmsResourceBean
 * that JmsUtil builds from it, sorted by JNDI name; reloaded on every PropChanger change.
 */
public class RegJmsNodeChildren extends Children.Keys {

    /**
     * Kept so removeNotify can unregister the same object from PropChanger; it is null while
     * nothing is registered.
     */
    private ChangeListener listener;
    /**
     * The instance supplies its name for each reload lookup, and leaves call applyChanges on it to
     * commit their edits.
     */
    AppServerInstance serv_inst;
    /**
     * Holds the admin host, port and credentials plus the running check, which is consulted before
     * every load and every node creation.
     */
    AdminInstanceBean adminbn;
    /**
     * Maps each key bean to the ServerComponent it was built from, using JmsResourceBean's equals
     * and hashCode. The whole map is replaced only when a reload succeeds.
     */
    private Hashtable beanToResource = new Hashtable();
    /** "instance(host:port)", the name the config-changed dialog looks the instance up by. */
    String si_name;

    public RegJmsNodeChildren(AppServerInstance si, AdminInstanceBean bn) {
        serv_inst = si;
        adminbn = bn;
        // For example, instance "server1" with admin host "localhost" and port 4848 gives
        // "server1(localhost:4848)".
        si_name = serv_inst.getName() + "(" + adminbn.getHost() + ":" + adminbn.getPort() + ")";
    }

    protected void addNotify() {
        // A store failure on the first load opens ConfigXml for this instance instead of
        // propagating; the listener below is still registered.
        try {
            refreshList();
        } catch (AFRuntimeStoreException afre) {
            new ConfigXml(new JDialog(), false, si_name);
        }
        // Subscribing after the first load means later PropChanger changes, such as
        // ServerInstanceBean.createResource, reload the keys.
        PropChanger.getDefault().addChangeListener(listener = new ChangeListener() {
            // ChangeListener.stateChanged declares no checked exceptions, so this throws clause
            // compiles only because AFRuntimeStoreException is unchecked. It reaches whoever fires
            // the change.
            public void stateChanged(ChangeEvent ev) throws AFRuntimeStoreException {
                refreshList();
            }
        });
    }

    protected void removeNotify() {
        // This guard makes a removeNotify without a matching addNotify, or a second removeNotify,
        // harmless.
        if (listener != null) {
            PropChanger.getDefault().removeChangeListener(listener);
            listener = null;
        }
        // Empty keys destroy the child nodes; the next addNotify loads them from the server again.
        setKeys(Collections.EMPTY_SET);
    }

    protected Node[] createNodes(Object key) {
        try {
            // No node is made while the admin server is stopped. An exception while building the
            // node, such as one from createProperties, also yields no node for this key.
            if (!adminbn.adminRunning())
                return null;
            return new Node[] { new RegJmsNode(this, (JmsResourceBean) key) };
        } catch (Exception e) {
            return null;
        }
    }

    /** Reloads the JMS resources from the server while the admin server runs; otherwise drops them. */
    public void refreshList() throws AFRuntimeStoreException {
        // With the admin server down, the list empties rather than keeping old entries.
        if (!adminbn.adminRunning()) {
            setKeys(Collections.EMPTY_SET);
            return;
        }
        List keys = new ArrayList();
        try {
            // Each reload opens the manager with the admin bean's host, port, user and password,
            // then looks up the instance by serv_inst's name.
            AppServerInstance si = ServerInstanceManagerFactory.getFactory().getServerInstanceManager(
                new HostAndPort(adminbn.getHost(), adminbn.getPort()), adminbn.getUserName(),
                adminbn.getPassword()).getServerInstance(serv_inst.getName());
            Hashtable table = new Hashtable();
            for (Iterator it = si.getJMSResources(); it.hasNext();) {
                ServerComponent regres = (ServerComponent) it.next();
                // Components JmsUtil cannot convert come back as null and are skipped, so they
                // appear neither as nodes nor in the map.
                JmsResourceBean bn = JmsUtil.getResourceBean(regres);
                if (bn != null) {
                    keys.add(bn);
                    table.put(bn, regres);
                }
            }
            // The new map is swapped in only after the loop finishes. On AFException the old map
            // stays, while the keys set below hold whatever was collected before the failure.
            beanToResource = table;
        } catch (AFException ex) {
            Reporter.error(ex);
        }
        // Collections.sort casts each key to Comparable. setKeys then keeps existing nodes for
        // keys equal to old ones.
        Collections.sort(keys);
        setKeys(keys);
    }

    /** One registered JMS resource; edits of its properties go to the server. */
    static class RegJmsNode extends AbstractNode implements PropertyChangeListener {

        /**
         * Gives access to the admin bean, the bean-to-component map, the instance and refreshList.
         */
        private final RegJmsNodeChildren parent;
        private final JmsResourceBean resource;

        /**
         * The node listens to its own key bean, so property changes that the bean fires, including
         * those made from the property sheet, reach propertyChange.
         */
        RegJmsNode(RegJmsNodeChildren parent, JmsResourceBean key) throws Exception {
            super(Children.LEAF);
            this.parent = parent;
            resource = key;
            setName(key.getJndiName());
            setIconBase("/com/meltatra/ias/tools/forte/resources/ResNodeNodeIcon"); //NOI18N
            createProperties(key);
            key.addPropertyChangeListener(this);
        }

        public SystemAction getDefaultAction() {
            return SystemAction.get(org.openide.actions.PropertiesAction.class);
        }

        /** While the admin server is down: an error, the siblings go and there are no actions. */
        protected SystemAction[] createActions() {
            // The check runs each time the menu is built, so a stopped admin server is noticed
            // when the user opens it.
            if (parent.adminbn.adminRunning()) {
                return new SystemAction[] {
                    SystemAction.get(org.openide.actions.PropertiesAction.class),
                    null,
                    SystemAction.get(com.meltatra.ias.tools.forte.actions.DeleteRegJmsAction.class)
                };
            }
            NotifyUtil.showError(MessageFormat.format(NbBundle.getMessage(RegJmsNodeChildren.class, "Msg_ErrorConnect"),
                new Object[] {parent.adminbn.getName()}), NbBundle.getMessage(RegJmsNodeChildren.class, "Msg_ServError"));
            // Clearing the parent's keys removes this node and all its siblings; returning null
            // leaves the menu without actions.
            parent.setKeys(Collections.EMPTY_SET);
            return null;
        }

        public HelpCtx getHelpCtx() {
            return new HelpCtx("S1_jmsres_prop.html"); //NOI18N
        }

        /** The bean's properties and its extra properties (extParams) in one set. */
        private void createProperties(JmsResourceBean bean) throws Exception {
            // computeProperties sorts the bean's properties by kind; only the normal ones in
            // d.property go into the set, so expert and hidden ones are left out.
            BeanNode.Descriptor d = BeanNode.computeProperties(bean, Utilities.getBeanInfo(JmsResourceBean.class));
            Node.Property p = new PropertySupport.ReadWrite("extParams", NameValuePair[].class, //NOI18N
                NbBundle.getMessage(RegJmsNodeChildren.class, "LBL_ExtParams"),
                NbBundle.getMessage(RegJmsNodeChildren.class, "DSC_ExtParams")) {
                public Object getValue() {
                    return resource.getExtParams();
                }
                // Non-array values such as null are ignored, so the bean keeps its extra
                // properties.
                public void setValue(Object val) {
                    if (val instanceof Object[])
                        resource.setExtParams((Object[]) val);
                }
                public PropertyEditor getPropertyEditor() {
                    // Each call builds a new editor seeded with the bean's current pairs.
                    return new NameValuePairsPropertyEditor(resource.getExtParams());
                }
            };
            Sheet.Set pset = Sheet.createPropertiesSet();
            pset.put(d.property);
            pset.put(p);
            // This ties the sheet's help to the same page that getHelpCtx returns.
            pset.setValue("helpID", "S1_jmsres_prop.html"); //NOI18N
            getSheet().put(pset);
        }

        /**
         * Sends an edited property to the server and applies it; the JNDI name, the resource's key,
         * is set back instead. If the server refused the change the list is reloaded.
         */
        public void propertyChange(PropertyChangeEvent event) {
            Object oldValue = event.getOldValue();
            Object newValue = event.getNewValue();
            // Nothing happens when the value did not really change: both are null, or old equals
            // new.
            if ((oldValue == null && newValue == null) || (oldValue != null && oldValue.equals(newValue)))
                return;
            // This is the server component for this bean, taken from the map of the last
            // successful reload.
            ServerComponent regres = (ServerComponent) parent.beanToResource.get(resource);
            try {
                boolean changed;
                if ("extParams".equals(event.getPropertyName())) { //NOI18N
                    // A null old array counts as empty. Adding the first pair therefore compares
                    // an empty array with the new pairs.
                    NameValuePair[] o = oldValue == null ? new NameValuePair[0] : (NameValuePair[]) oldValue;
                    if (DataSourceUtil.isEQUAL(o, (NameValuePair[]) newValue))
                        return;
                    // setProperties receives both the old and the new pairs and reports whether
                    // the component changed.
                    changed = DataSourceUtil.setProperties(regres, o, (NameValuePair[]) newValue);
                } else if ("JndiName".equals(event.getPropertyName())) { //NOI18N
                    // Puts the old name back on the bean; nothing is sent to the server for a
                    // rename.
                    resource.simpleSetJndiName((String) oldValue);
                    return;
                } else {
                    changed = JmsUtil.setAttribute(regres, event.getPropertyName(), newValue);
                }
                // An accepted change is committed on the instance. If nothing changed, the list
                // reloads so the sheet shows the server's values again.
                if (changed)
                    parent.serv_inst.applyChanges();
                else
                    parent.refreshList();
            } catch (AFException ex) {
                Reporter.error(ex);
                // After reporting the error, the reload drops the refused edit from the nodes.
                NotifyUtil.showError(ex.getLocalizedMessage(), NbBundle.getMessage(RegJmsNodeChildren.class, "Msg_ServError"));
                parent.refreshList();
            } catch (AFRuntimeStoreException ex) {
                // Unlike addNotify, which passes false to ConfigXml, this path passes true.
                new ConfigXml(new JDialog(), true, parent.si_name);
            }
        }
    }
}
