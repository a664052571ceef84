/*
 * Holds three string child properties of an as-context element (auth-method, realm and required),
 * each read and written by name through the inherited getValue and setValue. Values are stored as
 * given with no parsing, so required is a string rather than a boolean. dump hands each property
 * to dumpProperty in that fixed order.
 */
package com.meltatra.ias.tools.common.dd.ejb;

import com.meltatra.ias.tools.common.dd.SunBaseBean;

import java.util.Vector;

import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean of as-context: authentication method, realm and whether it is required.
 */
public class AsContext extends SunBaseBean {
	static Vector comparators = new Vector();

	public static final String AUTH_METHOD = "AuthMethod";	// NOI18N
	public static final String REALM = "Realm";	// NOI18N
	public static final String REQUIRED = "Required";	// NOI18N

	public AsContext() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public AsContext(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		createProperty("auth-method", AUTH_METHOD, 65824, String.class);	// NOI18N
		createProperty("realm", REALM, 65824, String.class);	// NOI18N
		createProperty("required", REQUIRED, 65824, String.class);	// NOI18N
		initialize(options);
	}

	void initialize(int options) {
	}

	public void setAuthMethod(String value) {
		setValue(AUTH_METHOD, value);
	}

	public String getAuthMethod() {
		return (String) getValue(AUTH_METHOD);
	}

	public void setRealm(String value) {
		setValue(REALM, value);
	}

	public String getRealm() {
		return (String) getValue(REALM);
	}

	public void setRequired(String value) {
		setValue(REQUIRED, value);
	}

	public String getRequired() {
		return (String) getValue(REQUIRED);
	}

	/**
	 * The order here sets the order of the dump output; a property added to the constructor needs
	 * a matching line here to appear.
	 */
	public void dump(StringBuffer str, String indent) {
		dumpProperty(str, indent, AUTH_METHOD);
		dumpProperty(str, indent, REALM);
		dumpProperty(str, indent, REQUIRED);
	}

	public String dumpBeanNode() {
		StringBuffer str = new StringBuffer();
		str.append("AsContext\n");	// NOI18N
		dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
