/*
 * Node property whose value is the edited bean itself. It accepts only a bean as a new value and
 * supplies an editor built from that bean and the standard bean data. Its title and description
 * are looked up in the class's resource bundle.
 */
package com.meltatra.ias.tools.forte.ejb.ejbRefs;

import com.meltatra.ias.tools.common.dd.ejb.Ejb;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.util.BundleHelper;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.openide.nodes.PropertySupport;

public class ejbRefMapPropertySupport extends PropertySupport.ReadWrite {

	private Ejb ejbNode = null;
	private BundleHelper bundleHelper  = null;
	private EjbStandardData.Ejb ejbJ2EE = null;

	public ejbRefMapPropertySupport(Ejb theNode, EjbStandardData.Ejb e) {
		super("ejbRefMapPropertySupport",
			Ejb.class,
			BundleHelper.getString(ejbRefMapPropertySupport.class, "TTL_ejbRefMapPropertySupport"),
			BundleHelper.getString(ejbRefMapPropertySupport.class, "DESC_ejbRefMapPropertySupport"));

		Reporter.assertIt(theNode);
		Reporter.assertIt(e);
		ejbJ2EE = e;
		ejbNode = theNode;

		bundleHelper = new BundleHelper(this);
	}

	/**
	* gets the current config setting
	* @returns the <code>Ejb</code> under edit
	* @throws IllegalAccessException
	* @throws InvocationTargetException
	*/
	public Object getValue() throws IllegalAccessException, InvocationTargetException {
		Reporter.info("");
		return ejbNode;
	}

	/**
	 * Sets the <code>Ejb</code> under edit to val if val is an <code>Ejb</code>.
	 */
	public void setValue(Object val) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {

		String prepend = "ejbRefMapPropertySupport.setValue(Object value): ";
		Reporter.info("");

		// Null and non-bean values are rejected with a localized message, and the message for a
		// non-bean value also names the class of the rejected value.
		if(val == null) {
			throw new IllegalArgumentException(prepend +  bundleHelper.getString("ERR_NullVal"));
		} else if(val instanceof Ejb) {
			ejbNode = (Ejb)val;
		} else {
			throw new IllegalArgumentException(prepend + bundleHelper.getString("ERR_IllegalVal")
				+ " " + val.getClass().getName());
		}
	}

	public PropertyEditor getPropertyEditor() {
		Reporter.assertIt(ejbNode);
		// A new editor is created on each call using the bean last stored, so a bean replaced
		// through setValue is what later editors work on.
		return new ejbRefMapEditor(ejbNode, ejbJ2EE);
	}
}
