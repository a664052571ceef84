/*
 * Reads a standard ejb-jar.xml through the EjbJar bean graph, writes it to memory and parses it
 * again. It checks a query's parameter type and EJB QL, method permissions, container transactions
 * and the text dump of the re-read graph, so each value has passed through both writer and reader.
 */
package com.meltatra.ias.tools.common.j2eedd.ejb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.junit.jupiter.api.Test;

class EjbJarTest {

	@Test
	void readWriteReadBack() throws Exception {
		EjbJar dd;
		try (InputStream in = getClass().getResourceAsStream("ejb-jar.xml")) {
			dd = EjbJar.createGraph(in);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		dd.write(out);
		EjbJar back = EjbJar.createGraph(new ByteArrayInputStream(out.toByteArray()));
		Query query = back.getEnterpriseBeans().getEntity(0).getQuery(0);
		assertEquals("double", query.getQueryMethod().getMethodParams().getMethodParam(0));
		// The "<" in the query must come back as the same character after being escaped on write
		// and parsed.
		assertEquals("SELECT OBJECT(i) FROM Item i WHERE i.price < ?1", query.getEjbQl());
		AssemblyDescriptor ad = back.getAssemblyDescriptor();
		assertEquals("clerk", ad.getMethodPermission(0).getRoleName(0));
		assertEquals("*", ad.getMethodPermission(0).getMethod(0).getMethodName());
		assertEquals("Local", ad.getContainerTransaction(0).getMethod(0).getMethodIntf());
		// The dump of the re-read graph must include the text findCheap.
		assertTrue(back.dumpBeanNode().contains("findCheap"));
	}
}
