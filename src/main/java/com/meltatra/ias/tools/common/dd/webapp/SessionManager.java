package com.meltatra.ias.tools.common.dd.webapp;

import com.meltatra.ias.tools.common.dd.SunBaseBean;

import java.util.Vector;

import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean for session-manager: its manager and store properties. Its persistence-type attribute
 * is declared by SessionConfig.
 */
public class SessionManager extends SunBaseBean {
	/**
	 * Static, so one comparator list serves every SessionManager.
	 */
	static Vector comparators = new Vector();

	public static final String MANAGER_PROPERTIES = "ManagerProperties";	// NOI18N
	public static final String STORE_PROPERTIES = "StoreProperties";	// NOI18N

	public SessionManager() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public SessionManager(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Both children are single beans; manager-properties is declared first, and dump keeps
		// that order.
		this.createProperty("manager-properties", MANAGER_PROPERTIES,	// NOI18N
			66064, ManagerProperties.class);
		this.createProperty("store-properties", STORE_PROPERTIES,	// NOI18N
			66064, StoreProperties.class);
		initialize(options);
	}

	// Hook for default values; none are defined
	void initialize(int options) {
	}

	/**
	 * Replaces the one manager-properties child.
	 */
	public void setManagerProperties(ManagerProperties value) {
		this.setValue(MANAGER_PROPERTIES, value);
	}

	public ManagerProperties getManagerProperties() {
		return (ManagerProperties)this.getValue(MANAGER_PROPERTIES);
	}

	/**
	 * Replaces the one store-properties child.
	 */
	public void setStoreProperties(StoreProperties value) {
		this.setValue(STORE_PROPERTIES, value);
	}

	public StoreProperties getStoreProperties() {
		return (StoreProperties)this.getValue(STORE_PROPERTIES);
	}

	public void dump(StringBuffer str, String indent) {
		dumpProperty(str, indent, MANAGER_PROPERTIES);
		dumpProperty(str, indent, STORE_PROPERTIES);
	}

	/**
	 * The indent begins with a newline, so each property starts on its own line.
	 */
	public String dumpBeanNode() {
		StringBuffer str = new StringBuffer();
		str.append("SessionManager\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
