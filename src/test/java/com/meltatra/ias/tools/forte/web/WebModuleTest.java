/*
 * Tests the web module features end to end through Swing and then check what reaches disk, a war,
 * compiled JSP output or standard error. Each test opens its own copy of the sample module in a
 * temporary folder and edits properties through their custom editors and modal dialogs. Modal
 * dialogs block the thread that opens them, so clicks that may open one are queued on the event
 * thread. The test thread then polls the count of showing dialogs (await, in, addRow) until the
 * expected depth appears or closes. Two tests build a source mapper or a test window directly,
 * without a module.
 */
package com.meltatra.ias.tools.forte.web;

import static com.meltatra.ias.tools.forte.PluginFixture.all;
import static com.meltatra.ias.tools.forte.PluginFixture.custom;
import static com.meltatra.ias.tools.forte.PluginFixture.nth;
import static com.meltatra.ias.tools.forte.PluginFixture.ok;
import static com.meltatra.ias.tools.forte.PluginFixture.prop;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meltatra.ias.tools.common.dd.webapp.CacheHelper;
import com.meltatra.ias.tools.common.dd.webapp.CacheMapping;
import com.meltatra.ias.tools.common.dd.webapp.ConstraintField;
import com.meltatra.ias.tools.common.dd.webapp.LocaleCharsetMap;
import com.meltatra.ias.tools.common.dd.webapp.Servlet;
import com.meltatra.ias.tools.common.dd.webapp.SunWebApp;
import com.meltatra.ias.tools.common.dd.webapp.WebProperty;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.PluginFixture;
import com.meltatra.ias.tools.forte.compile.TomcatSourceMapper;
import com.meltatra.ias.tools.forte.ejb.IASServer;
import com.meltatra.ias.tools.forte.i18n.FileSelectionPanel;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Stream;
import java.util.zip.ZipFile;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.netbeans.modules.j2ee.impl.OpenedModule;
import org.netbeans.modules.j2ee.impl.WebModule;
import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;
import org.netbeans.modules.j2ee.server.web.FfjJspCompileContext;
import org.netbeans.modules.j2ee.server.web.JspSourceMapper;
import org.openide.nodes.Node;

/** The web module jobs, on the sample module "shop" opened as the IDE stand-in opens it. */
class WebModuleTest {

    /**
     * A relative path, so the tests must run with the project root as working directory; otherwise
     * Files.walk in open fails with NoSuchFileException.
     */
    static final Path SAMPLE = Path.of("src/test/resources/com/meltatra/ias/tools/forte/web/shop");

    /**
     * JUnit gives each test method a fresh folder here, so copies such as shop1 and shop2 never
     * see another test's edits.
     */
    @TempDir
    Path dir;

    @BeforeAll
    static void start() throws Exception {
        // Runs once, before any test, since the fixture is shared by every test in the class.
        PluginFixture.start();
    }

    /** Opens a copy of the sample named name (the copy is made once). */
    WebModule open(String name) throws Exception {
        // The copy is named after the test's name, for example dir/shop1, so two opens with the
        // same name share one folder.
        Path m = dir.resolve(name);
        // Copying only when the folder is missing is what makes the second open("shop1") reload
        // the saved files instead of a fresh sample, so the read-back checks see the round trip.
        if (!Files.exists(m))
            try (Stream<Path> s = Files.walk(SAMPLE)) {
                // Files.walk lists a folder before its contents, starting with SAMPLE itself,
                // whose relative path is empty; so m is created first as an empty folder and each
                // file lands inside a folder already made, for example SAMPLE/WEB-INF/web.xml goes
                // to m/WEB-INF/web.xml.
                for (Path p : (Iterable<Path>) s::iterator)
                    Files.copy(p, m.resolve(SAMPLE.relativize(p).toString()));
            }
        // The cast fails with ClassCastException if the folder does not open as a web module.
        return (WebModule) OpenedModule.open(m.toFile());
    }

    static SunWebApp dd(WebModule m) {
        // The module keeps configuration per server, keyed here by the IASServer singleton; the
        // cast assumes that entry is the web configurator.
        return ((IASWebConfigurator) m.getCustomData(IASServer.getSingleton())).getSunWebApp();
    }

