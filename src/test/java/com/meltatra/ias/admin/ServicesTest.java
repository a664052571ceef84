/*
 * Exercises the service components of a fresh server1 instance made before each test. It covers
 * HTTP listeners with their SSL, QoS, MIME and ACL entries; virtual server classes, virtual
 * servers and auth databases; the ORB's IIOP listeners; JVM options and the profiler; realms and
 * users; JMS destinations and administered objects; lifecycle modules; and AdminController's
 * dotted-name and monitoring access. Several components start with a default entry, such as
 * http-listener-1, orb-listener-1, the file realm and the virtual server server1. The list
 * assertions check that entries added later follow it.
 */
package com.meltatra.ias.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meltatra.ias.admin.common.exception.JMSAdminException;
import com.meltatra.ias.admin.servermodel.AppServerInstance;
import com.meltatra.ias.admin.servermodel.beans.HttpListener;
import com.meltatra.ias.admin.servermodel.beans.HttpServiceComponentBean;
import com.meltatra.ias.admin.servermodel.beans.IiopListener;
import com.meltatra.ias.admin.servermodel.beans.JMSComponentBean;
import com.meltatra.ias.admin.servermodel.beans.JVMComponentBean;
import com.meltatra.ias.admin.servermodel.beans.LifeCycleModule;
import com.meltatra.ias.admin.servermodel.beans.ORBComponentBean;
import com.meltatra.ias.admin.servermodel.beans.Profiler;
import com.meltatra.ias.admin.servermodel.beans.SecurityServiceComponentBean;
import com.meltatra.ias.admin.servermodel.beans.VirtualServer;
import com.meltatra.ias.admin.servermodel.beans.VirtualServerClass;
import com.meltatra.ias.admin.servermodel.controllers.AdminController;

