/*
 * Acts as the root of the ejb beans shown here. It holds a module name and a unique id as strings,
 * a list of Ejb beans, one PmDescriptors and one CmpResource. From here the data runs down through
 * Ejb to Cmp, OneOneFinders and Finder, and through PmDescriptors to PmDescriptor and PmInuse.
 * Every level stores its children under key constants that the SunBaseBean base class resolves.
 */
package com.meltatra.ias.tools.common.dd.ejb;

import com.meltatra.ias.tools.common.dd.SunBaseBean;

import java.util.Vector;

import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean of enterprise-beans: module name and id, the beans, their persistence managers and CMP
 * resource.
 */
public class EnterpriseBeans extends SunBaseBean {
	/**
	 * Because this Vector is static, every EnterpriseBeans instance shares it; it goes to the base
	 * constructor and stays empty in this class.
	 */
	static Vector comparators = new Vector();

	public static final String NAME = "Name";	// NOI18N
	public static final String UNIQUE_ID = "UniqueId";	// NOI18N
	public static final String EJB = "Ejb";	// NOI18N
	public static final String PM_DESCRIPTORS = "PmDescriptors";	// NOI18N
	public static final String CMP_RESOURCE = "CmpResource";	// NOI18N

	public EnterpriseBeans() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public EnterpriseBeans(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		createProperty("name", NAME, 65808, String.class);	// NOI18N
		createProperty("unique-id", UNIQUE_ID, 65808, String.class);	// NOI18N
		// The ejb list is the only array property here; it is read by position, as a whole array,
		// or by count.
		createProperty("ejb", EJB, 66096, Ejb.class);	// NOI18N
		createProperty("pm-descriptors", PM_DESCRIPTORS, 66064, PmDescriptors.class);	// NOI18N
		createProperty("cmp-resource", CMP_RESOURCE, 66064, CmpResource.class);	// NOI18N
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

	public void setUniqueId(String value) {
		setValue(UNIQUE_ID, value);
	}

	public String getUniqueId() {
		return (String) getValue(UNIQUE_ID);
	}

	/**
	 * Returns the Ejb at the given position; the index should stay below sizeEjb().
	 */
	public Ejb getEjb(int index) {
		return (Ejb) getValue(EJB, index);
	}

	/**
	 * Replaces the whole list of beans at once, whereas addEjb appends a single bean.
	 */
	public void setEjb(Ejb[] value) {
		setValue(EJB, value);
	}

	public Ejb[] getEjb() {
		return (Ejb[]) getValues(EJB);
	}

	public int sizeEjb() {
		return size(EJB);
	}

	/**
	 * Appends one Ejb to the end of the list; sizeEjb() goes up by one for each call.
	 */
	public int addEjb(Ejb value) {
		return addValue(EJB, value);
	}

	public void setPmDescriptors(PmDescriptors value) {
		setValue(PM_DESCRIPTORS, value);
	}

	public PmDescriptors getPmDescriptors() {
		return (PmDescriptors) getValue(PM_DESCRIPTORS);
	}

	public void setCmpResource(CmpResource value) {
		setValue(CMP_RESOURCE, value);
	}

	public CmpResource getCmpResource() {
		return (CmpResource) getValue(CMP_RESOURCE);
	}

	public void dump(StringBuffer str, String indent) {
		dumpProperty(str, indent, NAME);
		dumpProperty(str, indent, UNIQUE_ID);
		dumpProperty(str, indent, EJB);
		dumpProperty(str, indent, PM_DESCRIPTORS);
		dumpProperty(str, indent, CMP_RESOURCE);
	}

	/**
	 * Example: the output begins with the line EnterpriseBeans, and dump then adds name,
	 * unique-id, ejb, pm-descriptors and cmp-resource, each with a newline plus two spaces as the
	 * indent.
	 */
	public String dumpBeanNode() {
		StringBuffer str = new StringBuffer();
		str.append("EnterpriseBeans\n");	// NOI18N
		dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
