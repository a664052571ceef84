/*
 * Builds the tree node that groups the connector modules deployed on one application server
 * instance. Its children come from a DeployedRarModulesNodeChildren built from the same server
 * instance and admin bean, which lists the connectors and refreshes them on change events. This
 * node adds the connector icon, the localized label and description, a Refresh and Help menu, and
 * the help ID "S1_connector.html". The bundle class and the two action classes are resolved by
 * name once and cached in static fields through class$.
 */
package com.meltatra.ias.tools.forte.server;

import com.meltatra.ias.admin.servermodel.AppServerInstance;

import org.openide.nodes.AbstractNode;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

/** Declaration of the DeployedRarModulesNode class.
 */
public class DeployedRarModulesNode extends AbstractNode {

    // lazily resolved classes, filled in by class$
    static Class class$com$iplanet$ias$tools$forte$server$DeployedRarModulesNode;
    static Class class$com$iplanet$ias$tools$forte$actions$RefreshAction;
    static Class class$com$iplanet$ias$tools$forte$util$HelpMenuItemAction;

    // node's constructor
    public DeployedRarModulesNode(AppServerInstance si, AdminInstanceBean bn ) {
        // AbstractNode takes its children in the super call, so the connector list container is
        // built before anything else; nothing is listed until the tree first asks for the
        // children.
        super(new DeployedRarModulesNodeChildren(si,bn));
        setIconBase("/com/meltatra/ias/tools/forte/resources/J2EEConnector16Icon");
        setName("preferablyUniqueNameForThisNodeAmongSiblings");
        // Text comes from this class's bundle under LBL_DeployedRarModules and
        // DSC_DeployedRarModules; after the first lookup the cached class object is reused.
        setDisplayName(NbBundle.getMessage
            ((class$com$iplanet$ias$tools$forte$server$DeployedRarModulesNode == null) 
            ? (class$com$iplanet$ias$tools$forte$server$DeployedRarModulesNode = class$("com.meltatra.ias.tools.forte.server.DeployedRarModulesNode")) 
            : class$com$iplanet$ias$tools$forte$server$DeployedRarModulesNode,"LBL_DeployedRarModules"));
        setShortDescription(NbBundle.getMessage
            ((class$com$iplanet$ias$tools$forte$server$DeployedRarModulesNode == null) 
            ? (class$com$iplanet$ias$tools$forte$server$DeployedRarModulesNode = class$("com.meltatra.ias.tools.forte.server.DeployedRarModulesNode"))
            : class$com$iplanet$ias$tools$forte$server$DeployedRarModulesNode,"DSC_DeployedRarModules"));

    }

    /** Creates operations for this node.
    * @returns the operations 
    */
    protected SystemAction[] createActions() {
        // Refresh, then a separator (the null entry), then Help; a new array is built on each
        // call.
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
     * The child connector nodes return this same help ID.
     */
    public HelpCtx getHelpCtx() {
        return new HelpCtx("S1_connector.html");
    }

    /**
     * A failed lookup surfaces as NoClassDefFoundError, an Error, so the lazy field initializers
     * need no try blocks.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
