/*
 * Drives one instance through start, stop, restart, debug start and secure start. Status is
 * checked by boolean, by string and by status code. The test also checks the exception types for a
 * repeated start or stop, and the log lines that each lifecycle step leaves.
 */
package com.meltatra.ias.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meltatra.ias.admin.common.ServerInstanceStatus;
import com.meltatra.ias.admin.common.exception.ControlException;
import com.meltatra.ias.admin.common.exception.InstanceAlreadyRunningException;
import com.meltatra.ias.admin.common.exception.InstanceNotRunningException;
import com.meltatra.ias.admin.servermodel.AppServerInstance;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class LifecycleTest extends StandInFixture {

    @Test
    void startStopRestartStatusAndLogs() throws Exception {
        AppServerInstance s = instance("server1", 18081);
        assertFalse(s.isRunning());
        assertEquals("stopped", s.getStatus());
        assertTrue(s.start());
        assertTrue(s.isRunning());
        assertEquals(ServerInstanceStatus.RUNNING, s.getServerStatus().getStatusCode());
        // Both lifecycle refusals reach the caller with their own type.
        assertThrows(InstanceAlreadyRunningException.class, s::start);
        assertTrue(s.restart());
        assertTrue(s.stop());
        assertThrows(InstanceNotRunningException.class, s::stop);
        assertEquals("stopped", s.getStatus());

        Path logs = Path.of(s.getInstanceRoot(), "logs");
        String log = Files.readString(logs.resolve("server.log"));
        assertTrue(log.contains("server1 started") && log.contains("server1 stopped"), log);
        // Each lifecycle call is also recorded in the access log as an invoke on the
        // server-instance object name.
        assertTrue(Files.readString(logs.resolve("access")).contains("invoke ias:type=server-instance"));
    }

    @Test
    void debugModeAndSecureStart() throws Exception {
        AppServerInstance s = instance("server1", 18081);
        // With no debug options set, the debug port is 9009; once debugOptions carries
        // address=5005, that port is returned instead.
        assertEquals(9009, s.startInDebugMode());
        assertTrue(s.isRunning());
        s.stop();
        s.getJVMComponent().setAttribute("debugOptions", "-Xdebug -Xrunjdwp:transport=dt_socket,address=5005");
        assertEquals(5005, s.startInDebugMode());
        s.stop();

        // An SSL listener makes its certificate a password token of the secure start.
        s.getHttpService().getHttpListener("http-listener-1").createSSL("Server-Cert");
        // One SSL listener gives one password token, and secure start needs a password for it: an
        // empty array fails with ControlException.
        assertEquals(1, s.getSecurityPasswordTokens().length);
        assertThrows(ControlException.class, () -> s.startSecure(new String[0]));
        assertTrue(s.startSecure(new String[] {"secret"}));
    }
}
