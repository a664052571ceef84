/*
 * Checks the resource and module lists under server1's node against one admin server shared by
 * every test in the class. setUp calls startAdminServer once, which creates server1, registers
 * five resources from an XML file and deploys four archives. It then registers the admin server
 * and the instance in the global settings and finds the instance node. The tests reach the
 * instance's folders by position: indices 0 to 4 list the pool, JDBC, JMS, PMF and mail resources,
 * and 5 to 8 list the web, EJB, connector and application modules. act runs a node's action as the
 * context menu does and waits for its background work, and dialog reads and closes the message
 * dialog the code shows.
 */
package com.meltatra.ias.tools.forte.server;

import static com.meltatra.ias.tools.forte.PluginFixture.prop;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import adminserver.AdminServerStandIn;

import com.meltatra.ias.admin.servermodel.AppServerInstance;
import com.meltatra.ias.admin.servermodel.ServerInstanceManager;
import com.meltatra.ias.admin.servermodel.ServerInstanceManagerFactory;
import com.meltatra.ias.admin.util.HostAndPort;
import com.meltatra.ias.tools.common.deploy.NameValuePair;
import com.meltatra.ias.tools.forte.actions.DeleteRegCPAction;
import com.meltatra.ias.tools.forte.actions.DeleteRegJDBCAction;
import com.meltatra.ias.tools.forte.actions.DeleteRegJmsAction;
import com.meltatra.ias.tools.forte.actions.DeleteRegMailAction;
import com.meltatra.ias.tools.forte.actions.DeleteRegPMFAction;
import com.meltatra.ias.tools.forte.actions.DisableAction;
import com.meltatra.ias.tools.forte.actions.EnableAction;
import com.meltatra.ias.tools.forte.actions.RefreshAction;
import com.meltatra.ias.tools.forte.actions.UndeployAction;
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
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.management.Attribute;
import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.awt.StatusDisplayer;
import org.openide.nodes.Node;
import org.openide.util.ContextAwareAction;
import org.openide.util.actions.SystemAction;

/**
 * The resources registered on a server instance and the modules deployed to it, as the lists
 * under the instance's node show them, against the admin server stand-in.
 */
class RegisteredAndDeployedTest {

    /**
     * Holds the domain directory, the archives and resources.xml for the whole class.
     */
    @TempDir
    static Path root;
    static AdminServerStandIn server;
    static AppServerInstance si;
    static Node inst;

    @BeforeAll
    static void setUp() throws Exception {
        // Port 0 lets the server pick a free port; getPort() reports it afterwards, and a later
        // test restarts the server on that same port.
        startAdminServer(0);

        // Register the admin server and its instance as ConfigureServerAction does.
        RuntimeTabNodeNode rt = (RuntimeTabNodeNode) PluginFixture.serverNode();
        IasGlobalOptionsSettings s = IasGlobalOptionsSettings.getSingleton();
        // The bean's name becomes the admin node's name and appears inside the instance key
        // "server1(name)".
        AdminInstanceBean admin = new AdminInstanceBean("127.0.0.1", server.getPort(), root.toString(), "admin", "adminadmin");
        s.insertIntoAdminInstances(admin);
        // Port 18081 matches the HostAndPort that startAdminServer gave server1.
        s.insertIntoServerInstances(new ServerInstanceBean("server1", "server1(" + admin.getName() + ")", 18081,
                "admin", "adminadmin"));
        // The local child() does not wait, so the runtime node's keys are refreshed first to make
        // the new admin entry show up.
        rt.getRuntimeTabNodeChildren().refreshKeys();
        inst = child(child(rt, admin.getName()), "server1(" + admin.getName() + ")");
    }

