/*
 * Exposes the web properties of the cache's default helper in a sun-web deployment descriptor as a
 * read-write IDE property. The constructor makes sure a DefaultHelper exists with an empty
 * WebProperty array, so getValue and getPropertyEditor can read that array directly. setValue
 * copies an edited Object array of WebProperty into the helper and notifies the web module that
 * its custom data changed. getPropertyEditor returns a WebPropertyArrayEditor seeded with the
 * current array.
 */
package com.meltatra.ias.tools.forte.web;

import com.meltatra.ias.tools.common.dd.webapp.DefaultHelper;
import com.meltatra.ias.tools.common.dd.webapp.SunWebApp;
import com.meltatra.ias.tools.common.dd.webapp.WebProperty;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.common.util.diagnostics.StackTrace;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;
import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;
import org.openide.nodes.PropertySupport;

/**
 * Supports viewing and modifying the "Set Cache DefaultHelper
 * Properties" property.
 */
public class CacheDefaultHelperSupport extends PropertySupport.ReadWrite {

    private ResourceBundle bundle;
    private WebStandardData.WebModule module;
    private SunWebApp dd;

    public CacheDefaultHelperSupport(	SunWebApp dd, ResourceBundle bundle, WebStandardData.WebModule module) {
	super("CacheDefaultHelperSupport", DefaultHelper.class,
	    bundle.getString("LBL_CacheDefaultHelper"),
	    bundle.getString("DSC_CacheDefaultHelper"));
	this.bundle = bundle;
	this.module = module;
	this.dd = dd;
        // The helper is created here, and not lazily in getValue, because getValue and
        // getPropertyEditor dereference it without a null check.
        if ( dd.getCache().getDefaultHelper() == null ) {
            DefaultHelper dh = new DefaultHelper();
            WebProperty[] wpa = new WebProperty[0];
            dh.setWebProperty(wpa);
	    dd.getCache().setDefaultHelper(dh);
        }        
	Reporter.info(dd);
    }

    /**
     ** return Property Object
     **/
    public Object getValue()
	throws IllegalAccessException, InvocationTargetException
    {
        return dd.getCache().getDefaultHelper().getWebProperty();
    }

    /**
     ** Sets the web properties of the cache's default helper
     **/
    public void setValue(Object val)
	throws IllegalArgumentException, IllegalAccessException, 
	InvocationTargetException
    {
	try {
	    // A value that is not an Object array, or that holds an element that is not a WebProperty,
	    // raises ClassCastException, which is reported and rethrown as IllegalArgumentException.
	    Object[] sObj = (Object [])val;
            WebProperty[] wpArr= new WebProperty[sObj.length];

            int size = 0;
            
            DefaultHelper defaultHelper = dd.getCache().getDefaultHelper();
            if (defaultHelper == null) {
                defaultHelper = new DefaultHelper();
                dd.getCache().setDefaultHelper(defaultHelper);
            }

            // Indexes already present in the helper get their Name and Value written in place.
            // With 2 stored properties and 3 incoming, indexes 0 and 1 are rewritten, and index 2
            // appears only through the setWebProperty call below, which replaces the whole array.
            for (int i=0; i < sObj.length; i++) {
                wpArr[i] = (WebProperty)sObj[i];
                size = defaultHelper.sizeWebProperty();
                if (size > i) {
                    defaultHelper.setAttributeValue
                        ("WebProperty", i, "Name", wpArr[i].getAttributeValue("Name"));
                    defaultHelper.setAttributeValue
                        ("WebProperty", i, "Value", wpArr[i].getAttributeValue("Value"));
                }
            }
            defaultHelper.setWebProperty(wpArr);
	    // The module is notified only after the new array is in place, so it sees the updated
	    // helper.
	    module.customDataModified();
	}
	catch (ClassCastException cce) {
	    Reporter.critical(new StackTrace(cce));
	    throw new IllegalArgumentException("val");
	}
    }

    /**
     ** Return the property editor for this property
     **/
    public PropertyEditor getPropertyEditor() {
	return new WebPropertyArrayEditor(
            dd.getCache().getDefaultHelper().getWebProperty());
    }
}
