package com.meltatra.ias.tools.common.j2eedd.ejb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.junit.jupiter.api.Test;

class EjbJarTest {

	@Test
	void readChangeWriteReadBack() throws Exception {
		EjbJar dd;
		try (InputStream in = getClass().getResourceAsStream("ejb-jar.xml")) {
			dd = EjbJar.createGraph(in);
		}
		Entity item = dd.getEnterpriseBeans().getEntity(0);
		Query query = item.getQuery(0);
		assertEquals("double", query.getQueryMethod().getMethodParams().getMethodParam(0));
		AssemblyDescriptor ad = dd.getAssemblyDescriptor();
		assertEquals("*", ad.getMethodPermission(0).getMethod(0).getMethodName());
		assertEquals("Local", ad.getContainerTransaction(0).getMethod(0).getMethodIntf());

		MethodPermission open = new MethodPermission();
		open.setUnchecked(true);
		Method m = new Method();
		m.setEjbName("Item");
		m.setMethodName("getPrice");
		m.setMethodParams(new MethodParams());
		open.addMethod(m);
		ad.addMethodPermission(open);
		query.setEjbQl("SELECT OBJECT(i) FROM Item i");

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		dd.write(out);
		EjbJar back = EjbJar.createGraph(new ByteArrayInputStream(out.toByteArray()));
		MethodPermission p = back.getAssemblyDescriptor().getMethodPermission(1);
		assertTrue(p.isUnchecked());
		assertEquals(0, p.sizeRoleName());
		assertEquals(0, p.getMethod(0).getMethodParams().sizeMethodParam());
		assertEquals("SELECT OBJECT(i) FROM Item i", back.getEnterpriseBeans().getEntity(0).getQuery(0).getEjbQl());
		assertTrue(back.dumpBeanNode().contains("getPrice"));
	}
}
