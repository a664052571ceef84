/*
 * Tests each resource kind on one instance. The first test creates, lists, reads and deletes
 * resources through the per-kind methods. The second creates the same kinds in one call from a
 * resources.xml file, then reads and sets their attributes. A JDBC resource needs an existing
 * pool, and a pool still in use cannot be deleted, so the order of creating and deleting matters.
 */
package com.meltatra.ias.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.meltatra.ias.admin.common.exception.AFResourceException;
import com.meltatra.ias.admin.common.exception.AttributeNotFoundException;
import com.meltatra.ias.admin.servermodel.AppServerInstance;
import com.meltatra.ias.admin.servermodel.beans.JDBCConnectionPool;
import com.meltatra.ias.admin.servermodel.beans.JDBCResource;
import com.meltatra.ias.admin.servermodel.beans.JavaMailResource;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.management.Attribute;
import javax.management.AttributeList;

import org.junit.jupiter.api.Test;

class ResourcesTest extends StandInFixture {

    @Test
    void createListReadDeleteEachKind() throws Exception {
        AppServerInstance s = instance("server1", 18081);
        s.createJDBCConnectionPool("pool1", "org.example.DataSource");
        s.createJDBCResource("jdbc/shop", "pool1");
        // Naming a pool that does not exist and reusing a taken JNDI name both fail with
        // AFResourceException.
        assertThrows(AFResourceException.class, () -> s.createJDBCResource("jdbc/x", "nopool"));
        assertThrows(AFResourceException.class, () -> s.createJDBCResource("jdbc/shop", "pool1"));
        // JMS resources are split by type: the queue goes to the destination list and the queue
        // connection factory to the connection list, while getJMSResources returns both.
        s.createJMSResource("jms/q", "javax.jms.Queue");
        s.createJMSResource("jms/qcf", "javax.jms.QueueConnectionFactory");
        s.createJNDIResource("ext/dir", "cn=dir", "javax.naming.Context", "org.example.Factory");
        s.createJavaMailResource("mail/out", "smtp.example", "joe", "joe@example");
        s.createPersistenceManagerFactoryResource("jdo/pmf");
        s.createCustomResource("custom/c", "java.lang.String", "org.example.Factory");

        assertEquals(List.of("pool1"), names(s.getJDBCConnectionPools()));
        assertEquals(List.of("jdbc/shop"), names(s.getJDBCResources()));
        assertEquals(List.of("jms/q", "jms/qcf"), names(s.getJMSResources()));
        assertEquals(List.of("jms/q"), names(s.getJMSDestObjs()));
        assertEquals(List.of("jms/qcf"), names(s.getJMSConnObjs()));
        assertEquals(List.of("ext/dir"), names(s.getJNDIResources()));
        assertEquals(List.of("mail/out"), names(s.getJavaMailResources()));
        assertEquals(List.of("jdo/pmf"), names(s.getPersistenceManagerFactoryResources()));
        assertEquals(List.of("custom/c"), names(s.getCustomResources()));
        // Attribute names are camel-case forms such as pool, host and jndiLookupName.
        assertEquals("pool1", s.getJDBCResource("jdbc/shop").getAttribute("pool"));
        assertEquals("smtp.example", s.getJavaMailResource("mail/out").getAttribute("host"));
        assertEquals("cn=dir", s.getJNDIResource("ext/dir").getAttribute("jndiLookupName"));
        assertEquals("jdo/pmf", s.getPersistenceManagerFactoryResource("jdo/pmf").getAttribute("jndiName"));
        assertEquals("org.example.Factory", s.getCustomResource("custom/c").getAttribute("factoryClass"));

        // The pool is still referenced by jdbc/shop, so it can be deleted only after that resource
        // is.
        assertThrows(AFResourceException.class, () -> s.deleteJDBCConnectionPool("pool1"));
        s.deleteJDBCResource("jdbc/shop");
        s.deleteJDBCConnectionPool("pool1");
        s.deleteJMSResource("jms/q");
        s.deleteJNDIResource("ext/dir");
        s.deleteJavaMailResource("mail/out");
        s.deletePersistenceManagerFactoryResource("jdo/pmf");
        s.deleteCustomResource("custom/c");
        // Deleting a resource that is already gone throws rather than doing nothing.
        assertThrows(AFResourceException.class, () -> s.deleteCustomResource("custom/c"));
        assertEquals(List.of(), names(s.getJDBCConnectionPools()));
        // jms/qcf was never deleted, so it is the only JMS resource left.
        assertEquals(List.of("jms/qcf"), names(s.getJMSResources()));
    }

