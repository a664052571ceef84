/*
 * Describes one finder element as four string properties in a SunBaseBean: a method name plus the
 * parameters, filter and variables of its query. OneOneFinders keeps a list of these beans. The
 * accessors and dump reach each value only through the key constants registered in the
 * constructor.
 */
package com.meltatra.ias.tools.common.dd.ejb;

import com.meltatra.ias.tools.common.dd.SunBaseBean;

import java.util.Vector;

import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean of a finder: the query of one finder method of a 1.x CMP bean.
 */
public class Finder extends SunBaseBean {
	/**
	 * Because this Vector is static, one instance serves every Finder; it is passed to the base
	 * constructor and is not filled here.
	 */
	static Vector comparators = new Vector();

	public static final String METHOD_NAME = "MethodName";	// NOI18N
	public static final String QUERY_PARAMS = "QueryParams";	// NOI18N
	public static final String QUERY_FILTER = "QueryFilter";	// NOI18N
	public static final String QUERY_VARIABLES = "QueryVariables";	// NOI18N

	public Finder() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Finder(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Every property is registered as a String, so the query parts are stored as raw text and
		// nothing in this class parses or checks them.
		createProperty("method-name", METHOD_NAME, 65824, String.class);	// NOI18N
		createProperty("query-params", QUERY_PARAMS, 65808, String.class);	// NOI18N
		createProperty("query-filter", QUERY_FILTER, 65808, String.class);	// NOI18N
		createProperty("query-variables", QUERY_VARIABLES, 65808, String.class);	// NOI18N
		initialize(options);
	}

	void initialize(int options) {
	}

	public void setMethodName(String value) {
		setValue(METHOD_NAME, value);
	}

	public String getMethodName() {
		return (String) getValue(METHOD_NAME);
	}

	/**
	 * The parameters are kept as a single string, not split into a list; any splitting is left to
	 * the caller.
	 */
	public void setQueryParams(String value) {
		setValue(QUERY_PARAMS, value);
	}

	public String getQueryParams() {
		return (String) getValue(QUERY_PARAMS);
	}

	/**
	 * The filter text is stored and returned unchanged through the QUERY_FILTER key.
	 */
	public void setQueryFilter(String value) {
		setValue(QUERY_FILTER, value);
	}

	public String getQueryFilter() {
		return (String) getValue(QUERY_FILTER);
	}

	public void setQueryVariables(String value) {
		setValue(QUERY_VARIABLES, value);
	}

	public String getQueryVariables() {
		return (String) getValue(QUERY_VARIABLES);
	}

	/**
	 * Passes the four keys to dumpProperty in the same order the constructor registered them.
	 */
	public void dump(StringBuffer str, String indent) {
		dumpProperty(str, indent, METHOD_NAME);
		dumpProperty(str, indent, QUERY_PARAMS);
		dumpProperty(str, indent, QUERY_FILTER);
		dumpProperty(str, indent, QUERY_VARIABLES);
	}

	/**
	 * Example: the output starts with the line Finder, followed by method-name, query-params,
	 * query-filter and query-variables, each given a newline plus two spaces as its indent.
	 */
	public String dumpBeanNode() {
		StringBuffer str = new StringBuffer();
		str.append("Finder\n");	// NOI18N
		dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
