/* Stand-in for the IDE's old Help action (gone from the served actions): shows the help of the
 * component that has the keyboard focus. */
package org.openide.actions;

import java.awt.KeyboardFocusManager;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;

public class HelpAction extends CallableSystemAction {
    public void performAction() {
        HelpCtx.findHelp(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner()).display();
    }

    public String getName() {
        return "Help";
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    protected boolean asynchronous() {
        return false;
    }
}
