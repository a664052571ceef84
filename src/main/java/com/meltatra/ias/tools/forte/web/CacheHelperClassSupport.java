/*
 * Exposes the cache-helper array of a SunWebApp descriptor's cache as a read/write node property.
 * The constructor makes sure that array exists. getValue and getPropertyEditor read it live from
 * the descriptor. setValue writes the edited array back and marks the web module as modified.
 */
package com.meltatra.ias.tools.forte.web;

import com.meltatra.ias.tools.common.dd.webapp.Cache;
import com.meltatra.ias.tools.common.dd.webapp.CacheHelper;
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
 * Class support for cache-helper-class
 */
public class CacheHelperClassSupport extends PropertySupport.ReadWrite {

    private ResourceBundle bundle;
    private WebStandardData.WebModule       module;         // The module (in standard J2EE deployment framework) which contains this dd
	private SunWebApp dd;

    public CacheHelperClassSupport(SunWebApp dd, ResourceBundle bundle, WebStandardData.WebModule module) 
	{
        // The property type is resolved once through loadClass and kept in the static
        // CacheHelperClass, so every instance shares the same Class object.
        super("CacheHelperClassSupport",
		      CacheHelperClass == null?CacheHelperClass = loadClass("com.meltatra.ias.tools.common.dd.webapp.CacheHelper"):CacheHelperClass,
			  bundle.getString("LBL_CacheHelperClass"),
			  bundle.getString("DSC_CacheHelperClass"));
        this.bundle = bundle;
        this.module = module;
		this.dd = dd;
		// Runs before any getValue or getPropertyEditor call, so those never see a null helper
		// array.
		initCacheHelperArray(dd);
        Reporter.info(dd);
    }
    
	private void initCacheHelperArray(SunWebApp dd) {
		CacheHelper[] chArr = dd.getCache().getCacheHelper();
			
		// Only a null array is replaced, with one empty helper holding a zero-length WebProperty
		// array, so the editor starts with one row; a non-null empty array is kept as is.
		if (chArr == null) {		
			chArr = new CacheHelper[1];
			chArr[0] = new CacheHelper();
			WebProperty[] wpArr = new WebProperty[0];
			chArr[0].setWebProperty(wpArr);
			dd.getCache().setCacheHelper(chArr);
		}
		
	}

    public Object getValue() throws IllegalAccessException, InvocationTargetException 
	{		
		return dd.getCache().getCacheHelper();
    }
            
    public void setValue(Object val) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException 
	{
        try 
		{ 
			// val must be an Object[] holding CacheHelper elements; anything else ends in the
			// ClassCastException handler below.
			Object []sObj = (Object [])val;
			CacheHelper[] chArr = new CacheHelper[sObj.length];
			Cache cache = dd.getCache();
			int size = 0;			
            for(int i=0; i<sObj.length; i++) 
			{
                chArr[i]	= (CacheHelper)sObj[i];
				// For positions that already exist, Name and ClassName are copied onto the
				// existing element. For example, with 2 existing and 3 incoming, indexes 0 and 1
				// are copied and index 2 is not; the whole array is then replaced below.
				size = cache.sizeCacheHelper();
				if(size>i)
				{
                	cache.setAttributeValue("CacheHelper", i, "Name", chArr[i].getAttributeValue("Name"));
                	cache.setAttributeValue("CacheHelper", i, "ClassName", chArr[i].getAttributeValue("ClassName"));
				}
            }			
            cache.setCacheHelper(chArr);

            // Tells the deployment framework that the descriptor changed, after the new array is
            // in place.
            module.customDataModified();
        }
        catch (ClassCastException cce){
			Reporter.critical(new StackTrace(cce));
				// Callers see an IllegalArgumentException, not the cast failure.
				throw new IllegalArgumentException("val");
        }
    }	    

    public PropertyEditor getPropertyEditor() {
        return new CacheHelperArrayEditor(dd.getCache().getCacheHelper());
    }

    static Class CacheHelperClass;
	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError, so a failed lookup surfaces as an
	 * Error.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