    /** The component the label showing text stands for. */
    static Component labelled(Component c, String text) {
        // Matches the label text exactly and takes the first match; get throws
        // NoSuchElementException when no label matches, and the result is null when that label
        // names no component.
        return all(c, JLabel.class, new ArrayList<>()).stream().filter(l -> text.equals(l.getText())).findFirst().get().getLabelFor();
    }

    /** Types text into the field, as the user does. */
    static void type(JTextComponent f, String text) {
        // setText fires no key event, so editors that reread their text on key release would not
        // see the new value.
        f.setText(text);
        // Each listener gets one KEY_RELEASED carrying a fixed 'a', whatever text was set, so only
        // listeners that read the field's text pick up the value.
        for (KeyListener k : f.getKeyListeners())
            k.keyReleased(new KeyEvent(f, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a'));
    }

    /** Clicks b later on the event thread: it may open a modal dialog. */
    static void click(AbstractButton b) {
        // A direct doClick on the test thread would block until a modal dialog it opens is closed,
        // and nothing else could then close it; invokeLater returns at once so the test can go on
        // to await the dialog.
        SwingUtilities.invokeLater(b::doClick);
    }

    /** Clicks c's button named text. */
    static void press(Component c, String text) {
        // Matches the button text exactly; throws NoSuchElementException if there is none, and the
        // click happens later, so callers await its effect.
        click(all(c, AbstractButton.class, new ArrayList<>()).stream().filter(x -> text.equals(x.getText())).findFirst().get());
    }

    static List<Dialog> showing() {
        // Only dialogs currently showing count; hidden or disposed ones are skipped, so closing a
        // dialog lowers the count that await watches.
        List<Dialog> l = new ArrayList<>();
        for (Window w : Window.getWindows())
            if (w instanceof Dialog && w.isShowing())
                l.add((Dialog) w);
        return l;
    }

    /** Waits until depth dialogs show; the newest. */
    static Dialog await(int depth) throws Exception {
        // Polls 100 times at 100 ms, so a dialog has about ten seconds to appear or close.
        for (int i = 0; i < 100; i++) {
            List<Dialog> l = showing();
            // A depth of 0 returns null and is used to wait until every dialog has closed;
            // otherwise the last listed dialog is taken as the newest.
            if (l.size() == depth)
                return depth == 0 ? null : l.get(depth - 1);
            Thread.sleep(100);
        }
        // Reports the count actually seen, so a timeout shows whether a dialog failed to open or
        // failed to close.
        throw new AssertionError("dialogs: " + showing().size() + ", not " + depth);
    }

    /** Fills the newest of depth dialogs on the event thread, then presses its button named button. */
    static void in(int depth, Consumer<Dialog> fill, String button) throws Exception {
        Dialog d = await(depth);
        // invokeAndWait makes sure every field is set before the button is pressed, and runs the
        // edits on the event thread as Swing needs.
        SwingUtilities.invokeAndWait(() -> fill.accept(d));
        press(d, button);
        // Waiting for one dialog fewer proves the button closed it; if the dialog refuses the
        // input and stays open, this times out.
        await(depth - 1);
    }

    /** In the newest of depth dialogs, adds a row to its table: fill fills the row's editor. */
    static void addRow(int depth, Consumer<Dialog> fill) throws Exception {
        // Add... opens the row editor as a dialog one level above depth.
        press(await(depth), "Add...");
        // Fills that row editor at depth + 1 and confirms it, then waits until only depth dialogs
        // remain.
        in(depth + 1, fill, "OK");
    }

    /** Presses the button of the cell at row, col of table (its editor is a button). */
    static void cell(JTable t, int row, int col) {
        // Both steps run in one queued task because the editor's click may open a modal dialog.
        SwingUtilities.invokeLater(() -> {
            // If editCellAt refuses to edit, getEditorComponent is null and the cast-and-click
            // fails on the event thread; the test then sees it only as a timeout in await.
            t.editCellAt(row, col);
            ((AbstractButton) t.getEditorComponent()).doClick();
        });
    }

    @Test
    void sheetSavedToTheWebsunFileAndReadBack() throws Exception {
        WebModule m = open("shop1");
        Node mod = m.getNode();
        // the cache, a URL pattern's mapping and its policy, through their editors and dialogs
        Node.Property cache = prop(mod, "Cache");
        // The editor is built from the property's custom editor, and the edits below go into it
        // before it is confirmed.
        Component cc = custom(cache);
        // Typed into the first text field; read back later as the cache's MaxEntries of 2048.
        type(nth(cc, JTextComponent.class, 0), "2048");
        press(cc, "Add...");
        in(1, d -> {
            nth(d, JComboBox.class, 0).setSelectedItem("URLPattern");
            nth(d, JTextComponent.class, 0).setText("/catalog/*");
            nth(d, JComboBox.class, 1).setSelectedItem("CachePolicyRef");
        }, "OK");
        // Column 3 of the new row holds a button that opens the policy dialog, again depth 1 since
        // the mapping dialog has closed.
        cell(nth(cc, JTable.class, 0), 0, 3);
        Dialog policy = await(1);
        SwingUtilities.invokeAndWait(() -> {
            ((JTextComponent) labelled(policy, "Timeout Name")).setText("catalogTimeout");
            ((JTextComponent) labelled(policy, "Timeout")).setText("120");
        });
        // Each of the three buttons on the policy dialog opens a list dialog at depth 2, and each
        // addRow puts its row editor at depth 3.
        click((AbstractButton) labelled(policy, "HTTP Method"));
        addRow(2, d -> nth(d, JComboBox.class, 0).setSelectedItem("GET"));
        // GET is added before POST, and the read-back expects that order in the array.
        addRow(2, d -> nth(d, JComboBox.class, 0).setSelectedItem("POST"));
        in(2, d -> { }, "OK");
        click((AbstractButton) labelled(policy, "Key Fields"));
        addRow(2, d -> nth(d, JTextComponent.class, 0).setText("category"));
        in(2, d -> { }, "OK");
        click((AbstractButton) labelled(policy, "Constraint Fields"));
        addRow(2, d -> {
            nth(d, JTextComponent.class, 0).setText("region");
            nth(d, JComboBox.class, 0).setSelectedItem("request.header");
        });
        // Column 4 of the constraint row opens its value list at depth 3, so the value editor
        // comes up at depth 4.
        cell(nth(await(2), JTable.class, 0), 0, 4);
        addRow(3, d -> {
            nth(d, JTextComponent.class, 0).setText("eu");
            nth(d, JComboBox.class, 2).setSelectedItem("not-equals");
        });
        // Closes the dialogs from the innermost out (3, 2, 1); each in waits for the level below
        // before the next press.
        in(3, d -> { }, "OK");
        in(2, d -> { }, "OK");
        in(1, d -> { }, "OK");
        ok(cache, cc);

        // the other settings, each as its editor hands over its rows
        CacheHelper h = new CacheHelper();
        // These rows skip the editors and are handed to setValue as the array of beans the editors
        // would produce; each holds one row, so the read-back uses index 0.
        h.setAttributeValue("Name", "catalogHelper");
        h.setAttributeValue("ClassName", "shop.CatalogHelper");
        prop(mod, "Cache Helpers").setValue(new Object[] {h});
        prop(mod, "Default Cache Helper").setValue(new Object[] {wp("cacheKeyGeneratorAttrName", "key")});
        prop(mod, "Cache Properties").setValue(new Object[] {wp("refreshField", "refresh")});
        prop(mod, "Session Properties").setValue(new Object[] {wp("timeoutSeconds", "900")});
        prop(mod, "Cookie Properties").setValue(new Object[] {wp("cookieName", "SHOPID")});
        prop(mod, "Store Properties").setValue(new Object[] {wp("directory", "sessions")});
        prop(mod, "Session Manager Properties").setValue(new Object[] {wp("maxSessions", "100")});
        prop(mod, "JSP Properties").setValue(new Object[] {wp("keepgenerated", "true")});
        prop(mod, "Web Application Properties").setValue(new Object[] {wp("tempdir", "tmp")});
        prop(mod, "Persistence Type").setValue("file");
        LocaleCharsetMap fr = new LocaleCharsetMap();
        fr.setAttributeValue("Locale", "fr");
        fr.setAttributeValue("Charset", "ISO-8859-1");
        prop(mod, "Locale Charset Mappings").setValue(new Object[] {fr});
        prop(mod, "Default Locale").setValue("en");
        prop(mod, "Form Hint Field").setValue("charset");
        Node.Property cl = prop(mod, "Class Loader");
        Component lc = custom(cl);
        // The class loader editor's text field and combo are read back as ExtraClassPath and
        // Delegate.
        type(nth(lc, JTextComponent.class, 0), "WEB-INF/lib/ext.jar");
        nth(lc, JComboBox.class, 0).setSelectedItem("false");
        ok(cl, lc);
        Servlet sv = new Servlet();
        sv.setServletName("Catalog");
        sv.setPrincipalName("clerk");
        prop(mod, "Servlet Security").setValue(new Object[] {sv});
        Node.Property roles = prop(mod, "Security Role Mapping");
        Component rv = custom(roles);
        // The Add User... dialog takes the user name; once it closes, joe is expected in the
        // editor's list.
        press(rv, "Add User...");
        in(1, d -> nth(d, JTextComponent.class, 0).setText("joe"), "OK");
        SwingUtilities.invokeAndWait(() -> {
            // Selects joe in the list and the tree row whose node text is exactly admin; if no row
            // matches, nothing is selected and the later role check fails.
            nth(rv, JList.class, 0).setSelectedValue("joe", false);
            javax.swing.JTree t = nth(rv, javax.swing.JTree.class, 0);
            for (int r = 0; r < t.getRowCount(); r++)
                if (t.getPathForRow(r).getLastPathComponent().toString().equals("admin"))
                    t.setSelectionRow(r);
        });
        press(rv, "Add User to Role");
        // An empty task on the event thread runs only after the queued click from press, so the
        // user is in the role before the editor is confirmed.
        SwingUtilities.invokeAndWait(() -> { });
        ok(roles, rv);
        String[][] maps = {{"EJB References", "ejb/ShopCart"}, {"Resource References", "jdbc/shop"},
            {"Resource Environment References", "jms/orders"}};
        for (String[] r : maps) {
            Node.Property p = prop(mod, r[0]);
            Component mc = custom(p);
            // Sets row 0, column 1 of each reference table to the JNDI name; the sample must
            // already hold at least one reference of each kind.
            nth(mc, JTable.class, 0).setValueAt(r[1], 0, 1);
            ok(p, mc);
        }
        // the per-reference dialog of the resource-ref: its default principal
        Node ref = mod.getChildren().findChild("Resource References").getChildren().findChild("jdbc/ShopDB");
        javax.swing.Action settings = java.util.Arrays.stream(ref.getActions(true))
            .filter(a -> "IAS 7 Settings...".equals(a.getValue(javax.swing.Action.NAME))).findFirst().get();
        // The action opens a modal dialog, so it is queued like a click.
        SwingUtilities.invokeLater(() -> settings.actionPerformed(new ActionEvent(ref, 0, "")));
        in(1, d -> {
            // Fields are picked by position: the third and fourth text fields take the default
            // principal's name and password.
            nth(d, JTextComponent.class, 2).setText("dbuser");
            nth(d, JTextComponent.class, 3).setText("secret");
        }, "OK");
        m.save();

        // A quick check on the raw file before the module is parsed again.
        String websun = Files.readString(dir.resolve("shop1/WEB-INF/web.websun"));
        assertTrue(websun.contains("catalogTimeout"), websun);
        // Opens shop1 again; the folder now exists, so open copies nothing and works on the saved
        // files.
        SunWebApp back = dd(open("shop1"));
        assertEquals("2048", back.getCache().getAttributeValue("MaxEntries"));
        CacheMapping cm = back.getCache().getCacheMapping()[0];
        assertEquals("/catalog/*", cm.getUrlPattern());
        assertEquals("120", cm.getTimeout());
        assertEquals("catalogTimeout", cm.getAttributeValue("Timeout", "Name"));
        assertArrayEquals(new String[] {"GET", "POST"}, cm.getHttpMethod());
        assertEquals("category", cm.getAttributeValue("KeyField", 0, "Name"));
        ConstraintField cf = cm.getConstraintField(0);
        assertEquals("region", cf.getAttributeValue("Name"));
        assertEquals("request.header", cf.getAttributeValue("Scope"));
        assertEquals("eu", cf.getValue(0));
        assertEquals("not-equals", cf.getAttributeValue("Value", 0, "MatchExpr"));
        assertEquals("shop.CatalogHelper", back.getCache().getAttributeValue("CacheHelper", 0, "ClassName"));
        assertEquals("key", back.getCache().getDefaultHelper().getAttributeValue("WebProperty", 0, "Value"));
        assertEquals("refresh", back.getCache().getAttributeValue("WebProperty", 0, "Value"));
        assertEquals("900", back.getSessionConfig().getSessionProperties().getAttributeValue("WebProperty", 0, "Value"));
        assertEquals("SHOPID", back.getSessionConfig().getCookieProperties().getAttributeValue("WebProperty", 0, "Value"));
        assertEquals("file", back.getSessionConfig().getSessionManager().getAttributeValue("PersistenceType"));
        assertEquals("sessions", back.getSessionConfig().getSessionManager().getStoreProperties().getAttributeValue("WebProperty", 0, "Value"));
        assertEquals("100", back.getSessionConfig().getSessionManager().getManagerProperties().getAttributeValue("WebProperty", 0, "Value"));
        assertEquals("true", back.getJspConfig().getAttributeValue("WebProperty", 0, "Value"));
        assertEquals("tmp", back.getAttributeValue("WebProperty", 0, "Value"));
        assertEquals("en", back.getLocaleCharsetInfo().getDefaultLocale());
        assertEquals("ISO-8859-1", back.getLocaleCharsetInfo().getLocaleCharsetMap(0).getAttributeValue("Charset"));
        assertEquals("charset", back.getLocaleCharsetInfo().getAttributeValue("ParameterEncoding", "FormHintField"));
        assertEquals("WEB-INF/lib/ext.jar", back.getAttributeValue("ClassLoader", "ExtraClassPath"));
        assertEquals("false", back.getAttributeValue("ClassLoader", "Delegate"));
        assertEquals("clerk", back.getServlet(0).getPrincipalName());
        assertEquals("admin", back.getSecurityRoleMapping(0).getRoleName());
        assertEquals("joe", back.getSecurityRoleMapping(0).getPrincipalName(0));
        assertEquals("ejb/ShopCart", back.getEjbRef(0).getJndiName());
        assertEquals("jdbc/shop", back.getResourceRef()[0].getJndiName());
        assertEquals("dbuser", back.getResourceRef()[0].getDefaultResourcePrincipal().getName());
        assertEquals("jms/orders", back.getResourceEnvRef(0).getJndiName());
    }

    /**
     * Builds a name/value property row as the property editors hand them over.
     */
    static WebProperty wp(String name, String value) {
        WebProperty p = new WebProperty();
        p.setAttributeValue("Name", name);
        p.setAttributeValue("Value", value);
        return p;
    }

    @Test
    void packageWritesSunWebXmlIntoTheWar() throws Exception {
        WebModule m = open("shop2");
        prop(m.getNode(), "Persistence Type").setValue("file");
        // pack writes shop2.war next to the module folder in the temporary folder.
        m.pack();
        try (ZipFile z = new ZipFile(dir.resolve("shop2.war").toFile())) {
            String xml = new String(z.getInputStream(z.getEntry("WEB-INF/sun-web.xml")).readAllBytes(), StandardCharsets.UTF_8);
            // The public identifier of the document type must appear in the written sun-web.xml.
            assertTrue(xml.contains("-//Meltatra//DTD Application Server 7.0 Servlet 2.3//EN"), xml);
            assertTrue(xml.contains("persistence-type=\"file\""), xml);
            // The war must still hold the module's own files next to the added descriptor.
            assertTrue(z.getEntry("index.jsp") != null && z.getEntry("WEB-INF/web.xml") != null);
        }
    }

    @Test
    void jspCompiledToItsServletOrItsErrorAndMappedBack() throws Exception {
        WebModule m = open("shop3");
        FfjJspCompileContext cc = IASServer.getSingleton().getWebConfigSupport().getJspCompileContext();
        WebStandardData.WebJsp good = (WebStandardData.WebJsp) m.findResource("index.jsp");
        // A null error list means the JSP compiled; m.loader is passed as the class loader for the
        // compile.
        assertNull(cc.getDevelopmentCompilation(good).compileJspToServlet(false, "/index.jsp", null, m.loader));
        String servlet = new String(cc.getServletSource(good).readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(servlet.contains("String who = request.getParameter(\"who\");"), servlet);
        // Gives the 1-based line of the first generated line holding the statement; for example,
        // if 40 lines come before it, line is 41.
        int line = 1 + (int) servlet.lines().takeWhile(l -> !l.contains("String who")).count();
        JspSourceMapper sm = cc.createSourceMapper(good);
        assertEquals(5, sm.unmangle(line));
        assertEquals("index.jsp", sm.getJspFileName(line, 1));

        WebStandardData.WebJsp bad = (WebStandardData.WebJsp) m.findResource("broken.jsp");
        FfjJspCompileContext.DevelopmentCompilation.ErrorDescriptor[] err =
            cc.getDevelopmentCompilation(bad).compileJspToServlet(false, "/broken.jsp", null, m.loader);
        // The resource is named without the leading slash given to the compile call.
        assertEquals("broken.jsp", err[0].getResource().getResourceURI());
        assertEquals(3, err[0].getLine()); // <jsp:useBean> without a class, at line 3 column 4
        assertEquals(4, err[0].getColumn());
    }

    @Test
    void emptyRangeAtTheSameJspStartKeepsTheMappingBeforeIt() throws Exception {
        // Both ranges cover the same JSP span; the first encloses one generated line, the second
        // none.
        String begin = "// begin [file=\"/a.jsp\";from=(2,0);to=(2,10)]\n";
        TomcatSourceMapper sm = new TomcatSourceMapper(new StringReader(
            begin + "out.write(\"x\");\n// end\n" + begin + "// end\n"), n -> n);
        // Only one mapping survives: the empty second range adds none and does not replace the
        // first.
        assertEquals(1, sm.size());
        assertEquals(3, sm.unmangle(2));
    }

    @Test
    void localizedJspsImportedInTheMappedCharset() throws Exception {
        WebModule m = open("shop4");
        Node mod = m.getNode();
        LocaleCharsetMap fr = new LocaleCharsetMap();
        fr.setAttributeValue("Locale", "fr");
        fr.setAttributeValue("Charset", "ISO-8859-1");
        // The fr mapping must be saved before the import, because the import reads the charset
        // from the saved descriptor.
        prop(mod, "Locale Charset Mappings").setValue(new Object[] {fr});
        prop(mod, "Default Locale").setValue("en");
        m.save();
        Node webInf = mod.getChildren().findChild("WEB-INF");
        importFr(webInf, dir.resolve("shop4"), "welcome.jsp");
        byte[] copy = Files.readAllBytes(dir.resolve("shop4/WEB-INF/welcome_fr.jsp"));
        // Decoded in the mapped charset, so the accented letters only come out right if the file
        // was written in ISO-8859-1.
        String text = new String(copy, "ISO-8859-1");
        // The copy must start with a page directive that names the mapped charset.
        assertTrue(text.startsWith("<%@ page contentType=\"text/html; charset=ISO-8859-1\"%>"), text);
        assertTrue(text.contains("Caf\u00e9 cr\u00e8me"), text); // one byte each in ISO-8859-1
        // the copy itself, imported again onto itself, stays whole
        importFr(webInf, dir.resolve("shop4/WEB-INF"), "welcome_fr.jsp");
        assertArrayEquals(copy, Files.readAllBytes(dir.resolve("shop4/WEB-INF/welcome_fr.jsp")));
    }

    /** Imports the JSP named name from folder into webInf for locale fr, in the Import Localized JSP window. */
    static void importFr(Node webInf, Path folder, String name) throws Exception {
        // Takes the node's first action as the import action.
        javax.swing.Action imp = webInf.getActions(true)[0];
        // The window is a frame, not a modal dialog, so invokeAndWait returns once it is shown.
        SwingUtilities.invokeAndWait(() -> imp.actionPerformed(new ActionEvent(webInf, 0, "")));
        JFrame f = (JFrame) java.util.Arrays.stream(Frame.getFrames()).filter(x -> x.isShowing() && "Import Localized JSP".equals(x.getTitle())).findFirst().get();
        SwingUtilities.invokeAndWait(() -> {
            javax.swing.JTextField look = nth(f, javax.swing.JTextField.class, 0);
            look.setText(folder.toString());
            // postActionEvent fires the field's action listeners as Enter would, which is how the
            // file list is expected to refresh for the new folder.
            look.postActionEvent();
            JList files = nth(f, JList.class, 0);
            // Selects the file by its plain name; if none matches, nothing is selected.
            for (int i = 0; i < files.getModel().getSize(); i++)
                if (((File) files.getModel().getElementAt(i)).getName().equals(name))
                    files.setSelectedIndex(i);
            // The locale must be one of the mapped locales for the combo to take it.
            nth(f, JComboBox.class, 0).setSelectedItem("fr");
            ((AbstractButton) all(f, AbstractButton.class, new ArrayList<>()).stream().filter(b -> "OK".equals(b.getText())).findFirst().get()).doClick();
        });
    }

    @Test
    void changeMonitorHearsTheModulesFileChanges() throws Exception {
        WebModule m = open("shop5");
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream err = System.err;
        // Everything the change monitor reports to standard error is captured in log.
        System.setErr(new PrintStream(log, true));
        // Severity 1 lets the event messages through; the finally block puts back 2 and the real
        // standard error even if a step throws.
        Reporter.setSeverityLevel(1);
        try {
            // Opening and closing an output stream without writing is enough to count as a change
            // of the JSP.
            m.content.findResource("index.jsp").getOutputStream().close();
            m.content.findResource("WEB-INF/web.xml").delete();
        } finally {
            Reporter.setSeverityLevel(2);
            System.setErr(err);
        }
        // The messages are checked only after the calls return, so they must be reported while the
        // calls run.
        assertTrue(log.toString().contains("Event: CHANGE on a JSP"), log.toString());
        assertTrue(log.toString().contains("Event: DELETE on a DESCRIPTOR"), log.toString());
    }

    @Test
    void fileSelectionPanelsTestWindow() throws Exception {
        // The panel's main builds its test window, run on the event thread as Swing needs.
        SwingUtilities.invokeAndWait(() -> FileSelectionPanel.main(new String[0]));
        Frame f = java.util.Arrays.stream(Frame.getFrames()).filter(x -> x.isShowing() && "File Selection".equals(x.getTitle())).findFirst().get();
        // The test window's panel starts with the JSP filter.
        assertEquals("*.jsp", ((FileSelectionPanel) nth(f, FileSelectionPanel.class, 0)).getFilterPattern());
        // Disposed so the window does not stay open during later tests.
        f.dispose();
    }

    @Test
    void folderPickedForImportIsRefused() throws Exception {
        WebModule m = open("shop6");
        LocaleCharsetMap fr = new LocaleCharsetMap();
        fr.setAttributeValue("Locale", "fr");
        // A locale with no charset is enough to make fr available to the import window.
        prop(m.getNode(), "Locale Charset Mappings").setValue(new Object[] {fr});
        m.save();
        Node webInf = m.getNode().getChildren().findChild("WEB-INF");
        javax.swing.Action imp = webInf.getActions(true)[0];
        SwingUtilities.invokeAndWait(() -> imp.actionPerformed(new ActionEvent(webInf, 0, "")));
        JFrame f = (JFrame) java.util.Arrays.stream(Frame.getFrames()).filter(x -> x.isShowing() && "Import Localized JSP".equals(x.getTitle())).findFirst().get();
        SwingUtilities.invokeAndWait(() -> {
            javax.swing.JTextField look = nth(f, javax.swing.JTextField.class, 0);
            // Lists the module's root, where WEB-INF shows up as a folder entry.
            look.setText(dir.resolve("shop6").toString());
            look.postActionEvent();
            JList files = nth(f, JList.class, 0);
            for (int i = 0; i < files.getModel().getSize(); i++)
                if (((File) files.getModel().getElementAt(i)).getName().equals("WEB-INF"))
                    files.setSelectedIndex(i);
        });
        // OK opens a modal error dialog here, and press queues the click so the test thread can
        // await it.
        press(f, "OK");
        Dialog d = await(1);
        // The message must name the folder and say that only JSP files are taken.
        assertTrue(nth(d, JTextComponent.class, 0).getText().contains("WEB-INF: only JSP files"));
        press(d, "OK");
        // Waiting for no dialogs confirms the error closed before the frame is disposed.
        await(0);
        f.dispose();
    }
}
