/*
 * Holds one changeable pairing of a reference name with a JNDI name; the one-argument constructor
 * starts the JNDI name empty, and both setters assert a non-null value.
 */
package com.meltatra.ias.tools.forte.ejb.ejbRefs;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;

public class ejbRefMap {

	private String j2eeName;
	private String jndiName;

	ejbRefMap(String j2ee) {
		this(j2ee, "");
	}

	ejbRefMap(String j2ee, String jndi) {
		j2eeName = j2ee;
		jndiName = jndi;
	}

	void setJ2EE(String s) {
		Reporter.assertIt(s != null);
		j2eeName = s;
	}

	void setJNDI(String s) {
		Reporter.assertIt(s != null);
		jndiName = s;
	}

	String getJ2EE() {
		return j2eeName;
	}

	String getJNDI() {
		return jndiName;
	}
}
