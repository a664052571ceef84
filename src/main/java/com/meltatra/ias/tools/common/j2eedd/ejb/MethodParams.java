/*
 * Holds the method-params element as a schema2beans bean with one repeated String property,
 * method-param, read by index. dump prints the count and then every entry, numbered from 0.
 */
package com.meltatra.ias.tools.common.j2eedd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean of method-params: the parameter types of a method.
 */
public class MethodParams extends BaseBean {
	static Vector comparators = new Vector();

	public static final String METHOD_PARAM = "MethodParam";	// NOI18N

	public MethodParams() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public MethodParams(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		createProperty("method-param", METHOD_PARAM, 65840, String.class);	// NOI18N
		createAttribute(METHOD_PARAM, "id", "Id", 516, null, null);	// NOI18N
		initialize(options);
	}

	void initialize(int options) {
	}

	/**
	 * index runs from 0 to sizeMethodParam() - 1.
	 */
	public String getMethodParam(int index) {
		return (String) getValue(METHOD_PARAM, index);
	}

	public int sizeMethodParam() {
		return size(METHOD_PARAM);
	}

	public void dump(StringBuffer str, String indent) {
		String s;
		BaseBean n;
		str.append(indent);
		// The count comes first, e.g. "MethodParam[2]", then "#0:" and "#1:", each followed by its
		// trimmed value or "null".
		str.append(METHOD_PARAM+"["+this.sizeMethodParam()+"]");	// NOI18N
		for (int i = 0; i < this.sizeMethodParam(); i++) {
			str.append(indent+"\t");	// NOI18N
			str.append("#"+i+":");	// NOI18N
			str.append(indent+"\t<");	// NOI18N
			s = this.getMethodParam(i);
			str.append(s==null?"null":s.trim());	// NOI18N
			str.append(">\n");	// NOI18N
			// Attributes are dumped per entry, with the same index as the value.
			this.dumpAttributes(METHOD_PARAM, i, str, indent);
		}

	}

	public String dumpBeanNode() {
		StringBuffer str = new StringBuffer();
		str.append("MethodParams\n");	// NOI18N
		dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
