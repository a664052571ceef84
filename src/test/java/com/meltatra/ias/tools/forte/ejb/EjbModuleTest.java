package com.meltatra.ias.tools.forte.ejb;

import static com.meltatra.ias.tools.forte.PluginFixture.all;
import static com.meltatra.ias.tools.forte.PluginFixture.custom;
import static com.meltatra.ias.tools.forte.PluginFixture.entry;
import static com.meltatra.ias.tools.forte.PluginFixture.nth;
import static com.meltatra.ias.tools.forte.PluginFixture.ok;
import static com.meltatra.ias.tools.forte.PluginFixture.prop;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import adminserver.AdminServerStandIn;

import com.meltatra.ias.admin.servermodel.AppServerInstance;
import com.meltatra.ias.admin.servermodel.ServerInstanceManager;
import com.meltatra.ias.admin.servermodel.ServerInstanceManagerFactory;
import com.meltatra.ias.admin.util.HostAndPort;
import com.meltatra.ias.tools.common.dd.SecurityRoleMapping;
import com.meltatra.ias.tools.common.dd.ejb.BeanCache;
import com.meltatra.ias.tools.common.dd.ejb.Ejb;
import com.meltatra.ias.tools.common.dd.ejb.SunEjbJar;
import com.meltatra.ias.tools.forte.PluginFixture;
import com.meltatra.ias.tools.forte.TpCmpPackager;
import com.meltatra.ias.tools.forte.app.TpCmpAppServer;
import com.meltatra.ias.tools.forte.ejb.cmp.transform.IasToTP;
import com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettings;
import com.meltatra.ias.tools.forte.server.AdminInstanceBean;
import com.meltatra.ias.tools.forte.server.ServerInstanceBean;
import com.sun.forte4j.j2ee.ejbmodule.EJBModuleDataObject;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.stream.Stream;
import java.util.zip.ZipFile;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.netbeans.modules.classclosure.ClassClosure;
import org.netbeans.modules.j2ee.impl.OpenedModule;
import org.netbeans.modules.j2ee.impl.ServerRegistryImpl;
import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.ejbmodule.EjbModuleCustomData;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.nodes.Node;

/** The EJB module jobs, on the sample module "orders" opened as the IDE stand-in opens it. */
class EjbModuleTest {

    /**
     * Relative to the working directory; holds the module directory orders and its mapping file
     * orders.ejbmodcmpsun.
     */
    static final Path SAMPLE = Path.of("src/test/resources/com/meltatra/ias/tools/forte/ejb");

    /**
     * JUnit gives each test method its own fresh directory, and every test also opens a module
     * under a distinct name.
     */
    @TempDir
    Path dir;

    @BeforeAll
    static void start() throws Exception {
        // The plugin environment is started once for the whole class, before any test opens a
        // module.
        PluginFixture.start();
    }

    /** Opens a copy of the sample, named name, with its mapping file beside it. */
    OpenedModule open(String name) throws Exception {
        return open(name, true);
    }

    /**
     * The copy is made only when the target is missing, so reopening the same name reads back the
     * files the earlier save wrote instead of a fresh sample.
     */
    OpenedModule open(String name, boolean mapped) throws Exception {
        Path m = dir.resolve(name);
        if (!Files.exists(m)) {
            try (Stream<Path> s = Files.walk(SAMPLE.resolve("orders"))) {
                // Files.walk returns a parent before its children, and its first path is the
                // sample root itself, which resolves to m, so each directory is created before the
                // files inside it are copied.
                for (Path p : (Iterable<Path>) s::iterator)
                    Files.copy(p, m.resolve(SAMPLE.resolve("orders").relativize(p).toString()));
            }
            // With mapped false no .ejbmodcmpsun file sits beside the module; the Tp/CMP test uses
            // this for its unmapped module.
            if (mapped)
                Files.copy(SAMPLE.resolve("orders.ejbmodcmpsun"), dir.resolve(name + ".ejbmodcmpsun"));
        }
        return OpenedModule.open(m.toFile());
    }

