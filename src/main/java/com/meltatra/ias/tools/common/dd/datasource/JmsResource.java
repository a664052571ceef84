package com.meltatra.ias.tools.common.dd.datasource;

import com.meltatra.ias.tools.common.dd.SunBaseBean;

import java.io.Serializable;
import java.util.Vector;

import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean of jms-resource: a JMS destination or connection factory. Its own attributes are declared
 * by Resources; here an optional description and its properties.
 */
public class JmsResource extends SunBaseBean implements Serializable {
	/**
	 * Shared by every JmsResource and handed to each instance's base constructor.
	 */
	static Vector comparators = new Vector();

	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String OTHERPROPERTY = "Otherproperty";	// NOI18N

	public JmsResource() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public JmsResource(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		createProperty("description", DESCRIPTION, 65808, String.class);	// NOI18N
		// The XML element "property" is held under the bean name Otherproperty. The next two lines
		// attach its name and value attributes to it.
		createProperty("property", OTHERPROPERTY, 66096, Otherproperty.class);	// NOI18N
		createAttribute(OTHERPROPERTY, "name", "Name", 257, null, null);	// NOI18N
		createAttribute(OTHERPROPERTY, "value", "Value", 257, null, null);	// NOI18N
		initialize(options);
	}

	void initialize(int options) {
	}

	public void setDescription(String value) {
		setValue(DESCRIPTION, value);
	}

	/**
	 * Appends one more property and returns whatever addValue reports for the new entry.
	 */
	public int addOtherproperty(Otherproperty value) {
		return addValue(OTHERPROPERTY, value);
	}

	public void dump(StringBuffer str, String indent) {
		// Description is printed before the properties, in declaration order.
		dumpProperty(str, indent, DESCRIPTION);
		dumpProperty(str, indent, OTHERPROPERTY);
	}

	public String dumpBeanNode() {
		StringBuffer str = new StringBuffer();
		str.append("JmsResource\n");	// NOI18N
		dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
