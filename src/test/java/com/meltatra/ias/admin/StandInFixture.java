/*
 * Gives each test its own AdminServerStandIn, whose domain directory sits under a fresh JUnit temp
 * directory and which accepts the user "admin" with password "adminadmin", plus a
 * ServerInstanceManager connected to it over 127.0.0.1. The server is started before each test and
 * stopped after it, so no state carries from one test to the next. The manager is built only after
 * start, because it needs the port the server reports. Subclasses can connect with other
 * credentials through manager(...), create and look up instances, turn listings into name lists
 * and write small zip archives into the same temp directory.
 */
package com.meltatra.ias.admin;

import adminserver.AdminServerStandIn;

import com.meltatra.ias.admin.servermodel.AppServerInstance;
import com.meltatra.ias.admin.servermodel.ServerInstanceManager;
import com.meltatra.ias.admin.servermodel.ServerInstanceManagerFactory;
import com.meltatra.ias.admin.util.HostAndPort;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Starts the admin server stand-in in-process on a free loopback port for each test. */
public abstract class StandInFixture {

    @TempDir
    protected Path root;
    protected AdminServerStandIn server;
    protected ServerInstanceManager sim;

    @BeforeEach
    void startStandIn() throws Exception {
        // Port 0 is passed and the real port is read back through getPort(), so this call must run
        // before any manager is built.
        server = AdminServerStandIn.start(0, root.resolve("domain").toFile(), "admin", "adminadmin");
        sim = manager("admin", "adminadmin");
    }

    @AfterEach
    void stopStandIn() {
        // Runs after every test, pairing each start in startStandIn with one stop.
        server.stop();
    }

    protected ServerInstanceManager manager(String user, String password) {
        // Each call returns a manager for the same loopback address and current port, so a test
        // can try other credentials against the running server.
        return ServerInstanceManagerFactory.getFactory().getServerInstanceManager(
                new HostAndPort("127.0.0.1", server.getPort()), user, password);
    }

    /** Creates an instance on the stand-in and looks it up. */
    protected AppServerInstance instance(String name, int port) throws Exception {
        // The instance is created and then fetched by the same name, so the returned object is
        // what the server reports after creation.
        sim.createServerInstance(new HostAndPort("127.0.0.1", port), name);
        return sim.getServerInstance(name);
    }

    /** The display names of the beans of a listing. */
    protected static List<String> names(Iterator it) {
        List<String> r = new ArrayList<>();
        while (it.hasNext()) {
            Object o = it.next();
            // Items that are not AppServerInstance beans fall back to toString(), so mixed
            // listings still give one string per item in iteration order.
            r.add(o instanceof AppServerInstance ? ((AppServerInstance) o).getName() : o.toString());
        }
        return r;
    }

    /** Writes an archive of the given entry names and texts. */
    protected Path jar(String name, String... entries) throws IOException {
        Path p = root.resolve(name);
        // Closing the ZipOutputStream through try-with-resources finishes the archive before the
        // path is returned.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(p.toFile()))) {
            // The varargs alternate entry name and entry text; for example jar("a.jar",
            // "META-INF/x", "hi") writes one entry, and an odd count fails when entries[i + 1]
            // runs past the end.
            for (int i = 0; i < entries.length; i += 2) {
                out.putNextEntry(new ZipEntry(entries[i]));
                out.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
            }
        }
        return p;
    }
}
