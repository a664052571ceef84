/*
 * Holds the list of PmDescriptor beans together with one PmInuse bean. EnterpriseBeans stores this
 * bean under PM_DESCRIPTORS. The list and the single in-use bean are reached by their two key
 * constants.
 */
package com.meltatra.ias.tools.common.dd.ejb;

import com.meltatra.ias.tools.common.dd.SunBaseBean;

import java.util.Vector;

import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean of pm-descriptors: the persistence managers known to the module and the one in use.
 */
public class PmDescriptors extends SunBaseBean {
	/**
	 * Because this Vector is static, every PmDescriptors instance shares it; nothing in this class
	 * fills it.
	 */
	static Vector comparators = new Vector();

	public static final String PM_DESCRIPTOR = "PmDescriptor";	// NOI18N
	public static final String PM_INUSE = "PmInuse";	// NOI18N

	public PmDescriptors() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public PmDescriptors(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		// The descriptor list is handled through positional get, whole-array set and get, size and
		// add.
		createProperty("pm-descriptor", PM_DESCRIPTOR, 66112, PmDescriptor.class);	// NOI18N
		createProperty("pm-inuse", PM_INUSE, 66080, PmInuse.class);	// NOI18N
		initialize(options);
	}

	void initialize(int options) {
	}

	/**
	 * The index should stay below sizePmDescriptor().
	 */
	public PmDescriptor getPmDescriptor(int index) {
		return (PmDescriptor) getValue(PM_DESCRIPTOR, index);
	}

	/**
	 * Replaces every descriptor at once, while addPmDescriptor appends just one.
	 */
	public void setPmDescriptor(PmDescriptor[] value) {
		setValue(PM_DESCRIPTOR, value);
	}

	public PmDescriptor[] getPmDescriptor() {
		return (PmDescriptor[]) getValues(PM_DESCRIPTOR);
	}

	public int sizePmDescriptor() {
		return size(PM_DESCRIPTOR);
	}

	public int addPmDescriptor(PmDescriptor value) {
		return addValue(PM_DESCRIPTOR, value);
	}

	public void setPmInuse(PmInuse value) {
		setValue(PM_INUSE, value);
	}

	public PmInuse getPmInuse() {
		return (PmInuse) getValue(PM_INUSE);
	}

	public void dump(StringBuffer str, String indent) {
		dumpProperty(str, indent, PM_DESCRIPTOR);
		dumpProperty(str, indent, PM_INUSE);
	}

	/**
	 * Example: the output opens with the line PmDescriptors, followed by the descriptor list and
	 * then pm-inuse, each with a newline plus two spaces as the indent.
	 */
	public String dumpBeanNode() {
		StringBuffer str = new StringBuffer();
		str.append("PmDescriptors\n");	// NOI18N
		dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