    /** Starts the stand-in with server1, its resources and its modules. */
    static void startAdminServer(int port) throws Exception {
        // The domain lives under root/domain, so a restart with the same root reuses it.
        server = AdminServerStandIn.start(port, root.resolve("domain").toFile(), "admin", "adminadmin");
        ServerInstanceManager sim = ServerInstanceManagerFactory.getFactory().getServerInstanceManager(
                new HostAndPort("127.0.0.1", server.getPort()), "admin", "adminadmin");
        sim.createServerInstance(new HostAndPort("127.0.0.1", 18081), "server1");
        si = sim.getServerInstance("server1");
        // Holds one resource of each of the five kinds; the pool's max size 16 and its property
        // user=scott are checked later through the pool's node.
        Path xml = Files.writeString(root.resolve("resources.xml"), "<resources>"
                + "<jdbc-connection-pool name=\"pool1\" datasource-classname=\"org.example.DS\" max-pool-size=\"16\">"
                + "<property name=\"user\" value=\"scott\"/></jdbc-connection-pool>"
                + "<jdbc-resource jndi-name=\"jdbc/shop\" pool-name=\"pool1\"/>"
                + "<jms-resource jndi-name=\"jms/q\" res-type=\"javax.jms.Queue\"/>"
                + "<persistence-manager-factory-resource jndi-name=\"jdo/pmf\" jdbc-resource-jndi-name=\"jdbc/shop\"/>"
                + "<mail-resource jndi-name=\"mail/out\" host=\"smtp.example\" user=\"joe\" from=\"joe@example\""
                + " store-protocol-class=\"org.example.Store\"/></resources>");
        si.createResource(xml.toString());
        // Each deploy call reports success as a boolean, which is asserted so that setup fails
        // early.
        assertTrue(si.deployWarModule(zip("shop.war"), "shop", "/shop", true, null, false, false, false));
        assertTrue(si.deployEJBJarModule(zip("orders.jar"), "orders", false, false));
        assertTrue(si.deployConnectorModule(zip("conn.rar"), "conn", false));
        // The enterprise archive carries an application.xml besides the manifest.
        assertTrue(si.deployApplication(zip("store.ear", "META-INF/application.xml", "<application/>"), "store",
                true, null, false, false, false));
    }

