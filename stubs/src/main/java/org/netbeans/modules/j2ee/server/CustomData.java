/* Stand-in for the IDE's J2EE server-integration API: only the members the plug-in uses. */
package org.netbeans.modules.j2ee.server;

import java.awt.Component;

import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;

/** A server's own configuration attached to one item of a module's standard data. */
public interface CustomData {
    /** Child nodes, or null for none. */
    Node[] getChildren(StandardData data);

    /** Property sets shown with the item's standard properties, or null. */
    Sheet.Set[] createSheetSets(StandardData data);

    /** A customizer to show in place of the property sheet, or null. */
    Component createCustomizer(StandardData data);

    boolean forServer(Server server);

    Server getServer();
}
