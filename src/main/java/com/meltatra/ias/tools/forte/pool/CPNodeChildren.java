/*
 * Builds the child nodes of a tree that lists the JDBC connection pools held by the global
 * settings singleton, with one leaf node per pool bean. The key list is loaded when the children
 * are first shown. It is reloaded from the settings on each settings property change, after a node
 * is destroyed, and whenever refreshKeys is called. Each leaf listens to its own bean so that a
 * rename updates the node, and its property sheet shows the bean's properties plus an editable
 * extParams entry.
 */
package com.meltatra.ias.tools.forte.pool;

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

public class CPNodeChildren extends Children.Keys implements PropertyChangeListener {

    /** keys for the JDBC connection pools currently registered in the global settings */
    protected List myKeys = null;

    
    protected void addNotify() {
        // A repeated addNotify does nothing, so the settings listener is registered once while the
        // children are live; removeNotify resets the field to null so the next addNotify loads
        // again.
        if( myKeys != null ) 
            return;
        
        myKeys = new LinkedList();
        setKeys(myKeys);
        refreshKeys();
        // The listener is added after the first load, and from then on each settings change
        // reloads the whole list.
        IasGlobalOptionsSettings.getSingleton().addPropertyChangeListener(this);
    }

    protected void removeNotify() {
        myKeys = null;
        // An empty key set drops every child node, and the listener is removed so that detached
        // children stop reloading.
        setKeys(Collections.EMPTY_SET);
        IasGlobalOptionsSettings.getSingleton().removePropertyChangeListener(this);
    }

    protected Node[] createNodes(Object key) {
        try {
            // Keys are expected to be CPBean instances; any other key, or a failure while building
            // the node, is caught below.
            return new Node[] { new CPNode( this, (CPBean) key) };
        } catch (Exception e) {
            // A null result means this key contributes no node, so one broken pool does not stop
            // the rest from being shown.
            return null;
        }
    }
    
    public void refreshKeys() {
        // The settings list replaces myKeys wholesale, and setKeys then keeps nodes for keys that
        // remain and builds nodes for new ones.
        myKeys=IasGlobalOptionsSettings.getSingleton().getJdbcConnectionPoolList();
        setKeys(myKeys);
    }

    public void propertyChange(PropertyChangeEvent event) {
        refreshKeys();
    }
    
    /**
     * A leaf node for one pool bean, holding the enclosing children so that deleting it can
     * trigger a reload.
     */
    static class CPNode extends AbstractNode implements PropertyChangeListener {
        
        CPBean resource=null;
        private final CPNodeChildren outer;
        
        public CPNode(CPNodeChildren outer, CPBean key) 
            throws IntrospectionException {
                
            super( Children.LEAF );
            this.outer = outer;
            resource = key;
            setIconBase( "/com/meltatra/ias/tools/forte/datasource/resources/DSNodeNodeIcon" );
            setName( key.getName() );
            setShortDescription( NbBundle.getMessage(CPNodeChildren.class, "HINT_node") );
            try {
                // Any failure while building properties is printed and swallowed, so the node is
                // still created but without those properties.
                createProperties(key,Utilities.getBeanInfo(CPBean.class));
            } catch(Exception e) {
                e.printStackTrace();
            }
            
            updateDisplayName(key.getName());
            // propertyChange below uses this listener to keep the node name in step with the
            // bean's name.
            key.addPropertyChangeListener(this);
            
        }
        
        public void updateDisplayName(String nam) {
            setDisplayName(nam);
        }
        
        public SystemAction getDefaultAction() {
            return SystemAction.get(PropertiesAction.class);
        }
        
        protected SystemAction[] createActions() {
            // The null entries are menu separators between the action groups.
            return new SystemAction[] {
                SystemAction.get(com.meltatra.ias.tools.forte.actions.RegisterCPAction.class),
                    null,
                SystemAction.get(DeleteAction.class),
                    null,
                SystemAction.get(PropertiesAction.class),
                    null,
                SystemAction.get(com.meltatra.ias.tools.forte.util.HelpMenuItemAction.class),
            };
        }
        
        public boolean canDestroy() {
            return true;
        }
        
        public void destroy() {
            // Removing the bean from the settings and then reloading the keys makes this node drop
            // out of its parent's list.
            IasGlobalOptionsSettings.getSingleton().removeJdbcConnectionPoolInstance(resource);
            outer.refreshKeys();
        }
        
        public HelpCtx getHelpCtx() {
            return new HelpCtx("S1_cp.html");
        }
        
        protected Sheet createSheet () {
            Sheet sheet = super.createSheet ();
            Sheet.Set props = sheet.get (Sheet.PROPERTIES);
            
            // If the inherited sheet has no properties set, an empty one is added so later code
            // can rely on it.
            if (props == null) {
                props = Sheet.createPropertiesSet ();
                sheet.put (props);
            }
            return sheet;
        }
        
        protected void createProperties(Object bean, BeanInfo info) {
            // The descriptor holds the bean's regular properties, computed from CPBean's BeanInfo.
            BeanNode.Descriptor d = BeanNode.computeProperties(bean,info);
                
            // This extra read-write property edits the bean's extParams array through a name/value
            // pairs editor instead of the default one.
            Node.Property p=new PropertySupport.ReadWrite(
            "extParams", CPBean.class, 
            NbBundle.getMessage(CPNodeChildren.class,"LBL_ExtParams"),
            NbBundle.getMessage(CPNodeChildren.class,"DSC_ExtParams")){
                public Object getValue(){
                    Reporter.info(new Integer(resource.getExtParams().length));
                    return resource.getExtParams();                        
                }
                public void setValue(Object val){
                    Reporter.info(new Integer(((Object[])val).length));
                    Reporter.info(val.getClass().getName ());
                    if (val instanceof Object[]){
                        Reporter.info("val is Object[]");
                    }
                    else Reporter.info("val is unknow type");

                    // Only an array value is stored; any other value is logged and ignored.
                    if (val instanceof Object[]) resource.setExtParams((Object[])val);
                    Reporter.info((new Integer(resource.getExtParams().length)));
                }
                public PropertyEditor getPropertyEditor(){
                    Reporter.info((new Integer(resource.getExtParams().length)));
                    // A new editor is created on each request, seeded with the current parameter
                    // array.
                    return new NameValuePairsPropertyEditor(resource.getExtParams());
                }

            };
            Sheet sheet=getSheet();
            Sheet. Set pset = Sheet. createPropertiesSet();
            pset. put(d. property);
            pset. put(p);
            pset.setValue("helpID", "S1_cp_prop.html");
            // The set is created with the standard properties name, so putting it replaces the set
            // made in createSheet.
            sheet.put(pset);
            
        }

        public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
            // Only changes to "name" are handled; all other bean property changes are ignored.
            if (propertyChangeEvent.getPropertyName().equals("name")) {
                String newName=(String)propertyChangeEvent.getNewValue();
                setName(newName);
                updateDisplayName(newName);
            }
        }

    }
    
}
