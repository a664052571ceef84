/*
 * Holds one method element of an EJB deployment descriptor as a schema2beans bean. The constructor
 * registers five properties by XML element name, each with an "id" attribute, and the getters read
 * them back through BaseBean.getValue. The method params are a nested MethodParams bean, so dump
 * prints this bean's values and then recurses into that child to build a readable text tree.
 */
package com.meltatra.ias.tools.common.j2eedd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean of a method element: an EJB method by bean name, interface, name and parameters.
 */
public class Method extends BaseBean {
	/**
	 * Shared by every Method instance and passed to BaseBean; nothing in this class adds to it.
	 */
	static Vector comparators = new Vector();

	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String EJB_NAME = "EjbName";	// NOI18N
	public static final String METHOD_INTF = "MethodIntf";	// NOI18N
	public static final String METHOD_NAME = "MethodName";	// NOI18N
	public static final String METHOD_PARAMS = "MethodParams";	// NOI18N

	public Method() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Method(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Each createProperty maps an XML element name to the constant the getters use, with the
		// library's flags and the value's Java type; the createAttribute after it gives that
		// element an "id" attribute.
		createProperty("description", DESCRIPTION, 65808, String.class);	// NOI18N
		createAttribute(DESCRIPTION, "id", "Id", 516, null, null);	// NOI18N
		createProperty("ejb-name", EJB_NAME, 65824, String.class);	// NOI18N
		createAttribute(EJB_NAME, "id", "Id", 516, null, null);	// NOI18N
		createProperty("method-intf", METHOD_INTF, 65808, String.class);	// NOI18N
		createAttribute(METHOD_INTF, "id", "Id", 516, null, null);	// NOI18N
		createProperty("method-name", METHOD_NAME, 65824, String.class);	// NOI18N
		createAttribute(METHOD_NAME, "id", "Id", 516, null, null);	// NOI18N
		createProperty("method-params", METHOD_PARAMS, 66064, MethodParams.class);	// NOI18N
		createAttribute(METHOD_PARAMS, "id", "Id", 516, null, null);	// NOI18N
		initialize(options);
	}

	void initialize(int options) {
	}

	public String getDescription() {
		return (String) getValue(DESCRIPTION);
	}

	public String getEjbName() {
		return (String) getValue(EJB_NAME);
	}

	public String getMethodIntf() {
		return (String) getValue(METHOD_INTF);
	}

	public String getMethodName() {
		return (String) getValue(METHOD_NAME);
	}

	public MethodParams getMethodParams() {
		return (MethodParams) getValue(METHOD_PARAMS);
	}

	/**
	 * Every block starts with indent, and the indent from dumpBeanNode begins with a newline, so
	 * each property lands on its own line: a description " Buy " prints as "\n  Description\n
	 * \t<Buy>\n".
	 */
	public void dump(StringBuffer str, String indent) {
		String s;
		BaseBean n;
		str.append(indent);
		str.append(DESCRIPTION);	// NOI18N
		str.append(indent+"\t<");	// NOI18N
		s = this.getDescription();
		// A missing value prints as "null"; a present one is trimmed.
		str.append(s==null?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(DESCRIPTION, 0, str, indent);

		str.append(indent);
		str.append(EJB_NAME);	// NOI18N
		str.append(indent+"\t<");	// NOI18N
		s = this.getEjbName();
		str.append(s==null?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(EJB_NAME, 0, str, indent);

		str.append(indent);
		str.append(METHOD_INTF);	// NOI18N
		str.append(indent+"\t<");	// NOI18N
		s = this.getMethodIntf();
		str.append(s==null?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(METHOD_INTF, 0, str, indent);

		str.append(indent);
		str.append(METHOD_NAME);	// NOI18N
		str.append(indent+"\t<");	// NOI18N
		s = this.getMethodName();
		str.append(s==null?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(METHOD_NAME, 0, str, indent);

		str.append(indent);
		str.append(METHOD_PARAMS);	// NOI18N
		// The nested bean dumps itself one tab deeper; without one, the word "null" is printed at
		// that depth instead.
		n = this.getMethodParams();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(METHOD_PARAMS, 0, str, indent);

	}

	public String dumpBeanNode() {
		StringBuffer str = new StringBuffer();
		str.append("Method\n");	// NOI18N
		// The newline at the start of the indent is what splits the dump into lines.
		dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
