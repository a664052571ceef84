/* Stand-in for the IDE's J2EE server-integration API: only the members the plug-in uses. */
package org.netbeans.modules.j2ee.server;

import java.awt.Component;

/** A panel the IDE adds to an item's dialog. */
public interface CustomDialogPanel {
    Component getPanel();
}
