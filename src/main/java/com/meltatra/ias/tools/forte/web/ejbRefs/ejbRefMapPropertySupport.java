/*
 * Exposes the SunWebApp's EJB reference mapping as a read/write node property whose value type is
 * SunWebApp, with a localized display name and description. getValue returns the SunWebApp passed
 * in. getPropertyEditor builds a new ejbRefMapEditor over that SunWebApp and the standard
 * descriptor on each call, so painting and custom editing go through that editor.
 */
package com.meltatra.ias.tools.forte.web.ejbRefs;

import com.meltatra.ias.tools.common.dd.webapp.SunWebApp;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.util.BundleHelper;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;
import org.openide.nodes.PropertySupport;

public class ejbRefMapPropertySupport extends PropertySupport.ReadWrite {
    
    private SunWebApp ejbNode = null;

    private BundleHelper bundleHelper = null;

    private WebStandardData.WebDDData ejbJ2EE = null;




    public ejbRefMapPropertySupport(SunWebApp theNode, WebStandardData.WebDDData e) {
        // Passes the property name, the SunWebApp Class as value type and bundle strings for
        // display name and description; the Class objects are resolved lazily through loadClass
        // and cached in the static fields.
        super(
            "ejbRefMapPropertySupport",
	    sunWebAppClass == null ? (sunWebAppClass = loadClass("com.meltatra.ias.tools.common.dd.webapp.SunWebApp")) : sunWebAppClass,
            BundleHelper.getString(ejbRefMapPropertySupportClass == null ? (ejbRefMapPropertySupportClass = loadClass("com.meltatra.ias.tools.forte.web.ejbRefs.ejbRefMapPropertySupport")) : ejbRefMapPropertySupportClass, "TTL_ejbRefMapPropertySupport"),
		BundleHelper.getString(ejbRefMapPropertySupportClass == null ? (ejbRefMapPropertySupportClass = loadClass("com.meltatra.ias.tools.forte.web.ejbRefs.ejbRefMapPropertySupport")) : ejbRefMapPropertySupportClass, "DESC_ejbRefMapPropertySupport")
		    );

	Reporter.assertIt (theNode);
	Reporter.assertIt (e);
	
	ejbJ2EE = e;
	ejbNode = theNode;
	
	bundleHelper = new BundleHelper(this);
    }
    
    
    public Object getValue() throws IllegalAccessException, InvocationTargetException {
	return ejbNode;
    }
    
    
    /**
     * Throws IllegalArgumentException for null or for any value that is not a SunWebApp. The
     * message is the method prefix plus a bundle error text, and for a wrong type it also carries
     * the offending class name.
     */
    public void setValue(Object val) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
	String prepend = "ejbRefMapPropertySupport.setValue(Object value): ";
	
        if (val == null){
	    throw new IllegalArgumentException(
		prepend
		       +bundleHelper.getString("ERR_NullVal"));
        }
        if (!(val instanceof SunWebApp)) {
            throw new IllegalArgumentException (
		prepend
		       +bundleHelper.getString("ERR_IllegalVal")+" "
		    +val.getClass().getName());
        }
    }
    
    public PropertyEditor getPropertyEditor() {
	Reporter.assertIt (ejbNode);
        // Each request gets a fresh editor over the same SunWebApp and standard descriptor.
        return new ejbRefMapEditor(ejbNode, ejbJ2EE);
    }
    
    /**
     * Loads a class by name, turning a missing class into a
     * NoClassDefFoundError.
     *
     * @param  name - fully qualified class name
     *
     * @return the loaded class
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Lazily filled caches for the Class objects used in the constructor's super call.
     */
    static Class ejbRefMapPropertySupportClass;
    static Class sunWebAppClass;

}
