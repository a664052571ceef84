/*
 * Keeps a single name string under the NAME key. Ejb stores one of these beans as its principal.
 */
package com.meltatra.ias.tools.common.dd.ejb;

import com.meltatra.ias.tools.common.dd.SunBaseBean;

import java.util.Vector;

import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean of principal: the name a bean runs as.
 */
public class Principal extends SunBaseBean {
	/**
	 * Because this Vector is static, every Principal instance shares it.
	 */
	static Vector comparators = new Vector();

	public static final String NAME = "Name";	// NOI18N

	public Principal() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Principal(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		createProperty("name", NAME, 65824, String.class);	// NOI18N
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

	public void dump(StringBuffer str, String indent) {
		dumpProperty(str, indent, NAME);
	}

	/**
	 * Example: the output begins with the line Principal, followed by the name property with a
	 * newline plus two spaces as its indent.
	 */
	public String dumpBeanNode() {
		StringBuffer str = new StringBuffer();
		str.append("Principal\n");	// NOI18N
		dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
