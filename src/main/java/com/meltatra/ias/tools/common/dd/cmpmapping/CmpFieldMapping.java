/*
 * Models one cmp-field mapping: a field-name string and a list of column-name strings. It offers a
 * setter and getter for the name, and index, array, size and add accessors for the columns; dump
 * prints both for debugging.
 */
package com.meltatra.ias.tools.common.dd.cmpmapping;

import com.meltatra.ias.tools.common.dd.SunBaseBean;

import java.util.Vector;

import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * A cmp field and the column(s) it maps to; a column name may be qualified by its table.
 */
public class CmpFieldMapping extends SunBaseBean {
	/**
	 * Shared by every CmpFieldMapping instance and passed to the base constructor.
	 */
	static Vector comparators = new Vector();

	public static final String FIELD_NAME = "FieldName";	// NOI18N
	public static final String COLUMN_NAME = "ColumnName";	// NOI18N

	public CmpFieldMapping() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public CmpFieldMapping(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		this.createProperty("field-name", FIELD_NAME,
			65824,
			String.class);
		// column-name repeats, so it is reached by index, as a whole array or through size and
		// add, rather than by a single getter.
		this.createProperty("column-name", COLUMN_NAME,
			65856,
			String.class);
		initialize(options);
	}

	void initialize(int options) {
	}

	// This attribute is mandatory
	public void setFieldName(String value) {
		this.setValue(FIELD_NAME, value);
	}

	public String getFieldName() {
		return (String)this.getValue(FIELD_NAME);
	}

	// This attribute is an array, containing at least one element
	public String getColumnName(int index) {
		return (String)this.getValue(COLUMN_NAME, index);
	}

	/**
	 * Returns all column names as a String array taken from getValues.
	 */
	public String[] getColumnName() {
		return (String[])this.getValues(COLUMN_NAME);
	}

	public int sizeColumnName() {
		return this.size(COLUMN_NAME);
	}

	public int addColumnName(String value) {
		return this.addValue(COLUMN_NAME, value);
	}

	public void dump(StringBuffer str, String indent) {
		String s;
		str.append(indent);
		str.append(FIELD_NAME);
		str.append(indent + "\t");	// NOI18N
		str.append("<"); s = this.getFieldName(); str.append(s == null ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(FIELD_NAME, 0, str, indent);
		str.append(indent);
		str.append(COLUMN_NAME + "[" + this.sizeColumnName() + "]");	// NOI18N
		// Two columns A and B give ColumnName[2], then #0: with <A> on the next line and #1: with
		// <B> below it, each trimmed and followed by its attributes.
		for (int i = 0; i < this.sizeColumnName(); i++) {
			str.append(indent + "\t");	// NOI18N
			str.append("#" + i + ":");	// NOI18N
			str.append(indent + "\t");	// NOI18N
			str.append("<"); s = this.getColumnName(i); str.append(s == null ? "null" : s.trim());	// NOI18N
			str.append(">\n");	// NOI18N
			this.dumpAttributes(COLUMN_NAME, i, str, indent);
		}
	}

	public String dumpBeanNode() {
		StringBuffer str = new StringBuffer();
		str.append("CmpFieldMapping\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
