/*
 * Holds the sun-application descriptor as a schema2beans bean graph bound to a DOM document. The
 * graph has a list of Web modules, optional pass-by-reference and unique-id strings, a list of
 * SecurityRoleMapping beans and an optional PluginData bean. Every createGraph factory goes
 * through the Node constructor, which runs the int constructor first to register the root element
 * and the five properties, then initFromNode to create or find the DOM root and bind the bean to
 * it. The typed accessors read and write through BaseBean under the constant keys, and dump walks
 * the same properties in declaration order to render debug text.
 */
package com.meltatra.ias.tools.common.dd.application;

import com.meltatra.ias.tools.common.dd.PluginData;
import com.meltatra.ias.tools.common.dd.SecurityRoleMapping;
import com.meltatra.ias.tools.common.dd.SunBaseBean;
import com.meltatra.ias.tools.common.dd.Utils;

import java.io.InputStream;
import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Schema2BeansException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Root bean of the sun-application descriptor. plugin-data holds the IDE's own settings
 * (client jar path) and is left out of the descriptor written into an EAR.
 */
public class SunApplication extends SunBaseBean {
	/**
	 * Shared by every SunApplication instance and passed to the base constructor along with
	 * schema2beans version 1.0.8.
	 */
	static Vector comparators = new Vector();

	/**
	 * Keys for getValue, setValue, size and addValue; the hyphenated XML element names such as
	 * "pass-by-reference" are given separately in initOptions.
	 */
	public static final String WEB = "Web";	// NOI18N
	public static final String PASS_BY_REFERENCE = "PassByReference";	// NOI18N
	public static final String UNIQUE_ID = "UniqueId";	// NOI18N
	public static final String SECURITY_ROLE_MAPPING = "SecurityRoleMapping";	// NOI18N
	public static final String PLUGIN_DATA = "PluginData";	// NOI18N

	public SunApplication() {
		// Starts a new empty tree with USE_DEFAULT_VALUES, while createGraph(Node) passes
		// NO_DEFAULT_VALUES instead.
		this(null, Common.USE_DEFAULT_VALUES);
	}

	/**
	 * A null doc starts a new, empty sun-application tree.
	 */
	public SunApplication(Node doc, int options) {
		// Registers the root and properties with NO_DEFAULT_VALUES first. The caller's options
		// reach initialize only afterwards, through initFromNode, so initialize runs twice for a
		// root built this way.
		this(Common.NO_DEFAULT_VALUES);
		try {
			initFromNode(doc, options);
		} catch (Schema2BeansException ex) {
			// Only the message survives; the Schema2BeansException is not attached as the cause.
			throw new RuntimeException(ex.getMessage());
		}
	}

	protected void initFromNode(Node doc, int options) throws Schema2BeansException {
		// With no document, a fresh DOM with a sun-application root is created, and a null result
		// from that call is the only way this branch throws.
		if (doc == null) {
			doc = GraphManager.createRootElementNode("sun-application");	// NOI18N
			if (doc == null)
				throw new Schema2BeansException(Common.getMessage(
					"CantCreateDOMRoot_msg", "sun-application"));	// NOI18N
		}
		// Finds the sun-application element in doc. For a document whose root is, say, ejb-jar,
		// this returns null and the error message names that first child.
		Node n = GraphManager.getElementNode("sun-application", doc);	// NOI18N
		if (n == null)
			throw new Schema2BeansException(Common.getMessage(
				"DocRootNotInDOMGraph_msg", "sun-application",	// NOI18N
				doc.getFirstChild().getNodeName()));
		// The document is handed to the GraphManager before the root bean is built from n.
		graphManager.setXmlDocument(doc);
		this.createBean(n, this.graphManager());
		this.initialize(options);
	}

	/**
	 * Builds the property layout only; this path alone attaches no document to the GraphManager.
	 */
	public SunApplication(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		initOptions(options);
	}

	protected void initOptions(int options) {
		// Each root bean gets its own GraphManager, and initFromNode later gives it the document.
		graphManager = new GraphManager(this);
		this.createRoot("sun-application", "SunApplication",	// NOI18N
			544,
			SunApplication.class);
		this.createProperty("web", WEB,
			66096,
			Web.class);
		this.createProperty("pass-by-reference", PASS_BY_REFERENCE,
			65808,
			String.class);
		this.createProperty("unique-id", UNIQUE_ID,
			65808,
			String.class);
		this.createProperty("security-role-mapping", SECURITY_ROLE_MAPPING,
			66096,
			SecurityRoleMapping.class);
		this.createProperty("plugin-data", PLUGIN_DATA,
			66064,
			PluginData.class);
		initialize(options);
	}

	/**
	 * Empty hook called at the end of construction; it is package-private, so only classes in this
	 * package can override it.
	 */
	void initialize(int options) {
	}

	// This attribute is an array, possibly empty
	public Web getWeb(int index) {
		return (Web)this.getValue(WEB, index);
	}

	public int sizeWeb() {
		return this.size(WEB);
	}

	public int addWeb(Web value) {
		return this.addValue(WEB, value);
	}

