/*
 * Drives the plugin's local resource definitions end to end against one AdminServerStandIn shared
 * by the whole class. It holds a server instance "server1", and the global settings list an admin
 * instance and that server instance, so the Register chooser offers "server1(<admin name>)". Each
 * test adds a definition through its folder's Add action, closes the property sheet that opens,
 * and edits properties on the event thread through their editors as the sheet would. It then
 * registers through the chooser dialog, checks what the server instance received through si, and
 * destroys the node. Dialogs are found by polling the open windows and read by collecting their
 * label and text field contents; two tests expect an error message in place of the chooser.
 */
package com.meltatra.ias.tools.forte;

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
import com.meltatra.ias.tools.forte.actions.AddCPAction;
import com.meltatra.ias.tools.forte.actions.AddJmsResourceAction;
import com.meltatra.ias.tools.forte.actions.AddMailResourceAction;
import com.meltatra.ias.tools.forte.actions.RegisterAction;
import com.meltatra.ias.tools.forte.actions.RegisterCPAction;
import com.meltatra.ias.tools.forte.actions.RegisterJmsResourceAction;
import com.meltatra.ias.tools.forte.actions.RegisterMailResourceAction;
import com.meltatra.ias.tools.forte.actions.RegisterPMFAction;
import com.meltatra.ias.tools.forte.datasource.AddDSAction;
import com.meltatra.ias.tools.forte.datasource.DSNodeNode;
import com.meltatra.ias.tools.forte.datasource.ListServerInstances;
import com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettings;
import com.meltatra.ias.tools.forte.jdomanager.AddPMFactoryAction;
import com.meltatra.ias.tools.forte.jdomanager.PMFactoryNodeNode;
import com.meltatra.ias.tools.forte.jms.JmsResourceNodeNode;
import com.meltatra.ias.tools.forte.mail.MailResourceNodeNode;
import com.meltatra.ias.tools.forte.pool.CPNodeNode;
import com.meltatra.ias.tools.forte.pool.Int0Editor;
import com.meltatra.ias.tools.forte.server.AdminInstanceBean;
import com.meltatra.ias.tools.forte.server.ServerInstanceBean;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.beans.PropertyEditor;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.explorer.propertysheet.PropertySheet;
import org.openide.nodes.Node;
import org.openide.util.ContextAwareAction;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

/**
 * Local resource definitions under the runtime node: Add, edit on the property sheet, Register on
 * a server instance of the admin server stand-in, Delete; and the two registrations refused.
 */
class LocalResourcesTest {

    /**
     * Static, because the one server and settings built in setUp serve every test in the class.
     */
    @TempDir
    static Path root;
    static AdminServerStandIn server;
    /**
     * The server-side view of server1, used to check what each Register wrote.
     */
    static AppServerInstance si;
    static Node rt;
    /**
     * Label of the instance in the chooser list, also the base of pool names offered by the data
     * source editor.
     */
    static String inst;

    @BeforeAll
    static void setUp() throws Exception {
        // Started once in setUp; every test ends by destroying its definition so later Add actions
        // see the folders without it.
        server = AdminServerStandIn.start(0, root.resolve("domain").toFile(), "admin", "adminadmin");
        ServerInstanceManager sim = ServerInstanceManagerFactory.getFactory().getServerInstanceManager(
                new HostAndPort("127.0.0.1", server.getPort()), "admin", "adminadmin");
        // The instance port matches the ServerInstanceBean registered in the settings below.
        sim.createServerInstance(new HostAndPort("127.0.0.1", 18082), "server1");
        si = sim.getServerInstance("server1");
        rt = PluginFixture.serverNode();
        // IAS HOME points at the same temp directory that is given to the AdminInstanceBean.
        prop(rt, "IAS HOME").setValue(root.toString());
        IasGlobalOptionsSettings s = IasGlobalOptionsSettings.getSingleton();
        AdminInstanceBean admin = new AdminInstanceBean("127.0.0.1", server.getPort(), root.toString(), "admin", "adminadmin");
        s.insertIntoAdminInstances(admin);
        // For example an admin bean named X gives "server1(X)", the string the chooser selects in
        // register.
        inst = "server1(" + admin.getName() + ")";
        s.insertIntoServerInstances(new ServerInstanceBean("server1", inst, 18082, "admin", "adminadmin"));
    }

    @AfterAll
    static void tearDown() {
        server.stop();
    }

    static Node folder(Class<?> kind) {
        // Picks the first runtime child of the given node class; get() throws
        // NoSuchElementException if there is none.
        return Arrays.stream(rt.getChildren().getNodes(true)).filter(kind::isInstance).findFirst().get();
    }

