package com.meltatra.ias.tools.common.dd.datasource;

import com.meltatra.ias.tools.common.dd.SunBaseBean;

import java.io.Serializable;
import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Generated bean with the same layout as MailResource: an optional description and a list of
 * Otherproperty entries with name and value attributes.
 */
public class PmfResource extends SunBaseBean implements Serializable {
	/**
	 * Shared by every PmfResource instance, so addComparator and removeComparator act class-wide.
	 */
	static Vector comparators = new Vector();
	public static final String DESCRIPTION = "Description";	// NOI18N

	public static final String OTHERPROPERTY = "Otherproperty";	// NOI18N
	
	public PmfResource() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public PmfResource(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		createProperty("description", 
			DESCRIPTION, 
			65808,
			String.class);
		// The "property" element is exposed as OTHERPROPERTY; accessors must use that name.
		createProperty("property", 
			OTHERPROPERTY, 
			66096,
			Otherproperty.class);
		// Must follow the OTHERPROPERTY registration, since attributes attach to an existing
		// property.
		createAttribute(OTHERPROPERTY, "name", "Name", 
						257,
						null, null);
		createAttribute(OTHERPROPERTY, "value", "Value", 
						257,
						null, null);
		// Runs last so defaults can use any defined property.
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
		// A null description prints "null"; others are trimmed for display.
		str.append("<"); s = getDescription(); str.append((s==null?"null":s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(DESCRIPTION, 0, str, indent);

		str.append(indent); 
		str.append(OTHERPROPERTY+"["+this.sizeOtherproperty()+"]");	// NOI18N
		// The size is re-read each pass; null entries print "null" but still get their attributes
		// dumped.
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
		str.append("PmfResource\n");	// NOI18N
		// The indent starts with a newline, so every field begins on a new line after the class
		// name.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