	// This attribute is optional
	public void setPassByReference(String value) {
		this.setValue(PASS_BY_REFERENCE, value);
	}

	public String getPassByReference() {
		return (String)this.getValue(PASS_BY_REFERENCE);
	}

	// This attribute is optional
	public void setUniqueId(String value) {
		this.setValue(UNIQUE_ID, value);
	}

	public String getUniqueId() {
		return (String)this.getValue(UNIQUE_ID);
	}

	// This attribute is an array, possibly empty
	public SecurityRoleMapping getSecurityRoleMapping(int index) {
		return (SecurityRoleMapping)this.getValue(SECURITY_ROLE_MAPPING, index);
	}

	/**
	 * Replaces the whole security-role-mapping list with the array's elements.
	 */
	public void setSecurityRoleMapping(SecurityRoleMapping[] value) {
		this.setValue(SECURITY_ROLE_MAPPING, value);
	}

	public SecurityRoleMapping[] getSecurityRoleMapping() {
		return (SecurityRoleMapping[])this.getValues(SECURITY_ROLE_MAPPING);
	}

	public int sizeSecurityRoleMapping() {
		return this.size(SECURITY_ROLE_MAPPING);
	}

	public int addSecurityRoleMapping(SecurityRoleMapping value) {
		return this.addValue(SECURITY_ROLE_MAPPING, value);
	}

	// This attribute is optional
	public void setPluginData(PluginData value) {
		this.setValue(PLUGIN_DATA, value);
	}

	public PluginData getPluginData() {
		return (PluginData)this.getValue(PLUGIN_DATA);
	}

	/**
	 * Wraps an already built DOM Node without adding default values.
	 */
	public static SunApplication createGraph(Node doc) {
		return new SunApplication(doc, Common.NO_DEFAULT_VALUES);
	}

	public static SunApplication createGraph(InputStream in) {
		// Parses without validation.
		return createGraph(in, false);
	}

	/**
	 * The DTD is resolved locally (never over the network). Any failure is rethrown as
	 * RuntimeException with only the original message.
	 */
	public static SunApplication createGraph(InputStream in, boolean validate) {
		// Parse errors and failures of createGraph(doc), including the RuntimeException its
		// constructor throws, all land in the catch below and are rewrapped with the
		// DOMGraphCreateFailed_msg text.
		try {
			Document doc = GraphManager.createXmlDocument(in, validate, Utils.DTD_RESOLVER);
			return createGraph(doc);
		} catch (Exception t) {
			throw new RuntimeException(Common.getMessage(
				"DOMGraphCreateFailed_msg", t.getMessage()));	// NOI18N
		}
	}

	/**
	 * Same as the no-argument constructor: an empty tree with default values.
	 */
	public static SunApplication createGraph() {
		return new SunApplication();
	}

	/**
	 * Appends one block per property in declaration order. A list shows its key and count, e.g.
	 * Web[2], then #0: and #1:, each followed by that child's own dump one tab deeper, or null for
	 * an empty slot.
	 */
	public void dump(StringBuffer str, String indent) {
		String s;
		BaseBean n;
		str.append(indent);
		str.append(WEB + "[" + this.sizeWeb() + "]");	// NOI18N
		for (int i = 0; i < this.sizeWeb(); i++) {
			str.append(indent + "\t");	// NOI18N
			str.append("#" + i + ":");	// NOI18N
			n = (BaseBean)this.getWeb(i);
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent + "\tnull");	// NOI18N
			this.dumpAttributes(WEB, i, str, indent);
		}
		str.append(indent);
		str.append(PASS_BY_REFERENCE);
		str.append(indent + "\t");	// NOI18N
		// Absent strings print as null and present ones are trimmed, so " true " shows as <true>.
		str.append("<"); s = this.getPassByReference(); str.append(s == null ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(PASS_BY_REFERENCE, 0, str, indent);
		str.append(indent);
		str.append(UNIQUE_ID);
		str.append(indent + "\t");	// NOI18N
		str.append("<"); s = this.getUniqueId(); str.append(s == null ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(UNIQUE_ID, 0, str, indent);
		str.append(indent);
		str.append(SECURITY_ROLE_MAPPING + "[" + this.sizeSecurityRoleMapping() + "]");	// NOI18N
		for (int i = 0; i < this.sizeSecurityRoleMapping(); i++) {
			str.append(indent + "\t");	// NOI18N
			str.append("#" + i + ":");	// NOI18N
			n = (BaseBean)this.getSecurityRoleMapping(i);
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent + "\tnull");	// NOI18N
			this.dumpAttributes(SECURITY_ROLE_MAPPING, i, str, indent);
		}
		str.append(indent);
		str.append(PLUGIN_DATA);
		// PluginData is a single optional bean, so it is printed without a count or index.
		n = (BaseBean)this.getPluginData();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent + "\tnull");	// NOI18N
		this.dumpAttributes(PLUGIN_DATA, 0, str, indent);
	}

	public String dumpBeanNode() {
		StringBuffer str = new StringBuffer();
		str.append("SunApplication\n");	// NOI18N
		// The indent begins with a newline, so each property starts its own line two spaces in,
		// and every nesting level adds a tab.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
