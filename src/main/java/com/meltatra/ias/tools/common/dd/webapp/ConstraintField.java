package com.meltatra.ias.tools.common.dd.webapp;

import com.meltatra.ias.tools.common.dd.SunBaseBean;

import java.util.Vector;

import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean for constraint-field: the values to match. Its own attributes are declared by CacheMapping.
 */
public class ConstraintField extends SunBaseBean {
	/**
	 * Static, so one comparator list serves every ConstraintField.
	 */
	static Vector comparators = new Vector();

	public static final String VALUE = "Value";	// NOI18N

	public ConstraintField() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public ConstraintField(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		this.createProperty("value", VALUE,	// NOI18N
			65840, String.class);
		// These attributes sit on each value entry, so each value carries its own match-expr and
		// cache flags.
		this.createAttribute(VALUE, "match-expr", "MatchExpr",	// NOI18N
			513, null, null);
		this.createAttribute(VALUE, "cache-on-match", "CacheOnMatch",	// NOI18N
			513, null, null);
		this.createAttribute(VALUE, "cache-on-match-failure", "CacheOnMatchFailure",	// NOI18N
			513, null, null);
		initialize(options);
	}

	// Hook for default values; none are defined
	void initialize(int options) {
	}

	/**
	 * This one-argument overload passes VALUE to the inherited two-argument getValue, so it
	 * reaches the base class rather than calling itself.
	 */
	public String getValue(int index) {
		return (String)this.getValue(VALUE, index);
	}

	public int sizeValue() {
		return this.size(VALUE);
	}

	/**
	 * Likewise passes VALUE, so it reaches the inherited addValue instead of recursing.
	 */
	public int addValue(String value) {
		return this.addValue(VALUE, value);
	}

	public void dump(StringBuffer str, String indent) {
		dumpProperty(str, indent, VALUE);
	}

	/**
	 * The indent begins with a newline, so each property starts on its own line.
	 */
	public String dumpBeanNode() {
		StringBuffer str = new StringBuffer();
		str.append("ConstraintField\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