    static List<String> names(Iterator it) {
        List<String> r = new ArrayList<>();
        // Uses toString for every element, unlike StandInFixture.names, which asks
        // AppServerInstance beans for their names.
        it.forEachRemaining(o -> r.add(o.toString()));
        return r;
    }

    /** Runs the action on the node as the explorer's context menu does; it goes on in the background. */
    static void act(Class<? extends SystemAction> c, Node n) throws Exception {
        // The action must first appear among the node's context actions; the assertion message is
        // the action's class name.
        assertTrue(Arrays.asList(n.getActions(true)).contains(SystemAction.get(c)), c.getName());
        // Runs on the event thread and returns when actionPerformed does; any dialog it opens is
        // then found with await.
        SwingUtilities.invokeAndWait(() -> ((ContextAwareAction) SystemAction.get(c))
                .createContextAwareInstance(n.getLookup()).actionPerformed(new ActionEvent(n, 0, "")));
    }

    /** The first dialog on screen that matches. */
    static Window await(Predicate<Window> p) throws Exception {
        // At most 100 rounds with 100 ms sleeps, about ten seconds, before failing; only showing
        // Dialog windows are tested.
        for (int i = 0; i < 100; i++, Thread.sleep(100))
            for (Window w : Window.getWindows())
                if (w instanceof Dialog && w.isShowing() && p.test(w))
                    return w;
        throw new AssertionError("no dialog");
    }

    static <T> T find(Component c, Class<T> type) {
        // Depth-first: returns c itself if it matches, otherwise the first match among its
        // descendants, or null.
        if (type.isInstance(c))
            return type.cast(c);
        for (Component k : c instanceof Container ? ((Container) c).getComponents() : new Component[0]) {
            T t = find(k, type);
            if (t != null)
                return t;
        }
        return null;
    }

    static void texts(Component c, StringBuilder b) {
        // Label and text-field contents are appended depth-first with no separator; other
        // components add nothing.
        String t = c instanceof JLabel ? ((JLabel) c).getText() : c instanceof JTextComponent ? ((JTextComponent) c).getText() : null;
        b.append(t == null ? "" : t);
        if (c instanceof Container)
            for (Component k : ((Container) c).getComponents())
                texts(k, b);
    }

    /** The text of the next message on screen, which is then closed. */
    static String message(Predicate<Window> p) throws Exception {
        Window w = await(p);
        StringBuilder b = new StringBuilder();
        texts(w, b);
        // Disposed on the event thread; surrounding whitespace is trimmed from the collected text.
        SwingUtilities.invokeAndWait(w::dispose);
        return b.toString().trim();
    }

    static String msg(Class<?> c, String key, Object... args) {
        // Loads the message for the key from the bundle of class c and fills in args, so the
        // expected text matches what the plugin shows.
        return NbBundle.getMessage(c, key, args);
    }

    /** Add on the kind's folder: its properties open on the new definition, which is returned. */
    static Node add(Class<?> kind, Class<? extends SystemAction> add) throws Exception {
        act(add, folder(kind));
        // Add opens the properties of the new definition in a dialog holding a PropertySheet; it
        // is closed before the node is picked up.
        Window sheet = await(w -> find(w, PropertySheet.class) != null);
        SwingUtilities.invokeAndWait(sheet::dispose);
        Node[] ch = folder(kind).getChildren().getNodes(true);
        // The new definition is taken to be the folder's last child.
        return ch[ch.length - 1];
    }

