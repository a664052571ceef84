package com.meltatra.ias.tools.forte.ejb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import adminserver.AdminServerStandIn;

import com.meltatra.ias.admin.servermodel.AppServerInstance;
import com.meltatra.ias.admin.servermodel.ServerInstanceManager;
import com.meltatra.ias.admin.servermodel.ServerInstanceManagerFactory;
import com.meltatra.ias.admin.util.HostAndPort;
import com.meltatra.ias.tools.common.dd.ejb.Ejb;
import com.meltatra.ias.tools.forte.PluginFixture;
import com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettings;
import com.meltatra.ias.tools.forte.server.AdminInstanceBean;
import com.meltatra.ias.tools.forte.server.ServerInstanceBean;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyEditor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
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
import org.netbeans.modules.j2ee.impl.OpenedModule;
import org.netbeans.modules.j2ee.impl.ServerRegistryImpl;
import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.nodes.Node;

/** The EJB module jobs, on the sample module "orders" opened as the IDE stand-in opens it. */
class EjbModuleTest {

    static final Path SAMPLE = Path.of("src/test/resources/com/meltatra/ias/tools/forte/ejb");

    @TempDir
    Path dir;

    @BeforeAll
    static void start() throws Exception {
        PluginFixture.start();
    }

    /** Opens a copy of the sample, named name, with its mapping file beside it. */
    OpenedModule open(String name) throws Exception {
        Path m = dir.resolve(name);
        if (!Files.exists(m)) {
            try (Stream<Path> s = Files.walk(SAMPLE.resolve("orders"))) {
                for (Path p : (Iterable<Path>) s::iterator)
                    Files.copy(p, m.resolve(SAMPLE.resolve("orders").relativize(p).toString()));
            }
            Files.copy(SAMPLE.resolve("orders.ejbmodcmpsun"), dir.resolve(name + ".ejbmodcmpsun"));
        }
        return OpenedModule.open(m.toFile());
    }

    static Node node(OpenedModule m, String... path) {
        Node n = m.getNode();
        for (String p : path)
            n = n.getChildren().findChild(p);
        return n;
    }

    static Node.Property prop(Node n, String name) {
        for (Node.PropertySet s : n.getPropertySets())
            for (Node.Property p : s.getProperties())
                if (p.getName().equals(name) || p.getDisplayName().equals(name))
                    return p;
        throw new AssertionError(name);
    }

    static Ejb dd(OpenedModule m, String bean) {
        for (Object b : ((EjbModuleStandardData.Module) m).getBaseEjbs())
            if (((org.netbeans.modules.j2ee.server.datamodel.EjbStandardData.Ejb) b).getEjbName().equals(bean))
                return ((IASEJBTopItem) ((org.netbeans.modules.j2ee.server.datamodel.StandardData) b)
                    .getCustomData(IASServer.getSingleton())).getEJBDD();
        throw new AssertionError(bean);
    }

    /** The property's custom editor, opened on its value as the property sheet does. */
    static Component custom(Node.Property p) throws Exception {
        PropertyEditor ed = p.getPropertyEditor();
        ed.setValue(p.getValue());
        return ed.getCustomEditor();
    }

    /** OK in the custom editor: its value goes to the property. */
    static void ok(Node.Property p, Component editor) throws Exception {
        p.setValue(((EnhancedCustomPropertyEditor) editor).getPropertyValue());
    }

    static <T extends Component> List<T> all(Component c, Class<T> type, List<T> found) {
        if (type.isInstance(c))
            found.add(type.cast(c));
        if (c instanceof Container)
            for (Component k : ((Container) c).getComponents())
                all(k, type, found);
        return found;
    }

    static <T extends Component> T nth(Component c, Class<T> type, int i) {
        return all(c, type, new ArrayList<>()).get(i);
    }

