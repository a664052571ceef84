/*
 * Holds a method-permission element as a schema2beans bean: an optional description, a repeated
 * role-name list, an unchecked flag and a repeated list of nested Method beans. The lists are read
 * by index, each with a size method. dump prints every value and recurses into each Method bean
 * one tab deeper.
 */
package com.meltatra.ias.tools.common.j2eedd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean of a method-permission: the roles (or none, when unchecked) allowed to call the methods.
 */
public class MethodPermission extends BaseBean {
	static Vector comparators = new Vector();

	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String ROLE_NAME = "RoleName";	// NOI18N
	public static final String UNCHECKED = "Unchecked";	// NOI18N
	public static final String METHOD = "Method";	// NOI18N

	public MethodPermission() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public MethodPermission(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		createProperty("description", DESCRIPTION, 65808, String.class);	// NOI18N
		createAttribute(DESCRIPTION, "id", "Id", 516, null, null);	// NOI18N
		createProperty("role-name", ROLE_NAME, 65840, String.class);	// NOI18N
		createAttribute(ROLE_NAME, "id", "Id", 516, null, null);	// NOI18N
		// The unchecked value is stored as a Boolean, which isUnchecked turns into a primitive.
		createProperty("unchecked", UNCHECKED, 66320, Boolean.class);	// NOI18N
		createAttribute(UNCHECKED, "id", "Id", 516, null, null);	// NOI18N
		createProperty("method", METHOD, 66112, Method.class);	// NOI18N
		createAttribute(METHOD, "id", "Id", 516, null, null);	// NOI18N
		initialize(options);
	}

	void initialize(int options) {
	}

	public String getDescription() {
		return (String) getValue(DESCRIPTION);
	}

	public String getRoleName(int index) {
		return (String) getValue(ROLE_NAME, index);
	}

	public int sizeRoleName() {
		return size(ROLE_NAME);
	}

	public boolean isUnchecked() {
		// A missing value gives false here instead of failing when it is unboxed.
		Boolean ret = (Boolean) getValue(UNCHECKED);
		return ret != null && ret.booleanValue();
	}

	public Method getMethod(int index) {
		return (Method) getValue(METHOD, index);
	}

	public int sizeMethod() {
		return size(METHOD);
	}

	public void dump(StringBuffer str, String indent) {
		String s;
		BaseBean n;
		str.append(indent);
		str.append(DESCRIPTION);	// NOI18N
		str.append(indent+"\t<");	// NOI18N
		s = this.getDescription();
		str.append(s==null?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(DESCRIPTION, 0, str, indent);

		str.append(indent);
		// A list prints as its name and count, e.g. "RoleName[2]", then one "#i:" entry per role
		// with its trimmed value.
		str.append(ROLE_NAME+"["+this.sizeRoleName()+"]");	// NOI18N
		for (int i = 0; i < this.sizeRoleName(); i++) {
			str.append(indent+"\t");	// NOI18N
			str.append("#"+i+":");	// NOI18N
			str.append(indent+"\t<");	// NOI18N
			s = this.getRoleName(i);
			str.append(s==null?"null":s.trim());	// NOI18N
			str.append(">\n");	// NOI18N
			this.dumpAttributes(ROLE_NAME, i, str, indent);
		}

		str.append(indent);
		str.append(UNCHECKED);	// NOI18N
		// The flag goes through isUnchecked, so a missing element shows as <false>, not null.
		str.append(indent+"\t<"+this.isUnchecked()+">\n");	// NOI18N
		this.dumpAttributes(UNCHECKED, 0, str, indent);

		str.append(indent);
		str.append(METHOD+"["+this.sizeMethod()+"]");	// NOI18N
		for (int i = 0; i < this.sizeMethod(); i++) {
			str.append(indent+"\t");	// NOI18N
			str.append("#"+i+":");	// NOI18N
			// Each Method dumps itself one tab deeper; a null slot prints "null" instead.
			n = this.getMethod(i);
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			this.dumpAttributes(METHOD, i, str, indent);
		}

	}

	public String dumpBeanNode() {
		StringBuffer str = new StringBuffer();
		str.append("MethodPermission\n");	// NOI18N
		dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
