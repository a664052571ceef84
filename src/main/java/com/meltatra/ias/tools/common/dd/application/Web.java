/*
 * Holds one web entry of sun-application as a bean with two string properties, web-uri and
 * context-root, read here through getters only and rendered as text by dump for debugging.
 */
package com.meltatra.ias.tools.common.dd.application;

import com.meltatra.ias.tools.common.dd.SunBaseBean;

import java.util.Vector;

import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * A web module of the application and its context root.
 */
public class Web extends SunBaseBean {
	/**
	 * Shared by every Web instance and passed to the base constructor.
	 */
	static Vector comparators = new Vector();

	public static final String WEB_URI = "WebUri";	// NOI18N
	public static final String CONTEXT_ROOT = "ContextRoot";	// NOI18N

	public Web() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Web(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Web is built without a GraphManager or createRoot step, so its properties are registered
		// directly in the constructor.
		this.createProperty("web-uri", WEB_URI,
			65824,
			String.class);
		this.createProperty("context-root", CONTEXT_ROOT,
			65824,
			String.class);
		initialize(options);
	}

	void initialize(int options) {
	}

	// This attribute is mandatory
	public String getWebUri() {
		return (String)this.getValue(WEB_URI);
	}

	// This attribute is mandatory
	public String getContextRoot() {
		return (String)this.getValue(CONTEXT_ROOT);
	}

	public void dump(StringBuffer str, String indent) {
		String s;
		str.append(indent);
		str.append(WEB_URI);
		str.append(indent + "\t");	// NOI18N
		// A missing value prints as null; a context root of " /shop " prints as </shop>.
		str.append("<"); s = this.getWebUri(); str.append(s == null ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(WEB_URI, 0, str, indent);
		str.append(indent);
		str.append(CONTEXT_ROOT);
		str.append(indent + "\t");	// NOI18N
		str.append("<"); s = this.getContextRoot(); str.append(s == null ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(CONTEXT_ROOT, 0, str, indent);
	}

	public String dumpBeanNode() {
		StringBuffer str = new StringBuffer();
		str.append("Web\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
