/* Stand-in for the IDE core's event on a top component opened, closed or activated. */
package org.netbeans.core.windows;

import java.util.EventObject;
import org.openide.windows.TopComponent;

public class TopComponentChangedEvent extends EventObject {
    /** The component opened, closed or activated. */
    public final TopComponent topComponent;

    public TopComponentChangedEvent(Object source, TopComponent topComponent) {
        super(source);
        this.topComponent = topComponent;
    }
}
