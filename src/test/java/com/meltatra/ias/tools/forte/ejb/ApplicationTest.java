/*
 * Opens copies of the sample application "shop" and its modules (cart, store, shopclient, ledger)
 * in a temporary directory for each test, drives their nodes' properties, actions and dialogs, and
 * checks the archives and saved files that result. open copies the sample tree and opens one
 * module. dialog polls for a showing dialog while the action that opened it blocks on another
 * thread. verify runs the Verify action and polls the Verifier output tab. The IDE is started once
 * before all tests, and each test that sets a default application server instance resets it to
 * null in its finally block.
 */
package com.meltatra.ias.tools.forte.ejb;

import static com.meltatra.ias.tools.forte.PluginFixture.entry;
import static com.meltatra.ias.tools.forte.PluginFixture.nth;
import static com.meltatra.ias.tools.forte.PluginFixture.prop;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import adminserver.AdminServerStandIn;

import com.meltatra.ias.admin.servermodel.AppServerInstance;
import com.meltatra.ias.admin.servermodel.ServerInstanceManagerFactory;
import com.meltatra.ias.admin.util.HostAndPort;
import com.meltatra.ias.tools.common.dd.SecurityRoleMapping;
import com.meltatra.ias.tools.common.dd.application.SunApplication;
import com.meltatra.ias.tools.forte.Installer;
import com.meltatra.ias.tools.forte.PluginFixture;
import com.meltatra.ias.tools.forte.server.ServerInstanceBean;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.stream.Stream;
import java.util.zip.ZipFile;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.netbeans.modules.j2ee.impl.ConfigModule;
import org.netbeans.modules.j2ee.impl.J2eeApp;
import org.netbeans.modules.j2ee.impl.OpenedModule;
import org.netbeans.modules.j2ee.impl.ServerRegistryImpl;
import org.openide.nodes.Node;
import org.openide.windows.IOProvider;
import org.openide.windows.InputOutput;

/** Applications, clients and connectors: the sample application "shop" and its modules, opened as the IDE stand-in opens them. */
class ApplicationTest {
    /**
     * A relative path, resolved against the working directory, so the tests must run from the
     * project root.
     */
    static final Path SAMPLE = Path.of("src/test/resources/com/meltatra/ias/tools/forte/ejb");

    /**
     * A new directory for each test method, so samples copied by one test never leak into another.
     */
    @TempDir
    Path dir;

    @BeforeAll
    static void start() throws Exception {
        PluginFixture.start();
    }

    /** Opens module of a copy of the samples, with the server descriptors of ear-sun when sun. */
    OpenedModule open(String module, boolean sun) throws Exception {
        // "ear" is copied before "ear-sun" and existing paths are skipped, so ear-sun only adds
        // files that ear lacks. Files.walk lists a directory before its contents, so each
        // directory is created before its files are copied into it, and the walk root maps to dir
        // itself, which is skipped.
        for (String s : sun ? new String[] {"ear", "ear-sun"} : new String[] {"ear"})
            try (Stream<Path> w = Files.walk(SAMPLE.resolve(s))) {
                for (Path p : (Iterable<Path>) w::iterator)
                    if (!Files.exists(dir.resolve(SAMPLE.resolve(s).relativize(p).toString())))
                        Files.copy(p, dir.resolve(SAMPLE.resolve(s).relativize(p).toString()));
            }
        // The module is chosen by name within the copy, for example "shop" for the application or
        // "ledger" for the connector.
        return OpenedModule.open(dir.resolve(module).toFile());
    }

    static Action action(Node n, String name) {
        // Takes the first popup action with that display name; get() throws if the node has none.
        return Stream.of(n.getActions(true)).filter(a -> a != null && name.equals(a.getValue(Action.NAME))).findFirst().get();
    }

