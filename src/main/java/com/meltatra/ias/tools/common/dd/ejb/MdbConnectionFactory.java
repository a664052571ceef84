/*
 * Holds the connection-factory settings of a message-driven bean: a JNDI name string and a nested
 * DefaultResourcePrincipal bean. Ejb stores one of these beans under MDB_CONNECTION_FACTORY. Its
 * two keys and their handling match those of CmpResource.
 */
package com.meltatra.ias.tools.common.dd.ejb;

import com.meltatra.ias.tools.common.dd.DefaultResourcePrincipal;
import com.meltatra.ias.tools.common.dd.SunBaseBean;

import java.util.Vector;

import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean of mdb-connection-factory: the JMS connection factory of a message-driven bean.
 */
public class MdbConnectionFactory extends SunBaseBean {
	/**
	 * Because this Vector is static, every MdbConnectionFactory instance shares it; nothing here
	 * adds to it.
	 */
	static Vector comparators = new Vector();

	public static final String JNDI_NAME = "JndiName";	// NOI18N
	public static final String DEFAULT_RESOURCE_PRINCIPAL = "DefaultResourcePrincipal";	// NOI18N

	public MdbConnectionFactory() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public MdbConnectionFactory(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		// The JNDI_NAME key ties this registration to setJndiName, getJndiName and dump.
		createProperty("jndi-name", JNDI_NAME, 65824, String.class);	// NOI18N
		createProperty("default-resource-principal", DEFAULT_RESOURCE_PRINCIPAL, 66064, DefaultResourcePrincipal.class);	// NOI18N
		initialize(options);
	}

	void initialize(int options) {
	}

	public void setJndiName(String value) {
		setValue(JNDI_NAME, value);
	}

	public String getJndiName() {
		return (String) getValue(JNDI_NAME);
	}

	/**
	 * Stores the principal bean by key; getDefaultResourcePrincipal casts the stored value back to
	 * DefaultResourcePrincipal.
	 */
	public void setDefaultResourcePrincipal(DefaultResourcePrincipal value) {
		setValue(DEFAULT_RESOURCE_PRINCIPAL, value);
	}

	public DefaultResourcePrincipal getDefaultResourcePrincipal() {
		return (DefaultResourcePrincipal) getValue(DEFAULT_RESOURCE_PRINCIPAL);
	}

	public void dump(StringBuffer str, String indent) {
		dumpProperty(str, indent, JNDI_NAME);
		dumpProperty(str, indent, DEFAULT_RESOURCE_PRINCIPAL);
	}

	/**
	 * Example: the output begins with the line MdbConnectionFactory, followed by jndi-name and
	 * default-resource-principal, each with a newline plus two spaces as the indent.
	 */
	public String dumpBeanNode() {
		StringBuffer str = new StringBuffer();
		str.append("MdbConnectionFactory\n");	// NOI18N
		dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
