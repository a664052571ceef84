/*
 * Base class for the runtime-tab tests. It starts admin servers in-process on free ports,
 * registers them and their instances in the plug-in's global settings as ConfigureServerAction
 * does, and finds their nodes. Actions and dialogs work on other threads, so the helpers poll with
 * until for nodes, dialogs and enabled buttons. Modal dialogs are found among Window.getWindows by
 * their label text, then filled and pressed on the event thread. The @AfterEach method empties the
 * settings and stops every server made by server(), so each test starts with nothing registered.
 */
package com.meltatra.ias.tools.forte.server;

import static org.junit.jupiter.api.Assertions.assertTrue;

import adminserver.AdminServerStandIn;

import com.meltatra.ias.admin.servermodel.AppServerInstance;
import com.meltatra.ias.admin.servermodel.ServerInstanceManager;
import com.meltatra.ias.admin.servermodel.ServerInstanceManagerFactory;
import com.meltatra.ias.admin.util.HostAndPort;
import com.meltatra.ias.tools.forte.Installer;
import com.meltatra.ias.tools.forte.PluginFixture;
import com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettings;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;
import org.openide.nodes.Node;
import org.openide.util.ContextAwareAction;
import org.openide.util.actions.SystemAction;

/**
 * The plug-in as the IDE stand-in starts it, with admin server stand-ins in-process; runs the
 * nodes' actions as the explorer's context menu does and answers the code's modal dialogs.
 */
abstract class RuntimeTabFixture {

    /**
     * Shared by all tests of a class: it is the install directory, and each server gets its own
     * domain subdirectory under it.
     */
    @TempDir
    static Path tmp;
    /**
     * Filled by server() and emptied after each test.
     */
    static final List<AdminServerStandIn> servers = new ArrayList<>();
    static final IasGlobalOptionsSettings settings = IasGlobalOptionsSettings.getSingleton();

    @AfterEach
    void stopServers() {
        // The settings are emptied before the servers stop.
        settings.removeAllAdminInstances();
        settings.removeAllServerInstances();
        servers.forEach(AdminServerStandIn::stop);
        servers.clear();
    }

    /** The plug-in's runtime node, with an existing install directory set. */
    static RuntimeTabNodeNode runtime() throws Exception {
        // The install directory must exist, so tmp is set and the classes are loaded from that
        // same path.
        RuntimeTabNodeNode rt = (RuntimeTabNodeNode) PluginFixture.serverNode();
        settings.setIASInstallDirectory(tmp.toFile());
        Installer.loadIasClasses(tmp.toString());
        return rt;
    }

    /** A new admin server stand-in holding the named instances, at ports 18081, 18082... */
    static AdminServerStandIn server(String... instances) throws Exception {
        // Port 0 picks a free port, and each server gets its own temporary domain directory, so
        // two servers in one test share nothing.
        AdminServerStandIn s = AdminServerStandIn.start(0, Files.createTempDirectory(tmp, "domain").toFile(), "admin", "adminadmin");
        servers.add(s);
        for (int i = 0; i < instances.length; i++) {
            // The i-th instance gets port 18081 + i; for example, server("a", "b") puts a on 18081
            // and b on 18082.
            manager(s).createServerInstance(new HostAndPort("127.0.0.1", 18081 + i), instances[i]);
        }
        return s;
    }

    /**
     * Builds a manager for the server's address each time it is called, with the fixed credentials
     * every server here starts with.
     */
    static ServerInstanceManager manager(AdminServerStandIn s) {
        return ServerInstanceManagerFactory.getFactory().getServerInstanceManager(
            new HostAndPort("127.0.0.1", s.getPort()), "admin", "adminadmin");
    }

    static List<String> onServer(AdminServerStandIn s) {
        List<String> r = new ArrayList<>();
        for (Iterator it = manager(s).getAllServerInstances(); it.hasNext();) {
            r.add(((AppServerInstance) it.next()).getName());
        }
        return r;
    }

    /** Registers the admin server and its instances in the settings as ConfigureServerAction does; its node. */
    static Node admin(RuntimeTabNodeNode rt, AdminServerStandIn s) throws Exception {
        AdminInstanceBean a = new AdminInstanceBean("127.0.0.1", s.getPort(), tmp.toString(), "admin", "adminadmin");
        settings.insertIntoAdminInstances(a);
        for (String n : onServer(s)) {
            // Each instance key is name(adminName), and its port is read from the server rather
            // than assumed.
            settings.insertIntoServerInstances(new ServerInstanceBean(n, n + "(" + a.getName() + ")",
                manager(s).getServerInstance(n).getHostAndPort().getPort(), "admin", "adminadmin"));
        }
        // The waiting child() lets the runtime node pick up the new entry.
        return child(rt, a.getName());
    }

