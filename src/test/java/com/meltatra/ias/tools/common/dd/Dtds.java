package com.meltatra.ias.tools.common.dd;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/** Test helper: checks written descriptors against the shipped DTDs. */
public class Dtds {
	/** Parses with validation, resolving DTDs locally; any error fails. */
	public static void validate(byte[] xml) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		// Without validation the parser checks only well-formedness, not the DTD.
		f.setValidating(true);
		javax.xml.parsers.DocumentBuilder b = f.newDocumentBuilder();
		b.setEntityResolver(Utils.DTD_RESOLVER);
		// DefaultHandler ignores recoverable errors, so validity errors must be rethrown to fail
		// the caller.
		b.setErrorHandler(new DefaultHandler() {
			public void error(SAXParseException e) throws SAXParseException {
				throw e;
			}
		});
		b.parse(new ByteArrayInputStream(xml));
	}
}