    /** Types the text into the property's editor and sets the result, as the property sheet does. */
    static void editProperty(Node n, String name, String text) {
        try {
            Node.Property p = prop(n, name);
            PropertyEditor ed = p.getPropertyEditor();
            // The editor is first loaded with the current value so setAsText works from it, then
            // its value is written back to the property; checked exceptions are rethrown
            // unchecked.
            ed.setValue(p.getValue());
            ed.setAsText(text);
            p.setValue(ed.getValue());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static void edit(Node n, String... nameText) throws Exception {
        // The varargs alternate property name and text; each edit is its own event-thread task,
        // run in order.
        for (int i = 0; i < nameText.length; i += 2) {
            int k = i;
            SwingUtilities.invokeAndWait(() -> editProperty(n, nameText[k], nameText[k + 1]));
        }
    }

    static NameValuePair[] pairs(String... nv) {
        // Worked case: pairs("user", "scott") gives one pair; an odd trailing name is dropped
        // because the count is nv.length / 2.
        NameValuePair[] r = new NameValuePair[nv.length / 2];
        for (int i = 0; i < r.length; i++) {
            r[i] = new NameValuePair();
            r[i].setParamName(nv[2 * i]);
            r[i].setParamValue(nv[2 * i + 1]);
        }
        return r;
    }

    /** Register on the definition: picks the instance in the chooser and presses its Register button. */
    static void register(Node n, Class<? extends SystemAction> reg) throws Exception {
        act(reg, n);
        // The chooser is recognised by its title from the ListServerInstances bundle.
        Window chooser = await(w -> msg(ListServerInstances.class, "LBL_ListServers").equals(((Dialog) w).getTitle()));
        // invokeLater, because pressing Register leads to a message window that the test waits for
        // outside the event thread.
        SwingUtilities.invokeLater(() -> {
            find(chooser, JList.class).setSelectedValue(inst, false);
            click(chooser, msg(ListServerInstances.class, "LBL_Register"));
        });
        // The message must be Msg_RegDone; any window other than the chooser is taken as that
        // message.
        assertEquals(msg(ListServerInstances.class, "Msg_RegDone"), message(w -> w != chooser));
        // The chooser stays open after registering, so it is closed here.
        SwingUtilities.invokeAndWait(chooser::dispose);
    }

    static boolean click(Container c, String text) {
        for (Component k : c.getComponents()) {
            // Depth-first search clicks the first button whose text equals the given text and
            // reports whether one was found.
            if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText())) {
                ((AbstractButton) k).doClick();
                return true;
            }
            if (k instanceof Container && click((Container) k, text))
                return true;
        }
        return false;
    }

    /** Delete on the definition's node takes it out of its folder and the settings. */
    static void delete(Class<?> kind, Node n) throws Exception {
        n.destroy();
        // After destroy, no child of the folder may still have the definition's name.
        assertFalse(Arrays.stream(folder(kind).getChildren().getNodes(true)).anyMatch(c -> c.getName().equals(n.getName())));
    }

    @Test
    void connectionPool() throws Exception {
        Node n = add(CPNodeNode.class, AddCPAction.class);
        assertEquals("ConnectionPool1", n.getName());
        // Editing id renames the node from ConnectionPool1 to orders, as checked before
        // registering.
        edit(n, "id", "orders", "jdbcFactoryClassName", "org.example.DS", "resType", "javax.sql.XADataSource",
            "maxConnectionsInPool", "64", "minConnectionsInPool", "4", "maxConnectionWaitTimeInMillis", "9000",
            "connectionIdleTimeoutInSeconds", "600", "isConnectionValidationRequired", "true",
            "connectionValidationType", "table", "validationTableName", "PING", "failAllConnections", "true",
            "XIsolationLevel", "read-committed", "isIsolationLevelGuaranteed", "false");
        // invokeLater, because the rejected value brings up a message that must be read and closed
        // by message() before the task can end.
        SwingUtilities.invokeLater(() -> editProperty(n, "connectionsIncrement", "-1"));
        assertEquals(msg(Int0Editor.class, "ERR_Int0", "-1"), message(w -> true));
        // The rejected -1 leaves connectionsIncrement at "2".
        assertEquals("2", prop(n, "connectionsIncrement").getValue());
        prop(n, "extParams").setValue(pairs("user", "scott"));
        assertEquals("orders", n.getName());
        register(n, RegisterCPAction.class);
        assertTrue(names(si.getJDBCConnectionPools()).contains("orders"));
        // The server stores the plugin's fields under its own names: maxConnectionsInPool as
        // maxPoolSize, XIsolationLevel as transactionIsolationLevel, and extParams user as
        // property.user.
        assertEquals("64", si.getJDBCConnectionPool("orders").getAttribute("maxPoolSize"));
        assertEquals("javax.sql.XADataSource", si.getJDBCConnectionPool("orders").getAttribute("resType"));
        assertEquals("read-committed", si.getJDBCConnectionPool("orders").getAttribute("transactionIsolationLevel"));
        assertEquals("scott", si.getJDBCConnectionPool("orders").getAttribute("property.user"));
        delete(CPNodeNode.class, n);
    }

    @Test
    void poolWithSteadySizeAboveMaximumIsRefused() throws Exception {
        Node n = add(CPNodeNode.class, AddCPAction.class);
        // A steady size of 40 above a maximum of 32 is the case Register refuses.
        edit(n, "minConnectionsInPool", "40", "maxConnectionsInPool", "32");
        // Register is run directly; the refusal message appears in place of the chooser and
        // nothing reaches the server.
        act(RegisterCPAction.class, n);
        assertEquals(msg(RegisterAction.class, "Err_Steady_Pool_size"), message(w -> true));
        assertFalse(names(si.getJDBCConnectionPools()).contains(n.getName()));
        delete(CPNodeNode.class, n);
    }