    /**
     * Sets the module's CMP resource to jdbc/orders through the first text field of its custom
     * editor; the packaging, deploy and verify tests call this before the step that must succeed.
     */
    static void cmpResource(OpenedModule m) throws Exception {
        Node.Property cmp = prop(m.getNode(), "CMP Resource");
        Component cc = custom(cmp);
        type(cc, 0, "jdbc/orders");
        ok(cmp, cc);
    }

    static Node node(OpenedModule m, String... path) {
        Node n = m.getNode();
        for (String p : path)
            n = n.getChildren().findChild(p);
        return n;
    }

    /** The bean's server-specific descriptor. */
    static Ejb dd(OpenedModule m, String bean) {
        // Finds the bean by EJB name among the module's base EJBs and takes the descriptor from
        // its custom data for the IASServer singleton; an unknown name fails the test with that
        // name.
        for (EjbStandardData.Ejb b : ((EjbModuleStandardData.Module) m).getBaseEjbs())
            if (b.getEjbName().equals(bean))
                return ((IASEJBTopItem) b.getCustomData(IASServer.getSingleton())).getEJBDD();
        throw new AssertionError(bean);
    }

    /** Types text into the editor's i-th text field, as the user does. */
    static void type(Component editor, int i, String text) {
        // setText alone only changes the field; the synthetic key release that follows reaches
        // every key listener, so editors that read on keyReleased see the new text.
        JTextComponent f = nth(editor, JTextComponent.class, i);
        f.setText(text);
        for (KeyListener k : f.getKeyListeners())
            k.keyReleased(new KeyEvent(f, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a'));
    }

    /**
     * Unlike Runnable, lets the job throw checked exceptions.
     */
    interface Job {
        void run() throws Exception;
    }

    /** Runs job on the event thread, as the IDE does, while the message dialog it shows is read and closed. */
    static String withDialog(Job job) throws Exception {
        // invokeLater is used because the job may open a modal dialog that blocks the event thread
        // until it is closed; a checked exception is rethrown on the event thread wrapped in
        // IllegalStateException.
        SwingUtilities.invokeLater(() -> {
            try {
                job.run();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // A null button name makes the dialog helper dispose the dialog after reading it.
        return dialog(null);
    }

    static String dialog(String press) throws Exception {
        return dialog(w -> { }, press);
    }

    /** Reads the showing dialog's texts, fills it, then presses its button named press (closes it when null). */
    static String dialog(java.util.function.Consumer<Window> fill, String press) throws Exception {
        // Polls up to 100 times, 100 ms apart, which is about ten seconds, for a showing dialog
        // before failing with "no dialog".
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                // Takes the first showing dialog and collects the text of its labels and text
                // components, one per line, in the order all returns them.
                if (w instanceof Dialog && w.isShowing()) {
                    StringBuilder b = new StringBuilder();
                    for (Component c : all(w, Component.class, new ArrayList<>()))
                        if (c instanceof JLabel || c instanceof JTextComponent)
                            b.append(c instanceof JLabel ? ((JLabel) c).getText() : ((JTextComponent) c).getText()).append('\n');
                    // Filling and pressing run on the event thread; get throws if no button has
                    // the given text.
                    SwingUtilities.invokeAndWait(() -> {
                        fill.accept(w);
                        if (press == null)
                            w.dispose();
                        else
                            all(w, AbstractButton.class, new ArrayList<>()).stream()
                                .filter(x -> press.equals(x.getText())).findFirst().get().doClick();
                    });
                    SwingUtilities.invokeAndWait(() -> { }); // what the dialog's caller does next
                    return b.toString();
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog");
    }

    /** Performs the node's action named name on the event thread, as its menu item does; waits unless it may show a dialog. */
    static void perform(Node n, String name, boolean wait) throws Exception {
        // Null entries in the node's action list are separators and are skipped; an action with no
        // matching name fails the test.
        for (Action a : n.getActions(true))
            if (a != null && name.equals(a.getValue(Action.NAME))) {
                Runnable r = () -> a.actionPerformed(new ActionEvent(n, 0, name));
                // wait true blocks until the action has finished; it must be false when the action
                // shows a modal dialog, or invokeAndWait would not return until someone closed it.
                if (wait)
                    SwingUtilities.invokeAndWait(r);
                else
                    SwingUtilities.invokeLater(r);
                return;
            }
        throw new AssertionError(name);
    }

    /** An admin server stand-in with an instance server1 holding a JDBC resource, registered in the settings. */
    static AdminServerStandIn adminServer(Path root) throws Exception {
        AdminServerStandIn as = AdminServerStandIn.start(0, root.toFile(), "admin", "adminadmin");
        ServerInstanceManager sim = ServerInstanceManagerFactory.getFactory()
            .getServerInstanceManager(new HostAndPort("127.0.0.1", as.getPort()), "admin", "adminadmin");
        // server1 gets the pool and the resource jdbc/orders, which the resource-reference editor
        // later offers.
        sim.createServerInstance(new HostAndPort("127.0.0.1", 18091), "server1");
        AppServerInstance s = sim.getServerInstance("server1");
        s.createJDBCConnectionPool("pool1", "org.example.DataSource");
        s.createJDBCResource("jdbc/orders", "pool1");
        // Registers the admin server in the global settings singleton; callers must call
        // removeAllAdminInstances afterwards.
        IasGlobalOptionsSettings.getSingleton().insertIntoAdminInstances(
            new AdminInstanceBean("127.0.0.1", as.getPort(), "", "admin", "adminadmin"));
        return as;
    }

    @Test
    void beanSheetsEditedSavedAndReadBack() throws Exception {
        OpenedModule m = open("orders1");
        Node cart = node(m, "Cart"), checkout = node(m, "Checkout"), order = node(m, "Order"), mdb = node(m, "OrderListener");
        assertEquals("ejb/Cart", prop(cart, "JNDI Name").getValue());
        prop(cart, "JNDI Name").setValue("ejb/ShopCart");
        // The value is the choice's index; index 1 is saved as "true".
        prop(cart, "PassByReference").setValue(1);
        Node.Property pool = prop(cart, "Bean Pool");
        Component c = custom(pool);
        type(c, 0, "8");
        type(c, 1, "-5"); // max pool size: rejected
        // ok shows a modal error here, so it runs through withDialog; the rejected -5 is not kept,
        // because after the save the max pool size reads back as 64 while steady size 8 is kept.
        assertTrue(withDialog(() -> ok(pool, c)).contains("Max"));
        Node.Property ior = prop(cart, "IOR Security Configuration");
        Component ic = custom(ior);
        nth(ic, JComboBox.class, 0).setSelectedItem("REQUIRED");
        ((IorSecurityConfigPropertyEditor.IorSecurityConfigPanel) ic).editor.getValue(); // the sheet reads it while the panel is open
        ok(ior, ic);
        Node.Property principal = prop(cart, "Principal");
        Component pc = custom(principal);
        type(pc, 0, "clerk1");
        ok(principal, pc);

        Node.Property cache = prop(checkout, "Bean Cache");
        Component cc = custom(cache);
        type(cc, 0, "1000");
        ok(cache, cc);
        // Checkout has no resource-ref: its default principal is still kept
        Node.Property drp = prop(checkout, "Default Resource Principal");
        Component dc = custom(drp);
        type(dc, 0, "dbuser");
        type(dc, 1, "secret");
        ok(drp, dc);
        // dd reads the descriptor live, so the edit shows before any save; a resource ref at index
        // 0 exists to hold the principal.
        assertEquals("dbuser", dd(m, "Checkout").getResourceRef(0).getDefaultResourcePrincipal().getName());

        // Index 1 of the commit option is saved as "C".
        prop(order, "CommitOption").setValue(1);
        prop(order, "IsReadOnlyBean").setValue(1);
        // The refresh period is checked later through the property rather than the descriptor.
        prop(order, "Refresh Period (seconds)").setValue("120");
        prop(mdb, "JMS Max Messages Load").setValue("5");
        Node.Property sub = prop(mdb, "JMS Durable Subscription Name");
        Component sc = custom(sub);
        type(sc, 0, "ordersSub");
        ok(sub, sc);
        Node.Property cf = prop(mdb, "MDB Connection Factory");
        Component fc = custom(cf);
        type(fc, 0, "jms/OrdersFactory");
        ok(cf, fc);
        // The save writes per-bean files beside the module, such as orders1.Cart.ejbsun, and the
        // reopen below reads them because open skips the copy.
        m.save();

        assertTrue(Files.readString(dir.resolve("orders1.Cart.ejbsun")).contains("ejb/ShopCart"));
        OpenedModule back = open("orders1");
        Ejb cartDD = dd(back, "Cart");
        assertEquals("ejb/ShopCart", cartDD.getJndiName());
        assertEquals("true", cartDD.getPassByReference());
        assertEquals("8", cartDD.getBeanPool().getSteadyPoolSize());
        assertEquals("64", cartDD.getBeanPool().getMaxPoolSize());
        assertEquals("REQUIRED", cartDD.getIorSecurityConfig().getTransportConfig().getIntegrity());
        assertEquals("clerk1", cartDD.getPrincipal().getName());
        assertEquals("1000", dd(back, "Checkout").getBeanCache().getMaxCacheSize());
        Ejb orderDD = dd(back, "Order");
        assertEquals("C", orderDD.getCommitOption());
        assertEquals("true", orderDD.getIsReadOnlyBean());
        assertEquals("120", prop(node(back, "Order"), "Refresh Period (seconds)").getValue());
        Ejb mdbDD = dd(back, "OrderListener");
        assertEquals("5", mdbDD.getJmsMaxMessagesLoad());
        assertEquals("ordersSub", mdbDD.getJmsDurableSubscriptionName());
        assertEquals("jms/OrdersFactory", mdbDD.getMdbConnectionFactory().getJndiName());
    }

    @Test
    void beanCacheEditorWritesItsOwnBeanWhileAnotherEditorHoldsAnother() throws Exception {
        // Both caches get identical settings except max size, 10 against 20, so any write into the
        // wrong bean would show in b's size.
        BeanCache a = new BeanCache(), b = new BeanCache();
        for (BeanCache c : new BeanCache[] {a, b}) {
            c.setResizeQuantity("5");
            c.setIsCacheOverflowAllowed("true");
            c.setCacheIdleTimeoutInSeconds("600");
            c.setRemovalTimeoutInSeconds("5400");
            c.setVictimSelectionPolicy("nru");
        }
        a.setMaxCacheSize("10");
        b.setMaxCacheSize("20");
        BeanCachePropertyEditor ea = new BeanCachePropertyEditor(), eb = new BeanCachePropertyEditor();
        ea.setValue(a);
        eb.setValue(b);
        // The custom editor of ea, created after eb took b, still hands back a, and b keeps 20.
        assertSame(a, ((EnhancedCustomPropertyEditor) ea.getCustomEditor()).getPropertyValue());
        assertEquals("20", b.getMaxCacheSize());
    }

    @Test
    void referenceMappingsOfferTheServersResourcesAndEachReferenceHasItsDialog() throws Exception {
        AdminServerStandIn as = adminServer(dir.resolve("domain"));
        try {
            OpenedModule m = open("orders2");
            Node cart = node(m, "Cart");
            Node.Property rr = prop(cart, "Resource References");
            Component rc = custom(rr);
            JComboBox jndi = nth(rc, JComboBox.class, 0);
            // Each offered item is the JNDI name followed by the instance name, admin host and
            // admin port in parentheses; choosing it stores only jdbc/orders.
            String offered = "jdbc/orders(server1:127.0.0.1:" + as.getPort() + ")";
            assertEquals(offered, jndi.getItemAt(0));
            jndi.setSelectedItem(offered);
            ok(rr, rc);
            assertEquals("jdbc/orders", dd(m, "Cart").getResourceRef(0).getJndiName());
            Node.Property er = prop(cart, "EJB References");
            Component ec = custom(er);
            // Column 1 of row 0 holds the JNDI name of the first reference.
            nth(ec, JTable.class, 0).setValueAt("ejb/TheOrder", 0, 1);
            ok(er, ec);
            assertEquals("ejb/TheOrder", dd(m, "Cart").getEjbRef()[0].getJndiName());
            Node.Property ev = prop(cart, "Resource Environment References");
            Component vc = custom(ev);
            nth(vc, JTable.class, 0).setValueAt("jms/Orders", 0, 1);
            ok(ev, vc);
            assertEquals("jms/Orders", dd(m, "Cart").getResourceEnvRef()[0].getJndiName());

            Node ref = node(m, "Cart", "Resource References", "jdbc/OrdersDB");
            // No wait: the action opens a dialog, where text fields 2 and 3 take the user name and
            // password; the dialog's text also shows the reference name.
            perform(ref, "IAS 7 Settings...", false);
            String text = dialog(w -> {
                nth(w, JTextComponent.class, 2).setText("dbuser");
                nth(w, JTextComponent.class, 3).setText("secret");
            }, "OK");
            assertTrue(text.contains("jdbc/OrdersDB"));
            assertEquals("dbuser", dd(m, "Cart").getResourceRef(0).getDefaultResourcePrincipal().getName());
        } finally {
            as.stop();
            IasGlobalOptionsSettings.getSingleton().removeAllAdminInstances();
        }
    }

    /** Presses the component's button named text on the event thread, without waiting (it may open a modal dialog). */
    static void press(Component c, String text) {
        // Takes the first button with that text; get throws if none matches.
        AbstractButton b = all(c, AbstractButton.class, new ArrayList<>()).stream()
            .filter(x -> text.equals(x.getText())).findFirst().get();
        SwingUtilities.invokeLater(b::doClick);
    }

    /** Selects the row of the component's tree showing text. */
    static void selectRow(Component c, String text) {
        JTree t = nth(c, JTree.class, 0);
        // Compares each row's last path component by toString and selects every row that matches.
        for (int r = 0; r < t.getRowCount(); r++)
            if (t.getPathForRow(r).getLastPathComponent().toString().equals(text))
                t.setSelectionRow(r);
    }

    @Test
    void moduleSheetMapsRolesAndSetsNameIdCmpResourceAndPmDescriptors() throws Exception {
        OpenedModule m = open("orders3");
        Node mod = m.getNode();
        assertEquals("orders3", prop(mod, "Name").getValue());
        String id = (String) prop(mod, "Unique ID").getValue();
        // The unique ID must parse as a non-negative integer, and the save must keep it unchanged.
        assertTrue(Integer.parseInt(id) >= 0);

        Node.Property roles = prop(mod, "Security Role Mapping");
        Component rv = custom(roles);
        // Each add button opens a modal dialog, so press does not wait and dialog then types the
        // name and clicks OK.
        press(rv, "Add User...");
        dialog(w -> nth(w, JTextComponent.class, 0).setText("joe"), "OK");
        press(rv, "Add Group...");
        dialog(w -> nth(w, JTextComponent.class, 0).setText("staff"), "OK");
        // User, role row and group are selected together on the event thread, before either
        // add-to-role button is pressed.
        SwingUtilities.invokeAndWait(() -> {
            nth(rv, JList.class, 0).setSelectedValue("joe", false);
            selectRow(rv, "manager");
            nth(rv, JList.class, 1).setSelectedValue("staff", false);
        });
        press(rv, "Add User to Role");
        press(rv, "Add Group to Role");
        // press only queues its clicks, so this empty invokeAndWait returns after both queued
        // clicks have run, and only then does ok read the panel.
        SwingUtilities.invokeAndWait(() -> { });
        ok(roles, rv);

        Node.Property cmp = prop(mod, "CMP Resource");
        Component cc = custom(cmp);
        type(cc, 0, "jdbc/orders");
        type(cc, 1, "dbuser");
        type(cc, 2, "secret");
        ok(cmp, cc);

        Node.Property pms = prop(mod, "PmDescriptors");
        // The sample starts with exactly one PM descriptor, and the add below makes two.
        assertEquals(1, ((Object[]) pms.getValue()).length);
        Component pc = custom(pms);
        press(pc, "Add...");
        dialog(w -> {
            // In the add dialog the editable combo gets the version 2.0 and the fixed one the
            // identifier Pm-Desc2; text field 2 gets the file name.
            all(w, JComboBox.class, new ArrayList<>()).forEach(b -> b.setSelectedItem(b.isEditable() ? "2.0" : "Pm-Desc2"));
            nth(w, JTextComponent.class, 2).setText("pm.xml");
        }, "OK");
        ok(pms, pc);
        m.save();

        OpenedModule back = open("orders3");
        // The module's custom data for the IASServer singleton holds the whole sun-ejb-jar
        // descriptor.
        SunEjbJar sun = ((IASEJBModuleItem) back.getCustomData(IASServer.getSingleton())).getSunEjbJar();
        SecurityRoleMapping rm = sun.getSecurityRoleMapping(0);
        assertEquals("manager", rm.getRoleName());
        assertEquals("joe", rm.getPrincipalName(0));
        assertEquals("staff", rm.getGroupName(0));
        com.meltatra.ias.tools.common.dd.ejb.EnterpriseBeans eb = sun.getEnterpriseBeans();
        assertEquals(id, eb.getUniqueId());
        assertEquals("jdbc/orders", eb.getCmpResource().getJndiName());
        assertEquals("dbuser", eb.getCmpResource().getDefaultResourcePrincipal().getName());
        assertEquals(2, eb.getPmDescriptors().sizePmDescriptor());
        // Choice 1 picks the second descriptor, the one added above.
        prop(back.getNode(), "PmInUse").setValue(1);
        assertEquals("Pm-Desc2", eb.getPmDescriptors().getPmInuse().getPmIdentifier());
    }

    @Test
    void packageWritesTheServerDescriptorAndTheCmpMapping() throws Exception {
        OpenedModule m = open("orders4");
        Node mod = m.getNode();
        // The first Package runs with no CMP resource set and must show a modal message saying so,
        // so it is queued without waiting.
        perform(mod, "Package", false);
        assertTrue(dialog(null).contains("no CMP resource"));
        Node.Property roles = prop(mod, "Security Role Mapping");
        // The role mapping property's value is the whole descriptor; setting it back stores the
        // added mapping.
        SunEjbJar sun = (SunEjbJar) roles.getValue();
        SecurityRoleMapping rm = new SecurityRoleMapping();
        rm.setRoleName("manager");
        rm.addPrincipalName("joe");
        sun.addSecurityRoleMapping(rm);
        roles.setValue(sun);
        cmpResource(m);
        node(m, "Cart").getPropertySets(); // the bean's sheet, shown, sets its default JNDI name
        // With the CMP resource set, this second Package is waited on and is expected to finish
        // with no dialog; it writes orders4.ejbjar beside the module.
        perform(mod, "Package", true);
        try (ZipFile z = new ZipFile(dir.resolve("orders4.ejbjar").toFile())) {
            assertNotNull(z.getEntry("META-INF/ejb-jar.xml"));
            String dd = entry(z, "META-INF/sun-ejb-jar.xml");
            assertTrue(dd.contains("-//Meltatra//DTD Application Server 7.0 EJB 2.0//EN"));
            // Checks the role mapping, the message bean, the default JNDI name, the CMP resource,
            // the one-one CMP flag, the PM in use and the path of the per-bean mapping.
            for (String s : new String[] {"<role-name>manager</role-name>", "<principal-name>joe</principal-name>",
                    "<ejb-name>OrderListener</ejb-name>", "<jndi-name>ejb/Cart</jndi-name>", "<jndi-name>jdbc/orders</jndi-name>",
                    "<is-one-one-cmp>true</is-one-one-cmp>", "<pm-inuse>", "<mapping-properties>orders/OrderBean_Order_JDOState.mapping"})
                assertTrue(dd.contains(s), s);
            String map = entry(z, "META-INF/sun-cmp-mappings.xml");
            assertTrue(map.contains("<table-name>ORDERS</table-name>") && map.contains("<column-name>CUSTOMER.CITY</column-name>"), map);
        }
    }

    @Test
    void deployToTheDefaultInstanceShowsUnderItsEjbModules() throws Exception {
        AdminServerStandIn as = adminServer(dir.resolve("domain"));
        try {
            OpenedModule m = open("orders5");
            Node mod = m.getNode();
            // With no default instance set, deploy shows a message mentioning the default, which
            // is closed unread apart from its text.
            perform(mod, "Deploy to Default Server Instance", false);
            assertTrue(dialog(null).contains("default"));
            cmpResource(m);
            // The display name carries the admin host and port; the bean becomes the registry
            // default and is reset to null in finally.
            ServerInstanceBean si = new ServerInstanceBean("server1", "server1(127.0.0.1:" + as.getPort() + ")", 18091, "admin", "adminadmin");
            ServerRegistryImpl.getRegistry().setDefaultAppInstance(si);
            perform(mod, "Deploy to Default Server Instance", true);
            AppServerInstance s = si.getSelectedInstance();
            // Deployment completes after the action returns, so the module list is polled for up
            // to about ten seconds.
            for (int i = 0; i < 100 && !s.getDeployedEJBModules().hasNext(); i++)
                Thread.sleep(100);
            assertEquals("orders5", s.getDeployedEJBModules().next().toString());
            // The deployed jar is read from upload/orders5.jar under the instance root, and its
            // descriptor must contain the CMP resource.
            try (ZipFile z = new ZipFile(new java.io.File(s.getInstanceRoot(), "upload/orders5.jar"))) {
                assertTrue(entry(z, "META-INF/sun-ejb-jar.xml").contains("<cmp-resource>"));
            }
        } finally {
            as.stop();
            ServerRegistryImpl.getRegistry().setDefaultAppInstance(null);
            IasGlobalOptionsSettings.getSingleton().removeAllAdminInstances();
        }
    }

    @Test
    void verifyRunsTheInstallDirectorysToolOnTheModulesJar() throws Exception {
        OpenedModule m = open("orders8");
        cmpResource(m);
        // The verifier tool is taken from the install directory stubs/ias-install, resolved
        // against the working directory.
        com.meltatra.ias.tools.forte.Installer.setIASDirectory(new java.io.File("stubs/ias-install").getAbsolutePath());
        ServerRegistryImpl.getRegistry().setDefaultAppInstance(new ServerInstanceBean("server1", "server1(127.0.0.1:4848)", 18091, "admin", "adminadmin"));
        try {
            perform(m.getNode(), "Verify", true);
            String out = "";
            // Output is read from the text area of the IDE's "Verifier" output tab until it
            // contains PASSED, or after about ten seconds.
            for (int i = 0; i < 100 && !out.contains("PASSED"); i++, Thread.sleep(100)) // the action runs asynchronously
                out = all((Component) org.openide.windows.IOProvider.getDefault().getIO("Verifier", false),
                    javax.swing.JTextArea.class, new ArrayList<>()).get(0).getText();
            assertTrue(out.contains("orders8.jar") && out.contains("descriptor META-INF/sun-ejb-jar.xml") && out.contains("PASSED"), out);
        } finally {
            ServerRegistryImpl.getRegistry().setDefaultAppInstance(null);
        }
    }

    @Test
    void tpCmpStubServerChecksTheMappingAndPackagesTheSchema() throws Exception {
        // The stub server is a singleton that must be in the server registry and have its node
        // under the plugin's root node.
        TpCmpAppServer tp = TpCmpAppServer.getInstance();
        assertTrue(ServerRegistryImpl.getRegistry().getServers().contains(tp));
        assertTrue(Arrays.asList(PluginFixture.start().getChildren().getNodes()).contains(tp.getNode()));
        assertEquals("Tp/CMP Stub Server", tp.getNode().getDisplayName());

        OpenedModule unmapped = open("orders6", false);
        // The module opened without a mapping file makes writeEJBJar fail with an IOException
        // naming the bean class and the missing CMP resource.
        java.io.IOException e = assertThrows(java.io.IOException.class, () -> ((EJBModuleDataObject) unmapped.dataObject)
            .writeEJBJar(false, tp, null, new ClassClosure()));
        assertTrue(e.getMessage().contains("orders.OrderBean") && e.getMessage().contains("no CMP resource"), e.getMessage());

        OpenedModule m = open("orders7");
        cmpResource(m);
        // The module's packaging data for the stub server is a TpCmpPackager.
        assertTrue(((EjbModuleCustomData.Module) m.getCustomData(tp)).getPackagingData((EjbModuleStandardData.Module) m)
            instanceof TpCmpPackager);
        ((EJBModuleDataObject) m.dataObject).writeEJBJar(false, tp, null, new ClassClosure());
        try (ZipFile z = new ZipFile(dir.resolve("orders7.ejbjar").toFile())) {
            assertTrue(entry(z, "ordersdb.dbschema").contains("ORDERS"));
            // The written jar carries the schema file ordersdb.dbschema but no server descriptor.
            assertEquals(null, z.getEntry("META-INF/sun-ejb-jar.xml"));
        }
    }

    @Test
    void iasToTPWritesTheMappingFiles() throws Exception {
        // System.out is captured and the context class loader replaced; finally restores both,
        // even when a call throws.
        PrintStream std = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        // the schema is looked up on the class path
        Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[] {SAMPLE.resolve("orders").toUri().toURL()}, loader));
        String map = SAMPLE.resolve("orders.ejbmodcmpsun").toString(), ejb = SAMPLE.resolve("orders/META-INF/ejb-jar.xml").toString();
        try {
            // One argument must print the usage line, two print the mappings, and three also write
            // files under out.
            IasToTP.main(new String[] {map});
            IasToTP.main(new String[] {map, ejb});
            IasToTP.main(new String[] {map, ejb, dir.resolve("out").toString()});
        } finally {
            System.setOut(std);
            Thread.currentThread().setContextClassLoader(loader);
        }
        String out = printed.toString("UTF-8");
        assertTrue(out.startsWith("Usage: IasToTP"));
        // A limit of -1 keeps trailing empty parts, so the part count minus one is the number of
        // occurrences: "a<archive>b<archive>" splits into three parts, giving 2.
        assertEquals(2, out.split("<archive>", -1).length - 1); // one per bean, each once
        try (Stream<Path> s = Files.walk(dir.resolve("out"))) {
            // Exactly two mapping files are written, one of them for CustomerBean.
            assertEquals(2, s.filter(Files::isRegularFile).count());
        }
        assertTrue(Files.readString(dir.resolve("out/orders/CustomerBean_Customer_JDOState.mapping")).contains("CUSTOMER"));
    }

    @Test
    void ldapListTestWindow() throws Exception {
        // add is found with getDeclaredMethod and made accessible, so it need not be public; main
        // runs on the event thread, and its frame, found by title, is disposed in finally.
        Class<?> c = Class.forName("com.meltatra.ias.tools.forte.ejb.security.LDAPList");
        Method main = c.getMethod("main", String[].class);
        main.setAccessible(true);
        SwingUtilities.invokeAndWait(() -> {
            try {
                main.invoke(null, (Object) new String[0]);
            } catch (ReflectiveOperationException x) {
                throw new AssertionError(x);
            }
        });
        Frame f = Arrays.stream(Frame.getFrames()).filter(x -> "LDAPList Tester".equals(x.getTitle())).findFirst().get();
        try {
            JList list = nth(f, JList.class, 0);
            // The list starts with a placeholder item, and the first add puts Alpha at index 0.
            assertEquals("One Item Only!!!!", list.getModel().getElementAt(0));
            Method add = c.getDeclaredMethod("add", String.class);
            add.setAccessible(true);
            add.invoke(list, "Alpha");
            assertEquals("Alpha", list.getModel().getElementAt(0));
            // Adding Alpha a second time shows a message naming the item, and afterwards the list
            // holds two entries.
            assertTrue(withDialog(() -> add.invoke(list, "Alpha")).contains("Alpha"));
            assertEquals(2, list.getModel().getSize());
        } finally {
            f.dispose();
        }
    }

    @Test
    void persistenceManagerInUseOffersTheDescriptorsAsTheyAre() throws Exception {
        OpenedModule m = open("orders9");
        Node.Property pms = prop(m.getNode(), "PmDescriptors"), inUse = prop(m.getNode(), "PmInUse");
        com.meltatra.ias.tools.common.dd.ejb.PmDescriptor d = new com.meltatra.ias.tools.common.dd.ejb.PmDescriptor();
        d.setPmIdentifier("Pm-Desc2");
        d.setPmVersion("2.0");
        // Keeps the first descriptor and appends a new one with identifier Pm-Desc2 and version
        // 2.0.
        pms.setValue(new Object[] {((Object[]) pms.getValue())[0], d});
        // The PM-in-use editor offers one tag per descriptor, identifier and version joined by a
        // space, in array order.
        assertEquals("Pm-Desc2 2.0", inUse.getPropertyEditor().getTags()[1]);
        inUse.setValue(1);
        assertEquals(1, inUse.getValue());
    }
}
