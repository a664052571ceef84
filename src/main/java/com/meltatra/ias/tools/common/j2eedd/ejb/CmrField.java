package com.meltatra.ias.tools.common.j2eedd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class CmrField extends BaseBean
{
	/**
	 * Shared by every CmrField instance; changes through addComparator affect all of them.
	 */
	static Vector comparators = new Vector();
	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String CMR_FIELD_NAME = "CmrFieldName";	// NOI18N
	public static final String CMR_FIELD_TYPE = "CmrFieldType";	// NOI18N

	/**
	 * Cached after first lookup and reused for all three string properties.
	 */
	static Class stringClass = null;

	public CmrField() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public CmrField(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		createProperty("description", 
			DESCRIPTION, 
			65808,
			stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);	// NOI18N
		createAttribute(DESCRIPTION, "id", "Id",
			516,
			null, null);
		// cmr-field-name carries the mandatory flag value, while description and cmr-field-type
		// use the optional one.
		createProperty("cmr-field-name", 
			CMR_FIELD_NAME, 
			65824,
			stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);	// NOI18N
		createAttribute(CMR_FIELD_NAME, "id", "Id",
			516,
			null, null);
		createProperty("cmr-field-type", 
			CMR_FIELD_TYPE, 
			65808,
			stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);	// NOI18N
		createAttribute(CMR_FIELD_TYPE, "id", "Id",
			516,
			null, null);
		this.initialize(options);
	}

	// No option-dependent setup is needed
	void initialize(int options) {
	}

	// This attribute is optional
	public void setDescription(String value) {
		this.setValue(DESCRIPTION, value);
	}

	public String getDescription() {
		return (String)this.getValue(DESCRIPTION);
	}

	// This attribute is mandatory
	public void setCmrFieldName(String value) {
		this.setValue(CMR_FIELD_NAME, value);
	}

	public String getCmrFieldName() {
		// Null until set; nothing here enforces the mandatory field.
		return (String)(this.getValue(CMR_FIELD_NAME));
	}

	// This attribute is optional
	public void setCmrFieldType(String value) {
		this.setValue(CMR_FIELD_TYPE, value);
	}

	public String getCmrFieldType() {
		return (String)this.getValue(CMR_FIELD_TYPE);
	}

	//
	// Standard methods for all beans
	//

	/**
	 * Validation of the bean; no checks are made
	 * @return	always true
	 */
	public boolean verify()
	{
		return true;
	}

	/**
	 * Add an bean Comparator utility to the set
	 * @param	c	A bean Comparator
	 */
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	/**
	 * Remove an bean Comparator utility from the set
	 * @param	c	A bean Comparator
	 */
	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	/**
	 * Dump the content of the this Bean in this format:
	 * <BR><em>
	 * XMLPropertiesElement: element name<br>
	 * &nbsp;&nbsp;"attribute name": "attribute value"<br>
	 * childProperty: value<br>
	 * &nbsp;&nbsp;"attribute name": "attribute value"<br>
	 * </em>
	 * @param str	String buffer where to write the dump
	 * @param indent	The indentation character at the beginning of each line.
	 */
	public void dump(StringBuffer str, String indent){
		String s = null;
		str.append(indent); 
		str.append(DESCRIPTION); 
		s = this.getDescription();
		str.append(indent+"\t"); 
		str.append("<");	// NOI18N
		// Trimmed only in the dump output, with "<null>" for an unset value.
		str.append((s == null?"null":s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		// Attribute: id
		this.dumpAttributes(DESCRIPTION, 0, str, indent);
		str.append(indent); 
		str.append(CMR_FIELD_NAME); 
		s = this.getCmrFieldName();
		str.append(indent+"\t"); 
		str.append("<");	// NOI18N
		str.append((s == null?"null":s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		// Attribute: id
		this.dumpAttributes(CMR_FIELD_NAME, 0, str, indent);
		str.append(indent); 
		str.append(CMR_FIELD_TYPE); 
		s = this.getCmrFieldType();
		str.append(indent+"\t"); 
		str.append("<");	// NOI18N
		str.append((s == null?"null":s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		// Attribute: id
		this.dumpAttributes(CMR_FIELD_TYPE, 0, str, indent);
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("CmrField\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

	/**
	 * Turns a missing class into NoClassDefFoundError, so constructors never declare a checked
	 * exception.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
