/*
 * Supplies the child nodes under the mail-resource folder, one per MailResourceBean held in the
 * global options settings, each wrapped by createNodes in a leaf MailResourceNode. The key list is
 * built on addNotify and reloaded by refreshKeys whenever the global settings fire any property
 * change. removeNotify clears the keys and detaches that listener. Each MailResourceNode shows its
 * bean's introspected properties plus a hand-built extParams property and follows renames of its
 * bean. On destroy it removes its bean from the settings and asks its owning children object to
 * reload, which drops the node.
 */
package com.meltatra.ias.tools.forte.mail;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.actions.RegisterMailResourceAction;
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

//=========================================================================
public class MailResourceNodeChildren extends Children.Keys implements PropertyChangeListener {
    
    //=========================================================================
    //internal data members
    protected List myKeys = null;
    
    //=========================================================================
    //addNotify method
    protected void addNotify() {
		//If the keyset already exists, don't update it
		if (myKeys != null)
			return;
		
		// Setting myKeys non-null before registering the listener makes the early return above
		// block a second registration until removeNotify resets it; refreshKeys replaces this
		// empty list straight away.
		myKeys = new LinkedList();
        setKeys(myKeys);
        refreshKeys();

        // Registered once per addNotify/removeNotify cycle, because of the null check at the top
        // of this method.
        IasGlobalOptionsSettings.getSingleton().addPropertyChangeListener(this);
    }
    
    //=========================================================================
    //removeNotify method
    protected void removeNotify() {
		// Going back to null lets the next addNotify rebuild the keys and register the listener
		// again.
		myKeys = null;
        // An empty key set drops every child node while the folder is collapsed.
        setKeys(Collections.EMPTY_SET);
        IasGlobalOptionsSettings.getSingleton().removePropertyChangeListener(this);
	}
    
    //=========================================================================
    //createNodes method
    protected Node[] createNodes(Object key) {
		// Each key is cast to MailResourceBean; any exception while building the node is swallowed
		// and null is returned, so that key yields no child.
		try {
                        return new Node[] { new MailResourceNode(this, (MailResourceBean)key) };
                } catch (Exception e) {
                } 
                return null;
	}
                
    //=========================================================================
    //refreshKeys method
    public void refreshKeys() {
        // Whatever list the settings return becomes the key set; Children.Keys keeps nodes for
        // keys still present, adds nodes for new ones and removes the rest.
        myKeys = IasGlobalOptionsSettings.getSingleton().getMailResources();
        setKeys(myKeys);
	}

    //=========================================================================
    //propertyChange method
        public void propertyChange(PropertyChangeEvent evt) {
                // The property name is not checked, so any change to the global settings triggers
                // a full reload.
                refreshKeys();
        }

        //=========================================================================
        // MailResourceNode class

        static class MailResourceNode extends AbstractNode implements PropertyChangeListener {

                /**
                 * The bean this node shows; destroy and the extParams property both read and
                 * change it.
                 */
                MailResourceBean resource;

        	/**
        	 * Kept so destroy can make the sibling list reload after the bean is removed.
        	 */
        	private final MailResourceNodeChildren owner;

                public MailResourceNode(MailResourceNodeChildren owner, MailResourceBean key)
                                        throws IntrospectionException {
                        // Children.LEAF gives the node no children and no expand handle.
                        super(Children.LEAF);
                	this.owner = owner;

                        resource = key;
                        setIconBase("/com/meltatra/ias/tools/forte/datasource/resources/DSNodeNodeIcon");
                        setName(key.getName());
                        setShortDescription(
                                NbBundle.getMessage(MailResourceNodeChildren.class, "HINT_node"));

                        // If introspection fails, the trace is printed and the node is still
                        // built, only without the property set that createProperties adds.
                        try {
                                createProperties(key, Utilities.getBeanInfo(MailResourceBean.class));
                        } catch (Exception e) {
                                e.printStackTrace();
                        }

                        updateDisplayName(key.getName());
                        // Listening to the bean lets propertyChange below rename the node when the
                        // bean's name changes.
                        key.addPropertyChangeListener(this);

                }

                /**
                        set Display name
                */
                public void updateDisplayName(String name) {

                         setDisplayName(name);
                }

                //=========================================================================
                public SystemAction getDefaultAction() {
                        // Double-clicking the node opens its properties.
                        return (SystemAction)SystemAction.get(PropertiesAction.class);
                }

