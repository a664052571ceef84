/*
 * Models one environment-entry element as a schema2beans bean with four string properties:
 * description, entry name, entry type and entry value. The constructor registers them with the
 * BaseBean property table in element order, each with an id attribute. The getters and setters go
 * through that table by the name constants, and dump prints the four in the same order.
 */
package com.meltatra.ias.tools.common.j2eedd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class EnvEntry extends BaseBean {

	/**
	 * Static, so every EnvEntry shares this comparator list with the base constructor; only
	 * addComparator and removeComparator modify it.
	 */
	static Vector comparators = new Vector();
	
	
	public static final String DESCRIPTION = "Description";
	public static final String ENV_ENTRY_NAME = "EnvEntryName";
	public static final String ENV_ENTRY_TYPE = "EnvEntryType";
	public static final String ENV_ENTRY_VALUE = "EnvEntryValue";

	/**
	 * One cached Class for all four properties, since each is a String; it is loaded on the first
	 * construction and reused.
	 */
	static Class class$java$lang$String;
	
	public EnvEntry() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public EnvEntry(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// attribute 0
		createProperty("description", 
						DESCRIPTION, 
						65808,
						(class$java$lang$String == null ? (class$java$lang$String = loadClass("java.lang.String")) : class$java$lang$String));
		// Attaches an id XML attribute, named Id on the bean side, to the property just
		// registered; each of the four properties gets the same call.
		createAttribute(DESCRIPTION, 
						"id", 
						"Id", 
						516, 
						null, 
						null);
		// attribute 1
		createProperty("env-entry-name", 
						ENV_ENTRY_NAME, 
						65824,
						(class$java$lang$String == null ? (class$java$lang$String = loadClass("java.lang.String")) : class$java$lang$String));
		createAttribute(ENV_ENTRY_NAME, 
						"id", 
						"Id", 
						516, 
						null, 
						null);
		// attribute 2
		createProperty("env-entry-type", 
						ENV_ENTRY_TYPE, 
						65824,
						(class$java$lang$String == null ? (class$java$lang$String = loadClass("java.lang.String")) : class$java$lang$String));
		createAttribute(ENV_ENTRY_TYPE, 
						"id", 
						"Id", 
						516, 
						null, 
						null);
		// attribute 3
		createProperty("env-entry-value", 
						ENV_ENTRY_VALUE, 
						65808,
						(class$java$lang$String == null ? (class$java$lang$String = loadClass("java.lang.String")) : class$java$lang$String));
		createAttribute(ENV_ENTRY_VALUE, 
						"id", 
						"Id", 
						516, 
						null, 
						null);
		// Runs after all four properties are registered; its body is empty, so options has no
		// effect in this class.
		this.initialize(options);
	}
	void initialize(int options) {
	}
	// This attribute is optional
	public void setDescription(String value) {
		setValue(DESCRIPTION, value);
	}

	public String getDescription() {
		return (String)getValue(DESCRIPTION);
	}
	// This attribute is mandatory
	public void setEnvEntryName(String value) {
		setValue(ENV_ENTRY_NAME, value);
	}

	public String getEnvEntryName() {
		return (String)getValue(ENV_ENTRY_NAME);
	}
	// This attribute is mandatory
	public void setEnvEntryType(String value) {
		setValue(ENV_ENTRY_TYPE, value);
	}

	public String getEnvEntryType() {
		return (String)getValue(ENV_ENTRY_TYPE);
	}
	// This attribute is optional
	public void setEnvEntryValue(String value) {
		setValue(ENV_ENTRY_VALUE, value);
	}

	public String getEnvEntryValue() {
		return (String)getValue(ENV_ENTRY_VALUE);
	}

	/**
	 * Returns true without checking anything, even when the mandatory name or type is unset.
	 */
	public boolean verify() 
	{
		
		return true;
	}
	/**
	 * Modifies the static list, so it affects every EnvEntry rather than one instance.
	 */
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}
	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}
	/**
	 * Each property prints as its name, a deeper indent, then the trimmed value in angle brackets,
	 * or the word null if unset; an entry value of " 42 " appears as <42>.
	 */
	public void dump(StringBuffer str, String indent)
	{
		str.append(indent);
		str.append(DESCRIPTION);
		str.append(indent + "\t");
		str.append("<");
		String s;
		s = getDescription();
		str.append(s==null?"null":s.trim());
		str.append(">\n");
		dumpAttributes(DESCRIPTION, 0, str, indent);
		
		str.append(indent);
		str.append(ENV_ENTRY_NAME);
		str.append(indent + "\t");
		str.append("<");
		s = getEnvEntryName();
		str.append(s==null?"null":s.trim());
		str.append(">\n");
		dumpAttributes(ENV_ENTRY_NAME, 0, str, indent);
		
		str.append(indent);
		str.append(ENV_ENTRY_TYPE);
		str.append(indent + "\t");
		str.append("<");
		s = getEnvEntryType();
		str.append(s==null?"null":s.trim());
		str.append(">\n");
		dumpAttributes(ENV_ENTRY_TYPE, 0, str, indent);
		
		str.append(indent);
		str.append(ENV_ENTRY_VALUE);
		str.append(indent + "\t");
		str.append("<");
		s = getEnvEntryValue();
		str.append(s==null?"null":s.trim());
		str.append(">\n");
		dumpAttributes(ENV_ENTRY_VALUE, 0, str, indent);
		
	}

	public String dumpBeanNode()
	{
		StringBuffer str = new StringBuffer();
		str.append("EnvEntry\n");
		// The newline-led indent puts each of the four properties on its own line beneath the
		// EnvEntry heading.
		this.dump(str, "\n  ");
		return str.toString();
	}

	/**
	 * Rethrows a missing class as NoClassDefFoundError, so the constructor that fills the String
	 * cache need not declare a checked exception.
	 */
	static Class loadClass(String className) {
		Class c;
		try {
			c = Class.forName(className);
		} catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
		return c;
	}
}
