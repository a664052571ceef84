/*
 * Describes one persistence manager with five string properties in a SunBaseBean: identifier,
 * version, config, class generator and mapping factory. PmDescriptors holds a list of these beans.
 * PmInuse declares the same two key names, PmIdentifier and PmVersion, as separate constants in
 * its own class.
 */
package com.meltatra.ias.tools.common.dd.ejb;

import com.meltatra.ias.tools.common.dd.SunBaseBean;

import java.util.Vector;

import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean of a pm-descriptor: one persistence manager and its generator and mapping factory.
 */
public class PmDescriptor extends SunBaseBean {
	/**
	 * Because this Vector is static, one instance serves every PmDescriptor; it is passed to the
	 * base constructor and left empty here.
	 */
	static Vector comparators = new Vector();

	public static final String PM_IDENTIFIER = "PmIdentifier";	// NOI18N
	public static final String PM_VERSION = "PmVersion";	// NOI18N
	public static final String PM_CONFIG = "PmConfig";	// NOI18N
	public static final String PM_CLASS_GENERATOR = "PmClassGenerator";	// NOI18N
	public static final String PM_MAPPING_FACTORY = "PmMappingFactory";	// NOI18N

	public PmDescriptor() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public PmDescriptor(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		// The identifier and version are registered first, and dump passes them to dumpProperty
		// before the other three properties.
		createProperty("pm-identifier", PM_IDENTIFIER, 65824, String.class);	// NOI18N
		createProperty("pm-version", PM_VERSION, 65824, String.class);	// NOI18N
		createProperty("pm-config", PM_CONFIG, 65808, String.class);	// NOI18N
		createProperty("pm-class-generator", PM_CLASS_GENERATOR, 65808, String.class);	// NOI18N
		createProperty("pm-mapping-factory", PM_MAPPING_FACTORY, 65808, String.class);	// NOI18N
		initialize(options);
	}

	void initialize(int options) {
	}

	/**
	 * The identifier is stored as text under PM_IDENTIFIER; it is not checked against the PmInuse
	 * identifier.
	 */
	public void setPmIdentifier(String value) {
		setValue(PM_IDENTIFIER, value);
	}

	public String getPmIdentifier() {
		return (String) getValue(PM_IDENTIFIER);
	}

	/**
	 * The version is kept as a String, so a value such as 1.0 is stored as text and compared, if
	 * at all, by the caller.
	 */
	public void setPmVersion(String value) {
		setValue(PM_VERSION, value);
	}

	public String getPmVersion() {
		return (String) getValue(PM_VERSION);
	}

	/**
	 * The config, generator and mapping-factory values are plain strings too, stored and returned
	 * unchanged.
	 */
	public void setPmConfig(String value) {
		setValue(PM_CONFIG, value);
	}

	public String getPmConfig() {
		return (String) getValue(PM_CONFIG);
	}

	public void setPmClassGenerator(String value) {
		setValue(PM_CLASS_GENERATOR, value);
	}

	public String getPmClassGenerator() {
		return (String) getValue(PM_CLASS_GENERATOR);
	}

	public void setPmMappingFactory(String value) {
		setValue(PM_MAPPING_FACTORY, value);
	}

	public String getPmMappingFactory() {
		return (String) getValue(PM_MAPPING_FACTORY);
	}

	public void dump(StringBuffer str, String indent) {
		dumpProperty(str, indent, PM_IDENTIFIER);
		dumpProperty(str, indent, PM_VERSION);
		dumpProperty(str, indent, PM_CONFIG);
		dumpProperty(str, indent, PM_CLASS_GENERATOR);
		dumpProperty(str, indent, PM_MAPPING_FACTORY);
	}

	/**
	 * Example: the output starts with the line PmDescriptor, and the five properties follow, each
	 * with a newline plus two spaces as the indent.
	 */
	public String dumpBeanNode() {
		StringBuffer str = new StringBuffer();
		str.append("PmDescriptor\n");	// NOI18N
		dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