    @Test
    void createFromResourcesXmlThenAttributes() throws Exception {
        AppServerInstance s = instance("server1", 18081);
        Path xml = root.resolve("resources.xml");
        // The file lists the JDBC resource before the pool it names, and createResource still
        // accepts it.
        Files.writeString(xml, "<?xml version=\"1.0\"?>\n<!DOCTYPE resources PUBLIC \"-//Meltatra//DTD Resource"
                + " Definitions 7.0//EN\" \"http://www.meltatra.com/software/ias/dtds/resources_1_0.dtd\">\n"
                + "<resources><jdbc-resource jndi-name=\"jdbc/orders\" pool-name=\"orders-pool\" enabled=\"false\">"
                + "<description>orders data</description><property name=\"cacheSize\" value=\"10\"/></jdbc-resource>"
                + "<jdbc-connection-pool name=\"orders-pool\" datasource-classname=\"org.example.DS\""
                + " max-pool-size=\"16\"/><mail-resource jndi-name=\"mail/in\" host=\"imap.example\" user=\"joe\""
                + " from=\"joe@example\"/><jms-resource jndi-name=\"jms/t\" res-type=\"javax.jms.Topic\"/>"
                + "<persistence-manager-factory-resource jndi-name=\"jdo/orders\" factory-class=\"org.example.PMF\""
                + " jdbc-resource-jndi-name=\"jdbc/orders\"/><custom-resource jndi-name=\"custom/x\""
                + " res-type=\"java.lang.String\" factory-class=\"org.example.F\"/><external-jndi-resource"
                + " jndi-name=\"ext/x\" jndi-lookup-name=\"cn=x\" res-type=\"javax.naming.Context\""
                + " factory-class=\"org.example.F\"/></resources>");
        s.createResource(xml.toString());

        JDBCResource r = s.getJDBCResource("jdbc/orders");
        assertEquals("orders-pool", r.getAttribute("pool"));
        // enabled comes back as a Boolean, while maxPoolSize below comes back as a string.
        assertEquals(Boolean.FALSE, r.getAttribute("enabled"));
        assertEquals("orders data", r.getAttribute("description"));
        // The prefix "property." returns the resource's nested properties, each named with that
        // prefix.
        AttributeList props = r.getAttributes(new String[] {"property."});
        assertEquals(List.of(new Attribute("property.cacheSize", "10")), props.asList());
        r.setAttribute("description", "changed");
        assertEquals("changed", r.getAttribute("description"));
        // An unknown attribute name throws AttributeNotFoundException.
        assertThrows(AttributeNotFoundException.class, () -> r.getAttribute("nosuch"));

        JDBCConnectionPool pool = s.getJDBCConnectionPool("orders-pool");
        // The file's value of 16 overrides the default of 32 that getDefaultAttributeValue
        // reports.
        assertEquals("16", pool.getAttribute("maxPoolSize"));
        assertEquals("32", pool.getDefaultAttributeValue("maxPoolSize"));
        JavaMailResource mail = s.getJavaMailResource("mail/in");
        // storeProtocol is not in the file, yet the mail resource reports imap for it.
        assertEquals("imap", mail.getAttribute("storeProtocol"));
        AttributeList set = new AttributeList();
        set.add(new Attribute("host", "imap2.example"));
        mail.setAttributes(set);
        assertEquals("imap2.example", mail.getAttribute("host"));
        // This attribute is named JdbcResourceJndiName, with a capital J.
        assertEquals("jdbc/orders", s.getPersistenceManagerFactoryResource("jdo/orders")
                .getAttribute("JdbcResourceJndiName"));
        assertEquals(List.of("jms/t"), names(s.getJMSDestObjs()));
        assertEquals(List.of("custom/x"), names(s.getCustomResources()));
        assertEquals(List.of("ext/x"), names(s.getJNDIResources()));
        // Loading the same file a second time fails with AFResourceException.
        assertThrows(AFResourceException.class, () -> s.createResource(xml.toString()));
    }
}
