package com.meltatra.ias.tools.common.dd.datasource;

import com.meltatra.ias.tools.common.dd.SunBaseBean;

import java.io.Serializable;
import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Generated bean for the mail resource element: an optional description plus a list of
 * Otherproperty entries, each carrying name and value attributes.
 */
public class MailResource extends SunBaseBean implements Serializable {
	/**
	 * Shared by every instance of this class, so addComparator and removeComparator affect all
	 * MailResource beans at once.
	 */
	static Vector comparators = new Vector();
	public static final String DESCRIPTION = "Description";	// NOI18N

	public static final String OTHERPROPERTY = "Otherproperty";	// NOI18N
	
	public MailResource() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public MailResource(int options) {
		// The comparator list is passed before any property exists, so every property created
		// below is registered against it.
		super(comparators, new GenBeans.Version(1, 0, 8));
		createProperty("description", 
			DESCRIPTION, 
			65808,
			String.class);
		// The "property" element is exposed under the OTHERPROPERTY name, so accessors and dump
		// use "Otherproperty", not the element name.
		createProperty("property", 
			OTHERPROPERTY, 
			66096,
			Otherproperty.class);
		// Attributes are attached to OTHERPROPERTY, so they must be created after that property is
		// registered.
		createAttribute(OTHERPROPERTY, "name", "Name", 
						257,
						null, null);
		createAttribute(OTHERPROPERTY, "value", "Value", 
						257,
						null, null);
		// Runs last so any defaults can rely on every property being defined.
		initialize(options);
	}

	// Hook for default property values; none are defined
	void initialize(int options) {

	}

	// This attribute is optional
	public void setDescription(String value) {
		setValue(DESCRIPTION, value);
	}

	public String getDescription() {
		return (String)getValue(DESCRIPTION);
	}

	// This attribute is an array, possibly empty
	public void setOtherproperty(int index, Otherproperty value) {
		setValue(OTHERPROPERTY, index, value);
	}

	public Otherproperty getOtherproperty(int index) {
		return (Otherproperty)getValue(OTHERPROPERTY, index);
	}

	// Return the number of properties
	public int sizeOtherproperty() {
		return size(OTHERPROPERTY);
	}

	// This attribute is an array, possibly empty
	public void setOtherproperty(Otherproperty[] value) {
		setValue(OTHERPROPERTY, value);
	}

	public Otherproperty[] getOtherproperty() {
		return (Otherproperty[])getValues(OTHERPROPERTY);
	}

	// Add a new element returning its index in the list
	public int addOtherproperty(Otherproperty value) {
		return addValue(OTHERPROPERTY,value);
	}

	//
	// Remove an element using its reference
	// Returns the index the element had in the list
	//
	public int removeOtherproperty(Otherproperty value) {
		return removeValue(OTHERPROPERTY, value);
	}

	// No constraints are checked; always succeeds
	public boolean verify() {
		return true;
	}
	static public void addComparator(BeanComparator c) {
		comparators.add(c);
	}
	static public void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	public void dump(StringBuffer str, String indent){
		String s;

		str.append(indent); 
		str.append(DESCRIPTION);	// NOI18N
		str.append(indent+"\t");	// NOI18N
		// A missing description prints as "null"; a present one is trimmed, so surrounding
		// whitespace never shows in the dump.
		str.append("<"); s = getDescription(); str.append((s==null?"null":s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(DESCRIPTION, 0, str, indent);

		str.append(indent); 
		str.append(OTHERPROPERTY+"["+this.sizeOtherproperty()+"]");	// NOI18N
		// The size is read again on each pass; a null entry prints "null" but its attributes are
		// still dumped.
		for(int i=0; i<this.sizeOtherproperty(); i++)
		{
			str.append(indent+"\t");	// NOI18N
			str.append("#"+i+":");
			BaseBean n = this.getOtherproperty(i);
			if (n!=null) {
				n.dump(str, indent+"\t");	// NOI18N
			}
			else
				str.append(indent+"\tnull");	// NOI18N
			this.dumpAttributes(OTHERPROPERTY, i, str, indent);
		}

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("MailResource\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
