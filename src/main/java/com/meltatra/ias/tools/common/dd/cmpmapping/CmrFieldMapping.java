/*
 * Models one cmr-field mapping: a cmr-field-name string and a list of ColumnPair beans. The
 * accessors go through BaseBean by the two constant keys. dump prints the name and then delegates
 * to each ColumnPair's own dump, so the pairs nest one tab deeper.
 */
package com.meltatra.ias.tools.common.dd.cmpmapping;

import com.meltatra.ias.tools.common.dd.SunBaseBean;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * A cmr field and the column pairs that join its tables.
 */
public class CmrFieldMapping extends SunBaseBean {
	/**
	 * Shared by every CmrFieldMapping instance and passed to the base constructor.
	 */
	static Vector comparators = new Vector();

	public static final String CMR_FIELD_NAME = "CmrFieldName";	// NOI18N
	public static final String COLUMN_PAIR = "ColumnPair";	// NOI18N

	public CmrFieldMapping() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public CmrFieldMapping(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		this.createProperty("cmr-field-name", CMR_FIELD_NAME,
			65824,
			String.class);
		// column-pair holds ColumnPair beans rather than strings, which is why dump casts each
		// element to BaseBean and recurses into it.
		this.createProperty("column-pair", COLUMN_PAIR,
			66112,
			ColumnPair.class);
		initialize(options);
	}

	void initialize(int options) {
	}

	// This attribute is mandatory
	public void setCmrFieldName(String value) {
		this.setValue(CMR_FIELD_NAME, value);
	}

	public String getCmrFieldName() {
		return (String)this.getValue(CMR_FIELD_NAME);
	}

	// This attribute is an array, containing at least one element
	public ColumnPair getColumnPair(int index) {
		return (ColumnPair)this.getValue(COLUMN_PAIR, index);
	}

	public ColumnPair[] getColumnPair() {
		return (ColumnPair[])this.getValues(COLUMN_PAIR);
	}

	public int sizeColumnPair() {
		return this.size(COLUMN_PAIR);
	}

	public int addColumnPair(ColumnPair value) {
		return this.addValue(COLUMN_PAIR, value);
	}

	public void dump(StringBuffer str, String indent) {
		String s;
		BaseBean n;
		str.append(indent);
		str.append(CMR_FIELD_NAME);
		str.append(indent + "\t");	// NOI18N
		str.append("<"); s = this.getCmrFieldName(); str.append(s == null ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(CMR_FIELD_NAME, 0, str, indent);
		str.append(indent);
		str.append(COLUMN_PAIR + "[" + this.sizeColumnPair() + "]");	// NOI18N
		// sizeColumnPair is read again on each pass; a mapping with two pairs prints ColumnPair[2]
		// followed by a #0: block and a #1: block.
		for (int i = 0; i < this.sizeColumnPair(); i++) {
			str.append(indent + "\t");	// NOI18N
			str.append("#" + i + ":");	// NOI18N
			n = (BaseBean)this.getColumnPair(i);
			// A null slot prints as null instead of recursing.
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent + "\tnull");	// NOI18N
			this.dumpAttributes(COLUMN_PAIR, i, str, indent);
		}
	}

	public String dumpBeanNode() {
		StringBuffer str = new StringBuffer();
		str.append("CmrFieldMapping\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
