/*
 * Covers four root descriptor types: CMP mappings, application, application client and connector.
 * Each test parses a sample found beside the test class, checks a few values, edits the graph
 * through the generated beans and passes it to written(). written() serializes the graph, parses
 * the bytes with DTD validation using Utils.DTD_RESOLVER, and hands the same bytes back for
 * createGraph, so every readback has first passed validation. Because validation uses the doctype
 * in the written text, a graph built from scratch must be given a doctype before it is written.
 */
package com.meltatra.ias.tools.common.dd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.meltatra.ias.tools.common.dd.appclient.SunApplicationClient;
import com.meltatra.ias.tools.common.dd.application.SunApplication;
import com.meltatra.ias.tools.common.dd.application.Web;
import com.meltatra.ias.tools.common.dd.cmpmapping.CmpFieldMapping;
import com.meltatra.ias.tools.common.dd.cmpmapping.EntityMapping;
import com.meltatra.ias.tools.common.dd.cmpmapping.SunCmpMapping;
import com.meltatra.ias.tools.common.dd.cmpmapping.SunCmpMappings;
import com.meltatra.ias.tools.common.dd.connector.PropertyElement;
import com.meltatra.ias.tools.common.dd.connector.ResourceAdapter;
import com.meltatra.ias.tools.common.dd.connector.SunConnector;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.netbeans.modules.schema2beans.BaseBean;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/** Read a sample of each root descriptor, change it through the beans, write it, read it back. */
class SunDescriptorsTest {

	/**
	 * The name is resolved relative to this class's package, so "cmpmapping/sun-cmp-mappings.xml"
	 * is looked up under com/meltatra/ias/tools/common/dd/.
	 */
	static InputStream sample(String name) {
		return SunDescriptorsTest.class.getResourceAsStream(name);
	}

