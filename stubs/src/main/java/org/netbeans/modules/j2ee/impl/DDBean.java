/* Stand-in for the IDE's J2EE deployment support: one element of a module's standard descriptor,
 * read with DOM (a DTD it names is never fetched) and searched by xpath. One bean per element, so
 * whoever finds an element gets the same bean. */
package org.netbeans.modules.j2ee.impl;

import java.io.InputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.netbeans.modules.j2ee.deployment.api.XpathListener;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class DDBean implements StandardDDBean {
    final Node node;
    private final Map beans;

    private DDBean(Node node, Map beans) {
        this.node = node;
        this.beans = beans;
        beans.put(node, this);
    }

    /** The root of the descriptor read from in. */
    public static DDBean read(InputStream in) throws Exception {
        DocumentBuilder b = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        b.setEntityResolver((p, s) -> new InputSource(new StringReader("")));
        return new DDBean(b.parse(in).getDocumentElement(), new HashMap());
    }

    public String getXpath() {
        String p = "";
        for (Node n = node; n instanceof Element; n = n.getParentNode())
            p = "/" + n.getNodeName() + p;
        return p;
    }

    private NodeList eval(String xpath) {
        try {
            return (NodeList) XPathFactory.newInstance().newXPath().evaluate(xpath, node, XPathConstants.NODESET);
        } catch (XPathExpressionException e) {
            throw new IllegalArgumentException(xpath, e);
        }
    }

    public String[] getText(String xpath) {
        NodeList l = eval(xpath);
        String[] t = new String[l.getLength()];
        for (int i = 0; i < t.length; i++)
            t[i] = l.item(i).getTextContent().trim();
        return t;
    }

    /** The text of the first element at xpath, or null. */
    public String text(String xpath) {
        String[] t = getText(xpath);
        return t.length == 0 ? null : t[0];
    }

    public StandardDDBean[] getChildBean(String xpath) {
        NodeList l = eval(xpath);
        DDBean[] b = new DDBean[l.getLength()];
        for (int i = 0; i < b.length; i++)
            b[i] = beans.containsKey(l.item(i)) ? (DDBean) beans.get(l.item(i)) : new DDBean(l.item(i), beans);
        return b;
    }

    /** The descriptor is not edited here, so no element ever changes: nothing to tell. */
    public void addXpathListener(String xpath, XpathListener listener) {
    }

    public void removeXpathListener(String xpath, XpathListener listener) {
    }
}
