/*
 * A tree node that groups the web modules deployed on one server instance, with its children
 * supplied by a DeployedWebModulesNodeChildren built from the same instance and admin bean. Its
 * display name and short description come from the resource bundle tied to this class, and its
 * context menu offers refresh and help. Each class object is looked up by name on first use and
 * cached in a static field.
 */
package com.meltatra.ias.tools.forte.server;

import com.meltatra.ias.admin.servermodel.AppServerInstance;

import org.openide.nodes.AbstractNode;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

/**
 * This class represents a Node of the deployed web modules.
 *
 */
public class DeployedWebModulesNode extends AbstractNode {

    /**
     * Create a new DeployedWebModulesNode with the specified children keys
     */
    public DeployedWebModulesNode(AppServerInstance si, AdminInstanceBean bn) {

        super(new DeployedWebModulesNodeChildren(si, bn));
        setIconBase("/com/meltatra/ias/tools/forte/resources/DeployedModuleWarIcon");
        setName("preferablyUniqueNameForThisNodeAmongSiblings");
        // On the first call the field is null, so loadClass resolves the class and stores it.
        // Every later lookup, including the one on the next line, reuses the cached value.
        setDisplayName(NbBundle.getMessage(deployedWebModulesNodeClass == null ? (deployedWebModulesNodeClass = loadClass("com.meltatra.ias.tools.forte.server.DeployedWebModulesNode")) : deployedWebModulesNodeClass, "LBL_DeployedWebModules"));
        setShortDescription(NbBundle.getMessage(deployedWebModulesNodeClass == null ? (deployedWebModulesNodeClass = loadClass("com.meltatra.ias.tools.forte.server.DeployedWebModulesNode")) : deployedWebModulesNodeClass, "DSC_DeployedWebModules"));
    }

    /**
     * Create the actions.
     */
    protected SystemAction[] createActions() {
        // In a NetBeans action array a null entry is drawn as a menu separator, so refresh and
        // help appear as two groups.
        return new SystemAction[] {
            SystemAction.get(refreshActionClass == null ? (refreshActionClass = loadClass("com.meltatra.ias.tools.forte.actions.RefreshAction")) : refreshActionClass),
            null,
            SystemAction.get(helpMenuItemActionClass == null ? (helpMenuItemActionClass = loadClass("com.meltatra.ias.tools.forte.util.HelpMenuItemAction")) : helpMenuItemActionClass)
        };
    }

    public HelpCtx getHelpCtx() {
        return new HelpCtx("S1_web.html");
    }

    /**
     * These stay null until the first lookup that needs them fills them.
     */
    static Class deployedWebModulesNodeClass;
    static Class refreshActionClass;
    static Class helpMenuItemActionClass;

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the
     * inline lookups in expressions need no try block.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
