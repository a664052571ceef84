/*
 * Keeps a single caller-propagation string under one key. IorSecurityConfig holds one of these
 * beans.
 */
package com.meltatra.ias.tools.common.dd.ejb;

import com.meltatra.ias.tools.common.dd.SunBaseBean;

import java.util.Vector;

import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean of sas-context: the caller propagation setting.
 */
public class SasContext extends SunBaseBean {
	/**
	 * Because this Vector is static, every SasContext instance shares it; it is passed to the base
	 * constructor.
	 */
	static Vector comparators = new Vector();

	public static final String CALLER_PROPAGATION = "CallerPropagation";	// NOI18N

	public SasContext() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public SasContext(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		createProperty("caller-propagation", CALLER_PROPAGATION, 65824, String.class);	// NOI18N
		initialize(options);
	}

	void initialize(int options) {
	}

	/**
	 * The value is stored as plain text; nothing here limits it to a fixed set of values.
	 */
	public void setCallerPropagation(String value) {
		setValue(CALLER_PROPAGATION, value);
	}

	public String getCallerPropagation() {
		return (String) getValue(CALLER_PROPAGATION);
	}

	public void dump(StringBuffer str, String indent) {
		dumpProperty(str, indent, CALLER_PROPAGATION);
	}

	/**
	 * Example: the output begins with the line SasContext, followed by caller-propagation with a
	 * newline plus two spaces as its indent.
	 */
	public String dumpBeanNode() {
		StringBuffer str = new StringBuffer();
		str.append("SasContext\n");	// NOI18N
		dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
