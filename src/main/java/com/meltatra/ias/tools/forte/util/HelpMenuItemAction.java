package com.meltatra.ias.tools.forte.util;

import javax.swing.SwingUtilities;

import org.openide.TopManager;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.NodeAction;

/**
 * This is the action admin objects have.
 */
public class HelpMenuItemAction extends NodeAction {

    public HelpMenuItemAction() {
    }

    /**
     * @return <code>null</code>
     */
    public HelpCtx getHelpCtx() {
        // Returns null because no help context is given for the action itself.
        return null;
    }

    /**
     *  Overrides superclass.
     * @return    true if at most one node/object is selected.
     */
    public boolean enable (org.openide.nodes.Node[] activatedNodes) {
        // Enabled for zero or one selected node. A null array disables the action.
        if (activatedNodes != null && activatedNodes.length <= 1) {
            return true;
        } else {
            return false;
        }
    }


    /** The localized name of this action.
    * Overrides superclass.
    */
    public String getName() {
        return NbBundle.getMessage(helpMenuItemActionClass != null ? helpMenuItemActionClass : (helpMenuItemActionClass = loadClass("com.meltatra.ias.tools.forte.util.HelpMenuItemAction")), "LBL_HelpAction");
    }



    /**
     * Only the first node's help context is shown.
     */
    public void performAction(org.openide.nodes.Node[] nodes) {
        // show the help asynchronously on the event thread
        final org.openide.nodes.Node[] finalNodes = nodes;
        // The status text is set at once, while the help itself appears later on the event thread.
        TopManager.getDefault().setStatusText (NbBundle.getMessage(helpMenuItemActionClass != null ? helpMenuItemActionClass : (helpMenuItemActionClass = loadClass("com.meltatra.ias.tools.forte.util.HelpMenuItemAction")), "Msg_HelpAction"));
        SwingUtilities.invokeLater (
            new Runnable () {
                public void run () {
                    TopManager.getDefault().showHelp(finalNodes.length > 0 ? finalNodes[0].getHelpCtx() : HelpCtx.DEFAULT_HELP);
                }
            });
    }
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static Class helpMenuItemActionClass; // keeps state info so we don't need to repeat load
}
