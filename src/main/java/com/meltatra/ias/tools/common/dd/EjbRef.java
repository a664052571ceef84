/*
 * Schema2beans bean of two String properties, the reference name and the JNDI name, each created
 * with the same flag value and read and written by bean name through the base bean.
 */
package com.meltatra.ias.tools.common.dd;

import java.util.Vector;

import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean of an ejb-ref: the JNDI name an EJB reference of the module is bound to.
 */
public class EjbRef extends SunBaseBean {
	/**
	 * Shared by all EjbRef instances; passed to the base constructor.
	 */
	static Vector comparators = new Vector();

	public static final String EJB_REF_NAME = "EjbRefName";	// NOI18N
	public static final String JNDI_NAME = "JndiName";	// NOI18N

	public EjbRef() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public EjbRef(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		createProperty("ejb-ref-name", EJB_REF_NAME, 65824, String.class);	// NOI18N
		createProperty("jndi-name", JNDI_NAME, 65824, String.class);	// NOI18N
		// Called last so both properties exist before the hook runs; the hook is empty.
		initialize(options);
	}

	void initialize(int options) {
	}

	public void setEjbRefName(String value) {
		setValue(EJB_REF_NAME, value);
	}

	public String getEjbRefName() {
		return (String) getValue(EJB_REF_NAME);
	}

	public void setJndiName(String value) {
		setValue(JNDI_NAME, value);
	}

	public String getJndiName() {
		return (String) getValue(JNDI_NAME);
	}

	/**
	 * Writes ejb-ref-name before jndi-name, each as its name then the trimmed value in angle
	 * brackets, e.g. "\n  JndiName\n  \t<ejb/Foo>\n".
	 */
	public void dump(StringBuffer str, String indent) {
		dumpProperty(str, indent, EJB_REF_NAME);
		dumpProperty(str, indent, JNDI_NAME);
	}

	public String dumpBeanNode() {
		StringBuffer str = new StringBuffer();
		str.append("EjbRef\n");	// NOI18N
		dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
