/*
 * Holds the query-method element as a schema2beans bean: the method name as a String and its
 * parameters as a nested MethodParams bean. dump prints the name trimmed, then lets the
 * MethodParams child dump itself one tab deeper.
 */
package com.meltatra.ias.tools.common.j2eedd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean of query-method: the name and parameters of a finder or select method.
 */
public class QueryMethod extends BaseBean {
	static Vector comparators = new Vector();

	public static final String METHOD_NAME = "MethodName";	// NOI18N
	public static final String METHOD_PARAMS = "MethodParams";	// NOI18N

	public QueryMethod() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public QueryMethod(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		createProperty("method-name", METHOD_NAME, 65824, String.class);	// NOI18N
		createAttribute(METHOD_NAME, "id", "Id", 516, null, null);	// NOI18N
		// This is the same MethodParams class that Method uses, so both elements print their
		// parameters in one layout.
		createProperty("method-params", METHOD_PARAMS, 66080, MethodParams.class);	// NOI18N
		createAttribute(METHOD_PARAMS, "id", "Id", 516, null, null);	// NOI18N
		initialize(options);
	}

	void initialize(int options) {
	}

	public String getMethodName() {
		return (String) getValue(METHOD_NAME);
	}

	public MethodParams getMethodParams() {
		return (MethodParams) getValue(METHOD_PARAMS);
	}

	public void dump(StringBuffer str, String indent) {
		String s;
		BaseBean n;
		str.append(indent);
		str.append(METHOD_NAME);	// NOI18N
		str.append(indent+"\t<");	// NOI18N
		s = this.getMethodName();
		str.append(s==null?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(METHOD_NAME, 0, str, indent);

		str.append(indent);
		str.append(METHOD_PARAMS);	// NOI18N
		n = this.getMethodParams();
		// Without a child bean, "null" is printed one tab deeper instead.
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(METHOD_PARAMS, 0, str, indent);

	}

	public String dumpBeanNode() {
		StringBuffer str = new StringBuffer();
		str.append("QueryMethod\n");	// NOI18N
		dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
