/*
 * Groups three nested beans, TransportConfig, AsContext and SasContext, under one
 * ior-security-config element. Each is a single keyed property of a SunBaseBean. Ejb holds one of
 * these beans, so a caller reaches the caller-propagation string through
 * getIorSecurityConfig().getSasContext().getCallerPropagation().
 */
package com.meltatra.ias.tools.common.dd.ejb;

import com.meltatra.ias.tools.common.dd.SunBaseBean;

import java.util.Vector;

import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean of ior-security-config: the transport, authentication and caller propagation settings.
 */
public class IorSecurityConfig extends SunBaseBean {
	/**
	 * Because this Vector is static, one instance is shared by every IorSecurityConfig and passed
	 * to the base constructor.
	 */
	static Vector comparators = new Vector();

	public static final String TRANSPORT_CONFIG = "TransportConfig";	// NOI18N
	public static final String AS_CONTEXT = "AsContext";	// NOI18N
	public static final String SAS_CONTEXT = "SasContext";	// NOI18N

	public IorSecurityConfig() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public IorSecurityConfig(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Each getter casts to the class registered for its key here, so the class named in a
		// createProperty call must match the accessor that reads it.
		createProperty("transport-config", TRANSPORT_CONFIG, 66064, TransportConfig.class);	// NOI18N
		createProperty("as-context", AS_CONTEXT, 66064, AsContext.class);	// NOI18N
		createProperty("sas-context", SAS_CONTEXT, 66064, SasContext.class);	// NOI18N
		initialize(options);
	}

	void initialize(int options) {
	}

	public void setTransportConfig(TransportConfig value) {
		setValue(TRANSPORT_CONFIG, value);
	}

	public TransportConfig getTransportConfig() {
		return (TransportConfig) getValue(TRANSPORT_CONFIG);
	}

	public void setAsContext(AsContext value) {
		setValue(AS_CONTEXT, value);
	}

	public AsContext getAsContext() {
		return (AsContext) getValue(AS_CONTEXT);
	}

	public void setSasContext(SasContext value) {
		setValue(SAS_CONTEXT, value);
	}

	public SasContext getSasContext() {
		return (SasContext) getValue(SAS_CONTEXT);
	}

	/**
	 * Hands transport-config, as-context and sas-context to dumpProperty in registration order.
	 */
	public void dump(StringBuffer str, String indent) {
		dumpProperty(str, indent, TRANSPORT_CONFIG);
		dumpProperty(str, indent, AS_CONTEXT);
		dumpProperty(str, indent, SAS_CONTEXT);
	}

	/**
	 * Example: the output opens with the line IorSecurityConfig, and each of the three nested
	 * beans follows with a newline plus two spaces as its indent.
	 */
	public String dumpBeanNode() {
		StringBuffer str = new StringBuffer();
		str.append("IorSecurityConfig\n");	// NOI18N
		dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
