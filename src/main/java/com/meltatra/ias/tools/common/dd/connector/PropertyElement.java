/*
 * Models a property entry with no child properties; its name and value attributes are declared by
 * the owning bean, so dumpBeanNode returns only the "PropertyElement" header line.
 */
package com.meltatra.ias.tools.common.dd.connector;

import com.meltatra.ias.tools.common.dd.SunBaseBean;

import java.util.Vector;

import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * An empty property element; its name and value are attributes.
 */
public class PropertyElement extends SunBaseBean {
	/**
	 * One comparator list shared by all instances.
	 */
	static Vector comparators = new Vector();

	public PropertyElement() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public PropertyElement(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		initialize(options);
	}

	void initialize(int options) {
	}

	public void dump(StringBuffer str, String indent) {
	}

	public String dumpBeanNode() {
		StringBuffer str = new StringBuffer();
		str.append("PropertyElement\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
