/*
 * Holds the settings of one cmp element in a SunBaseBean as three properties, each stored under a
 * key constant: two strings and a nested OneOneFinders bean. The constructor registers each
 * element name against its key and class. The setters, getters and dump then reach each property
 * only through that same key, so renaming a key in one place but not the others breaks the link
 * between them.
 */
package com.meltatra.ias.tools.common.dd.ejb;

import com.meltatra.ias.tools.common.dd.SunBaseBean;

import java.util.Vector;

import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean of cmp: the container-managed persistence settings of an entity bean.
 */
public class Cmp extends SunBaseBean {
	/**
	 * Because this Vector is static, every Cmp instance shares it; it goes to the SunBaseBean
	 * constructor, and nothing in this class adds to it.
	 */
	static Vector comparators = new Vector();

	public static final String MAPPING_PROPERTIES = "MappingProperties";	// NOI18N
	public static final String IS_ONE_ONE_CMP = "IsOneOneCmp";	// NOI18N
	public static final String ONE_ONE_FINDERS = "OneOneFinders";	// NOI18N

	public Cmp() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Cmp(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		// The element name, key and class given in each createProperty call are what the later
		// setValue and getValue calls resolve by key; OneOneFinders.class is what the
		// getOneOneFinders cast relies on.
		createProperty("mapping-properties", MAPPING_PROPERTIES, 65808, String.class);	// NOI18N
		createProperty("is-one-one-cmp", IS_ONE_ONE_CMP, 65808, String.class);	// NOI18N
		createProperty("one-one-finders", ONE_ONE_FINDERS, 66064, OneOneFinders.class);	// NOI18N
		initialize(options);
	}

	void initialize(int options) {
	}

	public void setMappingProperties(String value) {
		setValue(MAPPING_PROPERTIES, value);
	}

	public void setIsOneOneCmp(String value) {
		setValue(IS_ONE_ONE_CMP, value);
	}

	public String getIsOneOneCmp() {
		return (String) getValue(IS_ONE_ONE_CMP);
	}

	public void setOneOneFinders(OneOneFinders value) {
		setValue(ONE_ONE_FINDERS, value);
	}

	public OneOneFinders getOneOneFinders() {
		return (OneOneFinders) getValue(ONE_ONE_FINDERS);
	}

	public void dump(StringBuffer str, String indent) {
		dumpProperty(str, indent, MAPPING_PROPERTIES);
		dumpProperty(str, indent, IS_ONE_ONE_CMP);
		dumpProperty(str, indent, ONE_ONE_FINDERS);
	}

	/**
	 * Example: the text begins with the line Cmp, and dump then passes a newline plus two spaces
	 * as the indent for each of the three properties.
	 */
	public String dumpBeanNode() {
		StringBuffer str = new StringBuffer();
		str.append("Cmp\n");	// NOI18N
		dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
