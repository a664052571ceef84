/*
 * Holds five pool settings of a bean-pool element as string child properties, set and read through
 * accessor pairs keyed by the constants. Values are stored untouched, so both "32" and "abc" are
 * accepted, and units such as seconds and milliseconds exist only in the property names. dump
 * lists the settings in registration order.
 */
package com.meltatra.ias.tools.common.dd.ejb;

import com.meltatra.ias.tools.common.dd.SunBaseBean;

import java.util.Vector;

import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean of bean-pool: the pool settings of a bean.
 */
public class BeanPool extends SunBaseBean {
	/**
	 * Comparator list shared by every BeanPool.
	 */
	static Vector comparators = new Vector();

	/**
	 * Unlike the same-named resource-adapter attributes in SunConnector, these are child elements
	 * and register no default such as "32".
	 */
	public static final String STEADY_POOL_SIZE = "SteadyPoolSize";	// NOI18N
	public static final String RESIZE_QUANTITY = "ResizeQuantity";	// NOI18N
	public static final String MAX_POOL_SIZE = "MaxPoolSize";	// NOI18N
	public static final String POOL_IDLE_TIMEOUT_IN_SECONDS = "PoolIdleTimeoutInSeconds";	// NOI18N
	public static final String MAX_WAIT_TIME_IN_MILLIS = "MaxWaitTimeInMillis";	// NOI18N

	public BeanPool() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public BeanPool(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		createProperty("steady-pool-size", STEADY_POOL_SIZE, 65808, String.class);	// NOI18N
		createProperty("resize-quantity", RESIZE_QUANTITY, 65808, String.class);	// NOI18N
		createProperty("max-pool-size", MAX_POOL_SIZE, 65808, String.class);	// NOI18N
		createProperty("pool-idle-timeout-in-seconds", POOL_IDLE_TIMEOUT_IN_SECONDS, 65808, String.class);	// NOI18N
		createProperty("max-wait-time-in-millis", MAX_WAIT_TIME_IN_MILLIS, 65808, String.class);	// NOI18N
		initialize(options);
	}

	void initialize(int options) {
	}

	public void setSteadyPoolSize(String value) {
		setValue(STEADY_POOL_SIZE, value);
	}

	public String getSteadyPoolSize() {
		return (String) getValue(STEADY_POOL_SIZE);
	}

	public void setResizeQuantity(String value) {
		setValue(RESIZE_QUANTITY, value);
	}

	public String getResizeQuantity() {
		return (String) getValue(RESIZE_QUANTITY);
	}

	public void setMaxPoolSize(String value) {
		setValue(MAX_POOL_SIZE, value);
	}

	public String getMaxPoolSize() {
		return (String) getValue(MAX_POOL_SIZE);
	}

	public void setPoolIdleTimeoutInSeconds(String value) {
		setValue(POOL_IDLE_TIMEOUT_IN_SECONDS, value);
	}

	public String getPoolIdleTimeoutInSeconds() {
		return (String) getValue(POOL_IDLE_TIMEOUT_IN_SECONDS);
	}

	/**
	 * This value is in milliseconds, while the idle timeout above is in seconds; mixing them up
	 * gives a factor of 1000.
	 */
	public void setMaxWaitTimeInMillis(String value) {
		setValue(MAX_WAIT_TIME_IN_MILLIS, value);
	}

	public String getMaxWaitTimeInMillis() {
		return (String) getValue(MAX_WAIT_TIME_IN_MILLIS);
	}

	/**
	 * The order matches the constructor; each line hands one property to the inherited
	 * dumpProperty.
	 */
	public void dump(StringBuffer str, String indent) {
		dumpProperty(str, indent, STEADY_POOL_SIZE);
		dumpProperty(str, indent, RESIZE_QUANTITY);
		dumpProperty(str, indent, MAX_POOL_SIZE);
		dumpProperty(str, indent, POOL_IDLE_TIMEOUT_IN_SECONDS);
		dumpProperty(str, indent, MAX_WAIT_TIME_IN_MILLIS);
	}

	public String dumpBeanNode() {
		StringBuffer str = new StringBuffer();
		str.append("BeanPool\n");	// NOI18N
		dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
