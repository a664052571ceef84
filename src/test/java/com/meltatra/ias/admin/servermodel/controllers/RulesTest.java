/*
 * Exercises admin-layer rules: how JMX exceptions become the admin's own exception types, which
 * failures the request dispatcher rethrows and which it swallows, chunked file transfer through
 * the admin server, and refused or lost connections. The tests rely on the inherited fixture
 * fields root, sim and server and on its helpers instance and manager. The dispatcher test
 * registers a probe MBean in this VM's MBean server and always unregisters it afterwards, so the
 * name is free for later runs.
 */
package com.meltatra.ias.admin.servermodel.controllers;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meltatra.ias.admin.StandInFixture;
import com.meltatra.ias.admin.comm.AFConnectionException;
import com.meltatra.ias.admin.common.JMXExceptionTranslator;
import com.meltatra.ias.admin.common.MBeanServerFactory;
import com.meltatra.ias.admin.common.exception.AFOtherException;
import com.meltatra.ias.admin.common.exception.AFRuntimeStoreException;
import com.meltatra.ias.admin.common.exception.AFTargetNotFoundException;
import com.meltatra.ias.admin.common.exception.AccessViolationException;
import com.meltatra.ias.admin.common.exception.AttributeNotFoundException;
import com.meltatra.ias.admin.common.exception.DeploymentException;
import com.meltatra.ias.admin.common.exception.InvalidAttributeValueException;
import com.meltatra.ias.admin.servermodel.AppServerInstance;
import com.meltatra.ias.admin.servermodel.ServerInstanceManager;
import com.meltatra.ias.admin.servermodel.context.AuthenticationContext;
import com.meltatra.ias.admin.servermodel.context.ContextHolder;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.RuntimeMBeanException;
import javax.management.StandardMBean;

import org.junit.jupiter.api.Test;

class RulesTest extends StandInFixture {

    /**
     * Management interface for the probe; a failing read, write and operation give the dispatcher
     * one predictable failure for each kind of call.
     */
    public interface ProbeMBean {
        String getBroken();
        void setBroken(String v);
        void deploy() throws DeploymentException;
    }

    /**
     * The getter and setter fail with a runtime IllegalStateException, which JMX reports as
     * RuntimeMBeanException, while deploy fails with a checked DeploymentException, which JMX
     * wraps in MBeanException.
     */
    public static class Probe implements ProbeMBean {
        public String getBroken() {
            throw new IllegalStateException("broken");
        }
        public void setBroken(String v) {
            throw new IllegalStateException("broken");
        }
        public void deploy() throws DeploymentException {
            throw new DeploymentException("refused");
        }
    }

    @Test
    void exceptionTranslation() {
        DeploymentException de = new DeploymentException("x");
        // A DeploymentException carried by an MBeanException comes back as the same instance, not
        // as a new exception.
        assertSame(de, JMXExceptionTranslator.translate(new MBeanException(de)));
        // A ReflectionException whose cause is InstanceNotFoundException counts as a missing
        // target.
        assertTrue(JMXExceptionTranslator.translate(new ReflectionException(new InstanceNotFoundException("n")))
                instanceof AFTargetNotFoundException);
        assertTrue(JMXExceptionTranslator.translate(new javax.management.AttributeNotFoundException("a"))
                instanceof AttributeNotFoundException);
        assertTrue(JMXExceptionTranslator.translate(new javax.management.InvalidAttributeValueException("v"))
                instanceof InvalidAttributeValueException);
        assertTrue(JMXExceptionTranslator.translate(new SecurityException()) instanceof AccessViolationException);
        assertTrue(JMXExceptionTranslator.translate(new java.io.IOException()) instanceof AFOtherException);
        // These two inputs are thrown from translate rather than returned: a runtime store
        // exception inside RuntimeMBeanException, and a connection exception passed in directly.
        assertThrows(AFRuntimeStoreException.class, () -> JMXExceptionTranslator.translate(
                new RuntimeMBeanException(new AFRuntimeStoreException("changed by hand"))));
        assertThrows(AFConnectionException.class, () -> JMXExceptionTranslator.translate(
                new AFConnectionException("down")));
    }

