/* Stand-in for the IDE's J2EE library module: the bean graph of an ejb-jar.xml. Only the members the plug-in calls. */
package com.sun.forte4j.j2ee.lib.dd.ejb2.gen;

import java.io.InputStream;
import java.io.StringReader;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/** An ejb-jar.xml read into a DOM document. */
public class EjbJar {
    private final Document document;

    private EjbJar(Document document) {
        this.document = document;
    }

    /** Reads an ejb-jar.xml without validating it; its DTD is not fetched. */
    public static EjbJar createGraph(InputStream in) {
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            return new EjbJar(builder.parse(in));
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }
}