    /** Waits for a dialog, fills it on the event thread, then presses its button named press (closes it when null). */
    static void dialog(Consumer<Window> fill, String press) throws Exception {
        // Polls up to 100 times at 100 ms, about ten seconds, and takes the first dialog found
        // showing.
        for (int i = 0; i < 100; i++, Thread.sleep(100))
            for (Window w : Window.getWindows())
                if (w instanceof Dialog && w.isShowing()) {
                    // Filling and pressing happen on the event thread, and this call waits until
                    // both are done.
                    SwingUtilities.invokeAndWait(() -> {
                        fill.accept(w);
                        // With no button name the dialog is disposed. Otherwise, buttons are tried
                        // in tree order until one matches, and nth throws once they run out.
                        if (press == null)
                            w.dispose();
                        else
                            for (int k = 0;; k++)
                                if (press.equals(nth(w, AbstractButton.class, k).getText())) {
                                    nth(w, AbstractButton.class, k).doClick();
                                    break;
                                }
                    });
                    return;
                }
        throw new AssertionError("no dialog");
    }

    @Test
    void applicationSheetAndPackage() throws Exception {
        J2eeApp app = (J2eeApp) open("shop", false);
        Node n = app.getNode();
        // The unique ID is held as text and must parse to a non-negative integer.
        assertTrue(Integer.parseInt((String) prop(n, "Unique ID").getValue()) >= 0);
        // Set as 1 here, it must appear as true in the packed sun-application.xml.
        prop(n, "PassByReference").setValue(1);
        Node.Property roles = prop(n, "Security Role Mapping");
        // The custom editor holds a tree; expanding its root shows the sample's two role names at
        // rows 1 and 2.
        JTree tree = nth(roles.getPropertyEditor().getCustomEditor(), JTree.class, 0);
        tree.expandRow(0);
        assertEquals("clerk customer", tree.getPathForRow(1).getLastPathComponent() + " " + tree.getPathForRow(2).getLastPathComponent());
        // The property's value is the SunApplication itself; the new mapping is written back
        // through setValue so that packaging sees it.
        SunApplication sa = (SunApplication) roles.getValue();
        SecurityRoleMapping m = new SecurityRoleMapping();
        m.setRoleName("clerk");
        m.addPrincipalName("joe");
        sa.addSecurityRoleMapping(m);
        roles.setValue(sa);
        // Packs the application to app.ear(), which is checked for each module archive, the
        // standard descriptor and each server descriptor.
        action(n, "Package").actionPerformed(null);
        try (ZipFile z = new ZipFile(app.ear())) {
            for (String e : new String[] {"cart.jar", "store.war", "shopclient.jar", "ledger.rar", "META-INF/application.xml"})
                assertTrue(z.getEntry(e) != null, e);
            assertTrue(entry(z, "sun-cart.xml").contains("<ejb-name>Cart</ejb-name>"));
            assertTrue(entry(z, "dd/sun-store.xml").contains("<sun-web-app>"));
            assertTrue(entry(z, "dd/sun-shopclient.xml").contains("Application Client 1.3"));
            assertNull(z.getEntry("sun-null"));
            String sun = entry(z, "META-INF/sun-application.xml");
            assertTrue(sun.contains("<pass-by-reference>true</pass-by-reference>") && sun.contains("<principal-name>joe</principal-name>"), sun);
        }
        // Packaging must not add any web server instances to the server.
        assertEquals(0, IASServer.getSingleton().getWebServerInstances().length);
    }

