/*
 * Schema2beans bean of a resource reference: two String properties and a nested
 * DefaultResourcePrincipal bean, all kept in the base bean and reached by bean name; its dump
 * recurses into the principal.
 */
package com.meltatra.ias.tools.common.dd;

import java.util.Vector;

import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean of a resource-ref: the JNDI name of a resource reference and the principal to sign on with.
 */
public class ResourceRef extends SunBaseBean {
	static Vector comparators = new Vector();

	/**
	 * Bean names, not XML names; the XML names are the first argument to createProperty.
	 */
	public static final String RES_REF_NAME = "ResRefName";	// NOI18N
	public static final String JNDI_NAME = "JndiName";	// NOI18N
	public static final String DEFAULT_RESOURCE_PRINCIPAL = "DefaultResourcePrincipal";	// NOI18N

	public ResourceRef() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public ResourceRef(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		createProperty("res-ref-name", RES_REF_NAME, 65824, String.class);	// NOI18N
		createProperty("jndi-name", JNDI_NAME, 65824, String.class);	// NOI18N
		// A bean-typed property: getValue returns a DefaultResourcePrincipal, hence the cast in
		// the getter.
		createProperty("default-resource-principal", DEFAULT_RESOURCE_PRINCIPAL, 66064, DefaultResourcePrincipal.class);	// NOI18N
		initialize(options);
	}

	void initialize(int options) {
	}

	public void setResRefName(String value) {
		setValue(RES_REF_NAME, value);
	}

	public String getResRefName() {
		return (String) getValue(RES_REF_NAME);
	}

	public void setJndiName(String value) {
		setValue(JNDI_NAME, value);
	}

	public String getJndiName() {
		return (String) getValue(JNDI_NAME);
	}

	public void setDefaultResourcePrincipal(DefaultResourcePrincipal value) {
		setValue(DEFAULT_RESOURCE_PRINCIPAL, value);
	}

	public DefaultResourcePrincipal getDefaultResourcePrincipal() {
		return (DefaultResourcePrincipal) getValue(DEFAULT_RESOURCE_PRINCIPAL);
	}

	public void dump(StringBuffer str, String indent) {
		dumpProperty(str, indent, RES_REF_NAME);
		dumpProperty(str, indent, JNDI_NAME);
		// dumpProperty sees a bean here: it calls the principal's dump with one more tab of
		// indent, or writes "null" when none is set, so the password appears in the output too.
		dumpProperty(str, indent, DEFAULT_RESOURCE_PRINCIPAL);
	}

	public String dumpBeanNode() {
		StringBuffer str = new StringBuffer();
		str.append("ResourceRef\n");	// NOI18N
		dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
