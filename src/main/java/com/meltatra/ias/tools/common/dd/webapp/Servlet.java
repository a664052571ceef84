package com.meltatra.ias.tools.common.dd.webapp;

import com.meltatra.ias.tools.common.dd.SunBaseBean;

import java.util.Vector;

import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean for a servlet element: the servlet name and the principal it runs as.
 */
public class Servlet extends SunBaseBean {
	/**
	 * Static, so one comparator list serves every Servlet.
	 */
	static Vector comparators = new Vector();

	public static final String SERVLET_NAME = "ServletName";	// NOI18N
	public static final String PRINCIPAL_NAME = "PrincipalName";	// NOI18N

	public Servlet() {
		this(Common.USE_DEFAULT_VALUES);
	}

	/**
	 * servlet-name is declared before principal-name, the same order dump uses.
	 */
	public Servlet(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		this.createProperty("servlet-name", SERVLET_NAME,	// NOI18N
			65824, String.class);
		this.createProperty("principal-name", PRINCIPAL_NAME,	// NOI18N
			65808, String.class);
		initialize(options);
	}

	// Hook for default values; none are defined
	void initialize(int options) {
	}

	/**
	 * Sets the name of the servlet this element refers to.
	 */
	public void setServletName(String value) {
		this.setValue(SERVLET_NAME, value);
	}

	public String getServletName() {
		return (String)this.getValue(SERVLET_NAME);
	}

	/**
	 * Sets the principal the servlet runs as.
	 */
	public void setPrincipalName(String value) {
		this.setValue(PRINCIPAL_NAME, value);
	}

	public String getPrincipalName() {
		return (String)this.getValue(PRINCIPAL_NAME);
	}

	public void dump(StringBuffer str, String indent) {
		dumpProperty(str, indent, SERVLET_NAME);
		dumpProperty(str, indent, PRINCIPAL_NAME);
	}

	/**
	 * The indent begins with a newline, so each property starts on its own line.
	 */
	public String dumpBeanNode() {
		StringBuffer str = new StringBuffer();
		str.append("Servlet\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
