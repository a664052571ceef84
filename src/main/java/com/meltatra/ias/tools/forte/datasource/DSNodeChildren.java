/*
 * Shows the configured data sources as a list of child nodes, one per DSBean returned by the
 * global settings singleton. The key list is built when the parent is first expanded and cleared
 * when its children are released, and the class listens to the settings while active so that any
 * settings change rebuilds the list. Each DSourceNode wraps one bean, exposes its bean properties
 * in a property sheet and follows the bean's name changes. Deleting a node removes the bean from
 * the settings and then refreshes the keys.
 */
package com.meltatra.ias.tools.forte.datasource;

import com.meltatra.ias.tools.forte.actions.RegisterAction;
import com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettings;
import com.meltatra.ias.tools.forte.util.HelpMenuItemAction;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.openide.actions.DeleteAction;
import org.openide.actions.PropertiesAction;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.BeanNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.Utilities;
import org.openide.util.actions.SystemAction;

/**
 * Child nodes of the data source node
 */
public
class DSNodeChildren extends Children.Keys implements PropertyChangeListener
{
    /* 

    Updates the view when a data source is added or an existing one deleted. 
    This class implements PropertyChangeListener so that a change in the
    global settings refreshes the list of data sources shown.

    */



    protected List myKeys=null;
    
    
   
   
    /** 
    additional method that is called as soon as after the first creation of
    ParentNode and each time is expanded 

    */

    protected void addNotify () 
    {
	// A non-null key list means the children are already active, so a repeated call must not
	// register the listener a second time.
	if ( myKeys!= null) 
	    return;
	
	myKeys = new LinkedList();

	// refreshKeys replaces this placeholder list with the list held by the settings.
	refreshKeys ();

	// Pairs with the removal in removeNotify so that a listener is only attached while children
	// are shown.
	IasGlobalOptionsSettings
        .getSingleton()
        .addPropertyChangeListener(this);
    }


    protected void removeNotify () 
    {
	// Resetting to null lets the next addNotify rebuild the keys and register the listener again.
	myKeys = null;
        setKeys (Collections.EMPTY_SET);
	
	IasGlobalOptionsSettings
        .getSingleton()
        .removePropertyChangeListener(this);

    }
  

    /**
     *  Creates the node for this key
     */
    protected Node[] createNodes (Object key) 
    {
	try 
	{
 	    // Keys come from getDataSources, so each key is expected to be a DSBean; a failed cast or
 	    // constructor failure is caught below.
 	    return new Node [] { new DSourceNode ((DSBean)key) };
	}
	catch ( Exception e ) 
	{
 	    // Any exception while building the node is swallowed and null is returned instead of an
 	    // array.
 	    return null;

	}
    }




    
    public void refreshKeys(){
      
        // The keys are whatever list the settings return at this moment, so added or removed data
        // sources appear once this runs.
        myKeys = IasGlobalOptionsSettings.getSingleton().getDataSources();
     
	setKeys (myKeys);
    }






    public void propertyChange(PropertyChangeEvent evt){
	refreshKeys();
    }


    
    /** 
     * The node representing a data source
     */
    class DSourceNode extends AbstractNode implements PropertyChangeListener
    {
	

	private DSBean resource = null;
	
	public DSourceNode ( DSBean key ) throws IntrospectionException
	{
	    // Data source nodes have no children of their own.
	    super (Children.LEAF);
	    resource = key;
	    
	    setIconBase ("/com/meltatra/ias/tools/forte/datasource/resources/DSNodeNodeIcon");
	    setName (key.getName ());
	    setShortDescription (NbBundle.getMessage (DSNodeChildren.class, "HINT_node"));
	 
	    
            try
	    {
	        // Properties are derived from the DSBean class's bean info and bound to this
	        // particular bean instance.
	        BeanInfo dsbeanInfo = Utilities.getBeanInfo (com.meltatra.ias.tools.forte.datasource.DSBean.class);
                createProperties (key, dsbeanInfo);
	    }
	    
	    catch ( Exception e ) 
	    {
		// If introspection fails the node is still created, only without the bean's properties on
		// its sheet.
		e.printStackTrace ();
	    }


	    updateDisplayName ( key.getName());

	    // Lets a rename of the bean update this node's name and display name through
	    // propertyChange.
	    key.addPropertyChangeListener(this);

	}



	public void updateDisplayName (String nam)
	{

	    setDisplayName (nam);
	}

	
       



	public SystemAction getDefaultAction ()
	{
	    return SystemAction.get (PropertiesAction.class);
	}




	
	protected SystemAction[] createActions () 
	{

	    // The null entries act as menu separators between the action groups.
	    SystemAction actions[]=new SystemAction[] {
		SystemAction.get (RegisterAction.class),
		null,	
		SystemAction.get (DeleteAction.class),
		null,
		SystemAction.get (PropertiesAction.class),
		null,
		SystemAction.get (HelpMenuItemAction.class),
	    };	
             
	    return actions;
	}
	
	public HelpCtx getHelpCtx() 
	{

	    return new HelpCtx("S1_data.html");
	   
	}
	

	

	public boolean canDestroy () 
	{
	    return true;
	}
	
	public void destroy () 
	{


		// The settings drop the bean first, so the refresh that follows yields a key list without
		// it and the node disappears.
		IasGlobalOptionsSettings.getSingleton().removeDSInstance ( resource );
		DSNodeChildren.this.refreshKeys();

	}
	
	protected Sheet createSheet () 
	{
	    // Guarantees a properties set exists even before createProperties fills one in.
	    Sheet sheet = super.createSheet ();
	    Sheet.Set props = sheet.get (Sheet.PROPERTIES);
	    if ( props == null ) 
	    {
		props = Sheet.createPropertiesSet ();
		sheet.put (props);
	    }
	    return sheet;
	}

	
	protected void createProperties ( Object bean, BeanInfo beanInfo) 
	{

	    BeanNode.Descriptor d= BeanNode.computeProperties(bean,beanInfo);
	    
	    // Fetching the sheet builds it through createSheet on first use.
	    Sheet sets = getSheet();
	    Sheet.Set pset = Sheet.createPropertiesSet ();
	    pset.put(d.property);
	    pset.setValue ("helpID", "S1_data_prop.html" );	    
	    // The new set uses the standard properties set name, so putting it replaces the empty set
	    // created in createSheet.
	    sets.put (pset);
	}
       
	
	/**
	 * Reacts to a change in a property.
	 */
	public void propertyChange(PropertyChangeEvent propertyChangeEvent)
	{
	    // Only renames are handled; changes to other bean properties leave the node's labels as
	    // they are.
	    if (propertyChangeEvent.getPropertyName().equals("name"))
	    {
 		String name = (String)propertyChangeEvent.getNewValue();
		setName(name);
		updateDisplayName(name);
 	    }
	}
	
    



    } // end of Resource Node class

}
