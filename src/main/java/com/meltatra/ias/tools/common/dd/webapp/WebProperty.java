package com.meltatra.ias.tools.common.dd.webapp;

import com.meltatra.ias.tools.common.dd.SunBaseBean;

import java.util.Vector;

import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean for a property element: an optional description. Its name and value attributes are
 * declared by the bean holding the list.
 */
public class WebProperty extends SunBaseBean {
	/**
	 * One comparator list shared by every WebProperty, passed to the base bean by each
	 * constructor.
	 */
	static Vector comparators = new Vector();

	public static final String DESCRIPTION = "Description";	// NOI18N

	public WebProperty() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public WebProperty(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		// description is the only child element. The name and value attributes are declared by
		// SessionProperties, StoreProperties and SunWebApp.
		this.createProperty("description", DESCRIPTION,	// NOI18N
			65808, String.class);
		initialize(options);
	}

	// Hook for default values; none are defined
	void initialize(int options) {
	}

	public void setDescription(String value) {
		this.setValue(DESCRIPTION, value);
	}

	public String getDescription() {
		return (String)this.getValue(DESCRIPTION);
	}

	public void dump(StringBuffer str, String indent) {
		dumpProperty(str, indent, DESCRIPTION);
	}

	/**
	 * The indent begins with a newline, so each property starts on its own line.
	 */
	public String dumpBeanNode() {
		StringBuffer str = new StringBuffer();
		str.append("WebProperty\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
