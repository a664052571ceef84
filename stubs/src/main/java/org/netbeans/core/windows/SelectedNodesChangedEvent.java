/* Stand-in for the IDE core's event on a change of the selected nodes. */
package org.netbeans.core.windows;

import java.util.EventObject;

public class SelectedNodesChangedEvent extends EventObject {
    public SelectedNodesChangedEvent(Object source) {
        super(source);
    }
}
