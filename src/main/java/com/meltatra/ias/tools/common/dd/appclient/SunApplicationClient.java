/*
 * Root bean that holds a sun-application-client descriptor as a schema2beans graph: lists of
 * ejb-ref, resource-ref and resource-env-ref beans plus one optional plugin-data bean.
 * Construction first declares the root and its properties, then binds the graph to a DOM document,
 * either parsed from a stream or built empty. The createGraph factories are the entry points;
 * accessors read and write through the base bean, and dump walks each property in a fixed order.
 */
package com.meltatra.ias.tools.common.dd.appclient;

import com.meltatra.ias.tools.common.dd.EjbRef;
import com.meltatra.ias.tools.common.dd.PluginData;
import com.meltatra.ias.tools.common.dd.ResourceEnvRef;
import com.meltatra.ias.tools.common.dd.ResourceRef;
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
 * Root bean of the sun-application-client descriptor. plugin-data holds the IDE's own
 * settings (client jar path, client arguments).
 */
public class SunApplicationClient extends SunBaseBean {
	/**
	 * Static list shared by every instance and passed to the base bean.
	 */
	static Vector comparators = new Vector();

	public static final String EJB_REF = "EjbRef";	// NOI18N
	public static final String RESOURCE_REF = "ResourceRef";	// NOI18N
	public static final String RESOURCE_ENV_REF = "ResourceEnvRef";	// NOI18N
	public static final String PLUGIN_DATA = "PluginData";	// NOI18N

	public SunApplicationClient() {
		// Goes through the two-argument constructor with no document.
		this(null, Common.USE_DEFAULT_VALUES);
	}

	/**
	 * A null doc starts a new, empty sun-application-client tree.
	 */
	public SunApplicationClient(Node doc, int options) {
		// Declares root and properties first; initFromNode needs graphManager, which initOptions
		// creates.
		this(Common.NO_DEFAULT_VALUES);
		try {
			initFromNode(doc, options);
		} catch (Schema2BeansException ex) {
			// The checked exception becomes unchecked carrying only its message.
			throw new RuntimeException(ex.getMessage());
		}
	}

	protected void initFromNode(Node doc, int options) throws Schema2BeansException {
		if (doc == null) {
			doc = GraphManager.createRootElementNode("sun-application-client");	// NOI18N
			// When no root node could be made the build stops with a Schema2BeansException.
			if (doc == null)
				throw new Schema2BeansException(Common.getMessage(
					"CantCreateDOMRoot_msg", "sun-application-client"));	// NOI18N
		}
		Node n = GraphManager.getElementNode("sun-application-client", doc);	// NOI18N
		// A parsed document whose root is another element is rejected; the message names the
		// expected root and the document's first child.
		if (n == null)
			throw new Schema2BeansException(Common.getMessage(
				"DocRootNotInDOMGraph_msg", "sun-application-client",	// NOI18N
				doc.getFirstChild().getNodeName()));
		// Order: the document is set on the graph manager before createBean walks n with that same
		// manager.
		graphManager.setXmlDocument(doc);
		this.createBean(n, this.graphManager());
		// Runs initialize with the caller's options; the hook is empty.
		this.initialize(options);
	}

	public SunApplicationClient(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		initOptions(options);
	}

	protected void initOptions(int options) {
		// Created first; initFromNode later hands it the DOM document.
		graphManager = new GraphManager(this);
		this.createRoot("sun-application-client", "SunApplicationClient",	// NOI18N
			544,
			SunApplicationClient.class);
		// The three reference lists share one flag value and plugin-data has another; the base
		// bean interprets them.
		this.createProperty("ejb-ref", EJB_REF,
			66096,
			EjbRef.class);
		this.createProperty("resource-ref", RESOURCE_REF,
			66096,
			ResourceRef.class);
		this.createProperty("resource-env-ref", RESOURCE_ENV_REF,
			66096,
			ResourceEnvRef.class);
		this.createProperty("plugin-data", PLUGIN_DATA,
			66064,
			PluginData.class);
		initialize(options);
	}

	void initialize(int options) {
	}

	// This attribute is an array, possibly empty
	public void setEjbRef(int index, EjbRef value) {
		// Replaces one entry; adding goes through addEjbRef.
		this.setValue(EJB_REF, index, value);
	}

	public EjbRef getEjbRef(int index) {
		return (EjbRef)this.getValue(EJB_REF, index);
	}

	/**
	 * Replaces the whole list at once.
	 */
	public void setEjbRef(EjbRef[] value) {
		this.setValue(EJB_REF, value);
	}

	public EjbRef[] getEjbRef() {
		return (EjbRef[])this.getValues(EJB_REF);
	}

	public int sizeEjbRef() {
		return this.size(EJB_REF);
	}

	public int addEjbRef(EjbRef value) {
		return this.addValue(EJB_REF, value);
	}

	public int removeEjbRef(EjbRef value) {
		// Removes the given bean from the list and returns the base bean's int result.
		return this.removeValue(EJB_REF, value);
	}

	// This attribute is an array, possibly empty
	public void setResourceRef(int index, ResourceRef value) {
		this.setValue(RESOURCE_REF, index, value);
	}

	public ResourceRef getResourceRef(int index) {
		return (ResourceRef)this.getValue(RESOURCE_REF, index);
	}

