/*
 * Builds the tree node that groups the modules deployed on one application server instance. Its
 * children come from a DeployedModulesNodeChildren built from the same server instance and admin
 * bean, which fills and refreshes the list. This node supplies only the icon, the localized label
 * and description, a Refresh and Help menu, and a help ID. Class objects used for bundle and
 * action lookups are found by name on first use and cached in static fields through class$.
 */
package com.meltatra.ias.tools.forte.server;

import com.meltatra.ias.admin.servermodel.AppServerInstance;

import org.openide.nodes.AbstractNode;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

/** Declaration of the DeployedModulesNode class.
 */
public class DeployedModulesNode extends AbstractNode {

    // lazily resolved classes, filled in by class$
    static Class class$com$iplanet$ias$tools$forte$server$DeployedModulesNode;
    static Class class$com$iplanet$ias$tools$forte$actions$RefreshAction;
    static Class class$com$iplanet$ias$tools$forte$util$HelpMenuItemAction;

    // node's constructor
    public DeployedModulesNode(AppServerInstance si, AdminInstanceBean bn) {
        // The children container must be passed to the AbstractNode super call, so it is created
        // first; it keeps the server instance and admin bean for every later listing.
        super(new DeployedModulesNodeChildren(si,bn));

        setIconBase("/com/meltatra/ias/tools/forte/resources/DeployedModulesNodeIcon");
        setName("preferablyUniqueNameForThisNodeAmongSiblings");
        // Label and tooltip come from this class's resource bundle under LBL_DeployedModules and
        // DSC_DeployedModules; the first lookup caches the class object and the second reuses it.
        setDisplayName(NbBundle.getMessage
            ((class$com$iplanet$ias$tools$forte$server$DeployedModulesNode == null) 
            ? (class$com$iplanet$ias$tools$forte$server$DeployedModulesNode = class$("com.meltatra.ias.tools.forte.server.DeployedModulesNode")) 
            : class$com$iplanet$ias$tools$forte$server$DeployedModulesNode,"LBL_DeployedModules"));
        setShortDescription(NbBundle.getMessage
            ((class$com$iplanet$ias$tools$forte$server$DeployedModulesNode == null) 
            ? (class$com$iplanet$ias$tools$forte$server$DeployedModulesNode = class$("com.meltatra.ias.tools.forte.server.DeployedModulesNode"))
            : class$com$iplanet$ias$tools$forte$server$DeployedModulesNode,"DSC_DeployedModules"));

    }

    /** Creates operations for this node.
    * @returns the operations 
    */
    protected SystemAction[] createActions() {
        // The null entry between Refresh and Help shows as a separator in the node's context menu.
        return new SystemAction[] {

            SystemAction.get((class$com$iplanet$ias$tools$forte$actions$RefreshAction == null) ? 
              (class$com$iplanet$ias$tools$forte$actions$RefreshAction = 
                class$("com.meltatra.ias.tools.forte.actions.RefreshAction")) : 
                  class$com$iplanet$ias$tools$forte$actions$RefreshAction),
            null,
            SystemAction.get((class$com$iplanet$ias$tools$forte$util$HelpMenuItemAction == null) ? 
              (class$com$iplanet$ias$tools$forte$util$HelpMenuItemAction = 
                class$("com.meltatra.ias.tools.forte.util.HelpMenuItemAction")) : 
                  class$com$iplanet$ias$tools$forte$util$HelpMenuItemAction)

        };
    }

    /**
     * A new HelpCtx with the ID "S1_server.html" is returned on each call.
     */
    public HelpCtx getHelpCtx() {
        return new HelpCtx("S1_server.html");
    }

    /**
     * Loads the named class and turns a ClassNotFoundException into NoClassDefFoundError, so
     * callers never handle a checked exception here.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
