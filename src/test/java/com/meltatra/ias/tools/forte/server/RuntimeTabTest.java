/*
 * Drives the runtime tab's node tree the way a user would. It covers setting the install
 * directory, registering admin servers through the configure dialog, adding, refreshing,
 * defaulting and deleting server instances, and keeping settings across a close and a reread. Each
 * test builds the tree with runtime(), fires actions with act(), and calls answer() once per
 * expected dialog, in the order the dialogs come up. The shared settings object is checked after
 * the UI steps, and until() waits for changes that land on other threads.
 */
package com.meltatra.ias.tools.forte.server;

import static com.meltatra.ias.tools.forte.PluginFixture.prop;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import adminserver.AdminServerStandIn;

import com.meltatra.ias.tools.forte.Installer;
import com.meltatra.ias.tools.forte.PluginFixture;
import com.meltatra.ias.tools.forte.actions.AddInstanceAction;
import com.meltatra.ias.tools.forte.actions.ConfigureServerAction;
import com.meltatra.ias.tools.forte.actions.SIRefreshAction;
import com.meltatra.ias.tools.forte.actions.ShowAdminToolAction;
import com.meltatra.ias.tools.forte.pool.CPBean;

import java.io.File;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.netbeans.modules.j2ee.impl.ServerRegistryImpl;
import org.openide.nodes.Node;

/** The runtime tab: install directory, admin servers, server instances, settings kept. */
class RuntimeTabTest extends RuntimeTabFixture {

