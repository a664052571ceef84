/*
 * Models one sun-cmp-mapping, one level below the SunCmpMappings root: a schema string and a list
 * of EntityMapping beans. The accessors set and read the schema, and index, list, count and append
 * the entity mappings. dump prints the schema, then recurses into every EntityMapping.
 */
package com.meltatra.ias.tools.common.dd.cmpmapping;

import com.meltatra.ias.tools.common.dd.SunBaseBean;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * The beans mapped onto the tables of one database schema.
 */
public class SunCmpMapping extends SunBaseBean {
	/**
	 * Shared by every SunCmpMapping instance and passed to the base constructor.
	 */
	static Vector comparators = new Vector();

	public static final String SCHEMA = "Schema";	// NOI18N
	public static final String ENTITY_MAPPING = "EntityMapping";	// NOI18N

	public SunCmpMapping() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public SunCmpMapping(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		this.createProperty("schema", SCHEMA,
			65824,
			String.class);
		// Each entity-mapping element becomes an EntityMapping bean, so the tree below this level
		// is typed all the way down.
		this.createProperty("entity-mapping", ENTITY_MAPPING,
			66112,
			EntityMapping.class);
		initialize(options);
	}

	void initialize(int options) {
	}

	// This attribute is mandatory
	public void setSchema(String value) {
		this.setValue(SCHEMA, value);
	}

	public String getSchema() {
		return (String)this.getValue(SCHEMA);
	}

	// This attribute is an array, containing at least one element
	public EntityMapping getEntityMapping(int index) {
		return (EntityMapping)this.getValue(ENTITY_MAPPING, index);
	}

	/**
	 * Returns every entity mapping as an array, for callers that iterate without using sizes.
	 */
	public EntityMapping[] getEntityMapping() {
		return (EntityMapping[])this.getValues(ENTITY_MAPPING);
	}

	public int sizeEntityMapping() {
		return this.size(ENTITY_MAPPING);
	}

	public int addEntityMapping(EntityMapping value) {
		return this.addValue(ENTITY_MAPPING, value);
	}

	public void dump(StringBuffer str, String indent) {
		String s;
		BaseBean n;
		str.append(indent);
		str.append(SCHEMA);
		str.append(indent + "\t");	// NOI18N
		str.append("<"); s = this.getSchema(); str.append(s == null ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(SCHEMA, 0, str, indent);
		str.append(indent);
		str.append(ENTITY_MAPPING + "[" + this.sizeEntityMapping() + "]");	// NOI18N
		// A schema with two mapped beans prints EntityMapping[2] and then both entity blocks, each
		// indented one tab more than this level.
		for (int i = 0; i < this.sizeEntityMapping(); i++) {
			str.append(indent + "\t");	// NOI18N
			str.append("#" + i + ":");	// NOI18N
			n = (BaseBean)this.getEntityMapping(i);
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent + "\tnull");	// NOI18N
			this.dumpAttributes(ENTITY_MAPPING, i, str, indent);
		}
	}

	public String dumpBeanNode() {
		StringBuffer str = new StringBuffer();
		str.append("SunCmpMapping\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
