/* Stand-in for the IDE's J2EE deployment API: only the members the plug-in uses. */
package org.netbeans.modules.j2ee.deployment.api;

import java.beans.PropertyChangeEvent;

/** An element at a listened xpath was added, changed or removed. */
public interface XpathEvent {
    /** The element added, changed or removed. */
    StandardDDBean getBean();

    /** The change, with the old and new values. */
    PropertyChangeEvent getChangeEvent();

    boolean isAddEvent();

    boolean isChangeEvent();

    boolean isRemoveEvent();
}
