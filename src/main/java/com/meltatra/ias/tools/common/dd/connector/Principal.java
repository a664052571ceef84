/*
 * Represents one server principal whose only child property is an optional description string; its
 * user-name attribute is declared by MapElement, and dump prints the description between angle
 * brackets.
 */
package com.meltatra.ias.tools.common.dd.connector;

import com.meltatra.ias.tools.common.dd.SunBaseBean;

import java.util.Vector;

import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * A server principal; its user-name is an attribute.
 */
public class Principal extends SunBaseBean {
	/**
	 * Shared by every instance and passed to the base bean.
	 */
	static Vector comparators = new Vector();

	public static final String DESCRIPTION = "Description";	// NOI18N

	public Principal() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Principal(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		this.createProperty("description", DESCRIPTION,
			65808,
			String.class);
		initialize(options);
	}

	void initialize(int options) {
	}

	// This attribute is optional
	public String getDescription() {
		return (String)this.getValue(DESCRIPTION);
	}

	public void dump(StringBuffer str, String indent) {
		String s;
		str.append(indent);
		str.append(DESCRIPTION);
		str.append(indent + "\t");	// NOI18N
		// A missing description prints as "null"; otherwise surrounding whitespace is trimmed, so
		// " admin " dumps as "<admin>".
		str.append("<"); s = this.getDescription(); str.append(s == null ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(DESCRIPTION, 0, str, indent);
	}

	public String dumpBeanNode() {
		StringBuffer str = new StringBuffer();
		str.append("Principal\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
