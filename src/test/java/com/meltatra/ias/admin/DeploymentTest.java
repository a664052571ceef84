/*
 * Exercises deployment on one instance: each archive kind, exploded directories, listing by kind,
 * redeploy and undeploy, enable and disable, contents read from descriptors, and client stub
 * export. A fresh instance and four archives are built before each test, so no test sees another's
 * deployments. The EJB descriptor names one session, one entity and one message-driven bean, and
 * the web descriptor names two servlets. The bean, servlet and manifest lists asserted below
 * follow those names in document order.
 */
package com.meltatra.ias.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.common.exception.DeploymentException;
import com.meltatra.ias.admin.servermodel.AppServerInstance;
import com.meltatra.ias.admin.servermodel.beans.DeployedApplicationComponentBean;
import com.meltatra.ias.admin.servermodel.beans.DeployedEJBModuleComponentBean;
import com.meltatra.ias.admin.servermodel.beans.DeployedWebModuleComponentBean;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.jar.JarFile;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DeploymentTest extends StandInFixture {

    /**
     * Three beans, one of each kind, in the order Cart, Order, Listener, which getEJBs and the
     * stub manifest later repeat.
     */
    static final String EJB_JAR = "<?xml version=\"1.0\"?>\n<!DOCTYPE ejb-jar PUBLIC \"-//Meltatra//DTD EJB 2.0//EN\""
            + " \"http://www.meltatra.com/software/ias/dtds/ejb-jar_2_0.dtd\">\n<ejb-jar><enterprise-beans>"
            + "<session><ejb-name>Cart</ejb-name></session><entity><ejb-name>Order</ejb-name></entity>"
            + "<message-driven><ejb-name>Listener</ejb-name></message-driven></enterprise-beans></ejb-jar>";
    /**
     * Admin has no servlet-class, yet it is still listed among the servlets.
     */
    static final String WEB_XML = "<web-app><servlet><servlet-name>Front</servlet-name><servlet-class>a.Front"
            + "</servlet-class></servlet><servlet><servlet-name>Admin</servlet-name></servlet></web-app>";

    AppServerInstance s;
    /**
     * Paths of the archives built in archives(): an EJB jar, a web archive, a connector archive
     * and an enterprise archive holding the first two.
     */
    Path ejb, war, rar, ear;

    @BeforeEach
    void archives() throws Exception {
        s = instance("server1", 18081);
        ejb = jar("orders.jar", "META-INF/ejb-jar.xml", EJB_JAR);
        war = jar("shop.war", "WEB-INF/web.xml", WEB_XML);
        rar = jar("conn.rar", "META-INF/ra.xml", "<connector/>");
        ear = root.resolve("store.ear");
        // The ear holds the two module archives at its top level under their own file names,
        // orders.jar and shop.war, which are the names its application.xml refers to.
        try (var out = new java.util.zip.ZipOutputStream(Files.newOutputStream(ear))) {
            for (Path p : List.of(ejb, war)) {
                out.putNextEntry(new java.util.zip.ZipEntry(p.getFileName().toString()));
                out.write(Files.readAllBytes(p));
            }
            out.putNextEntry(new java.util.zip.ZipEntry("META-INF/application.xml"));
            // The descriptor lists the EJB module first and the web module second, the order that
            // getAllModules returns later.
            out.write(("<application><module><ejb>orders.jar</ejb></module><module><web><web-uri>shop.war"
                    + "</web-uri><context-root>/shop</context-root></web></module></application>").getBytes());
        }
    }

    @Test
    void deployArchivesAndDirectoriesListUndeploy() throws Exception {
        assertTrue(s.deployEJBJarModule(ejb.toString(), "orders", false, false));
        assertTrue(s.deployWarModule(war.toString(), "shop", "/shop", true, "server1", false, false, false));
        assertTrue(s.deployConnectorModule(rar.toString(), "conn", false));
        assertTrue(s.deployApplication(ear.toString(), "store", true, null, false, false, false));
        // The archives were uploaded in chunks to the instance's folder on the server.
        assertTrue(new File(s.getInstanceRoot(), "upload/orders.jar").isFile());

        // The directory variant is given the module root, the parent of META-INF, not the
        // descriptor folder itself.
        Path dir = root.resolve("ordersdir/META-INF");
        Files.createDirectories(dir);
        Files.writeString(dir.resolve("ejb-jar.xml"), EJB_JAR);
        assertTrue(s.deployEJBJarModuleDirectory(dir.getParent().toString(), "ordersdir", false));
        Path webDir = root.resolve("shopdir/WEB-INF");
        Files.createDirectories(webDir);
        Files.writeString(webDir.resolve("web.xml"), WEB_XML);
        assertTrue(s.deployWarModuleDirectory(webDir.getParent().toString(), "shopdir", "/d", true, null, false,
                false, false));

        // Each kind lists its archive module first, then its directory module.
        assertEquals(List.of("orders", "ordersdir"), names(s.getDeployedEJBModules()));
        assertEquals(List.of("shop", "shopdir"), names(s.getDeployedWebModules()));
        assertEquals(List.of("conn"), names(s.getDeployedConnectors()));
        assertEquals(List.of("store"), names(s.getDeployedApplications()));

        // Deploying under a name already in use throws DeploymentException; redeploy is the call
        // that replaces a deployed module.
        assertThrows(DeploymentException.class, () -> s.deployEJBJarModule(ejb.toString(), "orders", false, false));
        assertTrue(s.redeployEJBJarModule(ejb.toString(), "orders"));
        // Undeploying the EJB archive leaves the directory module ordersdir in place, as the list
        // below shows.
        assertTrue(s.undeployModule("orders", 1003));
        assertTrue(s.undeployModule("conn", 1004));
        assertTrue(s.undeployApplication("store"));
        // A second undeploy of the same application throws rather than returning false.
        assertThrows(DeploymentException.class, () -> s.undeployApplication("store"));
        assertEquals(List.of("ordersdir"), names(s.getDeployedEJBModules()));
        assertEquals(List.of(), names(s.getDeployedApplications()));
        // Each undeploy is recorded in the instance's server.log.
        assertTrue(Files.readString(Path.of(s.getInstanceRoot(), "logs/server.log")).contains("Undeployed store"));
    }

    @Test
    void enableDisableStatusAndContents() throws Exception {
        s.deployEJBJarModule(ejb.toString(), "orders", false, false);
        s.deployWarModule(war.toString(), "shop", "/shop", true, null, false, false, false);
        s.deployApplication(ear.toString(), "store", true, null, false, false, false);

        // disable and enable return true and flip isEnabled, and the status string reads
        // "disabled" while the module is off.
        DeployedEJBModuleComponentBean m = s.getDeployedEJBModule("orders");
        assertTrue(m.isEnabled());
        assertTrue(m.disable());
        assertFalse(m.isEnabled());
        assertEquals("disabled", m.getStatus());
        assertTrue(m.enable());
        assertEquals(List.of("Cart", "Order", "Listener"), List.of(m.getEJBs()));
        assertEquals(List.of("Cart"), names(m.getSessionBeans()));
        assertEquals(List.of("Order"), names(m.getEntityBeans()));
        assertEquals(List.of("Front", "Admin"), names(s.getDeployedWebModule("shop").getServlets()));
        // getDeployedModule finds a module by name whatever its kind and returns the bean of that
        // kind.
        assertTrue(s.getDeployedModule("shop") instanceof DeployedWebModuleComponentBean);
        assertTrue(s.getDeployedModule("orders").isEnabled());

        DeployedApplicationComponentBean app = s.getDeployedApplication("store");
        assertEquals(List.of("orders", "shop"), List.of(app.getAllModules()));
        // Modules inside the application report the application's name and read their own
        // descriptors from the ear.
        DeployedEJBModuleComponentBean inApp = (DeployedEJBModuleComponentBean) app.getEJBModules().next();
        assertEquals("store", inApp.getAppName());
        assertEquals(List.of("Cart"), names(inApp.getSessionBeans()));
        assertEquals(List.of("Front", "Admin"), names(app.getWebModule("shop").getServlets()));
        // Disabling the whole application is seen through its own isEnabled and status.
        assertTrue(app.disable());
        assertFalse(app.isEnabled());
        assertEquals("disabled", app.getStatus());
    }

    @Test
    void exportClientStubs() throws Exception {
        s.deployApplication(ear.toString(), "store", true, null, false, false, false);
        Path dest = Files.createDirectories(root.resolve("stubs"));
        // With 1001 the export writes storeClient.jar into dest and returns its absolute path. Its
        // manifest's Enterprise-Beans attribute lists the bean names, separated by single spaces.
        String file = s.exportClientStubs("store", 1001, dest.toString());
        assertEquals(dest.resolve("storeClient.jar").toFile().getAbsolutePath(), file);
        try (JarFile jf = new JarFile(file)) {
            assertEquals("Cart Order Listener", jf.getManifest().getMainAttributes().getValue("Enterprise-Beans"));
        }
        // Passing 1002 for the same application fails with AFException. A destination folder that
        // does not exist also fails, with a message that says so.
        assertThrows(AFException.class, () -> s.exportClientStubs("store", 1002, dest.toString()));
        AFException e = assertThrows(AFException.class,
                () -> s.exportClientStubs("store", 1001, root.resolve("none").toString()));
        assertTrue(e.getMessage().contains("does not exist"), e.getMessage());
    }
}
