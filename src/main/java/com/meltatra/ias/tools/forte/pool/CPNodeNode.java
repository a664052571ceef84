/*
 * Root node that groups the connection pool nodes. Its children come from CPNodeChildren, its menu
 * offers adding a pool and help, and it listens to the global settings so that any change reloads
 * the child list.
 */
package com.meltatra.ias.tools.forte.pool;

import com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettings;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.openide.nodes.AbstractNode;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

public class CPNodeNode extends AbstractNode implements PropertyChangeListener {

	public CPNodeNode() {
		super( new CPNodeChildren() );
		setIconBase( "/com/meltatra/ias/tools/forte/datasource/resources/DSNodeNodeIcon" );

		// The programmatic name stays fixed; users see the localized display name set below.
		setName(  "preferablyUniqueNameForThisNodeAmongSiblings");
        setDisplayName(  NbBundle.getMessage(CPNodeNode.class,
		            "LBL_node") );
		setShortDescription( NbBundle.getMessage(CPNodeNode.class,
		            "HINT_node") );
        IasGlobalOptionsSettings.getSingleton().addPropertyChangeListener(this);
		
	}


	protected SystemAction[] createActions() {
		return new SystemAction[] {
		    SystemAction.get(com.meltatra.ias.tools.forte.actions.AddCPAction.class),
    		null,
			SystemAction.get(com.meltatra.ias.tools.forte.util.HelpMenuItemAction.class),
		};
	}

    public HelpCtx getHelpCtx() {
        return new HelpCtx("S1_cp.html");
    }

	protected CPNodeChildren getCPNodeChildren() {
		return ( CPNodeChildren ) getChildren();
	}

    /**
     * Each settings event reloads the pool list whatever property changed; the cast holds because
     * the constructor always supplies a CPNodeChildren.
     */
    public void propertyChange(PropertyChangeEvent event) {
        ((CPNodeChildren)getChildren()).refreshKeys();
    }
}
