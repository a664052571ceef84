package com.meltatra.ias.tools.common.j2eedd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class CmpField extends BaseBean
{
	/**
	 * Shared by every CmpField instance; changes through addComparator affect all of them.
	 */
	static Vector comparators = new Vector();
	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String FIELD_NAME = "FieldName";	// NOI18N

	/**
	 * Cached after first lookup and reused for both string properties.
	 */
	static Class stringClass = null;

	public CmpField() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public CmpField(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Description and field-name use different flag values; the setters mark description
		// optional and field-name mandatory.
		createProperty("description", 
			DESCRIPTION, 
			65808,
			stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);	// NOI18N
		createAttribute(DESCRIPTION, "id", "Id",
			516,
			null, null);
		createProperty("field-name", 
			FIELD_NAME, 
			65824,
			stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);	// NOI18N
		createAttribute(FIELD_NAME, "id", "Id",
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
	public void setFieldName(String value) {
		this.setValue(FIELD_NAME, value);
	}

	/**
	 * Null until set, even though field-name is marked mandatory; verify does not check it.
	 */
	public String getFieldName() {
		return (String)(this.getValue(FIELD_NAME));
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
		// Values are trimmed for display only; the stored string is unchanged. Null prints as
		// "<null>".
		str.append((s == null?"null":s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		// Attribute: id
		this.dumpAttributes(DESCRIPTION, 0, str, indent);
		str.append(indent); 
		str.append(FIELD_NAME); 
		s = this.getFieldName();
		str.append(indent+"\t"); 
		str.append("<");	// NOI18N
		str.append((s == null?"null":s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		// Attribute: id
		this.dumpAttributes(FIELD_NAME, 0, str, indent);
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("CmpField\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
