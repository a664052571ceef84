/*
 * Schema2beans bean pairing a resource environment reference name with its JNDI name, both String
 * properties stored in the base bean under RESOURCE_ENV_REF_NAME and JNDI_NAME.
 */
package com.meltatra.ias.tools.common.dd;

import java.util.Vector;

import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean of a resource-env-ref: the JNDI name of a resource environment reference.
 */
public class ResourceEnvRef extends SunBaseBean {
	/**
	 * Static, so every ResourceEnvRef passes the same list to the base bean.
	 */
	static Vector comparators = new Vector();

	public static final String RESOURCE_ENV_REF_NAME = "ResourceEnvRefName";	// NOI18N
	/**
	 * Same bean name as in EjbRef and ResourceRef, but each class registers its own property.
	 */
	public static final String JNDI_NAME = "JndiName";	// NOI18N

	public ResourceEnvRef() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public ResourceEnvRef(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		createProperty("resource-env-ref-name", RESOURCE_ENV_REF_NAME, 65824, String.class);	// NOI18N
		createProperty("jndi-name", JNDI_NAME, 65824, String.class);	// NOI18N
		initialize(options);
	}

	void initialize(int options) {
	}

	public void setResourceEnvRefName(String value) {
		setValue(RESOURCE_ENV_REF_NAME, value);
	}

	public String getResourceEnvRefName() {
		return (String) getValue(RESOURCE_ENV_REF_NAME);
	}

	public void setJndiName(String value) {
		setValue(JNDI_NAME, value);
	}

	public String getJndiName() {
		return (String) getValue(JNDI_NAME);
	}

	public void dump(StringBuffer str, String indent) {
		dumpProperty(str, indent, RESOURCE_ENV_REF_NAME);
		dumpProperty(str, indent, JNDI_NAME);
	}

	/**
	 * Example: name "jms/Q" gives "ResourceEnvRef\n" then "\n  ResourceEnvRefName\n  \t<jms/Q>\n",
	 * and the JNDI name the same way.
	 */
	public String dumpBeanNode() {
		StringBuffer str = new StringBuffer();
		str.append("ResourceEnvRef\n");	// NOI18N
		dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
