/*
 * Covers the instance registry: creation through instance(...), listing, lookup by name, and
 * deletion. It also checks the refusals for a taken name, a taken port, an unknown name and
 * admin-server, and that a running instance cannot be deleted.
 */
package com.meltatra.ias.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meltatra.ias.admin.common.exception.AFTargetNotFoundException;
import com.meltatra.ias.admin.common.exception.ControlException;
import com.meltatra.ias.admin.common.exception.InstanceAlreadyExistsException;
import com.meltatra.ias.admin.common.exception.NoSuchInstanceException;
import com.meltatra.ias.admin.servermodel.AppServerInstance;
import com.meltatra.ias.admin.util.HostAndPort;

import java.util.List;

import org.junit.jupiter.api.Test;

class InstancesTest extends StandInFixture {

    @Test
    void createListLookUpDelete() throws Exception {
        instance("server1", 18081);
        instance("server2", 18082);
        // The stand-in lists admin-server first; the instances after it must not be lost.
        assertEquals(List.of("server1", "server2"), names(sim.getAllServerInstances()));
        AppServerInstance s2 = sim.getServerInstance("server2");
        assertEquals(new HostAndPort("127.0.0.1", 18082), s2.getHostAndPort());
        assertTrue(s2.getInstanceRoot().endsWith("server2"));

        assertThrows(InstanceAlreadyExistsException.class,
                () -> sim.createServerInstance(new HostAndPort("127.0.0.1", 18083), "server1"));
        // A new name on the port already held by server1 is refused with ControlException, not
        // with an already-exists error.
        assertThrows(ControlException.class,
                () -> sim.createServerInstance(new HostAndPort("127.0.0.1", 18081), "server3"));
        assertThrows(AFTargetNotFoundException.class, () -> sim.getServerInstance("nosuch"));
        // admin-server cannot be looked up as an ordinary instance by name.
        assertThrows(AFTargetNotFoundException.class, () -> sim.getServerInstance("admin-server"));
        assertThrows(UnsupportedOperationException.class, () -> sim.setDefaultServerInstance(s2));

        // Deleting returns true once; a second delete of the same name throws
        // NoSuchInstanceException.
        assertTrue(sim.deleteServerInstance("server1"));
        assertEquals(List.of("server2"), names(sim.getAllServerInstances()));
        assertThrows(NoSuchInstanceException.class, () -> sim.deleteServerInstance("server1"));
        // Once server2 is running, deleting it is refused with ControlException.
        s2.start();
        assertThrows(ControlException.class, () -> sim.deleteServerInstance("server2"));
    }
}