import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.management.Attribute;
import javax.management.AttributeList;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ServicesTest extends StandInFixture {

    AppServerInstance s;

    @BeforeEach
    void server1() throws Exception {
        s = instance("server1", 18081);
    }

    @Test
    void httpListenersQosMimeAcl() throws Exception {
        HttpServiceComponentBean http = s.getHttpService();
        http.createHttpListener("ls2", "127.0.0.1", 18090, "server1", "localhost");
        // The new listener comes after the default http-listener-1.
        assertEquals(List.of("http-listener-1", "ls2"), names(http.getHttpListeners()));
        HttpListener l = http.getHttpListener("ls2");
        // The port is returned as a number, not a string.
        assertEquals(18090, l.getAttribute("port"));
        assertFalse(l.isSSLCreated());
        l.createSSL("Server-Cert");
        assertTrue(l.isSSLCreated());
        // SSL is removed before the listener itself is deleted.
        l.deleteSSL();
        http.deleteHttpListener("ls2");
        assertEquals(List.of("http-listener-1"), names(http.getHttpListeners()));

        http.createHttpQos();
        assertTrue(http.isHttpQosCreated());
        http.removeHttpQos();
        assertFalse(http.isHttpQosCreated());
        http.createMime("mime1", "mime.types");
        http.createAcl("acl1", "default.acl");
        assertEquals("mime.types", http.getMime("mime1").getAttribute("file"));
        assertEquals(List.of("mime1"), names(http.getMimes()));
        assertEquals(List.of("acl1"), names(http.getAcls()));
        http.removeMime("mime1");
        http.removeAcl("acl1");
        assertEquals(List.of(), names(http.getMimes()));
    }

    @Test
    void virtualServersAuthDbsDefaultWebModule() throws Exception {
        java.nio.file.Path war = jar("shop.war", "WEB-INF/web.xml", "<web-app/>");
        s.deployWarModule(war.toString(), "shop", "/shop", true, "server1", false, false, false);
        // The class defaultclass already holds the virtual server server1, which vs2 follows in
        // the list.
        VirtualServerClass vsc = s.getHttpService().getVirtualServerClass("defaultclass");
        vsc.createVirtualServer("vs2", "http-listener-1", "mime1");
        assertEquals(List.of("server1", "vs2"), names(vsc.getVirtualServers()));
        VirtualServer vs = vsc.getVirtualServer("vs2");
        // Setting a virtual server's default web module also adds that virtual server to the
        // module's virtualServers, ahead of server1; removing vs2 later takes it off again.
        vs.setAttribute("defaultWebModule", "shop");
        assertEquals("vs2,server1", s.getDeployedWebModule("shop").getAttribute("virtualServers"));

        vs.createAuthDb("db1", "keyfile");
        assertEquals(List.of("db1"), names(vs.getAuthDbs()));
        assertEquals("keyfile", vs.getAuthDb("db1").getAttribute("database"));
        vs.removeAuthDb("db1");
        vs.createHttpQos();
        assertTrue(vs.isHttpQosCreated());
        // QoS is created separately on the virtual server and on its class.
        vsc.createHttpQos();
        assertTrue(vsc.isHttpQosCreated());

        vsc.removeVirtualServer("vs2");
        assertEquals(List.of("server1"), names(vsc.getVirtualServers()));
        assertEquals("server1", s.getDeployedWebModule("shop").getAttribute("virtualServers"));
    }

    @Test
    void orbJvmProfilerSecurityUsers() throws Exception {
        ORBComponentBean orb = s.getORBComponent();
        orb.addIiopListener("orb2", "127.0.0.1");
        Iterator it = orb.getIiopListeners();
        // The first listener is the default orb-listener-1, so the one just added comes second,
        // and its toString gives its name.
        it.next();
        IiopListener listed = (IiopListener) it.next();
        assertEquals("orb2", listed.toString());
        listed.createSSL("Server-Cert");
        assertTrue(orb.getIiopListener("orb2").isSSLCreated());
        orb.createSSL("Server-Cert");
        assertTrue(orb.isSSLCreated());
        orb.deleteSSL();
        orb.removeIiopListener("orb2");
        assertEquals(List.of("orb-listener-1"), names(orb.getIiopListeners()));

        JVMComponentBean jvm = s.getJVMComponent();
        // The instance starts with the single JVM option -Xmx512m, and setJvmOptions replaces the
        // whole array.
        assertEquals(List.of("-Xmx512m"), List.of(jvm.getJvmOptions()));
        jvm.setJvmOptions(new String[] {"-Xmx1g", "-Dx=1"});
        assertEquals(List.of("-Xmx1g", "-Dx=1"), List.of(jvm.getJvmOptions()));
        assertFalse(jvm.isProfilerExists());
        // The profiler is absent until it is created, and after deleteProfiler, getProfiler
        // returns null.
        jvm.createProfiler("optimizer");
        assertTrue(jvm.isProfilerExists());
        Profiler p = jvm.getProfiler();
        assertEquals("optimizer", p.toString());
        p.setJvmOptions(new String[] {"-Dprofile=on"});
        assertEquals(List.of("-Dprofile=on"), List.of(p.getJvmOptions()));
        jvm.deleteProfiler();
        assertNull(jvm.getProfiler());

        SecurityServiceComponentBean sec = s.getSecurityService();
        sec.createAuthRealm("ldap", "LdapRealm");
        assertEquals(List.of("file", "ldap"), names(sec.getAuthRealms()));
        assertEquals("LdapRealm", sec.getAuthRealm("ldap").getAttribute("classname"));
        sec.deleteAuthRealm("ldap");
        s.addUser("joe", "pw", new String[] {"staff", "admin"});
        assertEquals(List.of("joe"), List.of(s.getUserNames()));
        // Group names come back sorted, admin before staff, though they were given as staff,
        // admin.
        assertEquals(List.of("admin", "staff"), List.of(s.getGroupNames()));
        // updateUser replaces the user's groups with the new array, so joe keeps only staff.
        s.updateUser("joe", "pw2", new String[] {"staff"});
        assertEquals(List.of("staff"), List.of(s.getUserGroupNames("joe")));
        s.removeUser("joe");
        assertEquals(0, s.getUserNames().length);
        assertEquals(List.of("Server-Cert"), List.of(s.getCertNickNames()));
    }

    @Test
    void jmsAndLifecycleModules() throws Exception {
        JMSComponentBean jms = s.getJMSComponent();
        jms.createDestination("orders", "queue", new Properties());
        jms.createDestination("news", "topic", new Properties());
        assertEquals("orders", jms.getAllDestinations("queue")[0].getDestinationName());
        // A null type lists destinations of every type: here the queue and the topic.
        assertEquals(2, jms.getAllDestinations(null).length);
        jms.destroyDestination("orders", "queue");
        jms.createAdministeredObject("jms/cf", "queue-connection-factory", new Properties());
        assertEquals("jms/cf", jms.getAdministeredObjects(null)[0].getJndiName());
        jms.deleteAdministeredObject("jms/cf");
        assertEquals(0, jms.getAdministeredObjects(null).length);
        // JMS reports not running while the instance is stopped. Once it is started, the status
        // call with credentials and port returns running, and a wrong password throws
        // JMSAdminException.
        assertEquals("not running", jms.getStatus());
        s.start();
        assertEquals("running", jms.getStatus("admin", "admin", 7676));
        assertThrows(JMSAdminException.class, () -> jms.getStatus("admin", "wrong", 7676));

        s.createLifeCycleModule("startup", "org.example.Startup");
        assertEquals(List.of("startup"), names(s.getLifeCycleModules()));
        LifeCycleModule m = s.getLifeCycleModule("startup");
        // disable and enable return true, and the enabled attribute reads Boolean FALSE while the
        // module is off.
        assertTrue(m.disable());
        assertEquals(Boolean.FALSE, m.getAttribute("enabled"));
        assertTrue(m.enable());
        s.removeLifeCycleModule("startup");
        assertEquals(List.of(), names(s.getLifeCycleModules()));
    }

    @Test
    void dottedNamesMonitoringContainers() throws Exception {
        AdminController admin = new AdminController(sim);
        // Dotted names start with the instance name, and each level below it is added after a dot.
        List<String> below = List.of(admin.listGenericDottedNameContinuiations("server1"));
        assertTrue(below.contains("server1.java-config") && below.contains("server1.http-listener"), below.toString());
        // Read by dotted name, the listener's port is the 18081 the instance was made with,
        // returned as a number.
        assertEquals(18081, ((Attribute) admin.getGenericAttributes(
                new String[] {"server1.http-listener.http-listener-1.port"}).get(0)).getValue());
        AttributeList set = new AttributeList();
        set.add(new Attribute("server1.log-service.level", "FINE"));
        // setGenericAttributes returns the attributes it set; one change gives one entry, and the
        // new level is then seen through the log service bean.
        assertEquals(1, admin.setGenericAttributes(set).size());
        assertEquals("FINE", s.getLogService().getAttribute("level"));
        // The default of level is INFO, read by instance, component and attribute name.
        assertEquals("INFO", ((Attribute) admin.getGenericAttributeDefaultValues("server1", "log-service",
                new String[] {"level"}).get(0)).getValue());

        s.start();
        // After start, the monitorable components of server1 are http-service and server.
        assertEquals(List.of("server1.http-service", "server1.server"),
                List.of(admin.listMonitorableComponents("server1")));
        assertEquals("running", ((Attribute) admin.getMonitorAttributes(
                new String[] {"server1.server.state"}).get(0)).getValue());
        AttributeList mon = new AttributeList();
        mon.add(new Attribute("server1.http-service.monitoringEnabled", true));
        mon.add(new Attribute("server1.server.state", "stopped"));
        // Two monitor attributes are given but the returned list holds one entry, so not every
        // attribute given is set.
        assertEquals(1, admin.setMonitorAttributes(mon).size());

        // Web container and JTA values come back as strings: a session timeout of 1800 and a
        // transaction timeout of 0.
        assertEquals("1800", s.getWebContainer().getAttribute("sessionTimeoutInSeconds"));
        assertEquals("0", s.getJTAComponent().getAttribute("timeoutInSeconds"));
    }
}
