/*
 * Drives the single instance server1 through the plug-in's runtime nodes and checks the results
 * against the admin server. Before each test, instance() starts a fresh admin server through the
 * fixture, registers it, and finds the instance's node and its ServerInstanceBean. The fixture's
 * @AfterEach stops that server again. The tests press buttons in the Status dialog and write a
 * hand-made change under the instance's config directory, which the Status and Apply actions then
 * ask about. They also follow the server and access logs in output tabs and start the instance
 * through the bean. Actions, dialogs and log viewers work on other threads, so every check polls
 * with until.
 */
package com.meltatra.ias.tools.forte.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import adminserver.AdminServerStandIn;

import com.meltatra.ias.admin.servermodel.AppServerInstance;
import com.meltatra.ias.tools.forte.actions.ApplyAction;
import com.meltatra.ias.tools.forte.actions.RefreshAction;
import com.meltatra.ias.tools.forte.actions.ServerStatusAction;
import com.meltatra.ias.tools.forte.actions.ViewAccessAction;
import com.meltatra.ias.tools.forte.actions.ViewLogAction;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.List;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.netbeans.modules.j2ee.server.ServerOutput;
import org.openide.windows.TopComponent;

/** A server instance's status and lifecycle, changed configurations and logs. */
class InstanceLifecycleTest extends RuntimeTabFixture {

    /**
     * Set again by instance() before each test; s holds only server1.
     */
    AdminServerStandIn s;
    AppServerInstance si;
    org.openide.nodes.Node inst;
    ServerInstanceBean bean;

    @BeforeEach
    void instance() throws Exception {
        // As the first instance named, server1 gets port 18081 from the fixture.
        s = server("server1");
        si = manager(s).getServerInstance("server1");
        inst = child(admin(runtime(), s), "server1(" + adminName(s) + ")");
        // The node's name is the key admin() stored the bean under, so the lookup finds the bean
        // just registered.
        bean = (ServerInstanceBean) settings.getServerInstanceBean(inst.getName());
    }

    /** Presses the Status dialog's button and waits for the message that follows. */
    static void press(Dialog d, String button, String message) throws Exception {
        press(d, button);
        // The dialog's text changes only after the background work behind the button ends, so this
        // waits for the given message.
        until(() -> texts(d).contains(message));
    }

    static boolean enabled(Dialog d, String button) {
        return button(d, button).isEnabled();
    }

    @Test
    void statusStartsStopsAndDebugs() throws Exception {
        act(ServerStatusAction.class, inst);
        // The dialog first reports the admin server, and it enables the buttons only once the
        // instance's state is known, so the test waits before checking them.
        Dialog d = dialog("The admin server is running.");
        until(() -> enabled(d, "Start") && enabled(d, "Start in Debug Mode"));
        assertFalse(enabled(d, "Stop"));
        // The admin server's own view must agree with the dialog, so isRunning is checked right
        // after the message.
        press(d, "Start", "The server instance is running.");
        assertTrue(si.isRunning());
        until(() -> enabled(d, "Stop"));
        assertFalse(enabled(d, "Start") || enabled(d, "Start in Debug Mode"));
        press(d, "Stop", "The server instance is stopped.");
        assertFalse(si.isRunning());
        // Starting in debug mode reports debugger port 9009 in the dialog.
        press(d, "Start in Debug Mode", "debug mode on port 9009.");
        press(d, "OK");
        // A second Status dialog must still see debug mode, so Stop is enabled straight away.
        act(ServerStatusAction.class, inst);
        Dialog d2 = dialog("debug mode on port 9009.");
        assertTrue(enabled(d2, "Stop"));
        press(d2, "OK");
    }

    /** Answers the config-changed dialog with the button, then closes it. */
    static void resolve(String button) throws Exception {
        // The Status and Apply actions both show this dialog when a hand-made change is present.
        Dialog d = dialog("was changed by hand");
        press(d, button, "The configuration was updated.");
        press(d, "OK");
    }

