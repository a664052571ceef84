package com.meltatra.ias.tools.common.dd.webapp;

import com.meltatra.ias.tools.common.dd.SunBaseBean;

import java.util.Vector;

import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean for locale-charset-info: the locale to charset maps and the parameter encoding. Its
 * default-locale attribute is declared by SunWebApp.
 */
public class LocaleCharsetInfo extends SunBaseBean {
	/**
	 * Static, so one comparator list serves every LocaleCharsetInfo.
	 */
	static Vector comparators = new Vector();

	public static final String LOCALE_CHARSET_MAP = "LocaleCharsetMap";	// NOI18N
	public static final String PARAMETER_ENCODING = "ParameterEncoding";	// NOI18N

	public LocaleCharsetInfo() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public LocaleCharsetInfo(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		this.createProperty("locale-charset-map", LOCALE_CHARSET_MAP,	// NOI18N
			66112, LocaleCharsetMap.class);
		// The locale, agent and charset attributes of each map entry are declared here, so
		// LocaleCharsetMap declares none itself.
		this.createAttribute(LOCALE_CHARSET_MAP, "locale", "Locale",	// NOI18N
			257, null, null);
		this.createAttribute(LOCALE_CHARSET_MAP, "agent", "Agent",	// NOI18N
			513, null, null);
		this.createAttribute(LOCALE_CHARSET_MAP, "charset", "Charset",	// NOI18N
			257, null, null);
		// parameter-encoding holds a Boolean, and its form-hint-field attribute is declared right
		// after it.
		this.createProperty("parameter-encoding", PARAMETER_ENCODING,	// NOI18N
			66320, Boolean.class);
		this.createAttribute(PARAMETER_ENCODING, "form-hint-field", "FormHintField",	// NOI18N
			513, null, null);
		initialize(options);
	}

	// Hook for default values; none are defined
	void initialize(int options) {
	}

	public LocaleCharsetMap[] getLocaleCharsetMap() {
		return (LocaleCharsetMap[])this.getValues(LOCALE_CHARSET_MAP);
	}

	/**
	 * Reads one map by zero-based index; the no-argument form returns them all.
	 */
	public LocaleCharsetMap getLocaleCharsetMap(int index) {
		return (LocaleCharsetMap)this.getValue(LOCALE_CHARSET_MAP, index);
	}

	/**
	 * Replaces the whole list of maps.
	 */
	public void setLocaleCharsetMap(LocaleCharsetMap[] value) {
		this.setValue(LOCALE_CHARSET_MAP, value);
	}

	public int sizeLocaleCharsetMap() {
		return this.size(LOCALE_CHARSET_MAP);
	}

	public void setParameterEncoding(boolean value) {
		// Boxed because the property was declared with Boolean.class.
		this.setValue(PARAMETER_ENCODING, Boolean.valueOf(value));
	}

	// default-locale is an attribute of this element, declared by SunWebApp
	public void setDefaultLocale(String value) {
		// This literal must match the attribute's bean name exactly, since this class holds no
		// constant for it.
		this.setAttributeValue("DefaultLocale", value);	// NOI18N
	}

	public String getDefaultLocale() {
		return this.getAttributeValue("DefaultLocale");	// NOI18N
	}

	public void dump(StringBuffer str, String indent) {
		dumpProperty(str, indent, LOCALE_CHARSET_MAP);
		dumpProperty(str, indent, PARAMETER_ENCODING);
	}

	/**
	 * The indent begins with a newline, so each property starts on its own line.
	 */
	public String dumpBeanNode() {
		StringBuffer str = new StringBuffer();
		str.append("LocaleCharsetInfo\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