    @Test
    void exportClientStubsRecordsTheDownloadedJar() throws Exception {
        // Port 0 leaves the choice of a free port to the admin server, and its domain lives in the
        // test's temporary directory.
        AdminServerStandIn as = AdminServerStandIn.start(0, dir.resolve("domain").toFile(), "admin", "adminadmin");
        try {
            J2eeApp app = (J2eeApp) open("shop", false);
            app.packEar();
            // The bean's display name embeds host and port, and 18091 is the port of the instance
            // created on the next line.
            ServerInstanceBean si = new ServerInstanceBean("server1", "server1(127.0.0.1:" + as.getPort() + ")", 18091, "admin", "adminadmin");
            // Creates "server1" on the admin server, so getSelectedInstance can find it and the
            // application can be deployed there.
            ServerInstanceManagerFactory.getFactory().getServerInstanceManager(new HostAndPort("127.0.0.1", as.getPort()), "admin", "adminadmin")
                .createServerInstance(new HostAndPort("127.0.0.1", 18091), "server1");
            AppServerInstance s = si.getSelectedInstance();
            s.deployApplication(app.ear().getPath(), "shop", true, null, false, false, false);
            // The Export Client Stubs action works against the default application instance.
            ServerRegistryImpl.getRegistry().setDefaultAppInstance(si);
            File dest = Files.createDirectories(dir.resolve("stubs")).toFile();
            // The action blocks in a modal file chooser, so it runs on the event thread from a
            // worker while this thread polls for the dialog.
            Future<?> f = Executors.newSingleThreadExecutor().submit(
                () -> { SwingUtilities.invokeAndWait(() -> action(app.getNode(), "Export Client Stubs").actionPerformed(null)); return null; });
            // Choosing the stubs directory and approving; a null button name then disposes the
            // dialog.
            dialog(w -> {
                JFileChooser fc = nth(w, JFileChooser.class, 0);
                fc.setSelectedFile(dest);
                fc.approveSelection();
            }, null);
            // Waits for the action and rethrows any exception it raised.
            f.get();
            String stubs = app.app().getClientSupport(app).getStubsFileName();
            // The downloaded jar is named after the application, here "shop" plus "Client.jar",
            // inside the chosen directory.
            assertEquals(new File(dest, "shopClient.jar").getAbsolutePath(), stubs);
            assertTrue(new File(stubs).isFile());
            app.save();
            // Saving writes the recorded stubs path into shop.appsun.
            assertTrue(Files.readString(dir.resolve("shop.appsun")).contains("shopClient.jar"));
        } finally {
            as.stop();
            ServerRegistryImpl.getRegistry().setDefaultAppInstance(null);
        }
    }

    @Test
    void clientConfigurationSavedRestoredAndExported() throws Exception {
        ConfigModule c = (ConfigModule) open("shopclient", false);
        Node n = c.getNode();
        prop(n, "Client Arguments").setValue("-verbose");
        // The child node of the client's resource reference "jdbc/Shop".
        Node ref = n.getChildren().findChild("jdbc/Shop");
        Future<?> f = Executors.newSingleThreadExecutor().submit(
            () -> action(ref, "IAS 7 Settings...").actionPerformed(null));
        // Sets the second text component of the settings dialog to the new JNDI name, then presses
        // OK.
        dialog(w -> nth(w, javax.swing.text.JTextComponent.class, 1).setText("jdbc/ShopDB"), "OK");
        f.get();
        c.save();
        // Reopening from the saved file shows that save wrote the client arguments.
        ConfigModule back = (ConfigModule) OpenedModule.open(c.file);
        assertEquals("-verbose", prop(back.getNode(), "Client Arguments").getValue());
        back.export();
        try (ZipFile z = new ZipFile(back.out())) {
            String dd = entry(z, "META-INF/sun-application-client.xml");
            // The JNDI name reaches the exported descriptor, but the client arguments must not
            // appear in it.
            assertTrue(dd.contains("<jndi-name>jdbc/ShopDB</jndi-name>") && !dd.contains("-verbose"), dd);
            assertTrue(z.getEntry("META-INF/application-client.xml") != null);
        }
    }

    @Test
    void connectorConfigurationAndCreateRar() throws Exception {
        ConfigModule c = (ConfigModule) open("ledger", false);
        prop(c.getNode(), "JNDI Name").setValue("eis/Ledger");
        prop(c.getNode(), "Maximum Pool Size").setValue("8");
        // No save precedes the reopen on the next line, so export must also persist the
        // configuration.
        c.export();
        assertEquals("8", prop(((ConfigModule) OpenedModule.open(c.file)).getNode(), "Maximum Pool Size").getValue());
        try (ZipFile z = new ZipFile(c.out())) {
            String dd = entry(z, "META-INF/sun-ra.xml");
            // The descriptor must carry the Connector 1.0 doctype and the JNDI name as an
            // attribute.
            assertTrue(dd.contains("Connector 1.0//EN") && dd.contains("jndi-name=\"eis/Ledger\""), dd);
            assertTrue(z.getEntry("META-INF/ra.xml") != null);
        }
    }

