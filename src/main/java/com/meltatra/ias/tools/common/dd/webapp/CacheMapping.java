/*
 * Holds one cache-mapping element as a schema2beans bean. The constructor registers seven
 * properties and the attributes carried by timeout, key-field and constraint-field. Single
 * children use plain getValue and setValue. Repeated ones use arrays, indexed reads, size and add,
 * all keyed by the bean-name constants. dump prints every property in registration order.
 */
package com.meltatra.ias.tools.common.dd.webapp;

import com.meltatra.ias.tools.common.dd.SunBaseBean;

import java.util.Vector;

import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean for cache-mapping: a servlet name or URL pattern, then either a helper reference or an
 * inline policy (timeout, HTTP methods, key fields, constraint fields).
 */
public class CacheMapping extends SunBaseBean {
	/**
	 * This one static vector is passed to the base constructor by every CacheMapping instance, so
	 * all instances share it.
	 */
	static Vector comparators = new Vector();

	/**
	 * Each constant is the key registered in the constructor and used by the matching accessors
	 * and dump.
	 */
	public static final String SERVLET_NAME = "ServletName";	// NOI18N
	public static final String URL_PATTERN = "UrlPattern";	// NOI18N
	public static final String CACHE_HELPER_REF = "CacheHelperRef";	// NOI18N
	public static final String TIMEOUT = "Timeout";	// NOI18N
	public static final String HTTP_METHOD = "HttpMethod";	// NOI18N
	public static final String KEY_FIELD = "KeyField";	// NOI18N
	public static final String CONSTRAINT_FIELD = "ConstraintField";	// NOI18N

	public CacheMapping() {
		this(Common.USE_DEFAULT_VALUES);
	}

	/**
	 * Attributes are declared on this parent bean after the property they belong to. For example,
	 * the name, scope, cache-on-match and cache-on-match-failure attributes of constraint-field
	 * live here. The match-expr and related attributes of its value children are declared in
	 * ConstraintField.
	 */
	public CacheMapping(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		// servlet-name, url-pattern and cache-helper-ref are registered with the same flag value
		// and each has a single String getter and setter.
		this.createProperty("servlet-name", SERVLET_NAME,	// NOI18N
			65810, String.class);
		this.createProperty("url-pattern", URL_PATTERN,	// NOI18N
			65810, String.class);
		this.createProperty("cache-helper-ref", CACHE_HELPER_REF,	// NOI18N
			65810, String.class);
		// timeout is kept as a String, not a number, and carries its own name and scope
		// attributes.
		this.createProperty("timeout", TIMEOUT,	// NOI18N
			65808, String.class);
		this.createAttribute(TIMEOUT, "name", "Name",	// NOI18N
			257, null, null);
		this.createAttribute(TIMEOUT, "scope", "Scope",	// NOI18N
			513, null, null);
		this.createProperty("http-method", HTTP_METHOD,	// NOI18N
			65840, String.class);
		// key-field holds Boolean objects, which is why addKeyField boxes its argument.
		this.createProperty("key-field", KEY_FIELD,	// NOI18N
			66352, Boolean.class);
		this.createAttribute(KEY_FIELD, "name", "Name",	// NOI18N
			257, null, null);
		this.createAttribute(KEY_FIELD, "scope", "Scope",	// NOI18N
			513, null, null);
		this.createProperty("constraint-field", CONSTRAINT_FIELD,	// NOI18N
			66096, ConstraintField.class);
		this.createAttribute(CONSTRAINT_FIELD, "name", "Name",	// NOI18N
			257, null, null);
		this.createAttribute(CONSTRAINT_FIELD, "scope", "Scope",	// NOI18N
			513, null, null);
		this.createAttribute(CONSTRAINT_FIELD, "cache-on-match", "CacheOnMatch",	// NOI18N
			513, null, null);
		this.createAttribute(CONSTRAINT_FIELD, "cache-on-match-failure", "CacheOnMatchFailure",	// NOI18N
			513, null, null);
		initialize(options);
	}

	// Hook for default values; none are defined
	void initialize(int options) {
	}

	/**
	 * The servlet-name and url-pattern targets are stored independently, so setting one does not
	 * clear the other.
	 */
	public void setServletName(String value) {
		this.setValue(SERVLET_NAME, value);
	}

	public String getServletName() {
		return (String)this.getValue(SERVLET_NAME);
	}

	public void setUrlPattern(String value) {
		this.setValue(URL_PATTERN, value);
	}

	public String getUrlPattern() {
		return (String)this.getValue(URL_PATTERN);
	}

	public void setCacheHelperRef(String value) {
		this.setValue(CACHE_HELPER_REF, value);
	}

	public String getCacheHelperRef() {
		return (String)this.getValue(CACHE_HELPER_REF);
	}

	public void setTimeout(String value) {
		this.setValue(TIMEOUT, value);
	}

	public String getTimeout() {
		return (String)this.getValue(TIMEOUT);
	}

	/**
	 * The whole http-method list is read or replaced as one String array. The cast relies on
	 * registration with String.class.
	 */
	public String[] getHttpMethod() {
		return (String[])this.getValues(HTTP_METHOD);
	}

	public void setHttpMethod(String[] value) {
		this.setValue(HTTP_METHOD, value);
	}

	public int sizeKeyField() {
		return this.size(KEY_FIELD);
	}

	/**
	 * Boolean.valueOf turns the primitive into the Boolean type the property was registered with.
	 */
	public int addKeyField(boolean value) {
		return this.addValue(KEY_FIELD, Boolean.valueOf(value));
	}

	/**
	 * Valid indexes run from 0 to sizeConstraintField() minus one.
	 */
	public ConstraintField getConstraintField(int index) {
		return (ConstraintField)this.getValue(CONSTRAINT_FIELD, index);
	}

	public int sizeConstraintField() {
		return this.size(CONSTRAINT_FIELD);
	}

	/**
	 * Appends a ConstraintField and returns whatever the inherited addValue returns.
	 */
	public int addConstraintField(ConstraintField value) {
		return this.addValue(CONSTRAINT_FIELD, value);
	}

	/**
	 * The order follows registration: targets first, then the helper reference, then the inline
	 * policy parts.
	 */
	public void dump(StringBuffer str, String indent) {
		dumpProperty(str, indent, SERVLET_NAME);
		dumpProperty(str, indent, URL_PATTERN);
		dumpProperty(str, indent, CACHE_HELPER_REF);
		dumpProperty(str, indent, TIMEOUT);
		dumpProperty(str, indent, HTTP_METHOD);
		dumpProperty(str, indent, KEY_FIELD);
		dumpProperty(str, indent, CONSTRAINT_FIELD);
	}

	/**
	 * The indent begins with a newline, so each property starts on its own line.
	 */
	public String dumpBeanNode() {
		StringBuffer str = new StringBuffer();
		str.append("CacheMapping\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
