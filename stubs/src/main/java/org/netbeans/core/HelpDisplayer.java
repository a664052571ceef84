/* Stand-in for the IDE's help viewer (the HelpCtx.Displayer in the default lookup): it has no
 * help pages, so it names the topic asked for in a message. */
package org.netbeans.core;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.HelpCtx;

public class HelpDisplayer implements HelpCtx.Displayer {
    public boolean display(HelpCtx help) {
        DialogDisplayer.getDefault().notifyLater(new NotifyDescriptor.Message("Help: " + help.getHelpID())); // NOI18N
        return true;
    }
}
