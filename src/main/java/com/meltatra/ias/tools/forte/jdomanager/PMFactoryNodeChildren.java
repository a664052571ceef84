/*
 * Shows each persistence manager factory instance held by the global settings singleton as a leaf
 * node under a parent node. The children object loads the instance list from the settings when it
 * is first shown, reloads it on every settings property change, and stops listening when hidden.
 * Each key becomes a PMFacNode that wraps one PMFactoryBean. That node builds its property sheet
 * from the bean's BeanInfo plus a custom extParams property, follows the bean's name changes, and
 * on delete removes its bean from the settings before asking its parent children to refresh.
 */
package com.meltatra.ias.tools.forte.jdomanager;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.actions.RegisterPMFAction;
import com.meltatra.ias.tools.forte.editors.NameValuePairsPropertyEditor;
import com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettings;
import com.meltatra.ias.tools.forte.util.HelpMenuItemAction;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.openide.actions.DeleteAction;
import org.openide.actions.PropertiesAction;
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

public class PMFactoryNodeChildren extends Children.Keys
        implements PropertyChangeListener {
    
    /**
     * Null while the children are not shown; addNotify treats a non-null value as already set up,
     * so the settings listener is added only once per showing.
     */
    protected List myKeys = null;
    
    protected void addNotify() {
        if(myKeys != null) 
            return;
        // An empty key list is set first, and refreshKeys then replaces it with the instances
        // currently in the settings.
        myKeys = new LinkedList();
        setKeys(myKeys);
        refreshKeys();
        IasGlobalOptionsSettings.getSingleton().addPropertyChangeListener(this);
    }
    
    protected void removeNotify() {
        // Resetting to null lets the next addNotify run its setup again, and the empty set drops
        // every child node.
        myKeys = null;
        setKeys(Collections.EMPTY_SET);
        IasGlobalOptionsSettings.getSingleton().removePropertyChangeListener(this);
    }
    
    protected Node[] createNodes(Object key) {
        try {
            // Each key is expected to be a PMFactoryBean; a failed cast or a failed node
            // construction ends up in the catch below.
            return new Node[]{new com.meltatra.ias.tools.forte.jdomanager.PMFactoryNodeChildren.PMFacNode(this, (PMFactoryBean)key)};
        } catch(Exception exc) {
            // Returning null creates no node for this key, so a bean that cannot be wrapped is
            // left out of the list.
            return null;
        }
    }
    
    /**
     * Reads the current instance list from the settings singleton and makes it the key set;
     * Children.Keys then builds nodes for keys it has not seen.
     */
    public void refreshKeys() {
        myKeys = IasGlobalOptionsSettings.getSingleton().getPMFactoryInsts();
        setKeys(myKeys);
    }
    
    /**
     * Any change on the settings, whatever the property name, triggers a full reload of the keys.
     */
    public void propertyChange(PropertyChangeEvent value) {
        refreshKeys();
    }
    
    static class PMFacNode extends AbstractNode implements PropertyChangeListener {

        PMFactoryBean resource;
        private final PMFactoryNodeChildren nodeChildren;
        
        
        public PMFacNode(PMFactoryNodeChildren nodeChildren, PMFactoryBean key) throws IntrospectionException {
            super(Children.LEAF);
            this.nodeChildren = nodeChildren;
            
            resource = key;
        
            setIconBase("/com/meltatra/ias/tools/forte/datasource/resources/DSNodeNodeIcon");//NOI18N
            setName(key.getName());
            setShortDescription(NbBundle.getMessage(PMFactoryNodeChildren.class, "HINT_node"));//NOI18N
    
        
            // Failures while building properties are printed rather than thrown, so the node is
            // still created, named and registered as a listener.
            try
            {
                createProperties(resource, Utilities.getBeanInfo(PMFactoryBean.class));
            }
            catch (Exception exc){
                exc.printStackTrace();
            }
            updateDisplayName(key.getName());
            // Listening on the bean lets propertyChange below keep the node's names in step with
            // renames.
            key.addPropertyChangeListener(this);
        
        }
        
        public void updateDisplayName (String nam) {
            setDisplayName(nam);
        }

        public SystemAction getDefaultAction() {
            return SystemAction.get(PropertiesAction.class);
        }
        
        protected SystemAction[] createActions() {
            // The null entries act as separators in the popup menu.
            return new SystemAction[] {
                SystemAction.get(RegisterPMFAction.class),
                null,
                SystemAction.get(DeleteAction.class),
                null,
                SystemAction.get(PropertiesAction.class), // Property
                null,
                SystemAction.get(HelpMenuItemAction.class), // Generic Help
            };
        }
        
        public boolean canDestroy() {
            return true;
        }
        
        /**
         * Removes the bean from the global settings, then reloads the keys from the settings so
         * that this node disappears from its parent.
         */
        public void destroy() {
                IasGlobalOptionsSettings.getSingleton().removePMFactoryInstance(resource);
                nodeChildren.refreshKeys();
        }
        
        
        public HelpCtx getHelpCtx() {
            return new HelpCtx("S1_jdodb.html");
        }

        protected Sheet createSheet () {
            // Makes sure the default sheet holds a properties set; createProperties later adds its
            // own set to the sheet returned by getSheet.
            Sheet sheet = super.createSheet();
            Sheet.Set props = sheet.get(Sheet.PROPERTIES);
            if (props == null) {
                props = Sheet.createPropertiesSet();
                sheet.put (props);
            }
            return sheet;
        }
    
        protected void createProperties (final Object bean, BeanInfo info) {
            // Properties of the bean as described by the given BeanInfo.
            BeanNode.Descriptor d = BeanNode.computeProperties(bean, info);
            
            // extParams is added as a custom read/write property backed directly by the wrapped
            // bean's getExtParams and setExtParams, and it is edited with a name/value pairs
            // editor.
            Node.Property p = new PropertySupport.ReadWrite("extParams",//NOI18N
                   PMFactoryBean.class,
                   NbBundle.getMessage(PMFactoryNodeChildren.class, "LBL_ExtParams"), //NOI18N
                   NbBundle.getMessage(PMFactoryNodeChildren.class, "DSC_ExtParams"))//NOI18N
            {
                public Object getValue() {
                    Reporter.info(new Integer(resource.getExtParams().length));
                    return resource.getExtParams();
                }
            
                public void setValue(Object val) {
                    Reporter.info(new Integer(((Object [])val).length));
                    Reporter.info(val.getClass().getName());
                    if(val instanceof Object []){
                        Reporter.info("val is Object[]");
                        Object [] tmp = (Object [])val;
                    }else{
                        Reporter.info("val is unknow type");
                    }
                    // The bean is updated only when the value is an Object[].
                    if(val instanceof Object []){
                        resource.setExtParams((Object [])val );
                    }
                    Reporter.info(new Integer(resource.getExtParams().length));
                }
            
                    
                public PropertyEditor getPropertyEditor() {
                    Reporter.info(new Integer(resource.getExtParams().length));
                    // A new editor is seeded with the bean's current parameters each time one is
                    // requested.
                    return new NameValuePairsPropertyEditor(resource.getExtParams());
                }
                
            };
            
            Sheet sets = getSheet();
            Sheet.Set pset = Sheet.createPropertiesSet();
            // The computed bean properties and extParams go into one set that carries the property
            // help ID.
            pset.put(d.property);
            pset.put(p);
            pset.setValue( "helpID", "S1_jdodb_prop.html");//NOI18N
            sets.put (pset);    
         
        }
        
        public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
            // Only the "name" property is followed, and the node's name and display name both take
            // the new value.
            if(propertyChangeEvent.getPropertyName().equals("name")) {//NOI18N
                String newName = (String) propertyChangeEvent.getNewValue();
                setName(newName);
                updateDisplayName(newName);
            }
        }
    }
}
