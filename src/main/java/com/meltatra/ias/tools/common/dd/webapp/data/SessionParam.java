/*
 * Holds one session parameter made of five string properties: a name, a type, a list of values, a
 * default value and a help ID. The constructor registers each property under an element name and a
 * key constant. Typed accessors then read and write the inherited store through the same keys and
 * cast the results to String or String[]. A static comparator list is shared by every instance and
 * handed to the superclass at construction. dump and dumpBeanNode turn the current values into
 * indented text.
 */
package com.meltatra.ias.tools.common.dd.webapp.data;

import com.meltatra.ias.tools.common.dd.ParamData;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class SessionParam extends ParamData {
	/**
	 * Every constructor passes this one Vector to the superclass, so addComparator and
	 * removeComparator affect all SessionParam instances through it.
	 */
	static Vector comparators = new Vector();
	
	/**
	 * Keys used both at registration and in the accessors; a mismatched key would address a
	 * different property.
	 */
	public static final String PARAM_NAME = "ParamName";	// NOI18N
	public static final String PARAM_TYPE = "ParamType";	// NOI18N
	public static final String PARAM_VALUES = "ParamValues";	// NOI18N
	public static final String DEFAULT_VALUE = "DefaultValue";	// NOI18N
	public static final String HELPID = "HelpID";	// NOI18N
	/**
	 * Lazily set to the String class by the first createProperty argument, then reused.
	 */
	static Class stringClass;
	
	public SessionParam() {
		this(Common.USE_DEFAULT_VALUES);
	}
	
	/**
	 * Registers all five properties before initialize runs; options reaches only initialize.
	 */
	public SessionParam(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Third argument holds the schema2beans property flags
		createProperty("param-name", PARAM_NAME, 
			65824, 
			(stringClass == null?(stringClass = loadClass("java.lang.String")):stringClass));
		createProperty("param-type", PARAM_TYPE, 
			65808, 
			(stringClass == null?(stringClass = loadClass("java.lang.String")):stringClass));
		// The values property is the only one accessed by index, size and whole-array reads, so it
		// is the list-valued one.
		createProperty("param-values", PARAM_VALUES, 
			65840, 
			(stringClass == null?(stringClass = loadClass("java.lang.String")):stringClass));
		createProperty("default-value", DEFAULT_VALUE, 
			65808, 
			(stringClass == null?(stringClass = loadClass("java.lang.String")):stringClass));
		createProperty("helpID", HELPID, 
			65808, 
			(stringClass == null?(stringClass = loadClass("java.lang.String")):stringClass));
		initialize(options);
	}
	
	/**
	 * No-op, so options has no effect here.
	 */
	void initialize(int options) {
	}
	
	public void setParamName(String value) {
		this.setValue(PARAM_NAME, value);
	}
	
	public String getParamName() {
		return (String)this.getValue(PARAM_NAME);
	}
	
	public void setParamType(String value) {
		this.setValue(PARAM_TYPE, value);
	}
	
	public String getParamType() {
		return (String)this.getValue(PARAM_TYPE);
	}
	
	// Setting the entire property.
	public void setParamValues(String[] value) {
		this.setValue(PARAM_VALUES, value);
	}
	
	public String[] getParamValues() {
		// Casts the whole set of stored values to String[].
		return (String[])this.getValues(PARAM_VALUES);
	}
	
	// Return the number of properties
	public int sizeParamValues() {
		return this.size(PARAM_VALUES);
	}
	
	// Setting a single element of the property.
	public void setParamValues(int index, String value) {
		this.setValue(PARAM_VALUES, index, value);
	}
	
	public String getParamValues(int index) {
		return (String)this.getValue(PARAM_VALUES, index);
	}
	
	// Add a new element returning its index in the list
	public int addParamValues(java.lang.String value) {
		return this.addValue(PARAM_VALUES, value);
	}
	
	public int removeParamValues(java.lang.String value) {
		return this.removeValue(PARAM_VALUES, value);
	}
	
	public void setDefaultValue(String value) {
		this.setValue(DEFAULT_VALUE, value);
	}
	
	public String getDefaultValue() {
		return (String)this.getValue(DEFAULT_VALUE);
	}
	
	public void setHelpID(String value) {
		this.setValue(HELPID, value);
	}
	
	public String getHelpID() {
		return (String)this.getValue(HELPID);
	}
	
	/**
	 * Always true; no property is checked.
	 */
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
	 * Writes each property in a fixed order as label, indent plus tab, and the trimmed value in
	 * angle brackets, printing the text null for a missing value. For example, ParamType "int"
	 * with indent "\n  " gives "\n  ParamType\n  \t<int>\n".
	 */
	public void dump(StringBuffer str, String indent){
		Object o = null;
		String s;
		// Attribute: ParamName
		str.append(indent);
		str.append("ParamName");	// NOI18N
		o = this.getParamName();
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = (o == null?"null":o.toString().trim());	// NOI18N
		str.append(s);
		str.append(">\n");	// NOI18N
		this.dumpAttributes(PARAM_NAME, 0, str, indent);
		
		// Attribute: ParamType
		str.append(indent);
		str.append("ParamType");	// NOI18N
		o = this.getParamType();
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = (o == null?"null":o.toString().trim());	// NOI18N
		str.append(s);
		str.append(">\n");	// NOI18N
		this.dumpAttributes(PARAM_TYPE, 0, str, indent);
		
		// Attribute: ParamValues
		str.append(indent);
		str.append("ParamValues["+this.sizeParamValues()+"]");	// NOI18N
		// One entry per element, labelled by position, so two values give "#0:" and "#1:".
		for(int i=0; i<this.sizeParamValues(); i++) {
			str.append(indent+"\t");
			str.append("#"+i+":");
			str.append(indent+"\t");
			str.append("<");
			o = this.getParamValues(i);
			s = (o == null?"null":o.toString().trim());	// NOI18N
			str.append(s);
			str.append(">\n");
			this.dumpAttributes(PARAM_VALUES, i, str, indent);
		}
		
		// Attribute: DefaultValue
		str.append(indent);
		str.append("DefaultValue");	// NOI18N
		o = this.getDefaultValue();
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = (o == null?"null":o.toString().trim());	// NOI18N
		str.append(s);
		str.append(">\n");	// NOI18N
		this.dumpAttributes(DEFAULT_VALUE, 0, str, indent);
		
		// Attribute: HelpID
		str.append(indent);
		str.append("HelpID");	// NOI18N
		o = this.getHelpID();
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = (o == null?"null":o.toString().trim());	// NOI18N
		str.append(s);
		str.append(">\n");	// NOI18N
		this.dumpAttributes(HELPID, 0, str, indent);
		
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("SessionParam\n");	// NOI18N
		// A newline-led indent places each label on its own line below the "SessionParam" header.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
	/**
	 * Wraps ClassNotFoundException in NoClassDefFoundError so the lookup can run inside the
	 * constructor's argument expressions without a checked exception.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
		
	}
}