    @Test
    void jdbcResource() throws Exception {
        // The pool is created straight on the instance so it counts as registered there.
        si.createJDBCConnectionPool("dspool", "org.example.DS");
        Node n = add(DSNodeNode.class, AddDSAction.class);
        assertEquals("jdbc/DataSource1", n.getName());
        // Worked case: with inst "server1(X)" the tag is "dspool(server1:X)", the form the pool
        // editor offers.
        String tag = "dspool(" + inst.replace("(", ":");
        assertTrue(Arrays.asList(prop(n, "poolName").getPropertyEditor().getTags()).contains(tag), tag);
        edit(n, "jndiName", "jdbc/orders", "poolName", tag, "enabled", "false", "description", "Orders");
        register(n, RegisterAction.class);
        assertTrue(names(si.getJDBCResources()).contains("jdbc/orders"));
        // enabled comes back from the server as a Boolean, not as the text "false".
        assertEquals(Boolean.FALSE, si.getJDBCResource("jdbc/orders").getAttribute("enabled"));
        delete(DSNodeNode.class, n);
    }

    @Test
    void jdbcResourceWithoutRegisteredPoolIsRefused() throws Exception {
        Node n = add(DSNodeNode.class, AddDSAction.class);
        // "ghost" exists on no instance, so registering this resource must be refused.
        edit(n, "poolName", "ghost(" + inst.replace("(", ":"));
        act(RegisterAction.class, n);
        // The refusal message names the definition's own node name.
        assertEquals(msg(RegisterAction.class, "Err_Invalid_Pool", n.getName()), message(w -> true));
        assertFalse(names(si.getJDBCResources()).contains(n.getName()));
        delete(DSNodeNode.class, n);
    }

    @Test
    void jmsResource() throws Exception {
        Node n = add(JmsResourceNodeNode.class, AddJmsResourceAction.class);
        assertEquals("jms/JmsResource1", n.getName());
        edit(n, "jndiName", "jms/orders", "resType", "javax.jms.Topic", "enabled", "true", "description", "Orders");
        prop(n, "extParams").setValue(pairs("imqDestinationName", "Orders"));
        register(n, RegisterJmsResourceAction.class);
        assertTrue(names(si.getJMSResources()).contains("jms/orders"));
        // The edited resType is what the server holds after Register.
        assertEquals("javax.jms.Topic", si.getJMSResource("jms/orders").getAttribute("resType"));
        delete(JmsResourceNodeNode.class, n);
    }

    @Test
    void persistenceManagerFactory() throws Exception {
        Node n = add(PMFactoryNodeNode.class, AddPMFactoryAction.class);
        assertEquals("jdo/PMFactory1", n.getName());
        edit(n, "jndiName", "jdo/orders", "dataSourceName", "jdbc/orders", "factoryClassName", "org.example.PMF",
            "enabled", "false", "description", "Orders");
        prop(n, "extParams").setValue(pairs("cache", "on"));
        register(n, RegisterPMFAction.class);
        assertTrue(names(si.getPersistenceManagerFactoryResources()).contains("jdo/orders"));
        // The plugin's factoryClassName is stored on the server as factoryClass.
        assertEquals("org.example.PMF", si.getPersistenceManagerFactoryResource("jdo/orders").getAttribute("factoryClass"));
        delete(PMFactoryNodeNode.class, n);
    }

    @Test
    void mailResource() throws Exception {
        Node n = add(MailResourceNodeNode.class, AddMailResourceAction.class);
        assertEquals("mail/MailResource1", n.getName());
        edit(n, "jndiName", "mail/notify", "host", "smtp.example", "user", "mailer", "from", "noreply@example",
            "storeProtocol", "pop3", "storeProtocolClass", "org.example.Pop3", "transportProtocol", "smtps",
            "transportProtocolClass", "org.example.Smtps", "debug", "true", "enabled", "true", "description", "Mail");
        prop(n, "extParams").setValue(pairs("mail.smtp.port", "2525"));
        register(n, RegisterMailResourceAction.class);
        assertTrue(names(si.getJavaMailResources()).contains("mail/notify"));
        assertEquals("smtp.example", si.getJavaMailResource("mail/notify").getAttribute("host"));
        // debug comes back from the server as Boolean.TRUE, not as the text "true".
        assertEquals(Boolean.TRUE, si.getJavaMailResource("mail/notify").getAttribute("debug"));
        delete(MailResourceNodeNode.class, n);
    }
}