                //=========================================================================
                protected SystemAction[] createActions() {
                	// Each null entry becomes a separator in the context menu.
                	return new SystemAction[] {
				SystemAction.get(RegisterMailResourceAction.class),
                		null,
				SystemAction.get(DeleteAction.class),
				null,
                                SystemAction.get(PropertiesAction.class),
                                null,
				SystemAction.get(HelpMenuItemAction.class)
			};
                }

                //=========================================================================

                // the node may always be deleted
                public boolean canDestroy () {
                        return true;
                }

                //=========================================================================

                // remove the resource from the global settings and refresh the list
                public void destroy() {
                    // Removing the bean from the settings first means the refresh below no longer
                    // finds its key, so Children.Keys drops this node.
                    IasGlobalOptionsSettings.getSingleton().removeMailResourceInstance(resource);
                    owner.refreshKeys();
                }

                //=========================================================================

		public HelpCtx getHelpCtx () {
			return new HelpCtx ("S1_mail.html");
		}

                //=========================================================================
                protected Sheet createSheet () {
					// super.createSheet may already hold a "properties" set; if not, an empty one
					// is added so later lookups by that name find a set.
					Sheet sheet = super.createSheet();
					Sheet.Set props = sheet.get("properties");
					if (props == null) {
						props = Sheet.createPropertiesSet();
						sheet.put(props);
					}

                    return sheet;
                }

                //=========================================================================
                protected
                void createProperties (Object bean, BeanInfo info) {

            		// computeProperties collects the bean's introspected properties; d.property
            		// holds the ordinary ones added to the sheet below.
            		BeanNode.Descriptor d = BeanNode.computeProperties(bean,info);
            		// extParams is added by hand so it can use the name/value-pair editor returned
            		// by getPropertyEditor.
            		Node.Property p = new PropertySupport.ReadWrite(
                        "extParams", MailResourceBean.class,
                                NbBundle.getMessage(MailResourceNodeChildren.class, "LBL_ExtParams"),
                        NbBundle.getMessage(MailResourceNodeChildren.class, "DSC_ExtParams")) {

                                public Object getValue() {

                                    Reporter.info(new Integer(resource.getExtParams().length));

                                    // The bean's array is returned as is, so the sheet and the
                                    // bean refer to the same array.
                                    return resource.getExtParams();
                                }

                                public void setValue (Object val) {

                                        Reporter.info(new Integer(((Object[])val).length));

                                        Reporter.info(val.getClass().getName());

                                        if (val instanceof Object[]) {
                                        	Reporter.info("val is Object[]");
                                        } else {
                                        	Reporter.info("val is unknow type");
                                        }

                                        // Only arrays are stored; a value of any other type leaves
                                        // the bean's parameters unchanged.
                                        if (val instanceof Object[]) {
                                        	resource.setExtParams((Object[])val);
                                        }

                                        Reporter.info(new Integer(resource.getExtParams().length));
                                }

                                public PropertyEditor getPropertyEditor() {

                                        Reporter.info(new Integer(resource.getExtParams().length));

                                        // A new editor is built on every request, seeded with the
                                        // bean's current pairs.
                                        return new NameValuePairsPropertyEditor(resource.getExtParams());

                                }
                        };

                        // Calling getSheet here runs createSheet above first if the sheet has not
                        // been built yet.
                        Sheet sets = getSheet();
                        Sheet.Set pset = Sheet.createPropertiesSet();

                        // The introspected properties and extParams go into one set, which
                        // Sheet.put then stores in place of any set with the same "properties"
                        // name.
                        pset.put(d.property);
                        pset.put(p);

                        // The helpID value on the set links the property sheet to its own help
                        // page.
                        pset.setValue ("helpID", "S1_mail_prop.html");
                        sets.put(pset);

        	}


                //=========================================================================
                /* propertyChange method
                   update the name when the mail resource has its name changed
                */
                public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
                	// Only events named "name" are handled; every other bean change is ignored.
                	if (propertyChangeEvent.getPropertyName().equals ("name")) {
                                String newName = (String) propertyChangeEvent.getNewValue ();
                                // Both the programmatic name and the shown label follow the new
                                // name.
                                setName(newName);
                                updateDisplayName(newName);
                    }
                }

        }
}