	/** Writes the graph, checks the text against the shipped DTD (kept doctype) and returns it. */
	static ByteArrayInputStream written(BaseBean dd) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		dd.write(out);
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setValidating(true);
		javax.xml.parsers.DocumentBuilder b = f.newDocumentBuilder();
		// The resolver supplies the DTD named by the written doctype, so what is validated against
		// depends on the doctype the graph kept or was given.
		b.setEntityResolver(Utils.DTD_RESOLVER);
		b.setErrorHandler(new DefaultHandler() {
			// A plain DefaultHandler ignores recoverable validation errors; rethrowing them makes
			// any DTD violation fail the test.
			public void error(SAXParseException e) throws SAXParseException {
				throw e;
			}
		});
		b.parse(new ByteArrayInputStream(out.toByteArray()));
		// Parsing used up the first stream, so a new stream over the same bytes is returned to the
		// caller.
		return new ByteArrayInputStream(out.toByteArray());
	}

	@Test
	void sunCmpMappings() throws Exception {
		SunCmpMappings dd = SunCmpMappings.createGraph(sample("cmpmapping/sun-cmp-mappings.xml"));
		SunCmpMapping m = dd.getSunCmpMapping()[0];
		EntityMapping order = m.getEntityMapping(0);
		// getColumnName(1) is the second column of the first column pair of the first CMR field
		// mapping.
		assertEquals("LINES.ORDER_ID", order.getCmrFieldMapping()[0].getColumnPair()[0].getColumnName(1));
		assertEquals("ORDER_NOTES", order.getSecondaryTable()[0].getTableName());
		EntityMapping line = new EntityMapping();
		line.setEjbName("Line");
		line.setTableName("LINES");
		CmpFieldMapping cfm = new CmpFieldMapping();
		cfm.setFieldName("qty");
		cfm.addColumnName("QTY");
		line.addCmpFieldMapping(cfm);
		// The new mapping is appended after the sample's own, which is why the readback counts 2
		// and finds QTY at index 1.
		m.addEntityMapping(line);

		SunCmpMappings back = SunCmpMappings.createGraph(written(dd));
		assertEquals(2, back.getSunCmpMapping(0).sizeEntityMapping());
		assertEquals("QTY", back.getSunCmpMapping(0).getEntityMapping(1).getCmpFieldMapping()[0].getColumnName()[0]);
	}

	@Test
	void sunApplication() throws Exception {
		SunApplication dd = SunApplication.createGraph(sample("application/sun-application.xml"));
		assertEquals("/shop", dd.getWeb(0).getContextRoot());
		assertEquals("root", dd.getSecurityRoleMapping(0).getPrincipalName(0));
		// A clone of the first web module is added, so the readback has the same context root at
		// index 1.
		dd.addWeb((Web) dd.getWeb(0).clone());
		dd.setPassByReference("true");
		PluginData pd = new PluginData();
		pd.setClientJarPath("/tmp/stubs.jar");
		dd.setPluginData(pd);

		SunApplication back = SunApplication.createGraph(written(dd));
		assertEquals("/shop", back.getWeb(1).getContextRoot());
		assertEquals("true", back.getPassByReference());
		// The unique id was never set here, so it must come through unchanged from the sample.
		assertEquals("4711", back.getUniqueId());
		assertEquals("/tmp/stubs.jar", back.getPluginData().getClientJarPath());
	}

	@Test
	void sunApplicationClient() throws Exception {
		SunApplicationClient dd = SunApplicationClient.createGraph(sample("appclient/sun-application-client.xml"));
		assertEquals("jdbc/ShopPool", dd.getResourceRef(0).getJndiName());
		assertEquals("/tmp/shopClient.jar", dd.getPluginData().getClientJarPath());
		// the copy the client jar export makes: size the list, then fill each slot with a clone
		SunApplicationClient copy = new SunApplicationClient();
		// Sizing the array to the source's count and then setting slot 0 copies the first EJB
		// reference by clone.
		copy.setEjbRef(new EjbRef[dd.sizeEjbRef()]);
		copy.setEjbRef(0, (EjbRef) dd.getEjbRef(0).clone());
		ResourceEnvRef env = new ResourceEnvRef();
		env.setResourceEnvRefName("jms/Orders");
		env.setJndiName("jms/OrderQueue");
		copy.addResourceEnvRef(env);
		// A graph made with new carries no doctype, so one is set here; written() validates
		// against the DTD this system id names.
		copy.graphManager().setDoctype("-//Meltatra//DTD Application Server 7.0 Application Client 1.3//EN",
			"http://www.meltatra.com/software/ias/dtds/sun-application-client_1_3-0.dtd");

		SunApplicationClient back = SunApplicationClient.createGraph(written(copy));
		assertEquals("ejb/Cart", back.getEjbRef(0).getEjbRefName());
		assertEquals("jms/OrderQueue", back.getResourceEnvRef(0).getJndiName());
		// Resource references and plugin data were not copied into the new graph, so the readback
		// has none.
		assertEquals(0, back.sizeResourceRef());
		assertNull(back.getPluginData());
	}

	@Test
	void sunConnector() throws Exception {
		SunConnector dd = SunConnector.createGraph(sample("connector/sun-ra.xml"));
		ResourceAdapter ra = dd.getResourceAdapter();
		assertEquals("eis/Ledger", ra.getAttributeValue("jndi-name"));
		assertEquals("secret", dd.getRoleMap().getMapElement(0).getBackendPrincipal().getAttributeValue("password"));
		ra.setAttributeValue("MaxPoolSize", "16");
		PropertyElement p = new PropertyElement();
		p.setAttributeValue("name", "port");
		p.setAttributeValue("value", "7001");
		// The whole array is replaced, keeping the existing first property element and appending
		// p, so p reads back at index 1.
		ra.setPropertyElement(new PropertyElement[] {ra.getPropertyElement(0), p});

		SunConnector back = SunConnector.createGraph(written(dd));
		assertEquals("16", back.getResourceAdapter().getAttributeValue("max-pool-size"));
		assertEquals("7001", back.getResourceAdapter().getPropertyElement(1).getAttributeValue("value"));
		assertEquals("clerk", back.getRoleMap().getMapElement(0).getPrincipal(0).getAttributeValue("user-name"));
	}
}