    @Test
    void dispatcherRethrowRules() throws Exception {
        ObjectName name = new ObjectName("ias:type=probe");
        // StandardMBean with ProbeMBean as its interface exposes the attribute Broken and the
        // operation deploy under the name above.
        MBeanServerFactory.getMBeanServer().registerMBean(new StandardMBean(new Probe(), ProbeMBean.class), name);
        try {
            // Without an admin context the dispatcher calls the MBean server of this VM.
            SOMRequestDispatcher d = SOMRequestDispatcher.getDispatcher(new ContextHolder());
            assertNull(d.getAttribute(name, "Broken"));          // other failures give null
            d.setAttribute(name, "Broken", "x");                 // ... or are dropped
            assertThrows(AttributeNotFoundException.class, () -> d.getAttribute(name, "Missing"));
            // The operation's checked exception reaches the caller with its own type instead of
            // being dropped like the getter's runtime failure.
            assertThrows(DeploymentException.class, () -> d.invoke(name, "deploy", null, null));
            // A null attribute list is refused with AFOtherException rather than giving null.
            assertThrows(AFOtherException.class, () -> d.getAttributes(name, null));
            ObjectName none = new ObjectName("ias:type=none");
            // A name with nothing registered gives target-not-found for both attribute reads and
            // operation calls.
            assertThrows(AFTargetNotFoundException.class, () -> d.getAttribute(none, "x"));
            assertThrows(AFTargetNotFoundException.class, () -> d.invoke(none, "x", null, null));
        } finally {
            MBeanServerFactory.getMBeanServer().unregisterMBean(name);
        }
    }

    @Test
    void chunkedUploadAndDownload() throws Exception {
        AppServerInstance s = instance("server1", 18081);
        AdminController admin = new AdminController(sim);
        Path access = root.resolve("domain/admin-server/logs/access");
        for (int size : new int[] {150000, 131072}) {
            byte[] data = new byte[size];
            // Seeding Random with the size makes every run write the same bytes for that size.
            new Random(size).nextBytes(data);
            Path f = root.resolve("data" + size + ".bin");
            Files.write(f, data);
            // The access log is counted before each upload, so only the requests this upload adds
            // are compared; before the first request the log may not exist yet.
            long before = Files.exists(access) ? Files.readAllLines(access).size() : 0;
            String remote = admin.uploadFile(f.toString());
            assertArrayEquals(data, Files.readAllBytes(Path.of(remote)));
            // 150000 bytes must add three log lines and 131072 bytes two, so the two sizes check
            // different request counts.
            assertEquals(size == 150000 ? 3 : 2, Files.readAllLines(access).size() - before);

            // Each size gets its own destination directory, so the second download cannot land on
            // the first copy.
            Path dest = Files.createDirectories(root.resolve("dest" + size));
            ((AppServerInstanceController) s.getController()).downloadFile(remote, dest.toString(), "copy.bin");
            assertArrayEquals(data, Files.readAllBytes(dest.resolve("copy.bin")));
        }
    }

    @Test
    void wrongPasswordRefusedAndLostServer() throws Exception {
        instance("server1", 18081);
        ServerInstanceManager wrong = manager("admin", "wrong");
        AdminController admin = new AdminController(wrong);
        // Wrong credentials make even a version query fail as a connection error.
        assertThrows(AFConnectionException.class, admin::getVersion);
        // An instance built straight from host and port, using a holder with the wrong password,
        // is refused in the same way.
        AppServerInstance s = new AppServerInstance(sim.getServerInstance("server1").getHostAndPort(), "server1");
        s.setContextHolder(manager("admin", "wrong").getContextHolder());
        assertThrows(AFConnectionException.class, () -> s.getAttribute("docRoot"));
        // The refused getVersion call leaves no entry in the access log.
        assertFalse(Files.readString(root.resolve("domain/admin-server/logs/access")).contains("getVersion"));
        // the corrected password takes the wrong one's place
        wrong.getContextHolder().put(new AuthenticationContext("admin", "adminadmin"));
        // Putting a new authentication context into the same holder lets the existing controller
        // succeed with no rebuild; the result must match a controller on the fixture's own
        // manager.
        assertEquals(admin.getVersion(), new AdminController(sim).getVersion());

        // Once the server is stopped, listing instances fails as a connection error.
        server.stop();
        assertThrows(AFConnectionException.class, () -> sim.getAllServerInstances());
    }
}