    static String adminName(AdminServerStandIn s) {
        return "127.0.0.1:" + s.getPort();
    }

    /** Runs the action from the node's context menu as the explorer does (in its own thread if asynchronous). */
    static void act(Class<? extends SystemAction> c, Node n) throws Exception {
        // Unlike the act of RegisteredAndDeployedTest, this does not wait for background work;
        // callers wait on the results with until.
        SwingUtilities.invokeAndWait(() -> {
            javax.swing.Action a = ((ContextAwareAction) SystemAction.get(c)).createContextAwareInstance(n.getLookup());
            assertTrue(a.isEnabled(), c.getName());
            a.actionPerformed(new ActionEvent(n, 0, ""));
        });
    }

    interface Check {
        boolean ok() throws Exception;
    }

    static void until(Check c) throws Exception {
        for (int i = 0; !c.ok(); i++) {
            // 150 polls at 100 ms, about fifteen seconds, before failing.
            assertTrue(i < 150, "timed out");
            Thread.sleep(100);
        }
    }

    /** The child node of that name, once shown. */
    static Node child(Node n, String name) throws Exception {
        // The array carries the match out of the lambda; if several children share the name, the
        // last one wins.
        Node[] r = new Node[1];
        until(() -> {
            for (Node c : n.getChildren().getNodes(true)) {
                if (c.getName().equals(name)) {
                    r[0] = c;
                }
            }
            return r[0] != null;
        });
        return r[0];
    }

    static List<String> names(Node n) {
        List<String> r = new ArrayList<>();
        for (Node c : n.getChildren().getNodes(true)) {
            r.add(c.getName());
        }
        return r;
    }

    /** The showing dialog whose texts hold text, once it shows. */
    static Dialog dialog(String text) throws Exception {
        // All showing dialogs are scanned, and the last one whose texts contain the text is kept.
        Dialog[] r = new Dialog[1];
        until(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof Dialog && w.isShowing() && texts(w).contains(text)) {
                    r[0] = (Dialog) w;
                }
            }
            return r[0] != null;
        });
        return r[0];
    }

    /**
     * Editable text components are skipped, so values typed into fields never match a search,
     * while labels and read-only text areas do.
     */
    static String texts(Component c) {
        StringBuilder b = new StringBuilder();
        if (c instanceof JLabel) {
            b.append(((JLabel) c).getText()).append('\n');
        } else if (c instanceof JTextComponent && !((JTextComponent) c).isEditable()) {
            b.append(((JTextComponent) c).getText()).append('\n');
        }
        if (c instanceof Container) {
            for (Component k : ((Container) c).getComponents()) {
                b.append(texts(k));
            }
        }
        return b.toString();
    }

    /** Types the values into the dialog's text fields, in order. */
    static void fill(Dialog d, String... values) throws Exception {
        // The text fields are found and set on the event thread, in component-tree order; values
        // must not outnumber the fields.
        SwingUtilities.invokeAndWait(() -> {
            List<JTextComponent> f = new ArrayList<>();
            fields(d, f);
            for (int i = 0; i < values.length; i++) {
                f.get(i).setText(values[i]);
            }
        });
    }

    private static void fields(Container c, List<JTextComponent> f) {
        for (Component k : c.getComponents()) {
            // Only editable fields that are showing count, so fields on hidden panels do not shift
            // the order.
            if (k instanceof JTextComponent && ((JTextComponent) k).isEditable() && k.isShowing()) {
                f.add((JTextComponent) k);
            } else if (k instanceof Container) {
                fields((Container) k, f);
            }
        }
    }

    /**
     * Depth-first search returning the first button with exactly that text, or null if none has
     * it.
     */
    static AbstractButton button(Container c, String text) {
        for (Component k : c.getComponents()) {
            if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText())) {
                return (AbstractButton) k;
            }
            AbstractButton b = k instanceof Container ? button((Container) k, text) : null;
            if (b != null) {
                return b;
            }
        }
        return null;
    }

    /** Presses the button once it is enabled, on the event thread. */
    static void press(Dialog d, String text) throws Exception {
        AbstractButton b = button(d, text);
        until(b::isEnabled);
        // invokeLater returns without waiting, so a click that opens another modal dialog does not
        // block the test thread, as invokeAndWait would.
        SwingUtilities.invokeLater(b::doClick);
    }

    /** Answers the dialog showing text with the given button, after filling its fields. */
    static void answer(String text, String button, String... values) throws Exception {
        // Waits for the dialog, fills its fields, presses the button and waits until the dialog
        // closes.
        Dialog d = dialog(text);
        fill(d, values);
        press(d, button);
        until(() -> !d.isShowing());
    }
}
