/*
 * Holds the cache element as a schema2beans bean. The constructor registers four child properties,
 * each under a bean-name constant, and declares the attributes of the cache-helper and property
 * children. Every accessor and the dump method then read or write the inherited property store by
 * those same constants, so a name must match what the constructor registered.
 */
package com.meltatra.ias.tools.common.dd.webapp;

import com.meltatra.ias.tools.common.dd.SunBaseBean;

import java.util.Vector;

import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean for cache: helpers, the default helper, properties and cache mappings. Its own
 * attributes (max-entries, timeout-in-seconds, enabled) are declared by SunWebApp.
 */
public class Cache extends SunBaseBean {
	/**
	 * Every Cache instance passes this one static vector to the base constructor, so it is shared
	 * by all Cache beans rather than held per instance.
	 */
	static Vector comparators = new Vector();

	/**
	 * These are the keys the constructor registers and that every getter, setter, size and dump
	 * call looks up.
	 */
	public static final String CACHE_HELPER = "CacheHelper";	// NOI18N
	public static final String DEFAULT_HELPER = "DefaultHelper";	// NOI18N
	public static final String WEB_PROPERTY = "WebProperty";	// NOI18N
	public static final String CACHE_MAPPING = "CacheMapping";	// NOI18N

	/**
	 * Passes Common.USE_DEFAULT_VALUES through to initialize.
	 */
	public Cache() {
		this(Common.USE_DEFAULT_VALUES);
	}

	/**
	 * Each createAttribute names a property registered just above it. The name and class-name
	 * attributes of cache-helper are declared here on the parent, not in CacheHelper.
	 */
	public Cache(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		this.createProperty("cache-helper", CACHE_HELPER,	// NOI18N
			66096, CacheHelper.class);
		this.createAttribute(CACHE_HELPER, "name", "Name",	// NOI18N
			257, null, null);
		this.createAttribute(CACHE_HELPER, "class-name", "ClassName",	// NOI18N
			257, null, null);
		this.createProperty("default-helper", DEFAULT_HELPER,	// NOI18N
			66064, DefaultHelper.class);
		this.createProperty("property", WEB_PROPERTY,	// NOI18N
			66096, WebProperty.class);
		this.createAttribute(WEB_PROPERTY, "name", "Name",	// NOI18N
			257, null, null);
		this.createAttribute(WEB_PROPERTY, "value", "Value",	// NOI18N
			257, null, null);
		this.createProperty("cache-mapping", CACHE_MAPPING,	// NOI18N
			66096, CacheMapping.class);
		// Runs last, once every property is registered; it currently ignores options.
		initialize(options);
	}

	// Hook for default values; none are defined
	void initialize(int options) {
	}

	/**
	 * The cast relies on cache-helper having been registered with CacheHelper.class.
	 */
	public CacheHelper[] getCacheHelper() {
		return (CacheHelper[])this.getValues(CACHE_HELPER);
	}

	public void setCacheHelper(CacheHelper[] value) {
		this.setValue(CACHE_HELPER, value);
	}

	public int sizeCacheHelper() {
		return this.size(CACHE_HELPER);
	}

	/**
	 * default-helper is a single child, so it uses setValue and getValue rather than the array
	 * forms.
	 */
	public void setDefaultHelper(DefaultHelper value) {
		this.setValue(DEFAULT_HELPER, value);
	}

	public DefaultHelper getDefaultHelper() {
		return (DefaultHelper)this.getValue(DEFAULT_HELPER);
	}

	public WebProperty[] getWebProperty() {
		return (WebProperty[])this.getValues(WEB_PROPERTY);
	}

	public void setWebProperty(WebProperty[] value) {
		this.setValue(WEB_PROPERTY, value);
	}

	public int sizeWebProperty() {
		return this.size(WEB_PROPERTY);
	}

	public CacheMapping[] getCacheMapping() {
		return (CacheMapping[])this.getValues(CACHE_MAPPING);
	}

	public void setCacheMapping(CacheMapping[] value) {
		this.setValue(CACHE_MAPPING, value);
	}

	/**
	 * Properties are printed in registration order, one dumpProperty call each.
	 */
	public void dump(StringBuffer str, String indent) {
		dumpProperty(str, indent, CACHE_HELPER);
		dumpProperty(str, indent, DEFAULT_HELPER);
		dumpProperty(str, indent, WEB_PROPERTY);
		dumpProperty(str, indent, CACHE_MAPPING);
	}

	/**
	 * The indent begins with a newline, so each property starts on its own line.
	 */
	public String dumpBeanNode() {
		StringBuffer str = new StringBuffer();
		str.append("Cache\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
