/*
 * Reads a sun-ejb-jar.xml sample and checks deeply nested values. It then adds a finder, a
 * bean-pool and a message-driven bean with its own connection factory principal, replaces the role
 * mapping's principal names, and writes, validates and re-reads the graph. Writing the re-read
 * graph must give exactly the first written text, so the serialization is stable across a round
 * trip. A second test builds an empty graph, gives it the doctype from the two constants and
 * checks the exact DOCTYPE line and that a parsed sample keeps its system id on write.
 */
package com.meltatra.ias.tools.common.dd.ejb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meltatra.ias.tools.common.dd.DefaultResourcePrincipal;
import com.meltatra.ias.tools.common.dd.Dtds;
import com.meltatra.ias.tools.common.dd.SecurityRoleMapping;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.junit.jupiter.api.Test;

class SunEjbJarTest {
	/**
	 * Public and system id of the doctype; doctypeWritten sets them and then searches the written
	 * text for both.
	 */
	static final String PUBLIC_ID = "-//Meltatra//DTD Application Server 7.0 EJB 2.0//EN";
	static final String SYSTEM_ID = "http://www.meltatra.com/software/ias/dtds/sun-ejb-jar_2_0-0.dtd";

	static SunEjbJar read() throws Exception {
		// The stream is closed by try-with-resources once createGraph has returned.
		try (InputStream in = SunEjbJarTest.class.getResourceAsStream("sun-ejb-jar.xml")) {
			return SunEjbJar.createGraph(in);
		}
	}

	static byte[] write(SunEjbJar dd) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		dd.write(out);
		return out.toByteArray();
	}

	@Test
	void readChangeWriteReadBack() throws Exception {
		SunEjbJar dd = read();
		EnterpriseBeans beans = dd.getEnterpriseBeans();
		Ejb item = beans.getEjb(0);
		assertEquals("staff", dd.getSecurityRoleMapping(0).getGroupName(0));
		assertEquals("secret", item.getResourceRef(0).getDefaultResourcePrincipal().getPassword());
		assertEquals("price < p", item.getCmp().getOneOneFinders().getFinder(0).getQueryFilter());
		assertEquals("none", beans.getEjb(1).getIorSecurityConfig().getTransportConfig().getEstablishTrustInClient());
		assertEquals("meltatra", beans.getPmDescriptors().getPmInuse().getPmIdentifier());

		Finder finder = new Finder();
		finder.setMethodName("findAll");
		item.getCmp().getOneOneFinders().addFinder(finder);
		item.getBeanCache().setResizeQuantity("16");
		BeanPool pool = new BeanPool();
		pool.setSteadyPoolSize("4");
		// The new pool replaces whatever bean-pool the first bean had, so the readback sees steady
		// size 4.
		item.setBeanPool(pool);
		Ejb mdb = new Ejb();
		mdb.setEjbName("Orders");
		mdb.setJmsDurableSubscriptionName("orders");
		MdbConnectionFactory factory = new MdbConnectionFactory();
		factory.setJndiName("jms/Factory");
		DefaultResourcePrincipal drp = new DefaultResourcePrincipal();
		drp.setName("mq");
		drp.setPassword("mq");
		factory.setDefaultResourcePrincipal(drp);
		mdb.setMdbConnectionFactory(factory);
		beans.addEjb(mdb);
		SecurityRoleMapping srm = dd.getSecurityRoleMapping(0);
		// Passing an array replaces every principal name of the mapping, so index 1 reads back as
		// "bob".
		srm.setPrincipalName(new String[] {"anna", "bob"});
		// The CMP resource gets a clone of drp rather than drp itself, which already sits under
		// the MDB's connection factory.
		beans.getCmpResource().setDefaultResourcePrincipal((DefaultResourcePrincipal) drp.clone());

		byte[] xml = write(dd);
		Dtds.validate(xml);
		SunEjbJar back = SunEjbJar.createGraph(new ByteArrayInputStream(xml));
		Ejb[] ejbs = back.getEnterpriseBeans().getEjb();
		// The sample's beans plus the appended MDB give 3, and the MDB is last, at index 2.
		assertEquals(3, ejbs.length);
		assertEquals("findAll", ejbs[0].getCmp().getOneOneFinders().getFinder(1).getMethodName());
		assertEquals("16", ejbs[0].getBeanCache().getResizeQuantity());
		assertEquals("4", ejbs[0].getBeanPool().getSteadyPoolSize());
		assertEquals("mq", ejbs[2].getMdbConnectionFactory().getDefaultResourcePrincipal().getName());
		assertEquals("bob", back.getSecurityRoleMapping(0).getPrincipalName(1));
		assertEquals("mq", back.getEnterpriseBeans().getCmpResource().getDefaultResourcePrincipal().getPassword());
		// Writing the re-read graph must reproduce the first output character for character.
		assertEquals(new String(xml, "UTF-8"), new String(write(back), "UTF-8"));
	}

	@Test
	void doctypeWritten() throws Exception {
		// createGraph with no stream gives an empty root; only enterprise-beans is added before
		// writing.
		SunEjbJar dd = SunEjbJar.createGraph();
		dd.setEnterpriseBeans(new EnterpriseBeans());
		dd.graphManager().setDoctype(PUBLIC_ID, SYSTEM_ID);
		byte[] xml = write(dd);
		assertTrue(new String(xml, "UTF-8").contains(
			"<!DOCTYPE sun-ejb-jar PUBLIC \"" + PUBLIC_ID + "\" \"" + SYSTEM_ID + "\">"));
		// Validation works only because the doctype set above names a DTD the resolver can supply.
		Dtds.validate(xml);
		// A graph parsed from the sample keeps the sample's doctype, so its written text also ends
		// the doctype with this system id.
		assertTrue(new String(write(read()), "UTF-8").contains("\"" + SYSTEM_ID + "\">"));
	}
}
