/*
 * Models a column-pair element as a list of column-name strings that can be read by index,
 * counted, extended with addColumnName and printed by dump.
 */
package com.meltatra.ias.tools.common.dd.cmpmapping;

import com.meltatra.ias.tools.common.dd.SunBaseBean;

import java.util.Vector;

import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Two column names (index 0 and 1) that are joined.
 */
public class ColumnPair extends SunBaseBean {
	/**
	 * Shared by every ColumnPair instance and passed to the base constructor.
	 */
	static Vector comparators = new Vector();

	public static final String COLUMN_NAME = "ColumnName";	// NOI18N

	public ColumnPair() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public ColumnPair(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		this.createProperty("column-name", COLUMN_NAME,
			65856,
			String.class);
		initialize(options);
	}

	void initialize(int options) {
	}

	// This attribute is an array, containing at least one element
	public String getColumnName(int index) {
		return (String)this.getValue(COLUMN_NAME, index);
	}

	public int sizeColumnName() {
		return this.size(COLUMN_NAME);
	}

	/**
	 * Appends to the end of the list, so the first call fills index 0 and the second index 1.
	 */
	public int addColumnName(String value) {
		return this.addValue(COLUMN_NAME, value);
	}

	public void dump(StringBuffer str, String indent) {
		String s;
		str.append(indent);
		str.append(COLUMN_NAME + "[" + this.sizeColumnName() + "]");	// NOI18N
		for (int i = 0; i < this.sizeColumnName(); i++) {
			str.append(indent + "\t");	// NOI18N
			str.append("#" + i + ":");	// NOI18N
			str.append(indent + "\t");	// NOI18N
			// Each name is trimmed before printing, and a null entry shows as null.
			str.append("<"); s = this.getColumnName(i); str.append(s == null ? "null" : s.trim());	// NOI18N
			str.append(">\n");	// NOI18N
			this.dumpAttributes(COLUMN_NAME, i, str, indent);
		}
	}

	public String dumpBeanNode() {
		StringBuffer str = new StringBuffer();
		str.append("ColumnPair\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