    @Test
    void changedConfigurationAppliedOrDiscarded() throws Exception {
        // A file named manual-change in the instance's config directory holds the hand-made
        // change; here it sets debug options with address 5005.
        Path manual = Path.of(si.getInstanceRoot(), "config", "manual-change");
        Files.writeString(manual, "java-config.debugOptions=-Xrunjdwp:address=5005\n");
        act(ServerStatusAction.class, inst);
        // Applying the change removes the file, so the next debug start uses port 5005.
        resolve("Apply Changes");
        assertFalse(Files.exists(manual));
        assertEquals(5005, bean.startInDebugMode());
        // The instance is stopped so that the next debug start can run.
        bean.stopInstance();
        Files.writeString(manual, "java-config.debugOptions=-Xrunjdwp:address=6006\n");
        act(ApplyAction.class, inst);
        // Discarding also removes the file, but the port stays 5005 from the applied change rather
        // than becoming 6006.
        resolve("Discard Changes");
        assertFalse(Files.exists(manual));
        assertEquals(5005, bean.startInDebugMode());

        // A pool created through the admin API leaves changes pending, and ApplyAction clears
        // them.
        si.createJDBCConnectionPool("pool1", "org.example.DataSource");
        assertTrue(si.isApplyNeeded());
        act(ApplyAction.class, inst);
        until(() -> !si.isApplyNeeded());
        // The first child of the instance node is taken once as the pools folder, and Refresh must
        // update that same node.
        org.openide.nodes.Node pools = inst.getChildren().getNodes(true)[0];
        assertEquals(List.of("pool1"), names(pools));
        si.createJDBCConnectionPool("pool2", "org.example.DataSource");
        act(RefreshAction.class, inst);
        until(() -> names(pools).equals(List.of("pool1", "pool2")));
    }

    /** The text of the opened output tab of that name. */
    static String tab(String name) throws Exception {
        // The one-element array carries the result out of the lambda run on the event thread.
        String[] r = new String[1];
        SwingUtilities.invokeAndWait(() -> {
            // The registry and the Swing components are read on the event thread; if several tabs
            // share the name, the last one wins, and null means no such tab is open.
            for (TopComponent tc : TopComponent.getRegistry().getOpened()) {
                if (tc.getName().equals(name)) {
                    r[0] = text(tc);
                }
            }
        });
        return r[0];
    }

    /**
     * Depth-first search that returns the text of the first JTextArea found, or null if the tree
     * holds none.
     */
    static String text(Component c) {
        if (c instanceof JTextArea) {
            return ((JTextArea) c).getText();
        }
        for (Component k : c instanceof Container ? ((Container) c).getComponents() : new Component[0]) {
            String t = text(k);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    @Test
    void logsFollowedUntilTabCloses() throws Exception {
        // The server log tab is named after the node with " Server Log" appended.
        String name = inst.getName() + " Server Log";
        si.start();
        act(ViewLogAction.class, inst);
        // The tab may not exist yet, so the null check comes before the text check.
        until(() -> tab(name) != null && tab(name).contains("Instance server1 started"));
        si.stop();
        until(() -> tab(name).contains("Instance server1 stopped"));
        act(ViewAccessAction.class, inst);
        // Waits until the access log tab exists and shows an entry containing getInstanceRoot.
        until(() -> tab(inst.getName() + " Access Log") != null && tab(inst.getName() + " Access Log").contains("getInstanceRoot"));
        // The opened set is copied before closing, because closing a tab changes the registry
        // while it is being streamed.
        SwingUtilities.invokeAndWait(() -> List.copyOf(TopComponent.getRegistry().getOpened()).stream()
            .filter(tc -> tc.getName().equals(name)).forEach(TopComponent::close));
        until(() -> bean.getViewLogThread() != null);   // the closed tab's viewer has ended
        // Writing to server.log after the tab is closed must not bring the tab back, so tab()
        // returns null.
        Files.writeString(Path.of(si.getInstanceRoot(), "logs", "server.log"), "after\n", StandardOpenOption.APPEND);
        assertEquals(null, tab(name));
    }

    @Test
    void executorStartsAndDebugs() throws Exception {
        // The bean's URL is built from the instance's host and its port 18081.
        assertEquals(new URL("http://127.0.0.1:18081/"), bean.getURLInfo().getURL());
        // With mode 2, ensureAvailable starts the instance with debugger port 9009, which both
        // getJPDAPortNumber and the second output stream report; the first stream stays empty.
        bean.setMode(2);
        bean.ensureAvailable(null);
        assertEquals(9009, bean.getJPDAPortNumber());
        ServerOutput[] out = bean.getServerOutput();
        assertEquals("", new String(out[0].getStream().readAllBytes()));
        assertTrue(new String(out[1].getStream().readAllBytes()).contains("started on port 18081, debugger port 9009"));
        // The instance is stopped before the mode changes, so that the next ensureAvailable starts
        // it again.
        si.stop();
        bean.setMode(1);
        bean.ensureAvailable(null);
        // With mode 1 there is no debugger port: the bean reports -1 and the start message ends
        // right after "port 18081".
        assertEquals(-1, bean.getJPDAPortNumber());
        assertTrue(new String(bean.getServerOutput()[1].getStream().readAllBytes()).contains("started on port 18081\n"));
    }
}
