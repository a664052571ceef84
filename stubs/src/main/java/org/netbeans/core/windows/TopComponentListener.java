/* Stand-in for the IDE core's listener on the window system's top components: what the plug-in implements. */
package org.netbeans.core.windows;

import java.util.EventListener;

public interface TopComponentListener extends EventListener {
    void topComponentOpened(TopComponentChangedEvent ev);
    void topComponentClosed(TopComponentChangedEvent ev);
    void topComponentActivated(TopComponentChangedEvent ev);
    void selectedNodesChanged(SelectedNodesChangedEvent ev);
}
