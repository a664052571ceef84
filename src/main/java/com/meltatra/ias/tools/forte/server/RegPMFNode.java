/*
 * A tree node grouping a server instance's registered persistence manager factories; its children
 * come from RegPMFNodeChildren built from the same instance and admin bean, and its labels come
 * from bundle keys looked up on this class.
 */
package com.meltatra.ias.tools.forte.server;

import com.meltatra.ias.admin.servermodel.AppServerInstance;

import org.openide.nodes.AbstractNode;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

public class RegPMFNode extends AbstractNode {

    public RegPMFNode(AppServerInstance si, AdminInstanceBean bn) {
		super( new RegPMFNodeChildren (si, bn));
		setIconBase( "/com/meltatra/ias/tools/forte/resources/ResNodeNodeIcon" );
		// Every RegPMFNode gets this same programmatic name; users see the bundle display name.
		setName( "preferablyUniqueNameForThisNodeAmongSiblings" );
		setDisplayName( NbBundle.getMessage( regPMFNodeClass == null ? (regPMFNodeClass = loadClass("com.meltatra.ias.tools.forte.server.RegPMFNode")) : regPMFNodeClass, "LBL_RegPMFs" ) );
		setShortDescription( NbBundle.getMessage( regPMFNodeClass == null ? (regPMFNodeClass = loadClass("com.meltatra.ias.tools.forte.server.RegPMFNode")) : regPMFNodeClass, "DSC_RegPMFs" ) );
    }

	protected SystemAction[] createActions() {
		 // Refresh and help entries, with a null separator between them.
		 return new SystemAction[] {
			 SystemAction.get( refreshActionClass == null ? (refreshActionClass = loadClass("com.meltatra.ias.tools.forte.actions.RefreshAction")) : refreshActionClass ),
			 null,
			 SystemAction.get( helpMenuItemActionClass == null ? (helpMenuItemActionClass = loadClass("com.meltatra.ias.tools.forte.util.HelpMenuItemAction")) : helpMenuItemActionClass ) 
		 };
    }
   	public HelpCtx getHelpCtx() {
		return new HelpCtx("S1_jdodb_prop.html");
	}

	/**
	 *	Loads a class, turning a ClassNotFoundException into a NoClassDefFoundError.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/* class fields */
	static Class regPMFNodeClass;
	/**
	 * Loaded lazily through loadClass on first use.
	 */
	static Class refreshActionClass;
	static Class helpMenuItemActionClass;

}
