/*
 * Provides the parent node for the persistence manager factory instances, with an action to add
 * one and a help entry. Its children are a PMFactoryNodeChildren. It listens to the global
 * settings singleton and asks those children to reload their keys whenever a property changes
 * there.
 */
package com.meltatra.ias.tools.forte.jdomanager;

import com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettings;
import com.meltatra.ias.tools.forte.util.HelpMenuItemAction;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.openide.nodes.AbstractNode;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

public class PMFactoryNodeNode extends AbstractNode implements PropertyChangeListener {
    
    public PMFactoryNodeNode() {
        super(new PMFactoryNodeChildren());
        setIconBase("/com/meltatra/ias/tools/forte/datasource/resources/DSNodeNodeIcon");//NOI18N
        setName("preferablyUniqueNameForThisNodeAmongSiblings");//NOI18N
        setDisplayName(NbBundle.getMessage(PMFactoryNodeNode.class, "LBL_node"));//NOI18N
        setShortDescription(NbBundle.getMessage(PMFactoryNodeNode.class, "HINT_node"));//NOI18N
        IasGlobalOptionsSettings.getSingleton().addPropertyChangeListener(this);
    }
    
    protected SystemAction[] createActions() {
        return new SystemAction[] {
           SystemAction.get(AddPMFactoryAction.class),
           null,
           SystemAction.get(HelpMenuItemAction.class),
        };
    }
    
    public HelpCtx getHelpCtx() {
        return new HelpCtx("S1_jdodb.html");//NOI18N
    }
    
    protected PMFactoryNodeChildren getPMFactoryNodeChildren()  {
        // The cast holds because the constructor passes a PMFactoryNodeChildren to super.
        return (PMFactoryNodeChildren)getChildren();
    }
    
    /**
     * Reloads the keys whatever setting changed.
     */
    public void propertyChange(PropertyChangeEvent value) {
        getPMFactoryNodeChildren().refreshKeys();
    }
}
