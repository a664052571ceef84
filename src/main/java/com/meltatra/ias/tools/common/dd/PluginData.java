/*
 * Schema2beans bean of two String properties, client-jar-path and client-args, accessed by bean
 * name through the base bean's setValue and getValue; SunApplicationClient holds at most one as
 * its plugin-data.
 */
package com.meltatra.ias.tools.common.dd;

import java.util.Vector;

import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean of the plugin-data element: the client jar path and client arguments the plug-in keeps.
 */
public class PluginData extends SunBaseBean {
	static Vector comparators = new Vector();

	public static final String CLIENT_JAR_PATH = "ClientJarPath";	// NOI18N
	public static final String CLIENT_ARGS = "ClientArgs";	// NOI18N

	public PluginData() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public PluginData(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		// These two use flag value 65808, unlike the 65824 of the reference beans; the flags are
		// the base bean's to interpret.
		createProperty("client-jar-path", CLIENT_JAR_PATH, 65808, String.class);	// NOI18N
		createProperty("client-args", CLIENT_ARGS, 65808, String.class);	// NOI18N
		initialize(options);
	}

	void initialize(int options) {
	}

	public void setClientJarPath(String value) {
		setValue(CLIENT_JAR_PATH, value);
	}

	public String getClientJarPath() {
		return (String) getValue(CLIENT_JAR_PATH);
	}

	public void setClientArgs(String value) {
		setValue(CLIENT_ARGS, value);
	}

	public String getClientArgs() {
		return (String) getValue(CLIENT_ARGS);
	}

	public void dump(StringBuffer str, String indent) {
		dumpProperty(str, indent, CLIENT_JAR_PATH);
		dumpProperty(str, indent, CLIENT_ARGS);
	}

	/**
	 * Output starts with "PluginData" and lists the jar path, then the arguments, each trimmed in
	 * angle brackets; an unset one shows <null>.
	 */
	public String dumpBeanNode() {
		StringBuffer str = new StringBuffer();
		str.append("PluginData\n");	// NOI18N
		dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
