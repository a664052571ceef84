/*
 * Holds one role-map entry: one or more server principals and a single back-end principal, each
 * registered as a child property. The attributes of these children are declared here, not on the
 * child classes: user-name on both, plus password and credential on the back end. Reads go through
 * the inherited getValue and size calls keyed by the two name constants, and dump walks the
 * principals by index before the back-end principal.
 */
package com.meltatra.ias.tools.common.dd.connector;

import com.meltatra.ias.tools.common.dd.SunBaseBean;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Server principals (user-name attribute) and the back-end principal they map to.
 */
public class MapElement extends SunBaseBean {
	static Vector comparators = new Vector();

	public static final String PRINCIPAL = "Principal";	// NOI18N
	public static final String BACKEND_PRINCIPAL = "BackendPrincipal";	// NOI18N

	public MapElement() {
		this(Common.USE_DEFAULT_VALUES);
	}

	/**
	 * Each createAttribute call names the property it attaches to by its constant, so it follows
	 * the createProperty call for that property.
	 */
	public MapElement(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		this.createProperty("principal", PRINCIPAL,
			66112,
			Principal.class);
		this.createAttribute(PRINCIPAL, "user-name", "UserName",
			257,
			null, null);
		this.createProperty("backend-principal", BACKEND_PRINCIPAL,
			66080,
			BackendPrincipal.class);
		this.createAttribute(BACKEND_PRINCIPAL, "user-name", "UserName",
			257,
			null, null);
		this.createAttribute(BACKEND_PRINCIPAL, "password", "Password",
			513,
			null, null);
		this.createAttribute(BACKEND_PRINCIPAL, "credential", "Credential",
			513,
			null, null);
		initialize(options);
	}

	void initialize(int options) {
	}

	// This attribute is an array, containing at least one element
	public Principal getPrincipal(int index) {
		return (Principal)this.getValue(PRINCIPAL, index);
	}

	public int sizePrincipal() {
		return this.size(PRINCIPAL);
	}

	// This attribute is mandatory
	public BackendPrincipal getBackendPrincipal() {
		return (BackendPrincipal)this.getValue(BACKEND_PRINCIPAL);
	}

	public void dump(StringBuffer str, String indent) {
		BaseBean n;
		str.append(indent);
		str.append(PRINCIPAL + "[" + this.sizePrincipal() + "]");	// NOI18N
		// The bound is re-read on each pass. With two principals and indent "\n  ", the output
		// starts "\n  Principal[2]", then "\n  \t#0:" followed by the child's own dump one tab
		// deeper.
		for (int i = 0; i < this.sizePrincipal(); i++) {
			str.append(indent + "\t");	// NOI18N
			str.append("#" + i + ":");	// NOI18N
			n = (BaseBean)this.getPrincipal(i);
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent + "\tnull");	// NOI18N
			// Passes index i so each principal's attributes follow its own entry.
			this.dumpAttributes(PRINCIPAL, i, str, indent);
		}
		str.append(indent);
		str.append(BACKEND_PRINCIPAL);
		n = (BaseBean)this.getBackendPrincipal();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent + "\tnull");	// NOI18N
		// The back-end principal is single, so its attributes are always dumped at index 0.
		this.dumpAttributes(BACKEND_PRINCIPAL, 0, str, indent);
	}

	public String dumpBeanNode() {
		StringBuffer str = new StringBuffer();
		str.append("MapElement\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
