/*
 * Holds the session-config element as a schema2beans bean with three single child beans:
 * session-manager, session-properties and cookie-properties. Each child is set and read whole
 * through a typed getter and setter keyed by a bean-name constant. The constructor also declares
 * the persistence-type attribute that session-manager carries, and dump prints the three children
 * in registration order.
 */
package com.meltatra.ias.tools.common.dd.webapp;

import com.meltatra.ias.tools.common.dd.SunBaseBean;

import java.util.Vector;

import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean for session-config: the session manager, session properties and cookie properties.
 */
public class SessionConfig extends SunBaseBean {
	/**
	 * All SessionConfig instances pass this same static vector to the base constructor.
	 */
	static Vector comparators = new Vector();

	/**
	 * These keys must match the names registered in the constructor, because every accessor and
	 * dump call looks properties up by them.
	 */
	public static final String SESSION_MANAGER = "SessionManager";	// NOI18N
	public static final String SESSION_PROPERTIES = "SessionProperties";	// NOI18N
	public static final String COOKIE_PROPERTIES = "CookieProperties";	// NOI18N

	public SessionConfig() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public SessionConfig(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		// All three children are registered with the same flag value and get single-value
		// accessors. persistence-type is declared right after session-manager, the property it
		// belongs to.
		this.createProperty("session-manager", SESSION_MANAGER,	// NOI18N
			66064, SessionManager.class);
		this.createAttribute(SESSION_MANAGER, "persistence-type", "PersistenceType",	// NOI18N
			513, null, null);
		this.createProperty("session-properties", SESSION_PROPERTIES,	// NOI18N
			66064, SessionProperties.class);
		this.createProperty("cookie-properties", COOKIE_PROPERTIES,	// NOI18N
			66064, CookieProperties.class);
		initialize(options);
	}

	// Hook for default values; none are defined
	void initialize(int options) {
	}

	/**
	 * Replaces the whole SessionManager child, so its manager and store properties go with it.
	 */
	public void setSessionManager(SessionManager value) {
		this.setValue(SESSION_MANAGER, value);
	}

	public SessionManager getSessionManager() {
		return (SessionManager)this.getValue(SESSION_MANAGER);
	}

	public void setSessionProperties(SessionProperties value) {
		this.setValue(SESSION_PROPERTIES, value);
	}

	public SessionProperties getSessionProperties() {
		return (SessionProperties)this.getValue(SESSION_PROPERTIES);
	}

	public void setCookieProperties(CookieProperties value) {
		this.setValue(COOKIE_PROPERTIES, value);
	}

	public CookieProperties getCookieProperties() {
		return (CookieProperties)this.getValue(COOKIE_PROPERTIES);
	}

	/**
	 * The children are printed in the same order the constructor registered them.
	 */
	public void dump(StringBuffer str, String indent) {
		dumpProperty(str, indent, SESSION_MANAGER);
		dumpProperty(str, indent, SESSION_PROPERTIES);
		dumpProperty(str, indent, COOKIE_PROPERTIES);
	}

	/**
	 * The indent begins with a newline, so each property starts on its own line.
	 */
	public String dumpBeanNode() {
		StringBuffer str = new StringBuffer();
		str.append("SessionConfig\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
