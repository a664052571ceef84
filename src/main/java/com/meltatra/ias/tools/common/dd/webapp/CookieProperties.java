package com.meltatra.ias.tools.common.dd.webapp;

import com.meltatra.ias.tools.common.dd.SunBaseBean;

import java.util.Vector;

import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean for cookie-properties: a list of name/value properties.
 */
public class CookieProperties extends SunBaseBean {
	/**
	 * Static, so one comparator list serves every CookieProperties.
	 */
	static Vector comparators = new Vector();

	public static final String WEB_PROPERTY = "WebProperty";	// NOI18N

	public CookieProperties() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public CookieProperties(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		this.createProperty("property", WEB_PROPERTY,	// NOI18N
			66096, WebProperty.class);
		// Each property entry carries name and value as attributes, declared here on the parent.
		this.createAttribute(WEB_PROPERTY, "name", "Name",	// NOI18N
			257, null, null);
		this.createAttribute(WEB_PROPERTY, "value", "Value",	// NOI18N
			257, null, null);
		initialize(options);
	}

	// Hook for default values; none are defined
	void initialize(int options) {
	}

	public WebProperty[] getWebProperty() {
		return (WebProperty[])this.getValues(WEB_PROPERTY);
	}

	/**
	 * Replaces the whole list of properties.
	 */
	public void setWebProperty(WebProperty[] value) {
		this.setValue(WEB_PROPERTY, value);
	}

	public int sizeWebProperty() {
		return this.size(WEB_PROPERTY);
	}

	/**
	 * Only the property list is dumped; this element has nothing else.
	 */
	public void dump(StringBuffer str, String indent) {
		dumpProperty(str, indent, WEB_PROPERTY);
	}

	/**
	 * The indent begins with a newline, so each property starts on its own line.
	 */
	public String dumpBeanNode() {
		StringBuffer str = new StringBuffer();
		str.append("CookieProperties\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
