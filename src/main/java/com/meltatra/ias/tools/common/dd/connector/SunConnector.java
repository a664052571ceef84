/*
 * Builds and holds the root of a sun-connector document tree: a required resource adapter and an
 * optional role map, whose attributes are both declared here. Every createGraph path ends in the
 * (Node, int) constructor. That constructor first registers the schema through initOptions and
 * then binds the bean to a DOM node through initFromNode. Parse and bind errors surface as
 * RuntimeException carrying only a message. dump walks the adapter and then the role map.
 */
package com.meltatra.ias.tools.common.dd.connector;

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
 * Root bean of the sun-connector descriptor (written as sun-ra.xml). The resource-adapter
 * attributes are read and set with getAttributeValue/setAttributeValue on the ResourceAdapter.
 */
public class SunConnector extends SunBaseBean {
	/**
	 * Comparator list shared by every SunConnector.
	 */
	static Vector comparators = new Vector();

	public static final String RESOURCE_ADAPTER = "ResourceAdapter";	// NOI18N
	public static final String ROLE_MAP = "RoleMap";	// NOI18N

	public SunConnector() {
		this(null, Common.USE_DEFAULT_VALUES);
	}

	/**
	 * A null doc starts a new, empty sun-connector tree.
	 */
	public SunConnector(Node doc, int options) {
		// Registration always runs with NO_DEFAULT_VALUES, and the caller's options arrive later
		// through initFromNode, so initialize is called twice: first with NO_DEFAULT_VALUES, then
		// with the caller's options.
		this(Common.NO_DEFAULT_VALUES);
		try {
			initFromNode(doc, options);
		} catch (Schema2BeansException ex) {
			// The cause is dropped; only its message is kept.
			throw new RuntimeException(ex.getMessage());
		}
	}

	protected void initFromNode(Node doc, int options) throws Schema2BeansException {
		if (doc == null) {
			doc = GraphManager.createRootElementNode("sun-connector");	// NOI18N
			if (doc == null)
				throw new Schema2BeansException(Common.getMessage(
					"CantCreateDOMRoot_msg", "sun-connector"));	// NOI18N
		}
		// Looks up the sun-connector element in the document. A document rooted at another element
		// fails here, and the message names that element, taken from the document's first child.
		Node n = GraphManager.getElementNode("sun-connector", doc);	// NOI18N
		if (n == null)
			throw new Schema2BeansException(Common.getMessage(
				"DocRootNotInDOMGraph_msg", "sun-connector",	// NOI18N
				doc.getFirstChild().getNodeName()));
		// The document is set on graphManager before createBean, which receives graphManager() and
		// builds this bean from node n.
		graphManager.setXmlDocument(doc);
		this.createBean(n, this.graphManager());
		this.initialize(options);
	}

	public SunConnector(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		initOptions(options);
	}

	protected void initOptions(int options) {
		// This GraphManager must exist before initFromNode calls setXmlDocument on it, which is
		// why the (int) constructor runs first.
		graphManager = new GraphManager(this);
		this.createRoot("sun-connector", "SunConnector",	// NOI18N
			544,
			SunConnector.class);
		this.createProperty("resource-adapter", RESOURCE_ADAPTER,
			66080,
			ResourceAdapter.class);
		this.createAttribute(RESOURCE_ADAPTER, "jndi-name", "JndiName",
			257,
			null, null);
		// The trailing string "32" is passed as the default for max-pool-size; the three calls
		// below likewise give "4", "10000" and "1000".
		this.createAttribute(RESOURCE_ADAPTER, "max-pool-size", "MaxPoolSize",
			1,
			null, "32");
		this.createAttribute(RESOURCE_ADAPTER, "steady-pool-size", "SteadyPoolSize",
			1,
			null, "4");
		this.createAttribute(RESOURCE_ADAPTER, "max-wait-time-in-millis", "MaxWaitTimeInMillis",
			1,
			null, "10000");
		this.createAttribute(RESOURCE_ADAPTER, "idle-timeout-in-seconds", "IdleTimeoutInSeconds",
			1,
			null, "1000");
		this.createProperty("role-map", ROLE_MAP,
			66064,
			RoleMap.class);
		this.createAttribute(ROLE_MAP, "map-id", "MapId",
			257,
			null, null);
		initialize(options);
	}

	void initialize(int options) {
	}

	// This attribute is mandatory
	public void setResourceAdapter(ResourceAdapter value) {
		this.setValue(RESOURCE_ADAPTER, value);
	}

	public ResourceAdapter getResourceAdapter() {
		return (ResourceAdapter)this.getValue(RESOURCE_ADAPTER);
	}

	// This attribute is optional
	public void setRoleMap(RoleMap value) {
		this.setValue(ROLE_MAP, value);
	}

	public RoleMap getRoleMap() {
		return (RoleMap)this.getValue(ROLE_MAP);
	}

	public static SunConnector createGraph(Node doc) {
		return new SunConnector(doc, Common.NO_DEFAULT_VALUES);
	}

	public static SunConnector createGraph(InputStream in) {
		// Parses without validation.
		return createGraph(in, false);
	}

	/**
	 * The DTD is resolved locally (never over the network). Any failure is rethrown as
	 * RuntimeException with only the original message.
	 */
	public static SunConnector createGraph(InputStream in, boolean validate) {
		try {
			Document doc = GraphManager.createXmlDocument(in, validate, Utils.DTD_RESOLVER);
			return createGraph(doc);
		} catch (Exception t) {
			throw new RuntimeException(Common.getMessage(
				"DOMGraphCreateFailed_msg", t.getMessage()));	// NOI18N
		}
	}

	public static SunConnector createGraph() {
		return new SunConnector();
	}

	public void dump(StringBuffer str, String indent) {
		BaseBean n;
		str.append(indent);
		str.append(RESOURCE_ADAPTER);
		n = (BaseBean)this.getResourceAdapter();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent + "\tnull");	// NOI18N
		this.dumpAttributes(RESOURCE_ADAPTER, 0, str, indent);
		str.append(indent);
		str.append(ROLE_MAP);
		n = (BaseBean)this.getRoleMap();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent + "\tnull");	// NOI18N
		this.dumpAttributes(ROLE_MAP, 0, str, indent);
	}

	public String dumpBeanNode() {
		StringBuffer str = new StringBuffer();
		str.append("SunConnector\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
