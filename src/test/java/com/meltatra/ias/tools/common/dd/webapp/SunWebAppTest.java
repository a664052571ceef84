/*
 * Round-trips a sun-web.xml sample through the SunWebApp bean graph. It checks attributes on
 * single and indexed children, then adds a servlet, session properties, a cache helper, two cache
 * mappings and a locale charset map, and sets the parameter encoding. The written bytes are
 * validated against the DTD by the local validate, parsed again and checked. Writing the re-read
 * graph must give the first output unchanged.
 */
package com.meltatra.ias.tools.common.dd.webapp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.meltatra.ias.tools.common.dd.Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

class SunWebAppTest {

	/**
	 * Serializes the whole graph into memory so the same bytes can be validated, parsed and
	 * compared.
	 */
	static byte[] write(SunWebApp dd) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		dd.write(out);
		return out.toByteArray();
	}

	/** Parses with validation against the shipped DTD; any error fails. */
	static void validate(byte[] xml) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setValidating(true);
		DocumentBuilder b = f.newDocumentBuilder();
		// The resolver supplies the DTD named in the written doctype, so validation does not
		// depend on the system id being reachable.
		b.setEntityResolver(Utils.DTD_RESOLVER);
		b.setErrorHandler(new DefaultHandler() {
			// Recoverable validation errors are otherwise ignored by DefaultHandler; rethrowing
			// makes any DTD violation fail.
			public void error(SAXParseException e) throws SAXParseException {
				throw e;
			}
		});
		b.parse(new ByteArrayInputStream(xml));
	}

	@Test
	void readChangeWriteReadBack() throws Exception {
		SunWebApp dd;
		try (InputStream in = getClass().getResourceAsStream("sun-web.xml")) {
			dd = SunWebApp.createGraph(in);
		}
		assertEquals("clerk", dd.getServlet(0).getPrincipalName());
		// The two-argument form reads an attribute of the single SessionManager child of the
		// session config.
		assertEquals("memory", dd.getSessionConfig().getAttributeValue("SessionManager", "PersistenceType"));
		Cache cache = dd.getCache();
		assertEquals("shop.KeyHelper", cache.getCacheHelper()[0].getAttributeValue("ClassName"));
		// The indexed form names the attribute of one repeated child, here Name of the first
		// KeyField.
		assertEquals("item", cache.getCacheMapping()[0].getAttributeValue("KeyField", 0, "Name"));

		Servlet servlet = new Servlet();
		servlet.setServletName("Cart");
		dd.addServlet(servlet);
		SessionProperties sp = new SessionProperties();
		dd.getSessionConfig().setSessionProperties(sp);
		WebProperty wp = new WebProperty();
		wp.setAttributeValue("Name", "timeoutSeconds");
		wp.setAttributeValue("Value", "900");
		sp.setWebProperty(new WebProperty[] {wp});
		CacheHelper helper = new CacheHelper();
		helper.setAttributeValue("Name", "h2");
		helper.setAttributeValue("ClassName", "shop.H2");
		// Replacing the array keeps the sample's first helper and appends h2, so h2 is at index 1
		// in the readback.
		cache.setCacheHelper(new CacheHelper[] {cache.getCacheHelper()[0], helper});
		CacheMapping policy = new CacheMapping();
		policy.setUrlPattern("/cart/*");
		policy.setTimeout("60");
		// Sets the Name attribute on the Timeout value given by setTimeout just above.
		policy.setAttributeValue("Timeout", "Name", "t2");
		policy.setHttpMethod(new String[] {"GET", "POST"});
		// addKeyField returns the index of the added entry, and that index addresses its Name
		// attribute; it is the first key field, so the readback finds it at 0.
		int k = policy.addKeyField(true);
		policy.setAttributeValue("KeyField", k, "Name", "id");
		ConstraintField cf = new ConstraintField();
		cf.setAttributeValue("Name", "qty");
		// addValue likewise returns the new value's index, which addresses its MatchExpr
		// attribute.
		int v = cf.addValue("10");
		cf.setAttributeValue("Value", v, "MatchExpr", "greater");
		policy.addConstraintField(cf);
		CacheMapping byHelper = new CacheMapping();
		byHelper.setServletName("Cart");
		byHelper.setCacheHelperRef("h2");
		// The new list is the clone of the sample's first mapping, the clone of policy, then
		// byHelper, so the readback finds policy at index 1 and byHelper at index 2.
		cache.setCacheMapping(new CacheMapping[] {(CacheMapping) cache.getCacheMapping()[0].clone(),
			(CacheMapping) policy.clone(), byHelper});
		LocaleCharsetInfo lci = dd.getLocaleCharsetInfo();
		LocaleCharsetMap map = new LocaleCharsetMap();
		map.setAttributeValue("Locale", "de");
		map.setAttributeValue("Charset", "ISO-8859-1");
		// Keeps the sample's first locale map and appends the German one at index 1.
		lci.setLocaleCharsetMap(new LocaleCharsetMap[] {lci.getLocaleCharsetMap(0), map});
		lci.setParameterEncoding(true);
		// The FormHintField attribute belongs to the ParameterEncoding element that the previous
		// line turns on.
		lci.setAttributeValue("ParameterEncoding", "FormHintField", "enc");

		byte[] xml = write(dd);
		validate(xml);
		SunWebApp back = SunWebApp.createGraph(new ByteArrayInputStream(xml));
		assertEquals("Cart", back.getServlet(1).getServletName());
		assertEquals("900", back.getSessionConfig().getSessionProperties().getWebProperty()[0].getAttributeValue("Value"));
		Cache c = back.getCache();
		assertEquals("shop.H2", c.getAttributeValue("CacheHelper", 1, "ClassName"));
		CacheMapping p = c.getCacheMapping()[1];
		assertEquals("/cart/*", p.getUrlPattern());
		assertEquals("t2", p.getAttributeValue("Timeout", "Name"));
		assertEquals(2, p.getHttpMethod().length);
		assertEquals("id", p.getAttributeValue("KeyField", 0, "Name"));
		assertEquals("greater", p.getConstraintField(0).getAttributeValue("Value", 0, "MatchExpr"));
		assertEquals("h2", c.getCacheMapping()[2].getCacheHelperRef());
		assertEquals("ISO-8859-1", back.getLocaleCharsetInfo().getLocaleCharsetMap(1).getAttributeValue("Charset"));
		assertEquals("enc", back.getLocaleCharsetInfo().getAttributeValue("ParameterEncoding", "FormHintField"));
		// The re-read graph must write back the same text as the first write.
		assertEquals(new String(xml, "UTF-8"), new String(write(back), "UTF-8"));
	}
}
