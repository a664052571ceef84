/*
 * Stores the identifier and version of a persistence manager as two string properties.
 * PmDescriptors holds one of these beans, and its key names repeat two of those used in
 * PmDescriptor.
 */
package com.meltatra.ias.tools.common.dd.ejb;

import com.meltatra.ias.tools.common.dd.SunBaseBean;

import java.util.Vector;

import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean of pm-inuse: identifier and version of the persistence manager in use.
 */
public class PmInuse extends SunBaseBean {
	/**
	 * Because this Vector is static, one instance is shared by every PmInuse and passed to the
	 * base constructor.
	 */
	static Vector comparators = new Vector();

	public static final String PM_IDENTIFIER = "PmIdentifier";	// NOI18N
	public static final String PM_VERSION = "PmVersion";	// NOI18N

	public PmInuse() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public PmInuse(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		// The two keys registered here are the ones the four accessors and dump use.
		createProperty("pm-identifier", PM_IDENTIFIER, 65824, String.class);	// NOI18N
		createProperty("pm-version", PM_VERSION, 65824, String.class);	// NOI18N
		initialize(options);
	}

	void initialize(int options) {
	}

	public void setPmIdentifier(String value) {
		setValue(PM_IDENTIFIER, value);
	}

	public String getPmIdentifier() {
		return (String) getValue(PM_IDENTIFIER);
	}

	public void setPmVersion(String value) {
		setValue(PM_VERSION, value);
	}

	public String getPmVersion() {
		return (String) getValue(PM_VERSION);
	}

	public void dump(StringBuffer str, String indent) {
		dumpProperty(str, indent, PM_IDENTIFIER);
		dumpProperty(str, indent, PM_VERSION);
	}

	/**
	 * Example: the output starts with the line PmInuse, followed by pm-identifier and pm-version,
	 * each with a newline plus two spaces as the indent.
	 */
	public String dumpBeanNode() {
		StringBuffer str = new StringBuffer();
		str.append("PmInuse\n");	// NOI18N
		dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
