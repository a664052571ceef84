/*
 * Holds the sun-cmp-mappings descriptor as the root of a schema2beans graph: a list of
 * SunCmpMapping beans, each carrying its schema and entity mappings. The constructors and
 * createGraph factories follow the same path as SunApplication. The int constructor registers the
 * root element and the single property, then initFromNode creates or locates the sun-cmp-mappings
 * element and binds the bean to its DOM document. dump and dumpBeanNode render the whole tree as
 * indented text, delegating down through SunCmpMapping, EntityMapping and their children.
 */
package com.meltatra.ias.tools.common.dd.cmpmapping;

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
 * Root bean of the sun-cmp-mappings descriptor: one sun-cmp-mapping per database schema.
 */
public class SunCmpMappings extends SunBaseBean {
	/**
	 * Shared by every SunCmpMappings instance and passed to the base constructor.
	 */
	static Vector comparators = new Vector();

	public static final String SUN_CMP_MAPPING = "SunCmpMapping";	// NOI18N

	public SunCmpMappings() {
		// Builds an empty tree with default values; createGraph(Node) passes NO_DEFAULT_VALUES
		// instead.
		this(null, Common.USE_DEFAULT_VALUES);
	}

	/**
	 * A null doc starts a new, empty sun-cmp-mappings tree.
	 */
	public SunCmpMappings(Node doc, int options) {
		this(Common.NO_DEFAULT_VALUES);
		try {
			initFromNode(doc, options);
		} catch (Schema2BeansException ex) {
			// Only the message is kept; the original exception is not chained.
			throw new RuntimeException(ex.getMessage());
		}
	}

	protected void initFromNode(Node doc, int options) throws Schema2BeansException {
		if (doc == null) {
			// A null doc gets a new DOM whose root is sun-cmp-mappings.
			doc = GraphManager.createRootElementNode("sun-cmp-mappings");	// NOI18N
			if (doc == null)
				throw new Schema2BeansException(Common.getMessage(
					"CantCreateDOMRoot_msg", "sun-cmp-mappings"));	// NOI18N
		}
		// If the document's root is another element, e.g. sun-application, this returns null and
		// the error names that first child.
		Node n = GraphManager.getElementNode("sun-cmp-mappings", doc);	// NOI18N
		if (n == null)
			throw new Schema2BeansException(Common.getMessage(
				"DocRootNotInDOMGraph_msg", "sun-cmp-mappings",	// NOI18N
				doc.getFirstChild().getNodeName()));
		graphManager.setXmlDocument(doc);
		this.createBean(n, this.graphManager());
		// When built through the Node constructor, this runs initialize a second time with the
		// caller's options; the int constructor already ran it with NO_DEFAULT_VALUES.
		this.initialize(options);
	}

	public SunCmpMappings(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		initOptions(options);
	}

	protected void initOptions(int options) {
		// Each root owns its own GraphManager, and initFromNode gives it the document afterwards.
		graphManager = new GraphManager(this);
		this.createRoot("sun-cmp-mappings", "SunCmpMappings",	// NOI18N
			544,
			SunCmpMappings.class);
		this.createProperty("sun-cmp-mapping", SUN_CMP_MAPPING,
			66112,
			SunCmpMapping.class);
		initialize(options);
	}

	void initialize(int options) {
	}

	// This attribute is an array, containing at least one element
	public SunCmpMapping getSunCmpMapping(int index) {
		return (SunCmpMapping)this.getValue(SUN_CMP_MAPPING, index);
	}

	public SunCmpMapping[] getSunCmpMapping() {
		return (SunCmpMapping[])this.getValues(SUN_CMP_MAPPING);
	}

	public int sizeSunCmpMapping() {
		return this.size(SUN_CMP_MAPPING);
	}

	public int addSunCmpMapping(SunCmpMapping value) {
		return this.addValue(SUN_CMP_MAPPING, value);
	}

	public static SunCmpMappings createGraph(Node doc) {
		return new SunCmpMappings(doc, Common.NO_DEFAULT_VALUES);
	}

	public static SunCmpMappings createGraph(InputStream in) {
		// Parses without validation.
		return createGraph(in, false);
	}

	/**
	 * The DTD is resolved locally (never over the network). Any failure is rethrown as
	 * RuntimeException with only the original message.
	 */
	public static SunCmpMappings createGraph(InputStream in, boolean validate) {
		// Parse errors and failures from createGraph(doc) alike end in one RuntimeException
		// carrying the DOMGraphCreateFailed_msg text.
		try {
			Document doc = GraphManager.createXmlDocument(in, validate, Utils.DTD_RESOLVER);
			return createGraph(doc);
		} catch (Exception t) {
			throw new RuntimeException(Common.getMessage(
				"DOMGraphCreateFailed_msg", t.getMessage()));	// NOI18N
		}
	}

	public static SunCmpMappings createGraph() {
		return new SunCmpMappings();
	}

	public void dump(StringBuffer str, String indent) {
		BaseBean n;
		str.append(indent);
		// The root prints only this list; a single schema gives SunCmpMapping[1] and one nested
		// block.
		str.append(SUN_CMP_MAPPING + "[" + this.sizeSunCmpMapping() + "]");	// NOI18N
		for (int i = 0; i < this.sizeSunCmpMapping(); i++) {
			str.append(indent + "\t");	// NOI18N
			str.append("#" + i + ":");	// NOI18N
			n = (BaseBean)this.getSunCmpMapping(i);
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent + "\tnull");	// NOI18N
			this.dumpAttributes(SUN_CMP_MAPPING, i, str, indent);
		}
	}

	public String dumpBeanNode() {
		StringBuffer str = new StringBuffer();
		str.append("SunCmpMappings\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
