/*
 * Keeps one leaf child node for each JMS resource bean held in the global options settings. When
 * the children are attached, addNotify loads the resource list as keys and subscribes to the
 * settings, so any settings property change reloads the keys; removeNotify drops the keys and
 * unsubscribes. Each JmsResourceNode wraps one bean, builds its property sheet from the bean info
 * plus an extra extParams property, follows the bean's name changes, and on delete removes the
 * bean from the settings and reloads its owner's keys. The static Class fields are filled lazily
 * through loadClass and shared with the nested node.
 */
package com.meltatra.ias.tools.forte.jms;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.editors.NameValuePairsPropertyEditor;
import com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettings;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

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

/** Children of the JMS resources node, one per registered JMS resource. */
public class JmsResourceNodeChildren extends Children.Keys implements PropertyChangeListener {

    /**
     * Null while detached; otherwise the list last handed to setKeys, which after refreshKeys is
     * the settings' own resource list.
     */
    protected List myKeys = null;

    // Child management methods

    protected void addNotify() {
        // A second addNotify while attached returns here, so the listener is not registered twice.
        if (myKeys != null)
            return;
        myKeys = new LinkedList();
        setKeys(myKeys);
        refreshKeys();
        // Listens to all settings properties, not only the JMS list, so any change reloads the
        // keys.
        IasGlobalOptionsSettings.getSingleton().addPropertyChangeListener(this);
    }

    protected void removeNotify() {
        // Null lets the next addNotify reload the keys and subscribe again.
        myKeys = null;
        setKeys(Collections.EMPTY_SET);
        IasGlobalOptionsSettings.getSingleton().removePropertyChangeListener(this);
    }

    /**
     * Keys are JmsResourceBean objects; if the cast or the node constructor throws, null is
     * returned and that key gets no node.
     */
    protected Node[] createNodes(Object key) {
        try {
            return new Node[]{new JmsResourceNode(this, (JmsResourceBean) key)};
        } catch (Exception e) {
            return null;
        }
    }

    public void refreshKeys() {
        // Keys equal to current ones keep their nodes; new beans get nodes through createNodes and
        // removed beans lose theirs.
        myKeys = IasGlobalOptionsSettings.getSingleton().getJmsResources();
        setKeys(myKeys);
    };
                
    public void propertyChange(PropertyChangeEvent ev){
        refreshKeys();
    }
         
    /** A node template that keeps track of a resource. */
    static class JmsResourceNode extends AbstractNode implements PropertyChangeListener {

        /**
         * The bean this node shows and edits, and that destroy removes from the settings.
         */
        JmsResourceBean resource;
        private final JmsResourceNodeChildren owner;
                
        public JmsResourceNode(JmsResourceNodeChildren owner, JmsResourceBean key)
                throws IntrospectionException {
            super(Children.LEAF);
            this.owner = owner;
            resource = null;
            resource = key;
            setIconBase(  "/com/meltatra/ias/tools/forte/datasource/resources/DSNodeNodeIcon"  );
            // The bean name becomes the node name; propertyChange keeps both name and display name
            // in step with later renames.
            setName(key.getName());
            this.setShortDescription (NbBundle.getMessage(JmsResourceNodeChildren.class, "HINT_node"));
            //Fill property sheet
            try {
                // Introspects JmsResourceBean with its bean info; an exception is printed and the
                // node is still built, possibly without its property set.
                createProperties(key,Utilities.getBeanInfo (JmsResourceNodeChildren.jmsResourceBeanClass == null ? (JmsResourceNodeChildren.jmsResourceBeanClass = loadClass ("com.meltatra.ias.tools.forte.jms.JmsResourceBean")) : JmsResourceNodeChildren.jmsResourceBeanClass));
            } catch (Exception e) {
                e.printStackTrace();
            }
            updateDisplayName(key.getName());
            // Needed for the rename tracking in propertyChange.
            key.addPropertyChangeListener(this);
        }
        
      public void updateDisplayName(String nam){
            this.setDisplayName(nam);
      }

        public SystemAction getDefaultAction() {
            // The node's default action opens its properties.
            return SystemAction.get(JmsResourceNodeChildren.propertiesActionClass == null ? (JmsResourceNodeChildren.propertiesActionClass = JmsResourceNodeChildren.loadClass ("org.openide.actions.PropertiesAction")) : JmsResourceNodeChildren.propertiesActionClass);
        }

