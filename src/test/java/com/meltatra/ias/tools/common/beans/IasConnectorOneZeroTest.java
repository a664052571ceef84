/*
 * Round-trips a connector descriptor through IasConnectorOneZero: the bean is read from a sample
 * or built from a null stream, changed through its setters, written with outTo and parsed into a
 * fresh bean. Every assertion after a change reads from that fresh bean, so it checks only what
 * actually reached the written XML.
 */
package com.meltatra.ias.tools.common.beans;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

/** The connector's sun-ra.xml edited through the bean properties the property sheet shows. */
class IasConnectorOneZeroTest {

	/**
	 * Serializes to memory and parses the bytes into a new bean, so values must survive both the
	 * writer and the reader.
	 */
	static IasConnectorOneZero rewrite(IasConnectorOneZero bean) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bean.outTo(out);
		return new IasConnectorOneZero(new ByteArrayInputStream(out.toByteArray()));
	}

	@Test
	void readChangeWriteReadBack() throws Exception {
		IasConnectorOneZero bean = new IasConnectorOneZero(getClass().getResourceAsStream(
			"/com/meltatra/ias/tools/common/dd/connector/sun-ra.xml"));
		// These two values come straight from the sample before any change.
		assertEquals("eis/Ledger", bean.getJndiName());
		assertEquals("8", bean.getMaxPoolSize());
		bean.setJndiName("eis/Orders");
		bean.setSteadyPoolSize("2");
		IasConnectorOneZero back = rewrite(bean);
		assertEquals("eis/Orders", back.getJndiName());
		assertEquals("2", back.getSteadyPoolSize());
		// Description, property elements and role map were not touched, so these checks show that
		// the rewrite keeps them.
		assertEquals("ledger adapter", back.getDescription());
		assertEquals(1, back.getPropertyElements().length);
		assertEquals("ledger", back.getRoleMap().getAttributeValue("MapId"));
	}

	@Test
	void newDescriptorGetsItsResourceAdapterOnFirstChange() throws Exception {
		// Built from a null stream, the bean has no descriptor; the test expects the first setter
		// to supply the resource adapter that holds the JNDI name through write and read.
		IasConnectorOneZero bean = new IasConnectorOneZero(null);
		bean.setJndiName("eis/New");
		assertEquals("eis/New", rewrite(bean).getJndiName());
	}
}
