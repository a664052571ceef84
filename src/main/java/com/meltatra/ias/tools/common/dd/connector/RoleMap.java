/*
 * Holds a role map: an optional description and a possibly empty list of map entries, each a
 * MapElement pairing server principals with a back-end principal. Its map-id attribute is declared
 * on the parent SunConnector. dump prints the description and then recurses into every entry, so
 * one call on a RoleMap covers the whole mapping tree.
 */
package com.meltatra.ias.tools.common.dd.connector;

import com.meltatra.ias.tools.common.dd.SunBaseBean;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Maps the principals of the server onto principals of the back end.
 */
public class RoleMap extends SunBaseBean {
	static Vector comparators = new Vector();

	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String MAP_ELEMENT = "MapElement";	// NOI18N

	public RoleMap() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public RoleMap(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		this.createProperty("description", DESCRIPTION,
			65808,
			String.class);
		this.createProperty("map-element", MAP_ELEMENT,
			66096,
			MapElement.class);
		initialize(options);
	}

	void initialize(int options) {
	}

	// This attribute is optional
	public String getDescription() {
		return (String)this.getValue(DESCRIPTION);
	}

	// This attribute is an array, possibly empty
	public MapElement getMapElement(int index) {
		return (MapElement)this.getValue(MAP_ELEMENT, index);
	}

	public int sizeMapElement() {
		return this.size(MAP_ELEMENT);
	}

	public void dump(StringBuffer str, String indent) {
		String s;
		BaseBean n;
		str.append(indent);
		str.append(DESCRIPTION);
		str.append(indent + "\t");	// NOI18N
		// An unset description prints as "<null>".
		str.append("<"); s = this.getDescription(); str.append(s == null ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(DESCRIPTION, 0, str, indent);
		str.append(indent);
		str.append(MAP_ELEMENT + "[" + this.sizeMapElement() + "]");	// NOI18N
		// Each entry is dumped one tab deeper. With one entry and indent "\n  ", the header is "\n
		// MapElement[1]" followed by "\n  \t#0:".
		for (int i = 0; i < this.sizeMapElement(); i++) {
			str.append(indent + "\t");	// NOI18N
			str.append("#" + i + ":");	// NOI18N
			n = (BaseBean)this.getMapElement(i);
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent + "\tnull");	// NOI18N
			// Index i ties the attributes to the entry just dumped.
			this.dumpAttributes(MAP_ELEMENT, i, str, indent);
		}
	}

	public String dumpBeanNode() {
		StringBuffer str = new StringBuffer();
		str.append("RoleMap\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
