/*
 * Builds an explorer tree node whose children come from a TpCmpAppServerChildren instance, and
 * gives it an icon, a localized label and tooltip, a default action and a fixed context menu. Each
 * action class, and this node's own class, is looked up by name through classForName on first use
 * and then cached in a static field shared by all instances.
 */
package com.meltatra.ias.tools.forte.nodes;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.DefaultConstants;

import org.openide.nodes.AbstractNode;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

public class TpCmpAppServerNode extends AbstractNode implements 
	DefaultConstants {

    /** Creates a new instance of  TpCmpAppServerNode */
    public TpCmpAppServerNode() {
	super(new TpCmpAppServerChildren());
	Reporter.info("enter");
	setIconBase("/com/meltatra/ias/tools/forte/nodes/resources/TpCmpAppServerNodeIcon");// NOI18N
	// The default action uses the same cached class as the last menu entry, so the properties
	// action is both the default action and a menu item.
	setDefaultAction(SystemAction.get(propertiesActionClass == null ? (propertiesActionClass = classForName("org.openide.actions.PropertiesAction")) : propertiesActionClass));// NOI18N
	setName("preferablyUniqueNameForThisNodeAmongSiblings");// NOI18N
	// NbBundle finds the bundle by this class's package and reads the LBL_ key here and the HINT_
	// key on the next line.
	setDisplayName(NbBundle.getMessage(tpCmpAppServerNodeClass == null ? (tpCmpAppServerNodeClass = classForName("com.meltatra.ias.tools.forte.nodes.TpCmpAppServerNode")) : tpCmpAppServerNodeClass, "LBL_TpCmpAppServerNode"));// NOI18N
	setShortDescription(NbBundle.getMessage(tpCmpAppServerNodeClass == null ? (tpCmpAppServerNodeClass = classForName("com.meltatra.ias.tools.forte.nodes.TpCmpAppServerNode")) : tpCmpAppServerNodeClass, "HINT_TpCmpAppServerNode"));// NOI18N
    }

    protected SystemAction[] createActions() {
	// Each null entry in the returned array shows as a separator, so the menu has three groups of
	// one action each.
	return new SystemAction[] { SystemAction.get(openLocalExplorerActionClass == null ? (openLocalExplorerActionClass = classForName("org.openide.actions.OpenLocalExplorerAction")) : openLocalExplorerActionClass),// NOI18N
	    null,
	    SystemAction.get(toolsActionClass == null ? (toolsActionClass = classForName("org.openide.actions.ToolsAction")) : toolsActionClass),// NOI18N
	    null,
	    SystemAction.get(propertiesActionClass == null ? (propertiesActionClass = classForName("org.openide.actions.PropertiesAction")) : propertiesActionClass)// NOI18N
	};
    }

    public HelpCtx getHelpCtx() {
	return HelpCtx.DEFAULT_HELP;
    }

    protected TpCmpAppServerChildren getTpCmpAppServerChildren() {
	// The cast holds because the constructor hands a TpCmpAppServerChildren to super.
	return (TpCmpAppServerChildren) getChildren();
    }

	
    
	static Class propertiesActionClass;

	static Class tpCmpAppServerNodeClass;

	static Class openLocalExplorerActionClass;

	static Class toolsActionClass;

	/**
	 * Wraps ClassNotFoundException in NoClassDefFoundError, an unchecked error, so callers such as
	 * the constructor need no try block.
	 */
	static Class classForName(java.lang.String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
		    	throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