    /** Types text into the editor's i-th text field, as the user does. */
    static void type(Component editor, int i, String text) {
        JTextComponent f = nth(editor, JTextComponent.class, i);
        f.setText(text);
        for (KeyListener k : f.getKeyListeners())
            k.keyReleased(new KeyEvent(f, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a'));
    }

    /** Runs job while the message dialog it shows is read and closed; returns the dialog's texts. */
    static String withDialog(Callable<?> job) throws Exception {
        Future<?> f = Executors.newSingleThreadExecutor().submit(job);
        String text = dialog(null);
        f.get();
        return text;
    }

    static String dialog(String press) throws Exception {
        return dialog(w -> { }, press);
    }

    /** Reads the showing dialog's texts, fills it, then presses its button named press (closes it when null). */
    static String dialog(java.util.function.Consumer<Window> fill, String press) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof Dialog && w.isShowing()) {
                    StringBuilder b = new StringBuilder();
                    for (Component c : all(w, Component.class, new ArrayList<>()))
                        if (c instanceof JLabel || c instanceof JTextComponent)
                            b.append(c instanceof JLabel ? ((JLabel) c).getText() : ((JTextComponent) c).getText()).append('\n');
                    SwingUtilities.invokeAndWait(() -> {
                        fill.accept(w);
                        if (press == null)
                            w.dispose();
                        else
                            all(w, AbstractButton.class, new ArrayList<>()).stream()
                                .filter(x -> press.equals(x.getText())).findFirst().get().doClick();
                    });
                    return b.toString();
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog");
    }

    static Action action(Node n, String name) {
        for (Action a : n.getActions(true))
            if (a != null && name.equals(a.getValue(Action.NAME)))
                return a;
        throw new AssertionError(name);
    }

    /** An admin server stand-in with an instance server1 holding a JDBC resource, registered in the settings. */
    static AdminServerStandIn adminServer(Path root) throws Exception {
        AdminServerStandIn as = AdminServerStandIn.start(0, root.toFile(), "admin", "adminadmin");
        ServerInstanceManager sim = ServerInstanceManagerFactory.getFactory()
            .getServerInstanceManager(new HostAndPort("127.0.0.1", as.getPort()), "admin", "adminadmin");
        sim.createServerInstance(new HostAndPort("127.0.0.1", 18091), "server1");
        AppServerInstance s = sim.getServerInstance("server1");
        s.createJDBCConnectionPool("pool1", "org.example.DataSource");
        s.createJDBCResource("jdbc/orders", "pool1");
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
        prop(cart, "PassByReference").setValue(1);
        Node.Property pool = prop(cart, "Bean Pool");
        Component c = custom(pool);
        type(c, 0, "8");
        type(c, 1, "-5"); // max pool size: rejected
        assertTrue(withDialog(() -> { ok(pool, c); return null; }).contains("Max"));
        Node.Property ior = prop(cart, "IOR Security Configuration");
        Component ic = custom(ior);
        nth(ic, JComboBox.class, 0).setSelectedItem("REQUIRED");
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
        assertEquals("dbuser", dd(m, "Checkout").getResourceRef(0).getDefaultResourcePrincipal().getName());

        prop(order, "CommitOption").setValue(1);
        prop(order, "IsReadOnlyBean").setValue(1);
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
    void referenceMappingsOfferTheServersResourcesAndEachReferenceHasItsDialog() throws Exception {
        AdminServerStandIn as = adminServer(dir.resolve("domain"));
        try {
            OpenedModule m = open("orders2");
            Node cart = node(m, "Cart");
            Node.Property rr = prop(cart, "Resource References");
            Component rc = custom(rr);
            JComboBox jndi = nth(rc, JComboBox.class, 0);
            String offered = "jdbc/orders(server1:127.0.0.1:" + as.getPort() + ")";
            assertEquals(offered, jndi.getItemAt(0));
            jndi.setSelectedItem(offered);
            ok(rr, rc);
            assertEquals("jdbc/orders", dd(m, "Cart").getResourceRef(0).getJndiName());
            Node.Property er = prop(cart, "EJB References");
            Component ec = custom(er);
            nth(ec, JTable.class, 0).setValueAt("ejb/TheOrder", 0, 1);
            ok(er, ec);
            assertEquals("ejb/TheOrder", dd(m, "Cart").getEjbRef(0).getJndiName());
            Node.Property ev = prop(cart, "Resource Environment References");
            Component vc = custom(ev);
            nth(vc, JTable.class, 0).setValueAt("jms/Orders", 0, 1);
            ok(ev, vc);
            assertEquals("jms/Orders", dd(m, "Cart").getResourceEnvRef(0).getJndiName());

            Node ref = node(m, "Cart", "Resource References", "jdbc/OrdersDB");
            Future<?> f = Executors.newSingleThreadExecutor().submit(
                () -> action(ref, "IAS 7 Settings...").actionPerformed(new ActionEvent(ref, 0, "")));
            String text = dialog(w -> {
                nth(w, JTextComponent.class, 2).setText("dbuser");
                nth(w, JTextComponent.class, 3).setText("secret");
            }, "OK");
            f.get();
            assertTrue(text.contains("jdbc/OrdersDB"));
            assertEquals("dbuser", dd(m, "Cart").getResourceRef(0).getDefaultResourcePrincipal().getName());
        } finally {
            as.stop();
            IasGlobalOptionsSettings.getSingleton().removeAllAdminInstances();
        }
    }

    /** Presses the component's button named text on the event thread, without waiting (it may open a modal dialog). */
    static void press(Component c, String text) {
        AbstractButton b = all(c, AbstractButton.class, new ArrayList<>()).stream()
            .filter(x -> text.equals(x.getText())).findFirst().get();
        SwingUtilities.invokeLater(b::doClick);
    }

    /** Selects the row of the component's tree showing text. */
    static void selectRow(Component c, String text) {
        JTree t = nth(c, JTree.class, 0);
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
        assertTrue(Integer.parseInt(id) >= 0);

        Node.Property roles = prop(mod, "Security Role Mapping");
        Component rv = custom(roles);
        press(rv, "Add User...");
        dialog(w -> nth(w, JTextComponent.class, 0).setText("joe"), "OK");
        press(rv, "Add Group...");
        dialog(w -> nth(w, JTextComponent.class, 0).setText("staff"), "OK");
        SwingUtilities.invokeAndWait(() -> {
            nth(rv, JList.class, 0).setSelectedValue("joe", false);
            selectRow(rv, "manager");
            nth(rv, JList.class, 1).setSelectedValue("staff", false);
        });
        press(rv, "Add User to Role");
        press(rv, "Add Group to Role");
        SwingUtilities.invokeAndWait(() -> { });
        ok(roles, rv);

        Node.Property cmp = prop(mod, "CMP Resource");
        Component cc = custom(cmp);
        type(cc, 0, "jdbc/orders");
        type(cc, 1, "dbuser");
        type(cc, 2, "secret");
        ok(cmp, cc);

        Node.Property pms = prop(mod, "PmDescriptors");
        assertEquals(1, ((Object[]) pms.getValue()).length);
        Component pc = custom(pms);
        press(pc, "Add...");
        dialog(w -> {
            all(w, JComboBox.class, new ArrayList<>()).forEach(b -> b.setSelectedItem(b.isEditable() ? "2.0" : "Pm-Desc2"));
            nth(w, JTextComponent.class, 2).setText("pm.xml");
        }, "OK");
        ok(pms, pc);
        prop(mod, "PmInUse").setValue(1);
        m.save();

        OpenedModule back = open("orders3");
        com.meltatra.ias.tools.common.dd.ejb.SunEjbJar sun =
            ((IASEJBModuleItem) back.getCustomData(IASServer.getSingleton())).getSunEjbJar();
        com.meltatra.ias.tools.common.dd.SecurityRoleMapping rm = sun.getSecurityRoleMapping(0);
        assertEquals("manager", rm.getRoleName());
        assertEquals("joe", rm.getPrincipalName(0));
        assertEquals("staff", rm.getGroupName(0));
        com.meltatra.ias.tools.common.dd.ejb.EnterpriseBeans eb = sun.getEnterpriseBeans();
        assertEquals(id, eb.getUniqueId());
        assertEquals("jdbc/orders", eb.getCmpResource().getJndiName());
        assertEquals("dbuser", eb.getCmpResource().getDefaultResourcePrincipal().getName());
        assertEquals(2, eb.getPmDescriptors().sizePmDescriptor());
        assertEquals("Pm-Desc2", eb.getPmDescriptors().getPmInuse().getPmIdentifier());
    }
}
