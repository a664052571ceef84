/*
 * Models one entity-mapping: ejb-name and table-name strings, then three bean lists of
 * CmpFieldMapping, CmrFieldMapping and SecondaryTable. The constructor registers the five
 * properties under the constant keys, and the accessors read and write them through BaseBean. dump
 * walks them in the same order, recursing into each child bean's dump with one more tab of indent.
 * SunCmpMapping holds a list of these, so this output appears nested inside its dump.
 */
package com.meltatra.ias.tools.common.dd.cmpmapping;

import com.meltatra.ias.tools.common.dd.SunBaseBean;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Mapping of one CMP bean onto its primary table, plus its cmp and cmr fields and secondary tables.
 */
public class EntityMapping extends SunBaseBean {
	/**
	 * Shared by every EntityMapping instance and passed to the base constructor.
	 */
	static Vector comparators = new Vector();

	/**
	 * Keys used by the accessors; the hyphenated names passed to createProperty are the XML
	 * element names.
	 */
	public static final String EJB_NAME = "EjbName";	// NOI18N
	public static final String TABLE_NAME = "TableName";	// NOI18N
	public static final String CMP_FIELD_MAPPING = "CmpFieldMapping";	// NOI18N
	public static final String CMR_FIELD_MAPPING = "CmrFieldMapping";	// NOI18N
	public static final String SECONDARY_TABLE = "SecondaryTable";	// NOI18N

	public EntityMapping() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public EntityMapping(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		this.createProperty("ejb-name", EJB_NAME,
			65824,
			String.class);
		this.createProperty("table-name", TABLE_NAME,
			65824,
			String.class);
		// The three list properties take bean classes from this package, so each element has its
		// own properties and its own dump.
		this.createProperty("cmp-field-mapping", CMP_FIELD_MAPPING,
			66112,
			CmpFieldMapping.class);
		this.createProperty("cmr-field-mapping", CMR_FIELD_MAPPING,
			66096,
			CmrFieldMapping.class);
		this.createProperty("secondary-table", SECONDARY_TABLE,
			66096,
			SecondaryTable.class);
		initialize(options);
	}

	void initialize(int options) {
	}

	// This attribute is mandatory
	public void setEjbName(String value) {
		this.setValue(EJB_NAME, value);
	}

	public String getEjbName() {
		return (String)this.getValue(EJB_NAME);
	}

	// This attribute is mandatory
	public void setTableName(String value) {
		this.setValue(TABLE_NAME, value);
	}

	public String getTableName() {
		return (String)this.getValue(TABLE_NAME);
	}

	// This attribute is an array, containing at least one element
	public CmpFieldMapping getCmpFieldMapping(int index) {
		return (CmpFieldMapping)this.getValue(CMP_FIELD_MAPPING, index);
	}

	/**
	 * Returns the whole cmp list as a CmpFieldMapping array; single entries are reached by index
	 * instead.
	 */
	public CmpFieldMapping[] getCmpFieldMapping() {
		return (CmpFieldMapping[])this.getValues(CMP_FIELD_MAPPING);
	}

	public int sizeCmpFieldMapping() {
		return this.size(CMP_FIELD_MAPPING);
	}

	/**
	 * Appends a cmp field mapping to the end of the list.
	 */
	public int addCmpFieldMapping(CmpFieldMapping value) {
		return this.addValue(CMP_FIELD_MAPPING, value);
	}

	// This attribute is an array, possibly empty
	public CmrFieldMapping getCmrFieldMapping(int index) {
		return (CmrFieldMapping)this.getValue(CMR_FIELD_MAPPING, index);
	}

	public CmrFieldMapping[] getCmrFieldMapping() {
		return (CmrFieldMapping[])this.getValues(CMR_FIELD_MAPPING);
	}

	public int sizeCmrFieldMapping() {
		return this.size(CMR_FIELD_MAPPING);
	}

	public int addCmrFieldMapping(CmrFieldMapping value) {
		return this.addValue(CMR_FIELD_MAPPING, value);
	}

	// This attribute is an array, possibly empty
	public SecondaryTable getSecondaryTable(int index) {
		return (SecondaryTable)this.getValue(SECONDARY_TABLE, index);
	}

	public SecondaryTable[] getSecondaryTable() {
		return (SecondaryTable[])this.getValues(SECONDARY_TABLE);
	}

	public int sizeSecondaryTable() {
		return this.size(SECONDARY_TABLE);
	}

	public int addSecondaryTable(SecondaryTable value) {
		return this.addValue(SECONDARY_TABLE, value);
	}

	public void dump(StringBuffer str, String indent) {
		String s;
		BaseBean n;
		str.append(indent);
		str.append(EJB_NAME);
		str.append(indent + "\t");	// NOI18N
		// Trimmed, or null when unset; an ejb-name of " Order " prints as <Order>.
		str.append("<"); s = this.getEjbName(); str.append(s == null ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(EJB_NAME, 0, str, indent);
		str.append(indent);
		str.append(TABLE_NAME);
		str.append(indent + "\t");	// NOI18N
		str.append("<"); s = this.getTableName(); str.append(s == null ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(TABLE_NAME, 0, str, indent);
		str.append(indent);
		// Each list prints its key and size first. An entity with three cmp fields and none of the
		// others gives CmpFieldMapping[3] with three entries, then CmrFieldMapping[0] and
		// SecondaryTable[0] with nothing beneath them.
		str.append(CMP_FIELD_MAPPING + "[" + this.sizeCmpFieldMapping() + "]");	// NOI18N
		for (int i = 0; i < this.sizeCmpFieldMapping(); i++) {
			str.append(indent + "\t");	// NOI18N
			str.append("#" + i + ":");	// NOI18N
			n = (BaseBean)this.getCmpFieldMapping(i);
			// Null entries print as null rather than being skipped, so the #i numbers stay in line
			// with the list index.
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent + "\tnull");	// NOI18N
			this.dumpAttributes(CMP_FIELD_MAPPING, i, str, indent);
		}
		str.append(indent);
		str.append(CMR_FIELD_MAPPING + "[" + this.sizeCmrFieldMapping() + "]");	// NOI18N
		for (int i = 0; i < this.sizeCmrFieldMapping(); i++) {
			str.append(indent + "\t");	// NOI18N
			str.append("#" + i + ":");	// NOI18N
			n = (BaseBean)this.getCmrFieldMapping(i);
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent + "\tnull");	// NOI18N
			this.dumpAttributes(CMR_FIELD_MAPPING, i, str, indent);
		}
		str.append(indent);
		str.append(SECONDARY_TABLE + "[" + this.sizeSecondaryTable() + "]");	// NOI18N
		for (int i = 0; i < this.sizeSecondaryTable(); i++) {
			str.append(indent + "\t");	// NOI18N
			str.append("#" + i + ":");	// NOI18N
			n = (BaseBean)this.getSecondaryTable(i);
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent + "\tnull");	// NOI18N
			this.dumpAttributes(SECONDARY_TABLE, i, str, indent);
		}
	}

	/**
	 * Starts the text with the class name, then dumps with an indent of a newline plus two spaces.
	 */
	public String dumpBeanNode() {
		StringBuffer str = new StringBuffer();
		str.append("EntityMapping\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
