/*
 * Holds the six cache settings of a bean-cache element as string child properties, registered in
 * the constructor under their XML names and reached through setter and getter pairs keyed by the
 * constants. Nothing is converted or range-checked, so a size or timeout such as "100" stays text
 * and a non-numeric value is accepted as is; callers parse it. dump emits the settings in the
 * order they are registered.
 */
package com.meltatra.ias.tools.common.dd.ejb;

import com.meltatra.ias.tools.common.dd.SunBaseBean;

import java.util.Vector;

import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean of bean-cache: the cache settings of an entity or stateful session bean.
 */
public class BeanCache extends SunBaseBean {
	/**
	 * Comparator list shared by every BeanCache and handed to the base bean.
	 */
	static Vector comparators = new Vector();

	public static final String MAX_CACHE_SIZE = "MaxCacheSize";	// NOI18N
	public static final String RESIZE_QUANTITY = "ResizeQuantity";	// NOI18N
	public static final String IS_CACHE_OVERFLOW_ALLOWED = "IsCacheOverflowAllowed";	// NOI18N
	public static final String CACHE_IDLE_TIMEOUT_IN_SECONDS = "CacheIdleTimeoutInSeconds";	// NOI18N
	public static final String REMOVAL_TIMEOUT_IN_SECONDS = "RemovalTimeoutInSeconds";	// NOI18N
	public static final String VICTIM_SELECTION_POLICY = "VictimSelectionPolicy";	// NOI18N

	public BeanCache() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public BeanCache(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		// The XML name is what is read and written; the constant is only the key the accessors
		// use, so the two must stay in step.
		createProperty("max-cache-size", MAX_CACHE_SIZE, 65808, String.class);	// NOI18N
		createProperty("resize-quantity", RESIZE_QUANTITY, 65808, String.class);	// NOI18N
		createProperty("is-cache-overflow-allowed", IS_CACHE_OVERFLOW_ALLOWED, 65808, String.class);	// NOI18N
		createProperty("cache-idle-timeout-in-seconds", CACHE_IDLE_TIMEOUT_IN_SECONDS, 65808, String.class);	// NOI18N
		createProperty("removal-timeout-in-seconds", REMOVAL_TIMEOUT_IN_SECONDS, 65808, String.class);	// NOI18N
		createProperty("victim-selection-policy", VICTIM_SELECTION_POLICY, 65808, String.class);	// NOI18N
		initialize(options);
	}

	void initialize(int options) {
	}

	public void setMaxCacheSize(String value) {
		setValue(MAX_CACHE_SIZE, value);
	}

	public String getMaxCacheSize() {
		return (String) getValue(MAX_CACHE_SIZE);
	}

	public void setResizeQuantity(String value) {
		setValue(RESIZE_QUANTITY, value);
	}

	public String getResizeQuantity() {
		return (String) getValue(RESIZE_QUANTITY);
	}

	/**
	 * Stored as a string, so the flag's value is whatever text the document holds.
	 */
	public void setIsCacheOverflowAllowed(String value) {
		setValue(IS_CACHE_OVERFLOW_ALLOWED, value);
	}

	public String getIsCacheOverflowAllowed() {
		return (String) getValue(IS_CACHE_OVERFLOW_ALLOWED);
	}

	/**
	 * The seconds unit lives only in the name; the value is passed through unchanged.
	 */
	public void setCacheIdleTimeoutInSeconds(String value) {
		setValue(CACHE_IDLE_TIMEOUT_IN_SECONDS, value);
	}

	public String getCacheIdleTimeoutInSeconds() {
		return (String) getValue(CACHE_IDLE_TIMEOUT_IN_SECONDS);
	}

	public void setRemovalTimeoutInSeconds(String value) {
		setValue(REMOVAL_TIMEOUT_IN_SECONDS, value);
	}

	public String getRemovalTimeoutInSeconds() {
		return (String) getValue(REMOVAL_TIMEOUT_IN_SECONDS);
	}

	public void setVictimSelectionPolicy(String value) {
		setValue(VICTIM_SELECTION_POLICY, value);
	}

	public String getVictimSelectionPolicy() {
		return (String) getValue(VICTIM_SELECTION_POLICY);
	}

	/**
	 * Same order as the constructor; a setting not listed here is left out of the dump.
	 */
	public void dump(StringBuffer str, String indent) {
		dumpProperty(str, indent, MAX_CACHE_SIZE);
		dumpProperty(str, indent, RESIZE_QUANTITY);
		dumpProperty(str, indent, IS_CACHE_OVERFLOW_ALLOWED);
		dumpProperty(str, indent, CACHE_IDLE_TIMEOUT_IN_SECONDS);
		dumpProperty(str, indent, REMOVAL_TIMEOUT_IN_SECONDS);
		dumpProperty(str, indent, VICTIM_SELECTION_POLICY);
	}

	public String dumpBeanNode() {
		StringBuffer str = new StringBuffer();
		str.append("BeanCache\n");	// NOI18N
		dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
