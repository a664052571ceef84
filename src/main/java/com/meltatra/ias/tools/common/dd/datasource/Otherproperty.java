/*
 * Holds one optional description string as a schema2beans bean node. The constructor registers the
 * "description" property under the DESCRIPTION key, and the getter and setter read and write it
 * through the base class by that key. dump and dumpBeanNode turn the value into indented text.
 */
package com.meltatra.ias.tools.common.dd.datasource;

import com.meltatra.ias.tools.common.dd.SunBaseBean;

import java.io.Serializable;
import java.util.Vector;

import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class Otherproperty extends SunBaseBean implements Serializable {
	/**
	 * This single static Vector is passed to every instance, so adding or removing a comparator
	 * changes the one list that all instances share.
	 */
	static Vector comparators = new Vector();
	public static final String DESCRIPTION = "Description";	// NOI18N

	public Otherproperty() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Otherproperty(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		createProperty("description", 
			DESCRIPTION, 
			65808,
			String.class);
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
		// A missing description prints as null, and any other value is trimmed first, so "  smtp "
		// shows as <smtp>.
		str.append("<"); s = getDescription(); str.append((s==null?"null":s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(DESCRIPTION, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Otherproperty\n");	// NOI18N
		// The indent begins with a newline, so each dumped field starts on its own line below the
		// class-name header.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