    /** An archive of the given entry names and texts. */
    static String zip(String name, String... entries) throws Exception {
        // Every archive gets an empty META-INF/MANIFEST.MF, then entries read as name/text pairs,
        // so an even count is required. For example, zip("store.ear", "META-INF/application.xml",
        // "<application/>") writes the manifest and that single entry.
        Path p = root.resolve(name);
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(p))) {
            out.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            for (int i = 0; i < entries.length; i += 2) {
                out.putNextEntry(new ZipEntry(entries[i]));
                out.write(entries[i + 1].getBytes());
            }
        }
        return p.toString();
    }

    @AfterAll
    static void tearDown() {
        server.stop();
    }

    /**
     * Unlike the waiting child() of RuntimeTabFixture, this fails at once and lists the names that
     * are present.
     */
    static Node child(Node n, String name) {
        // getNodes(true) asks the children to be computed before it answers.
        for (Node c : n.getChildren().getNodes(true)) {
            if (c.getName().equals(name)) {
                return c;
            }
        }
        throw new AssertionError(name + " not under " + n.getName() + ": " + names(n));
    }

    static List<String> names(Node n) {
        List<String> r = new ArrayList<>();
        for (Node c : n.getChildren().getNodes(true)) {
            r.add(c.getName());
        }
        return r;
    }

    /**
     * Collects the toString of each element, which the assertions expect to be the resource or
     * module name.
     */
    static List<String> names(Iterator it) {
        List<String> r = new ArrayList<>();
        it.forEachRemaining(o -> r.add(o.toString()));
        return r;
    }

    /**
     * Reaches a folder by its position among the instance's children, as the class overview sets
     * out.
     */
    static Node folder(int i) {
        return inst.getChildren().getNodes(true)[i];
    }

    /**
     * Runs the action on the node as the explorer's context menu does, once it is on the node's
     * menu; then waits until done holds and the action, which runs in the background, returned.
     */
    static void act(Class<? extends SystemAction> c, Node n, Check done) throws Exception {
        // The action must be on the node's own action list, so an action offered only on another
        // node fails here with its class name.
        assertTrue(Arrays.asList(n.getActions(true)).contains(SystemAction.get(c)), c.getName());
        // The status text is cleared so that checks on status() see only this action's message.
        StatusDisplayer.getDefault().setStatusText("");
        SwingUtilities.invokeAndWait(() -> {
            // A context-aware instance bound to the node's lookup is what the explorer's menu
            // creates.
            Action a = ((ContextAwareAction) SystemAction.get(c)).createContextAwareInstance(n.getLookup());
            assertTrue(a.isEnabled(), c.getName());
            a.actionPerformed(new ActionEvent(n, 0, ""));
        });
        // Completion needs both the done check and no thread running a frame named performAction,
        // so that the action's background work has returned.
        until(() -> done.ok() && Thread.getAllStackTraces().values().stream().noneMatch(t -> Arrays.stream(t)
                .anyMatch(f -> f.getMethodName().equals("performAction"))));
    }

    interface Check {
        boolean ok() throws Exception;
    }

    static void until(Check c) throws Exception {
        // Polls 100 times at 100 ms, about ten seconds, then fails with "timed out"; exceptions
        // thrown by the check propagate.
        for (int i = 0; !c.ok(); i++) {
            assertTrue(i < 100, "timed out");
            Thread.sleep(100);
        }
    }

    static String status() {
        return StatusDisplayer.getDefault().getStatusText();
    }

    /** The texts of the message dialog the code shows, which it closes; null while none shows. */
    static String dialog() throws Exception {
        // Takes the first showing Dialog; its texts are read on the calling thread and the dialog
        // is disposed on the event thread.
        for (Window w : Window.getWindows()) {
            if (w instanceof Dialog && w.isShowing()) {
                StringBuilder b = new StringBuilder();
                texts(w, b);
                SwingUtilities.invokeAndWait(w::dispose);
                return b.toString();
            }
        }
        return null;
    }

    /**
     * Depth-first, appending each label's or text component's text with a newline, so a dialog
     * with one label yields "text\n".
     */
    static void texts(Component c, StringBuilder b) {
        if (c instanceof JLabel || c instanceof JTextComponent) {
            b.append(c instanceof JLabel ? ((JLabel) c).getText() : ((JTextComponent) c).getText()).append('\n');
        }
        if (c instanceof Container) {
            for (Component k : ((Container) c).getComponents()) {
                texts(k, b);
            }
        }
    }

    /**
     * Builds the name/value entries that the extParams property takes.
     */
    static NameValuePair pair(String name, String value) {
        NameValuePair p = new NameValuePair();
        p.setParamName(name);
        p.setParamValue(value);
        return p;
    }

    @Test
    void registeredResourcesShowEditAndDelete() throws Exception {
        // One resource per folder, in the order of the folder positions.
        String[][] expected = {{"pool1"}, {"jdbc/shop"}, {"jms/q"}, {"jdo/pmf"}, {"mail/out"}};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(List.of(expected[i]), names(folder(i)));
        }
        // Pending changes are applied first, so the later isApplyNeeded check shows that edits
        // made through the node leave nothing pending.
        si.applyChanges();
        Node pool = child(folder(0), "pool1");
        // The node shows max-pool-size as the string "16", and setting "20" reaches the pool's
        // maxPoolSize attribute.
        assertEquals("16", prop(pool, "maxConnectionsInPool").getValue());
        prop(pool, "maxConnectionsInPool").setValue("20");
        assertEquals("20", si.getJDBCConnectionPool("pool1").getAttribute("maxPoolSize"));
        assertFalse(si.isApplyNeeded());
        assertEquals("scott", ((NameValuePair[]) prop(pool, "extParams").getValue())[0].getParamValue());
        prop(pool, "extParams").setValue(new NameValuePair[] {pair("password", "tiger")});
        // After the set, password is the only property.* attribute, so the new array replaces
        // user=scott instead of adding to it.
        assertEquals(List.of(new Attribute("property.password", "tiger")),
                si.getJDBCConnectionPool("pool1").getAttributes(new String[] {"property."}).asList());
        // Setting id does not rename the pool, and the node still shows pool1; the mail resource's
        // jndiName behaves the same way below.
        prop(pool, "id").setValue("pool2");
        assertEquals("pool1", prop(pool, "id").getValue());

        Node mail = child(folder(4), "mail/out");
        assertEquals("org.example.Store", prop(mail, "storeProtocolClass").getValue());
        prop(mail, "debug").setValue("true");
        // The string "true" is stored as Boolean.TRUE on the resource.
        assertEquals(Boolean.TRUE, si.getJavaMailResource("mail/out").getAttribute("debug"));
        prop(mail, "jndiName").setValue("mail/in");
        assertEquals("mail/out", prop(mail, "jndiName").getValue());
        assertEquals(List.of("mail/out"), names(si.getJavaMailResources()));
        prop(child(folder(1), "jdbc/shop"), "description").setValue("shop data");
        assertEquals("shop data", si.getJDBCResource("jdbc/shop").getAttribute("description"));
        prop(child(folder(2), "jms/q"), "enabled").setValue("false");
        assertEquals(Boolean.FALSE, si.getJMSResource("jms/q").getAttribute("enabled"));
        prop(child(folder(3), "jdo/pmf"), "description").setValue("orders");
        assertEquals("orders", si.getPersistenceManagerFactoryResource("jdo/pmf").getAttribute("description"));

        // The delete actions are indexed by the same position as the folders.
        Class[] deletes = {DeleteRegCPAction.class, DeleteRegJDBCAction.class, DeleteRegJmsAction.class,
            DeleteRegPMFAction.class, DeleteRegMailAction.class};
        // The JDBC resource (index 1) is deleted before the pool (index 0), because deleting a
        // pool that a resource uses is refused; each delete waits for a status text ending in
        // "deleted.".
        for (int i : new int[] {1, 0, 2, 3, 4}) {
            act(deletes[i], folder(i).getChildren().getNodes(true)[0], () -> status().endsWith("deleted."));
            assertEquals(List.of(), names(folder(i)));
        }
        assertEquals(List.of(), names(si.getJDBCConnectionPools()));
        assertEquals(List.of(), names(si.getJavaMailResources()));
    }

    @Test
    void deployedModulesEnableDisableUndeploy() throws Exception {
        String[] names = {"shop.war", "orders.jar", "conn.rar", "store.ear"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(List.of(names[i]), names(folder(5 + i)));
            // The module's display name is the archive name without its extension, e.g. "shop.war"
            // gives "shop".
            assertEquals(names[i].substring(0, names[i].indexOf('.')), folder(5 + i).getChildren().getNodes(true)[0].getDisplayName());
        }
        // Indices 0, 1 and 3 are disabled and enabled again; index 3 is the application, which is
        // read through getDeployedApplication("store") rather than getDeployedModule.
        for (int i : new int[] {0, 1, 3}) {
            Node m = folder(5 + i).getChildren().getNodes(true)[0];
            Check enabled = () -> i == 3 ? si.getDeployedApplication("store").isEnabled()
                    : si.getDeployedModule(m.getDisplayName()).isEnabled();
            act(DisableAction.class, m, () -> !enabled.ok());
            act(EnableAction.class, m, enabled);
        }
        // Each undeploy waits until its folder, 5 to 8, is empty.
        for (int i : new int[] {5, 6, 7, 8}) {
            act(UndeployAction.class, folder(i).getChildren().getNodes(true)[0], () -> names(folder(i)).isEmpty());
        }
        assertEquals(List.of(), names(si.getDeployedWebModules()));
        assertEquals(List.of(), names(si.getDeployedApplications()));
    }

    @Test
    void deletingAPoolInUseIsRefused() throws Exception {
        // The pool and the resource are created through the admin API, so the folder shows them
        // only after Refresh.
        si.createJDBCConnectionPool("busy", "org.example.DS");
        si.createJDBCResource("jdbc/busy", "busy");
        act(RefreshAction.class, folder(0), () -> names(folder(0)).contains("busy"));
        String[] text = new String[1];
        // The done check reads and closes the refusal dialog once it shows; the stored text makes
        // later polls skip dialog().
        act(DeleteRegCPAction.class, child(folder(0), "busy"), () -> text[0] != null || (text[0] = dialog()) != null);
        assertEquals("Pool busy is used by jdbc/busy\n", text[0]);
        assertTrue(names(folder(0)).contains("busy"));
        // The resource is deleted before the pool, the order that deleting the pool requires.
        si.deleteJDBCResource("jdbc/busy");
        si.deleteJDBCConnectionPool("busy");
        act(RefreshAction.class, folder(0), () -> !names(folder(0)).contains("busy"));
    }

    @Test
    void listsShowTheirEntriesAgainOnceTheAdminServerIsBack() throws Exception {
        // The children of the first six folders are loaded while the server is still up.
        for (int i = 0; i < 6; i++) {
            names(folder(i));
        }
        int port = server.getPort();
        server.stop();
        // PropChanger tells the lists to reload; with the server down, the pool folder shows no
        // entries.
        PropChanger.getDefault().changed();
        assertEquals(List.of(), names(folder(0)));
        // The restart uses the same port, so the registered admin bean still reaches the server.
        startAdminServer(port);
        PropChanger.getDefault().changed();
        String[] expected = {"pool1", "jdbc/shop", "jms/q", "jdo/pmf", "mail/out", "shop.war"};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(List.of(expected[i]), names(folder(i)));
        }
    }
}
