/*
 * Checks two rules of an instance's configuration. Edits stay pending until they are applied, and
 * only some of them then ask for a restart. A manual-change file in the instance's config folder
 * blocks most calls until the caller either uses it or overwrites it.
 */
package com.meltatra.ias.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meltatra.ias.admin.common.exception.AFRuntimeStoreException;
import com.meltatra.ias.admin.servermodel.AppServerInstance;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class ConfigChangesTest extends StandInFixture {

    @Test
    void applyAndRestartNeeded() throws Exception {
        AppServerInstance s = instance("server1", 18081);
        assertFalse(s.isApplyNeeded());
        s.createJDBCConnectionPool("pool1", "org.example.DataSource");
        assertTrue(s.isApplyNeeded());
        // applyChanges returns whether a restart is now needed: a new connection pool on a stopped
        // instance gives false and clears the pending flag.
        assertFalse(s.applyChanges());          // resources need no restart
        assertFalse(s.isApplyNeeded());

        s.start();
        // JVM options changed on a running instance are the case where applying does ask for a
        // restart, which restart() then clears.
        s.getJVMComponent().setJvmOptions(new String[] {"-Xmx1g"});
        assertTrue(s.isApplyNeeded());
        assertTrue(s.applyChanges());
        assertTrue(s.isRestartNeeded());
        s.restart();
        assertFalse(s.isRestartNeeded());
    }

    @Test
    void manualChangeUsedOrOverwritten() throws Exception {
        AppServerInstance s = instance("server1", 18081);
        Path manual = Path.of(s.getInstanceRoot(), "config", "manual-change");
        Files.writeString(manual, "java-config.debugOptions=-Xdebug -Xrunjdwp:address=5005\n");
        // While the file is pending, reading pools, the running state, applying and reading a JVM
        // attribute all throw AFRuntimeStoreException.
        assertThrows(AFRuntimeStoreException.class, s::getJDBCConnectionPools);
        assertThrows(AFRuntimeStoreException.class, s::isRunning);
        assertThrows(AFRuntimeStoreException.class, s::applyChanges);
        assertThrows(AFRuntimeStoreException.class, () -> s.getJVMComponent().getAttribute("debugOptions"));
        // useManualChanges returns false yet unblocks the instance, and the debug port 5005 then
        // comes from the file.
        assertFalse(s.useManualChanges());
        assertEquals(5005, s.startInDebugMode());
        s.stop();

        // A second manual file blocks start as well; overwriting discards it, so the port stays
        // 5005 rather than 6006 and the file is deleted.
        Files.writeString(manual, "java-config.debugOptions=-Xdebug -Xrunjdwp:address=6006\n");
        assertThrows(AFRuntimeStoreException.class, s::start);
        assertFalse(s.overwriteChanges());
        assertEquals(5005, s.startInDebugMode());
        assertFalse(Files.exists(manual));
    }
}
