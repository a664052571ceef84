/*
 * Round-trips a resources.xml sample through the Resources bean graph. Existing attributes are
 * read and changed by child property name, child index and attribute name. A new JMS resource is
 * built with its attributes and an other-property before being added to the graph. The result is
 * written to memory, validated against the DTD by Dtds.validate, parsed again and checked.
 */
package com.meltatra.ias.tools.common.dd.datasource;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.meltatra.ias.tools.common.dd.Dtds;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.junit.jupiter.api.Test;

class ResourcesTest {

	@Test
	void readChangeWriteReadBack() throws Exception {
		Resources res;
		try (InputStream in = getClass().getResourceAsStream("resources.xml")) {
			res = Resources.createGraph(in);
		}
		JdbcConnectionPool pool = res.getJdbcConnectionPool(0);
		// The three-argument form reads an attribute of the child at the given index, here
		// max-pool-size of the first JDBC connection pool.
		assertEquals("16", res.getAttributeValue(Resources.JDBC_CONNECTION_POOL, 0, "max-pool-size"));
		// Index 1 is the pool's second other-property element.
		assertEquals("jdbc:example:shop", pool.getAttributeValue(JdbcConnectionPool.OTHERPROPERTY, 1, "value"));

		// Attributes set before the bean joins the graph, as the plug-in's XML writers do.
		JmsResource jms = new JmsResource();
		jms.setAttributeValue("jndi-name", "jms/Orders");
		jms.setAttributeValue("res-type", "javax.jms.Queue");
		Otherproperty prop = new Otherproperty();
		prop.setAttributeValue("name", "imqDestinationName");
		prop.setAttributeValue("value", "orders");
		jms.addOtherproperty(prop);
		// Adding attaches the already filled JmsResource with its attribute values and its nested
		// property.
		res.addJmsResource(jms);
		pool.setAttributeValue(JdbcConnectionPool.OTHERPROPERTY, 0, "value", "admin");
		res.setAttributeValue(Resources.JDBC_RESOURCE, 0, "enabled", "false");

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		res.write(out);
		// Any DTD error thrown here fails the test before the readback is checked.
		Dtds.validate(out.toByteArray());
		Resources back = Resources.createGraph(new ByteArrayInputStream(out.toByteArray()));
		// The readback is expected to hold the added resource at index 0 with its res-type and the
		// nested property value.
		assertEquals("javax.jms.Queue", back.getJmsResource(0).getAttributeValue("res-type"));
		assertEquals("orders", back.getJmsResource(0).getAttributeValue(JmsResource.OTHERPROPERTY, 0, "value"));
		assertEquals("admin", back.getJdbcConnectionPool(0).getAttributeValue(JdbcConnectionPool.OTHERPROPERTY, 0, "value"));
		assertEquals("false", back.getAttributeValue(Resources.JDBC_RESOURCE, 0, "enabled"));
	}
}
