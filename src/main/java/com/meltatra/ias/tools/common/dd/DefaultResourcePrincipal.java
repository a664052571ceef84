/*
 * Schema2beans bean holding two String properties, name and password, stored under the bean names
 * NAME and PASSWORD; accessors go through setValue and getValue of the base bean, and dump output
 * comes from SunBaseBean.dumpProperty.
 */
package com.meltatra.ias.tools.common.dd;

import java.util.Vector;

import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean of a default-resource-principal: user name and password.
 */
public class DefaultResourcePrincipal extends SunBaseBean {
	/**
	 * One comparator list shared by every instance, handed to the base bean.
	 */
	static Vector comparators = new Vector();

	public static final String NAME = "Name";	// NOI18N
	public static final String PASSWORD = "Password";	// NOI18N

	public DefaultResourcePrincipal() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public DefaultResourcePrincipal(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		createProperty("name", NAME, 65824, String.class);	// NOI18N
		createProperty("password", PASSWORD, 65824, String.class);	// NOI18N
		// initialize is an empty hook, so options has no effect here.
		initialize(options);
	}

	void initialize(int options) {
	}

	public void setName(String value) {
		setValue(NAME, value);
	}

	public String getName() {
		return (String) getValue(NAME);
	}

	public void setPassword(String value) {
		setValue(PASSWORD, value);
	}

	public String getPassword() {
		return (String) getValue(PASSWORD);
	}

	public void dump(StringBuffer str, String indent) {
		dumpProperty(str, indent, NAME);
		dumpProperty(str, indent, PASSWORD);
	}

	public String dumpBeanNode() {
		StringBuffer str = new StringBuffer();
		str.append("DefaultResourcePrincipal\n");	// NOI18N
		// The "\n  " indent puts each property on its own line under the class name.
		dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
