/*
 * Holds one parameter entry with five string properties: name, type, a repeating list of values, a
 * default value and a help id. The constructor registers each property under its element name and
 * its property key. Every accessor then reads or writes the inherited value store through that
 * key. dump and dumpBeanNode render the properties as indented text in registration order, and
 * comparators sit in one static list used by all instances.
 */
package com.meltatra.ias.tools.common.dd.webapp.data;

import com.meltatra.ias.tools.common.dd.ParamData;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class StoreParam extends ParamData {

	/**
	 * Static, so every constructor passes this same list to the superclass, and
	 * addComparator/removeComparator change it for all instances at once.
	 */
	static Vector comparators = new Vector();
	/**
	 * Property keys used by every accessor below; each must match the key given to createProperty
	 * in the constructor, or the lookups miss.
	 */
	public final static String PARAM_NAME = "ParamName";	// NOI18N
	public final static String PARAM_TYPE = "ParamType";	// NOI18N
	public final static String PARAM_VALUES = "ParamValues";	// NOI18N
	public final static String DEFAULT_VALUE = "DefaultValue";	// NOI18N
	public final static String HELPID = "HelpID";	// NOI18N

	public StoreParam() {
		// Delegates with the library's default-values option, so a no-arg instance is built
		// exactly like an explicit one.
		this(Common.USE_DEFAULT_VALUES);
	}

	public StoreParam(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Registers properties in the same order dump prints them; the third argument is a
		// per-property option passed through unchanged, and only param-values gets indexed
		// accessors below.
		this.createProperty("param-name", PARAM_NAME, 65824, // NOI18N
				(class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String));
		this.createProperty("param-type", PARAM_TYPE, 65808, // NOI18N
				(class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String));
		this.createProperty("param-values", PARAM_VALUES, 65840, // NOI18N
				(class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String));
		this.createProperty("default-value", DEFAULT_VALUE, 65808, // NOI18N
				(class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String));
		this.createProperty("helpID", HELPID, 65808, // NOI18N
				(class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String));
		// Runs after all five properties are registered, so anything initialize does can already
		// see them.
		this.initialize(options);
	}

	void initialize(int options) {
	}

	public void setParamName(String value) {
		this.setValue(PARAM_NAME, value);
	}

	public String getParamName() {
		return (String) this.getValue(PARAM_NAME);
	}

	public void setParamType(String value) {
		this.setValue(PARAM_TYPE, value);
	}

	public String getParamType() {
		return (String) this.getValue(PARAM_TYPE);
	}

	/**
	 * Writes one entry of the repeating values list at the given index rather than replacing the
	 * list.
	 */
	public void setParamValues(int index, String value) {
		this.setValue(PARAM_VALUES, index, value);
	}

	public String getParamValues(int index) {
		return (String) this.getValue(PARAM_VALUES, index);
	}

	/**
	 * Replaces the whole values list with the given array in one call.
	 */
	public void setParamValues(String[] value) {
		this.setValue(PARAM_VALUES, value);
	}

	public String[] getParamValues() {
		return (String[]) this.getValues(PARAM_VALUES);
	}

	public int sizeParamValues() {
		return this.size(PARAM_VALUES);
	}

	public int addParamValues(String value) {
		return this.addValue(PARAM_VALUES, value);
	}

	public int removeParamValues(String value) {
		return this.removeValue(PARAM_VALUES, value);
	}

	public void setDefaultValue(String value) {
		this.setValue(DEFAULT_VALUE, value);
	}

	public String getDefaultValue() {
		return (String) this.getValue(DEFAULT_VALUE);
	}

	public void setHelpID(String value) {
		this.setValue(HELPID, value);
	}

	public String getHelpID() {
		return (String) this.getValue(HELPID);
	}

	public boolean verify() {
		return true;
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	/**
	 * Each property is written as indent, key, indent plus tab, then the trimmed value in angle
	 * brackets ("null" when unset), then its attributes; with dumpBeanNode's indent, a name of "
	 * port " yields "\n  ParamName\n  \t<port>\n".
	 */
	public void dump(StringBuffer str, String indent) {
		Object o;
		str.append(indent);
		str.append(PARAM_NAME);
		str.append(indent + "\t");
		str.append("<");
		o = this.getParamName();
		str.append((o == null ? "null" : o.toString().trim()));
		str.append(">\n");
		this.dumpAttributes(PARAM_NAME, 0, str, indent);

		str.append(indent);
		str.append(PARAM_TYPE);
		str.append(indent + "\t");
		str.append("<");
		o = this.getParamType();
		str.append((o == null ? "null" : o.toString().trim()));
		str.append(">\n");
		this.dumpAttributes(PARAM_TYPE, 0, str, indent);

		str.append(indent);
		// The header carries the count, e.g. "ParamValues[2]", followed by entries "#0:" and
		// "#1:"; an empty list prints only "ParamValues[0]".
		str.append(PARAM_VALUES + "[" + this.sizeParamValues() + "]");
		for (int i = 0; i < this.sizeParamValues(); i++) {
			str.append(indent + "\t");
			str.append("#" + i + ":");
			str.append(indent + "\t");
			str.append("<");
			o = this.getParamValues(i);
			str.append((o == null ? "null" : o.toString().trim()));
			str.append(">\n");
			this.dumpAttributes(PARAM_VALUES, i, str, indent);
		}

		str.append(indent);
		str.append(DEFAULT_VALUE);
		str.append(indent + "\t");
		str.append("<");
		o = this.getDefaultValue();
		str.append((o == null ? "null" : o.toString().trim()));
		str.append(">\n");
		this.dumpAttributes(DEFAULT_VALUE, 0, str, indent);

		str.append(indent);
		str.append(HELPID);
		str.append(indent + "\t");
		str.append("<");
		o = this.getHelpID();
		str.append((o == null ? "null" : o.toString().trim()));
		str.append(">\n");
		this.dumpAttributes(HELPID, 0, str, indent);

	}

	public String dumpBeanNode() {
		StringBuffer str = new StringBuffer();
		str.append("StoreParam\n");
		// The starting indent begins with a newline, so each property lands on its own line after
		// the "StoreParam" heading.
		this.dump(str, "\n  ");
		return str.toString();
	}

	/**
	 * Caches the String class; the constructor's ternaries look it up on first use and reuse the
	 * cached value afterwards.
	 */
	static Class class$java$lang$String;

	// Loads a class by name, reporting a missing class as NoClassDefFoundError
	static Class class$(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Rethrows as an Error instead of the checked exception, so the constructor's lookups
			// need no throws clause.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
