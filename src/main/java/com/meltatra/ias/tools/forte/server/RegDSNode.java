/*
 * Node that groups the registered data sources of one server instance; its children come from
 * RegDSNodeChildren built from the same instance and admin bean.
 */
package com.meltatra.ias.tools.forte.server;

import com.meltatra.ias.admin.servermodel.AppServerInstance;

import org.openide.nodes.AbstractNode;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

public class RegDSNode extends AbstractNode {

    public RegDSNode(AppServerInstance si, AdminInstanceBean bn) {
	super(new RegDSNodeChildren(si, bn));
	setIconBase("/com/meltatra/ias/tools/forte/resources/ResNodeNodeIcon");
	// The internal name is a fixed literal; users see the bundle-based display name set below.
	setName("preferablyUniqueNameForThisNodeAmongSiblings");
	setDisplayName(NbBundle.getMessage(regDSNodeClass == null ? (regDSNodeClass = classForName("com.meltatra.ias.tools.forte.server.RegDSNode")) : regDSNodeClass, "LBL_RegDataSources"));
	setShortDescription(NbBundle.getMessage(regDSNodeClass == null ? (regDSNodeClass = classForName("com.meltatra.ias.tools.forte.server.RegDSNode")) : regDSNodeClass, "DSC_RegDataSources"));
    }

    /**
     * Offers refresh and help, split by a separator (the null entry).
     */
    protected SystemAction[] createActions() {
	return new SystemAction[] {
	    SystemAction.get(refreshActionClass == null ? (refreshActionClass = classForName("com.meltatra.ias.tools.forte.actions.RefreshAction")) : refreshActionClass),
            null,

	    SystemAction.get(helpMenuItemActionClass == null ? (helpMenuItemActionClass = classForName("com.meltatra.ias.tools.forte.util.HelpMenuItemAction")) : helpMenuItemActionClass)
	};
    }

    public HelpCtx getHelpCtx(){
	return new HelpCtx("S1_data_prop.html");
    }

    /**
     * Turns ClassNotFoundException into an unchecked error so the cached class fields can be
     * filled inline.
     */
    static Class classForName( String className ) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

    // Lazily loaded class references

    static Class regDSNodeClass;

    static Class refreshActionClass;

    static Class helpMenuItemActionClass;
}