    @Test
    void importBringsTheServerDescriptorsIn() throws Exception {
        // With ear-sun overlaid, opening imports the server descriptors into the application and
        // into per-module files.
        J2eeApp app = (J2eeApp) open("shop", true);
        SunApplication sa = ((IASAppAsmItem) app.getCustomData(IASServer.getSingleton())).getSunApplication();
        // These values come from the ear-sun samples, not from anything set in this test.
        assertEquals("4242", sa.getUniqueId());
        assertEquals("joe", sa.getSecurityRoleMapping(0).getPrincipalName(0));
        // Each file checked below is written by the import, for the bean, the EJB module and the
        // client respectively.
        assertTrue(Files.readString(dir.resolve("cart.Cart.ejbsun")).contains("ejb/ImportedCart"));
        assertTrue(Files.readString(dir.resolve("cart.ejbmodsun")).contains("<unique-id>77</unique-id>"));
        assertTrue(Files.readString(dir.resolve("shopclient.clientcfg")).contains("ejb/ImportedCart"));
    }

    /** Verifies the packed "shop" with the tool of the install directory home: the text of the Verifier tab it opens, once done holds for it. */
    String verify(File home, Predicate<String> done) throws Exception {
        J2eeApp app = (J2eeApp) open("shop", false);
        app.packEar();
        // The Verify action runs bin/verifier under this directory, as the test that writes its
        // own tool shows.
        Installer.setIASDirectory(home.getAbsolutePath());
        // The action needs a default instance; nothing has to listen on its port.
        ServerRegistryImpl.getRegistry().setDefaultAppInstance(new ServerInstanceBean("server1", "server1(127.0.0.1:4848)", 18091, "admin", "adminadmin"));
        try {
            // The tab as it was before the action; until a different tab appears, the output
            // counts as empty, so a tab left from an earlier run is ignored.
            InputOutput before = IOProvider.getDefault().getIO("Verifier", false);
            SwingUtilities.invokeAndWait(() -> action(app.getNode(), "Verify").actionPerformed(new java.awt.event.ActionEvent(app, 0, "")));
            String out = "";
            // Up to 150 polls of 100 ms, about fifteen seconds; whatever text was read by then is
            // returned even if done never held, so the caller's assertion reports it.
            for (int i = 0; i < 150 && !done.test(out); i++, Thread.sleep(100)) { // the action runs asynchronously
                InputOutput io = IOProvider.getDefault().getIO("Verifier", false);
                // The tab's component holds its text in a text area.
                out = io == before ? "" : nth((Component) io, JTextArea.class, 0).getText();
            }
            return out;
        } finally {
            ServerRegistryImpl.getRegistry().setDefaultAppInstance(null);
        }
    }

    @Test
    void verifierRunsTheInstallDirectorysToolOnTheArchive() throws Exception {
        // A tool kept with the project under a relative path, so the working directory matters
        // here as well.
        String out = verify(new File("stubs/ias-install"), o -> o.contains("PASSED"));
        assertTrue(out.contains("descriptor META-INF/sun-application.xml") && out.contains("PASSED"), out);
    }

    @Test
    void verifierShowsTheToolsVerdictAfterMuchErrorOutput() throws Exception {
        Path tool = Files.createDirectories(dir.resolve("ias/bin")).resolve("verifier");
        // A shell script that writes 70000 dots to standard error and then prints PASSED on
        // standard output; it needs /bin/sh.
        Files.writeString(tool, "#!/bin/sh\nhead -c 70000 /dev/zero | tr '\\0' . >&2\necho PASSED\n");
        tool.toFile().setExecutable(true);
        Predicate<String> passed = o -> o.replace(".", "").contains("PASSED"); // the error output may come between its letters
        // Passes only if the verdict printed after all that error output reaches the tab.
        assertTrue(passed.test(verify(dir.resolve("ias").toFile(), passed)), "no verdict in the Verifier tab");
    }
}
