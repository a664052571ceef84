package com.meltatra.ias.tools.common.j2eedd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class ContainerTransaction extends BaseBean
{
	/**
	 * Shared by every ContainerTransaction instance; changes through addComparator affect all of
	 * them.
	 */
	static Vector comparators = new Vector();
	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String METHOD = "Method";	// NOI18N
	public static final String TRANS_ATTRIBUTE = "TransAttribute";	// NOI18N

	/**
	 * Looked up once and cached; reused by description and trans-attribute.
	 */
	static Class stringClass = null;
	static Class methodClass = null;

	public ContainerTransaction() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public ContainerTransaction(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		createProperty("description", 
			DESCRIPTION, 
			65808,
			stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);	// NOI18N
		createAttribute(DESCRIPTION, "id", "Id",
			516,
			null, null);
		// method takes a flag value of its own; the setters treat it as a list that should hold at
		// least one Method.
		createProperty("method", 
			METHOD, 
			66112,
			methodClass == null ? (methodClass = classForName("com.meltatra.ias.tools.common.j2eedd.ejb.Method")) : methodClass);	// NOI18N
		createAttribute(METHOD, "id", "Id",
			516,
			null, null);
		createProperty("trans-attribute", 
			TRANS_ATTRIBUTE, 
			65824,
			stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);	// NOI18N
		createAttribute(TRANS_ATTRIBUTE, "id", "Id",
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

	// This attribute is an array containing at least one element
	public void setMethod(int index, Method value) {
		this.setValue(METHOD, index, value);
	}

	public Method getMethod(int index) {
		return (Method)this.getValue(METHOD, index);
	}

	public void setMethod(Method[] value) {
		this.setValue(METHOD, value);
	}

	public Method[] getMethod() {
		return (Method[]) this.getValues(METHOD);
	}

	// Return the number of properties
	public int sizeMethod() {
		return this.size(METHOD);
	}

	public int addMethod(com.meltatra.ias.tools.common.j2eedd.ejb.Method value) {
		return this.addValue(METHOD, value);
	}

	public int removeMethod(com.meltatra.ias.tools.common.j2eedd.ejb.Method value) {
		return this.removeValue(METHOD, value);
	}

	// This attribute is mandatory
	public void setTransAttribute(String value) {
		this.setValue(TRANS_ATTRIBUTE, value);
	}

	/**
	 * Null until set, though trans-attribute is marked mandatory.
	 */
	public String getTransAttribute() {
		return (String)(this.getValue(TRANS_ATTRIBUTE));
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
		Object o = null;
		str.append(indent); 
		str.append(DESCRIPTION); 
		s = this.getDescription();
		str.append(indent+"\t"); 
		str.append("<");	// NOI18N
		str.append((s == null?"null":s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		// Attribute: id
		this.dumpAttributes(DESCRIPTION, 0, str, indent);
		str.append(indent); 
		// Prints the count first, e.g. "Method[0]" for an empty list, and the loop below then
		// writes nothing.
		str.append(METHOD+"["+this.sizeMethod()+"]");	// NOI18N
		for(int i=0; i < this.sizeMethod(); i++)
		{
			str.append(indent+"\t"); 
			str.append("#"+i+":"); 
			o = this.getMethod(i);
			// A null entry prints "null" rather than recursing.
			if (o != null) {
				((Method) o).dump(str, indent + "\t"); 
			}
			else
			str.append(indent+"\t"+"null");	// NOI18N
			// Attribute: id
			this.dumpAttributes(METHOD, i, str, indent);
		}
		str.append(indent); 
		str.append(TRANS_ATTRIBUTE); 
		s = this.getTransAttribute();
		str.append(indent+"\t"); 
		str.append("<");	// NOI18N
		str.append((s == null?"null":s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		// Attribute: id
		this.dumpAttributes(TRANS_ATTRIBUTE, 0, str, indent);
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ContainerTransaction\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

	/**
	 * A missing Method class surfaces as NoClassDefFoundError on the first constructor call.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