        protected SystemAction[] createActions() {
            // The null entries are separators in the popup menu.
            return new SystemAction[]{
                        SystemAction.get(JmsResourceNodeChildren.registerJmsResourceActionClass == null ? (JmsResourceNodeChildren.registerJmsResourceActionClass = JmsResourceNodeChildren.loadClass ("com.meltatra.ias.tools.forte.actions.RegisterJmsResourceAction")) : JmsResourceNodeChildren.registerJmsResourceActionClass),
                        null,
                        SystemAction.get(JmsResourceNodeChildren.deleteActionClass == null ? (JmsResourceNodeChildren.deleteActionClass = JmsResourceNodeChildren.loadClass ("org.openide.actions.DeleteAction")) : JmsResourceNodeChildren.deleteActionClass),
                        null,
                        SystemAction.get(JmsResourceNodeChildren.propertiesActionClass == null ? (JmsResourceNodeChildren.propertiesActionClass = JmsResourceNodeChildren.loadClass ("org.openide.actions.PropertiesAction")) : JmsResourceNodeChildren.propertiesActionClass),
                        null,
                        SystemAction.get(JmsResourceNodeChildren.helpMenuItemActionClass == null ? (JmsResourceNodeChildren.helpMenuItemActionClass = JmsResourceNodeChildren.loadClass ("com.meltatra.ias.tools.forte.util.HelpMenuItemAction")) : JmsResourceNodeChildren.helpMenuItemActionClass)
                    };
        }

        public boolean canDestroy() {
            return true;
        }

        public void destroy() {
            // Removes the bean from the global settings first, then reloads the owner's keys so
            // this node's key, and with it the node, goes away.
            IasGlobalOptionsSettings.getSingleton().removeJmsResourceInstance(resource);
            owner.refreshKeys();
        }
        public HelpCtx getHelpCtx (){
            return new HelpCtx("S1_jmsres.html");
        }

        protected org.openide.nodes.Sheet createSheet () {
            // Makes sure the sheet has a properties set, adding an empty one when the superclass
            // sheet lacks it.
            Sheet sheet = super.createSheet ();
            Sheet.Set props = sheet.get(Sheet.PROPERTIES);

            if (props == null) {
                    props = Sheet.createPropertiesSet ();
                    sheet.put(props);
            }
            return sheet;
        }


        protected void createProperties (Object bean, BeanInfo info) {
            // Turns the bean info's property descriptors into node properties bound to this bean.
            BeanNode.Descriptor d = BeanNode.computeProperties (bean, info);
            Property p = new PropertySupport.ReadWrite ("extParams", jmsResourceBeanClass == null ? (jmsResourceBeanClass = loadClass ("com.meltatra.ias.tools.forte.jms.JmsResourceBean")) : jmsResourceBeanClass, NbBundle.getMessage (JmsResourceNodeChildren.class, "LBL_ExtParams"), NbBundle.getMessage (JmsResourceNodeChildren.class, "DSC_ExtParams")) {
                public Object getValue () {
		Reporter.info(new Integer(resource.getExtParams().length));
                    // Returns the resource's extParams array after reporting its length.
                    return resource.getExtParams();
                }

                public void setValue (Object val) {
		    Reporter.info(new Integer(( (Object []) val).length));
		    Reporter.info(val.getClass().getName());
		    if(val instanceof java.lang.Object[]){
			Reporter.info("val is Object[]");
		    }
		    else{
			Reporter.info("val is unknow type");
		    }


                    // Only an Object[] value is stored on the resource.
                    if(val instanceof java.lang.Object[]) {
			resource.setExtParams((java.lang.Object[])val);
		    }//add it

		    Reporter.info(new Integer(resource.getExtParams().length));

                }

                public PropertyEditor getPropertyEditor () {
		    Reporter.info(new Integer(resource.getExtParams().length));
 	            // A new editor seeded with the current array is made on every request.
 	            return new NameValuePairsPropertyEditor(resource.getExtParams()); 
                }
            };
    
            // Putting a newly built properties set into the sheet replaces the one made in
            // createSheet, since both carry the standard properties name.
            Sheet sets = getSheet ();
            Sheet.Set pset = Sheet.createPropertiesSet ();
            pset.put (d.property);
            pset.put (p);
            // Help topic shown for this property set.
            pset.setValue ("helpID","S1_jmsres_prop.html");
            sets.put (pset);    
        }
    
        public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
            // Only name changes matter; the new value is taken as a String and used for both name
            // and display name.
            if (propertyChangeEvent.getPropertyName().equals("name")) { 
                String newName = (String) propertyChangeEvent.getNewValue();
                this.setName(newName);
                updateDisplayName(newName);
            }           
        }
    }

    /**
     * Class cache shared with JmsResourceNode, each field filled on first use.
     */
    static Class jmsResourceNodeChildrenClass;
    static Class jmsResourceBeanClass;
    static Class propertiesActionClass;
    static Class registerJmsResourceActionClass;
    static Class deleteActionClass;
    static Class helpMenuItemActionClass;
    static Class loadClass (String className){
        try {
            // Missing classes surface as NoClassDefFoundError.
            return Class.forName (className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError (e.getMessage ());
        }
    }

}
