/*
 * Holds a query element as a schema2beans bean: a description, a nested QueryMethod that names the
 * finder or select method, a result-type-mapping and the EJB QL text, each with an "id" attribute.
 * The getters return the stored values cast to their types. dump prints the three strings as
 * trimmed text and lets the QueryMethod child dump itself one tab deeper.
 */
package com.meltatra.ias.tools.common.j2eedd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean of a query: the EJB QL of a finder or select method.
 */
public class Query extends BaseBean {
	static Vector comparators = new Vector();

	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String QUERY_METHOD = "QueryMethod";	// NOI18N
	public static final String RESULT_TYPE_MAPPING = "ResultTypeMapping";	// NOI18N
	public static final String EJB_QL = "EjbQl";	// NOI18N

	public Query() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Query(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		createProperty("description", DESCRIPTION, 65808, String.class);	// NOI18N
		createAttribute(DESCRIPTION, "id", "Id", 516, null, null);	// NOI18N
		// This is the only property that holds a bean rather than a String, and dump recurses into
		// it.
		createProperty("query-method", QUERY_METHOD, 66080, QueryMethod.class);	// NOI18N
		createAttribute(QUERY_METHOD, "id", "Id", 516, null, null);	// NOI18N
		createProperty("result-type-mapping", RESULT_TYPE_MAPPING, 65808, String.class);	// NOI18N
		createAttribute(RESULT_TYPE_MAPPING, "id", "Id", 516, null, null);	// NOI18N
		createProperty("ejb-ql", EJB_QL, 65824, String.class);	// NOI18N
		createAttribute(EJB_QL, "id", "Id", 516, null, null);	// NOI18N
		initialize(options);
	}

	void initialize(int options) {
	}

	public String getDescription() {
		return (String) getValue(DESCRIPTION);
	}

	public QueryMethod getQueryMethod() {
		return (QueryMethod) getValue(QUERY_METHOD);
	}

	public String getResultTypeMapping() {
		return (String) getValue(RESULT_TYPE_MAPPING);
	}

	public String getEjbQl() {
		return (String) getValue(EJB_QL);
	}

	public void dump(StringBuffer str, String indent) {
		String s;
		BaseBean n;
		str.append(indent);
		str.append(DESCRIPTION);	// NOI18N
		str.append(indent+"\t<");	// NOI18N
		s = this.getDescription();
		str.append(s==null?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(DESCRIPTION, 0, str, indent);

		str.append(indent);
		str.append(QUERY_METHOD);	// NOI18N
		n = this.getQueryMethod();
		// dump treats a null QueryMethod as absent and prints "null" on its own indented line
		// instead of recursing.
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(QUERY_METHOD, 0, str, indent);

		str.append(indent);
		str.append(RESULT_TYPE_MAPPING);	// NOI18N
		str.append(indent+"\t<");	// NOI18N
		s = this.getResultTypeMapping();
		str.append(s==null?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(RESULT_TYPE_MAPPING, 0, str, indent);

		str.append(indent);
		str.append(EJB_QL);	// NOI18N
		str.append(indent+"\t<");	// NOI18N
		// Only the dump trims the EJB QL; getEjbQl does no trimming itself.
		s = this.getEjbQl();
		str.append(s==null?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(EJB_QL, 0, str, indent);

	}

	/**
	 * The output starts with the line "Query", and each property follows under a two-space indent.
	 */
	public String dumpBeanNode() {
		StringBuffer str = new StringBuffer();
		str.append("Query\n");	// NOI18N
		dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