    /** Sets the install directory as the property sheet does, in its own thread as it may ask. */
    static void setHome(RuntimeTabNodeNode rt, String dir) {
        // setValue runs on its own thread because it may open a dialog and wait for a reply, and
        // the test thread must stay free to answer it. A checked exception is rethrown unchecked
        // only because Runnable cannot throw one, so it ends that thread, not the test.
        new Thread(() -> {
            try {
                prop(rt, "IAS HOME").setValue(dir);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }).start();
    }

    @Test
    void installDirectory() throws Exception {
        RuntimeTabNodeNode rt = runtime();
        admin(rt, server());
        // A directory that does not exist is refused with a dialog, and the earlier value, tmp, is
        // kept.
        setHome(rt, tmp.resolve("none").toString());
        answer("Enter a valid install directory", "OK");
        assertEquals(tmp.toFile(), settings.getIASInstallDirectory());
        File home = tmp.resolve("home").toFile();
        home.mkdir();
        setHome(rt, home.getPath());
        // Polled, since the new value is applied on the setter's thread.
        until(() -> settings.getIASInstallDirectory().equals(home));
        assertEquals(home.getPath(), prop(rt, "IAS HOME").getValue());
        assertTrue(Installer.isIasClassesLoaded());
        // An empty path asks before removing the directory. Confirming with Yes clears the admin
        // servers and unloads the classes.
        setHome(rt, "");
        answer("Remove the install directory", "Yes");
        until(() -> settings.getAdminInstances().isEmpty());
        assertEquals("", prop(rt, "IAS HOME").getValue());
        assertFalse(Installer.isIasClassesLoaded());
        // All children except the trailing five must be gone, so the list before them is empty.
        assertEquals(List.of(), names(rt).subList(0, names(rt).size() - 5));
    }

    @Test
    void configureServer() throws Exception {
        RuntimeTabNodeNode rt = runtime();
        AdminServerStandIn s = server("server1"), s2 = server();
        int closed;
        // Binding port 0 gets a free port, and closing the socket at once leaves nothing listening
        // there, so connecting to it fails.
        try (ServerSocket ss = new ServerSocket(0)) {
            closed = ss.getLocalPort();
        }
        String port = String.valueOf(s.getPort());
        act(ConfigureServerAction.class, rt);
        // The fields are host, port, user and password, in that order. A failed attempt brings the
        // Host Name dialog back, so each later Host Name answer is a retry.
        answer("Host Name", "OK", "127.0.0.1", port, "", "adminadmin");
        answer("Unknown host", "OK");
        answer("Host Name", "OK", "no.such.host.invalid", port, "admin", "adminadmin");
        answer("Unknown host", "OK");
        answer("Host Name", "OK", "127.0.0.1", String.valueOf(closed), "admin", "adminadmin");
        answer("Cannot connect to the admin server on host 127.0.0.1", "OK");
        answer("Host Name", "OK", "127.0.0.1", port, "admin", "adminadmin");
        // Once the admin server is registered, its node lists each instance on it as
        // name(adminName).
        Node a = child(rt, adminName(s));
        assertEquals(List.of("server1(" + adminName(s) + ")"), names(a));
        // The same host and port are refused as already registered. Another port then succeeds,
        // giving two admin servers.
        act(ConfigureServerAction.class, rt);
        answer("Host Name", "OK", "127.0.0.1", port, "admin", "adminadmin");
        answer("already registered", "OK");
        answer("Host Name", "OK", "127.0.0.1", String.valueOf(s2.getPort()), "admin", "adminadmin");
        child(rt, adminName(s2));
        assertEquals(2, settings.getAdminInstances().size());
    }

    @Test
    void adminServerNode() throws Exception {
        AdminServerStandIn s = server("server1");
        Node a = admin(runtime(), s);
        act(AddInstanceAction.class, a);
        answer("Instance Name", "OK", "server2", "18082");
        child(a, "server2(" + adminName(s) + ")");
        assertEquals(List.of("server1", "server2"), onServer(s));
        act(AddInstanceAction.class, a);
        // A duplicate instance name is refused. Cancelling the reopened dialog adds nothing on the
        // server.
        answer("Instance Name", "OK", "server1", "18083");
        answer("already exists", "OK");
        answer("Instance Name", "Cancel");
        assertEquals(List.of("server1", "server2"), onServer(s));
        // An instance made directly on the server appears only after Refresh.
        manager(s).createServerInstance(new com.meltatra.ias.admin.util.HostAndPort("127.0.0.1", 18084), "server3");
        act(SIRefreshAction.class, a);
        child(a, "server3(" + adminName(s) + ")");
        act(ShowAdminToolAction.class, a);
        until(() -> ShownUrls.shown.contains(new URL("http://" + adminName(s))));
        // its password was changed on the server since it was registered: Refresh says so
        AdminServerStandIn changed = AdminServerStandIn.start(0, Files.createTempDirectory(tmp, "domain").toFile(), "admin", "changed");
        servers.add(changed);
        settings.insertIntoAdminInstances(new AdminInstanceBean("127.0.0.1", changed.getPort(), tmp.toString(), "admin", "adminadmin"));
        act(SIRefreshAction.class, child(runtime(), adminName(changed)));
        answer("refused user admin", "OK");
    }

    @Test
    void instanceNode() throws Exception {
        AdminServerStandIn s = server("server1", "server2");
        Node a = admin(runtime(), s);
        String n1 = "server1(" + adminName(s) + ")", n2 = "server2(" + adminName(s) + ")";
        Node i1 = child(a, n1), i2 = child(a, n2);
        // SetDefault makes the instance the default for both application and web deployment.
        act(OneServerInstanceNode.SetDefaultAction.class, i2);
        assertEquals(n2, ((ServerInstanceBean) ServerRegistryImpl.getRegistry().getDefaultAppInstance()).getName());
        assertEquals(n2, ((ServerInstanceBean) ServerRegistryImpl.getRegistry().getDefaultWebInstance()).getName());
        assertEquals("server2", prop(i2, "displayname").getValue());
        assertEquals(18082, prop(i2, "port").getValue());
        // Port is read-only, while the user name and password are writable and are stored in the
        // settings bean.
        assertFalse(prop(i2, "port").canWrite());
        prop(i2, "userName").setValue("deployer");
        prop(i2, "password").setValue("secret");
        ServerInstanceBean b2 = (ServerInstanceBean) settings.getServerInstanceBean(n2);
        assertEquals("deployer", b2.getUserName());
        assertEquals("secret", b2.getPassword());
        i2.destroy();   // what the explorer's Delete does once confirmed
        // Deleting removes the node, the instance on the server, its settings bean and the default
        // it held.
        until(() -> !names(a).contains(n2));
        assertEquals(List.of("server1"), onServer(s));
        assertNull(settings.getServerInstanceBean(n2));
        assertNull(ServerRegistryImpl.getRegistry().getDefaultAppInstance());
        // an instance the admin server does not know is dropped, and nothing is deleted there
        settings.insertIntoServerInstances(new ServerInstanceBean("ghost", "ghost(" + adminName(s) + ")", 18089, "admin", "adminadmin"));
        // The bean is only in the settings. The tree drops it, and the server list stays the same.
        until(() -> settings.getServerInstanceBean("ghost(" + adminName(s) + ")") == null);
        assertEquals(List.of(n1), names(a));
        assertEquals(List.of("server1"), onServer(s));
    }

    @Test
    void settingsOutliveRestart() throws Exception {
        RuntimeTabNodeNode rt = runtime();
        AdminServerStandIn s = server("server1");
        admin(rt, s);
        settings.insertIntoJdbcConnectionPoolInstance(new CPBean());
        // Closing writes options.ser. The in-memory settings are then emptied, so each check after
        // readSettings proves a value was restored from the file.
        PluginFixture.close();
        assertTrue(new File(Installer.getLocationFilePath(), "options.ser").isFile());
        settings.removeAllAdminInstances();
        settings.removeAllServerInstances();
        settings.removeJdbcConnectionPoolInstance((CPBean) settings.getJdbcConnectionPoolInstance(0));
        settings.setIASInstallDirectory(new File(""));
        settings.readSettings();
        assertEquals(tmp.toFile(), settings.getIASInstallDirectory());
        assertEquals(adminName(s), ((AdminInstanceBean) settings.getAdminInstance(0)).getName());
        assertEquals(1, settings.getServerInstances().size());
        assertEquals(1, settings.getJdbcConnectionPoolList().size());
        // The children are rebuilt from the reread settings, so the admin node and its instance
        // show again.
        rt.getRuntimeTabNodeChildren().refreshKeys();
        assertEquals(List.of("server1(" + adminName(s) + ")"), names(child(rt, adminName(s))));
    }

    @Test
    void refusedPassword() throws Exception {
        RuntimeTabNodeNode rt = runtime();
        AdminServerStandIn s = server("server1");
        act(ConfigureServerAction.class, rt);
        // A wrong password is reported as a refusal of the user, not as a connection failure.
        answer("Host Name", "OK", "127.0.0.1", String.valueOf(s.getPort()), "admin", "wrong");
        answer("The admin server refused user admin", "OK");
    }
}
