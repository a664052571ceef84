/*
 * Acts as the single parent node of the data source tree, with DSNodeChildren supplying one child
 * per configured data source. It offers an add action and help, and listens to the global settings
 * so that any settings change tells its children to rebuild their keys.
 */
package com.meltatra.ias.tools.forte.datasource;

import com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettings;
import com.meltatra.ias.tools.forte.util.HelpMenuItemAction;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.openide.nodes.AbstractNode;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

/** Parent node of all data source nodes.
 *
 */
public 
class DSNodeNode extends AbstractNode implements PropertyChangeListener
{
    
    public DSNodeNode () 
    {
        super (new DSNodeChildren ());
        
        setIconBase ("/com/meltatra/ias/tools/forte/datasource/resources/DSNodeNodeIcon");
        // A fixed programmatic name; what users see is the localized display name set on the next
        // line.
        setName ("preferablyUniqueNameForThisNodeAmongSiblings");
        setDisplayName (NbBundle.getMessage (DSNodeNode.class, "LBL_node"));
        setShortDescription (NbBundle.getMessage (DSNodeNode.class, "HINT_node"));
	
	// The listener stays registered for the node's lifetime, as nothing here removes it.
	IasGlobalOptionsSettings.getSingleton().addPropertyChangeListener(this);
    }
    
    protected SystemAction[] createActions () 
    {
        return new SystemAction[] 
        { 
            SystemAction.get (AddDSAction.class),
	        null,
	        SystemAction.get (HelpMenuItemAction.class),
        };         
    }
   
   
    public HelpCtx getHelpCtx() 
    {
        return new HelpCtx("S1_data.html");
    }

    protected DSNodeChildren getDSNodeChildren()
    {
	// The cast holds because the constructor always passes a DSNodeChildren instance.
	return (DSNodeChildren)(getChildren());
    }

    public void propertyChange(PropertyChangeEvent evt)
    {
	getDSNodeChildren().refreshKeys();
    }

}