	public void setResourceRef(ResourceRef[] value) {
		this.setValue(RESOURCE_REF, value);
	}

	public ResourceRef[] getResourceRef() {
		return (ResourceRef[])this.getValues(RESOURCE_REF);
	}

	public int sizeResourceRef() {
		return this.size(RESOURCE_REF);
	}

	public int addResourceRef(ResourceRef value) {
		return this.addValue(RESOURCE_REF, value);
	}

	public int removeResourceRef(ResourceRef value) {
		return this.removeValue(RESOURCE_REF, value);
	}

	// This attribute is an array, possibly empty
	public void setResourceEnvRef(int index, ResourceEnvRef value) {
		this.setValue(RESOURCE_ENV_REF, index, value);
	}

	public ResourceEnvRef getResourceEnvRef(int index) {
		return (ResourceEnvRef)this.getValue(RESOURCE_ENV_REF, index);
	}

	public void setResourceEnvRef(ResourceEnvRef[] value) {
		this.setValue(RESOURCE_ENV_REF, value);
	}

	public ResourceEnvRef[] getResourceEnvRef() {
		return (ResourceEnvRef[])this.getValues(RESOURCE_ENV_REF);
	}

	public int sizeResourceEnvRef() {
		return this.size(RESOURCE_ENV_REF);
	}

	public int addResourceEnvRef(ResourceEnvRef value) {
		return this.addValue(RESOURCE_ENV_REF, value);
	}

	public int removeResourceEnvRef(ResourceEnvRef value) {
		return this.removeValue(RESOURCE_ENV_REF, value);
	}

	// This attribute is optional
	public void setPluginData(PluginData value) {
		this.setValue(PLUGIN_DATA, value);
	}

	public PluginData getPluginData() {
		return (PluginData)this.getValue(PLUGIN_DATA);
	}

	public static SunApplicationClient createGraph(Node doc) {
		// Wraps an existing DOM document with NO_DEFAULT_VALUES, unlike the no-argument
		// createGraph, which goes through the USE_DEFAULT_VALUES constructor.
		return new SunApplicationClient(doc, Common.NO_DEFAULT_VALUES);
	}

	public static SunApplicationClient createGraph(InputStream in) {
		// Parses without DTD validation.
		return createGraph(in, false);
	}

	/**
	 * The DTD is resolved locally (never over the network). Any failure is rethrown as
	 * RuntimeException with only the original message.
	 */
	public static SunApplicationClient createGraph(InputStream in, boolean validate) {
		try {
			// A failure inside createGraph(doc), already a RuntimeException, is caught below and
			// wrapped again.
			Document doc = GraphManager.createXmlDocument(in, validate, Utils.DTD_RESOLVER);
			return createGraph(doc);
		} catch (Exception t) {
			throw new RuntimeException(Common.getMessage(
				"DOMGraphCreateFailed_msg", t.getMessage()));	// NOI18N
		}
	}

	public static SunApplicationClient createGraph() {
		// Empty tree built with USE_DEFAULT_VALUES.
		return new SunApplicationClient();
	}

	public void dump(StringBuffer str, String indent) {
		BaseBean n;
		str.append(indent);
		// Each list dumps as name[size] then one "#i:" entry per element, e.g. "EjbRef[2]" with
		// entries #0 and #1; a null element prints "null".
		str.append(EJB_REF + "[" + this.sizeEjbRef() + "]");	// NOI18N
		for (int i = 0; i < this.sizeEjbRef(); i++) {
			str.append(indent + "\t");	// NOI18N
			str.append("#" + i + ":");	// NOI18N
			n = (BaseBean)this.getEjbRef(i);
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent + "\tnull");	// NOI18N
			// Attributes of entry i follow that entry's dump.
			this.dumpAttributes(EJB_REF, i, str, indent);
		}
		str.append(indent);
		str.append(RESOURCE_REF + "[" + this.sizeResourceRef() + "]");	// NOI18N
		for (int i = 0; i < this.sizeResourceRef(); i++) {
			str.append(indent + "\t");	// NOI18N
			str.append("#" + i + ":");	// NOI18N
			n = (BaseBean)this.getResourceRef(i);
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent + "\tnull");	// NOI18N
			this.dumpAttributes(RESOURCE_REF, i, str, indent);
		}
		str.append(indent);
		str.append(RESOURCE_ENV_REF + "[" + this.sizeResourceEnvRef() + "]");	// NOI18N
		for (int i = 0; i < this.sizeResourceEnvRef(); i++) {
			str.append(indent + "\t");	// NOI18N
			str.append("#" + i + ":");	// NOI18N
			n = (BaseBean)this.getResourceEnvRef(i);
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent + "\tnull");	// NOI18N
			this.dumpAttributes(RESOURCE_ENV_REF, i, str, indent);
		}
		str.append(indent);
		// plugin-data has no size header; it prints once, as its bean dump or "null".
		str.append(PLUGIN_DATA);
		n = (BaseBean)this.getPluginData();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent + "\tnull");	// NOI18N
		// Index 0 because plugin-data is a single value.
		this.dumpAttributes(PLUGIN_DATA, 0, str, indent);
	}

	public String dumpBeanNode() {
		StringBuffer str = new StringBuffer();
		str.append("SunApplicationClient\n");	// NOI18N
		// Indent "\n  " begins every property on a new line, indented two spaces under the class
		// name.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
