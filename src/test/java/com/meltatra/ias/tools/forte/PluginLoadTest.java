/*
 * Checks that the loaded plug-in registers its server, puts the server's node under the runtime
 * root, and that each node reachable from that root has a display name, a description, non-default
 * icons, named system actions and property sheets whose editors render. The first test adds one
 * bean of each resource kind through the global settings so that walk also visits a child in each
 * folder. The second test closes the installers and reads the saved options file back. Both tests
 * go through PluginFixture.start(), which starts the IDE once, so they share the settings
 * singleton and its contents.
 */
package com.meltatra.ias.tools.forte;

import static org.junit.jupiter.api.Assertions.*;

import com.meltatra.ias.tools.forte.datasource.DSBean;
import com.meltatra.ias.tools.forte.ejb.IASServer;
import com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettings;
import com.meltatra.ias.tools.forte.jdomanager.PMFactoryBean;
import com.meltatra.ias.tools.forte.jms.JmsResourceBean;
import com.meltatra.ias.tools.forte.mail.MailResourceBean;
import com.meltatra.ias.tools.forte.pool.CPBean;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.PropertyEditor;
import java.io.File;

import javax.swing.Action;

import org.junit.jupiter.api.Test;
import org.netbeans.modules.j2ee.server.ServerRegistry;
import org.openide.nodes.Node;
import org.openide.util.ContextAwareAction;
import org.openide.util.ImageUtilities;
import org.openide.util.actions.SystemAction;

/** The plug-in loaded as the IDE stand-in loads it; its runtime nodes need every key, icon and resource. */
class PluginLoadTest {

    /**
     * The image the nodes API falls back to for a node without an icon; walk compares by identity,
     * so a node whose icon resolves to this same loaded image counts as having none.
     */
    private static final Image NO_ICON = ImageUtilities.loadImage("org/openide/nodes/defaultNode.png", true);

    @Test
    void runtimeNodesWithTheirActionsAndPropertySheets() throws Exception {
        Node root = PluginFixture.start();
        assertTrue(ServerRegistry.getServerRegistry().getServers().contains(IASServer.getSingleton()));
        // The deployment descriptor the server names must be found as a resource on the test class
        // path.
        assertNotNull(getClass().getClassLoader().getResource(IASServer.getSingleton().getNetbeansDeploymentXml()));
        Node server = PluginFixture.serverNode();
        assertTrue(java.util.Arrays.asList(root.getChildren().getNodes(true)).contains(server), "the plug-in's node in the runtime tab");
        // five local resource folders, no admin server yet
        assertEquals(5, server.getChildren().getNodesCount());
        // One bean of each of the five resource kinds, so that every folder gains a child, which
        // the loop over the folders below asserts.
        IasGlobalOptionsSettings s = IasGlobalOptionsSettings.getSingleton();
        s.insertIntoJdbcConnectionPoolInstance(new CPBean());
        s.insertIntoDSInstance(new DSBean());
        s.insertIntoJmsResourceInstance(new JmsResourceBean());
        s.insertIntoPMFactoryInstance(new PMFactoryBean());
        s.insertIntoMailResourceInstance(new MailResourceBean());
        // Walks everything under the runtime root, not just the plug-in's node, so other nodes'
        // keys and icons are checked as well.
        for (Node n : root.getChildren().getNodes(true)) {
            walk(n);
        }
        for (Node folder : server.getChildren().getNodes(true)) {
            assertNotEquals(0, folder.getChildren().getNodesCount(), folder.getDisplayName());
        }
        // Property order matters: the install directory must be the first property of the first
        // set.
        assertEquals("IAS HOME", server.getPropertySets()[0].getProperties()[0].getName());
        // A null entry in an action array is a separator; each other action, bound to the server
        // node, must be enabled.
        for (Action a : server.getActions(true)) {
            assertTrue(a == null || context(a, server).isEnabled(), String.valueOf(a));
        }
    }

    @Test
    void closeSavesTheSettings() throws Exception {
        PluginFixture.start();
        IasGlobalOptionsSettings s = IasGlobalOptionsSettings.getSingleton();
        CPBean pool = new CPBean();
        // The pool inserted before close must survive a write and a read of the settings file.
        s.insertIntoJdbcConnectionPoolInstance(pool);
        PluginFixture.close();
        assertTrue(new File(Installer.getLocationFilePath(), "options.ser").isFile());
        // Removing it from memory first means readSettings can only find it again in the file that
        // close wrote.
        s.removeJdbcConnectionPoolInstance(pool);
        s.readSettings();
        assertTrue(s.getJdbcConnectionPoolLoc(pool.getId()) >= 0);
    }

    /**
     * A context-aware action computes its enabled state only from an instance bound to the node's
     * lookup; other actions are used as they are.
     */
    private static Action context(Action a, Node n) {
        return a instanceof ContextAwareAction ? ((ContextAwareAction) a).createContextAwareInstance(n.getLookup()) : a;
    }

    /** Names, icons, help, actions and property sheets of n and its subtree; a missing key or icon fails. */
    private static void walk(Node n) throws Exception {
        String where = n.getDisplayName();
        assertFalse(where.isEmpty());
        assertNotNull(n.getShortDescription(), where);
        assertNotSame(NO_ICON, n.getIcon(BeanInfo.ICON_COLOR_16x16), where);
        assertNotSame(NO_ICON, n.getOpenedIcon(BeanInfo.ICON_COLOR_16x16), where);
        // Called only so that a missing help resource throws.
        n.getHelpCtx();
        // Both the popup set and the non-popup set of actions are checked.
        for (boolean popup : new boolean[] {true, false}) {
            for (Action a : n.getActions(popup)) {
                if (a instanceof SystemAction) {
                    SystemAction sa = (SystemAction) a;
                    assertFalse(sa.getName().isEmpty(), where);
                    // An action that declares an iconBase must resolve it to an icon.
                    assertTrue(sa.getValue("iconBase") == null || sa.getIcon() != null, sa.getName());
                    // The result is not asserted; evaluating it surfaces exceptions from the
                    // action's enable logic.
                    context(a, n).isEnabled();
                }
            }
        }
        for (Node.PropertySet set : n.getPropertySets()) {
            assertNotEquals(0, set.getProperties().length, where + ": a sheet left empty by an error");
            for (Node.Property p : set.getProperties()) {
                String prop = where + "." + p.getName();
                assertFalse(p.getDisplayName().isEmpty(), prop);
                assertNotNull(p.getShortDescription(), prop);
                // A property that cannot be read gives its editor null.
                Object value = p.canRead() ? p.getValue() : null;
                PropertyEditor ed = p.getPropertyEditor();
                if (ed != null) {
                    ed.setValue(value);
                    ed.getAsText();
                    // An editor that claims a custom editor must be able to build one.
                    assertTrue(!ed.supportsCustomEditor() || ed.getCustomEditor() != null, prop);
                }
            }
        }
        for (Node c : n.getChildren().getNodes(true)) {
            walk(c);
        }
    }
}
