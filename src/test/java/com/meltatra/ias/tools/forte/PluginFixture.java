package com.meltatra.ias.tools.forte;

import com.meltatra.ias.tools.forte.ejb.IASServer;

import java.awt.Component;
import java.awt.Container;
import java.beans.PropertyEditor;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

import org.netbeans.core.Main;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.nodes.Node;

/**
 * Starts the plug-in as the IDE stand-in does: the module manifest names the installer, whose
 * restored() reads the settings and registers the servers. The settings live in a fresh user
 * directory. Each test class runs in its own VM (see the pom), so one start serves a class.
 * Beside it, what the tests of the plug-in's sheets and archives share.
 */
public final class PluginFixture {

    private static Main ide;
    private static Node root;

    private PluginFixture() {
    }

    /** Loads and restores the module once; returns the IDE's runtime root over the registry. */
    public static synchronized Node start() throws Exception {
        if (ide == null) {
            // Set before Main is built, so the settings are read from and written to an empty
            // directory of this run.
            System.setProperty("netbeans.user", Files.createTempDirectory("ide-user").toString());
            ide = new Main();
            ide.loadModules();
            ide.restore();
            // one runtime root, as in the IDE: a node has only one parent
            root = Main.createRuntimeNode();
        }
        return root;
    }

    /** The plug-in's runtime node (the application server's node in the registry). */
    public static Node serverNode() throws Exception {
        start();
        return IASServer.getSingleton().getNode();
    }

    /** Runs close() on the installers, as the IDE does at exit. */
    public static void close() {
        // Before start() this does nothing; the fixture keeps ide, so a later start() in the same
        // VM does not restore again.
        if (ide != null) {
            ide.close();
        }
    }

    /** The node's property of that name or display name. */
    public static Node.Property prop(Node n, String name) {
        // The first match over all sets wins, by programmatic name or by display name.
        for (Node.PropertySet s : n.getPropertySets())
            for (Node.Property p : s.getProperties())
                if (p.getName().equals(name) || p.getDisplayName().equals(name))
                    return p;
        // A missing property fails the test here, naming it, rather than coming back null.
        throw new AssertionError(name);
    }

    /** The property's custom editor, opened on its value as the property sheet does. */
    public static Component custom(Node.Property p) throws Exception {
        // The value goes in before the custom editor is built, so the editor opens on the current
        // value.
        PropertyEditor ed = p.getPropertyEditor();
        ed.setValue(p.getValue());
        return ed.getCustomEditor();
    }

    /** OK in the custom editor: its value goes to the property. */
    public static void ok(Node.Property p, Component editor) throws Exception {
        // The editor must implement EnhancedCustomPropertyEditor; its value is set on the property
        // as the sheet's OK does.
        p.setValue(((EnhancedCustomPropertyEditor) editor).getPropertyValue());
    }

    /**
     * Depth-first, c itself before its children, so nth(...) counts components in that order;
     * found is filled and returned.
     */
    public static <T extends Component> List<T> all(Component c, Class<T> type, List<T> found) {
        if (type.isInstance(c))
            found.add(type.cast(c));
        if (c instanceof Container)
            for (Component k : ((Container) c).getComponents())
                all(k, type, found);
        return found;
    }

    /**
     * Index i over the whole subtree in the order of all(...); fewer matches than i + 1 throw
     * IndexOutOfBoundsException.
     */
    public static <T extends Component> T nth(Component c, Class<T> type, int i) {
        return all(c, type, new ArrayList<>()).get(i);
    }

    /** The archive entry's text. */
    public static String entry(ZipFile z, String name) throws Exception {
        // A missing entry fails with an exception instead of giving null; the bytes are read as
        // UTF-8.
        return new String(z.getInputStream(z.getEntry(name)).readAllBytes(), "UTF-8");
    }
}
