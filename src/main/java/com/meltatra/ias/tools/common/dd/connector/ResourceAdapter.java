/*
 * Holds the resource-adapter element's optional description and a possibly empty, indexed list of
 * property entries, and registers name and value attributes for those entries. Single values go
 * through setValue/getValue and the list through the indexed, array and size calls, all keyed by
 * the property constants. Pool-size settings are attributes declared by SunConnector, not here.
 * dump prints the description, then each entry with its attributes.
 */
package com.meltatra.ias.tools.common.dd.connector;

import com.meltatra.ias.tools.common.dd.SunBaseBean;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * The resource adapter's pool settings (attributes) and its properties (name and value
 * attributes on each PropertyElement).
 */
public class ResourceAdapter extends SunBaseBean {
	static Vector comparators = new Vector();

	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String PROPERTY_ELEMENT = "PropertyElement";	// NOI18N

	public ResourceAdapter() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public ResourceAdapter(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		this.createProperty("description", DESCRIPTION,
			65808,
			String.class);
		// The entries are registered under "property" in the XML but addressed in Java by
		// PROPERTY_ELEMENT.
		this.createProperty("property", PROPERTY_ELEMENT,
			66096,
			PropertyElement.class);
		this.createAttribute(PROPERTY_ELEMENT, "name", "Name",
			257,
			null, null);
		this.createAttribute(PROPERTY_ELEMENT, "value", "Value",
			257,
			null, null);
		initialize(options);
	}

	void initialize(int options) {
	}

	// This attribute is optional
	public void setDescription(String value) {
		this.setValue(DESCRIPTION, value);
	}

	public String getDescription() {
		return (String)this.getValue(DESCRIPTION);
	}

	// This attribute is an array, possibly empty
	public PropertyElement getPropertyElement(int index) {
		return (PropertyElement)this.getValue(PROPERTY_ELEMENT, index);
	}

	/**
	 * Replaces the whole list with the given array.
	 */
	public void setPropertyElement(PropertyElement[] value) {
		this.setValue(PROPERTY_ELEMENT, value);
	}

	public PropertyElement[] getPropertyElement() {
		return (PropertyElement[])this.getValues(PROPERTY_ELEMENT);
	}

	public int sizePropertyElement() {
		return this.size(PROPERTY_ELEMENT);
	}

	public void dump(StringBuffer str, String indent) {
		String s;
		BaseBean n;
		str.append(indent);
		str.append(DESCRIPTION);
		str.append(indent + "\t");	// NOI18N
		// Prints "null" when no description is set, else the trimmed text inside angle brackets.
		str.append("<"); s = this.getDescription(); str.append(s == null ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(DESCRIPTION, 0, str, indent);
		str.append(indent);
		str.append(PROPERTY_ELEMENT + "[" + this.sizePropertyElement() + "]");	// NOI18N
		// With no entries the header reads "PropertyElement[0]" and the loop body never runs.
		for (int i = 0; i < this.sizePropertyElement(); i++) {
			str.append(indent + "\t");	// NOI18N
			str.append("#" + i + ":");	// NOI18N
			n = (BaseBean)this.getPropertyElement(i);
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent + "\tnull");	// NOI18N
			// Uses the entry's index i so its name and value attributes are dumped beside it.
			this.dumpAttributes(PROPERTY_ELEMENT, i, str, indent);
		}
	}

	public String dumpBeanNode() {
		StringBuffer str = new StringBuffer();
		str.append("ResourceAdapter\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
