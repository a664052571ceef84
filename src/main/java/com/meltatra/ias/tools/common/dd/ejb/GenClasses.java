/*
 * Records four class-name strings for a bean, covering the remote, local, remote-home and
 * local-home implementations. Ejb holds one of these beans under its GEN_CLASSES key. The
 * constructor registers the four keys, and dump passes them to dumpProperty in the same order.
 */
package com.meltatra.ias.tools.common.dd.ejb;

import com.meltatra.ias.tools.common.dd.SunBaseBean;

import java.util.Vector;

import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean of gen-classes: the names of the classes generated for a bean.
 */
public class GenClasses extends SunBaseBean {
	/**
	 * Because this Vector is static, every GenClasses instance shares it; it is handed to the
	 * SunBaseBean constructor.
	 */
	static Vector comparators = new Vector();

	public static final String REMOTE_IMPL = "RemoteImpl";	// NOI18N
	public static final String LOCAL_IMPL = "LocalImpl";	// NOI18N
	public static final String REMOTE_HOME_IMPL = "RemoteHomeImpl";	// NOI18N
	public static final String LOCAL_HOME_IMPL = "LocalHomeImpl";	// NOI18N

	public GenClasses() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public GenClasses(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		// All four properties are plain Strings, registered under the keys that dump uses.
		createProperty("remote-impl", REMOTE_IMPL, 65808, String.class);	// NOI18N
		createProperty("local-impl", LOCAL_IMPL, 65808, String.class);	// NOI18N
		createProperty("remote-home-impl", REMOTE_HOME_IMPL, 65808, String.class);	// NOI18N
		createProperty("local-home-impl", LOCAL_HOME_IMPL, 65808, String.class);	// NOI18N
		initialize(options);
	}

	void initialize(int options) {
	}

	public void dump(StringBuffer str, String indent) {
		dumpProperty(str, indent, REMOTE_IMPL);
		dumpProperty(str, indent, LOCAL_IMPL);
		dumpProperty(str, indent, REMOTE_HOME_IMPL);
		dumpProperty(str, indent, LOCAL_HOME_IMPL);
	}

	/**
	 * Example: the output begins with the line GenClasses, and the four class-name properties
	 * follow, each with a newline plus two spaces as the indent.
	 */
	public String dumpBeanNode() {
		StringBuffer str = new StringBuffer();
		str.append("GenClasses\n");	// NOI18N
		dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
