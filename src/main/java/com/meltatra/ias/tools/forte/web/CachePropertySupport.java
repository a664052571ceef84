package com.meltatra.ias.tools.forte.web;

import com.meltatra.ias.tools.common.dd.webapp.Cache;
import com.meltatra.ias.tools.common.dd.webapp.SunWebApp;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.common.util.diagnostics.StackTrace;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;
import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;
import org.openide.nodes.PropertySupport;

/** Class for the CacheProperty editor for Web Application sun-web.xml DD.
 */
public class CachePropertySupport extends PropertySupport.ReadWrite {

    private Cache cache; // cache tag

    private ResourceBundle bundle;
    private WebStandardData.WebModule module;
    private SunWebApp dd;



    public CachePropertySupport( SunWebApp dd, ResourceBundle bundle,
                                 WebStandardData.WebModule module){

        super("CachePropertySupport",Cache.class,
                bundle.getString("LBL_DefaultCache"),
                bundle.getString("DESC_DefaultCache"));

        this.bundle = bundle;
        this.module = module;
        this.dd = dd;

    Reporter.info(dd);

    }



    /** Gets the current value of the property.
     * @return {@code java.lang.Object}
     * @exception  IllegalAccessException Vague exception.
     * @exception  InvocationTargetException Vague exception.
     */
   public Object getValue() throws IllegalAccessException,  InvocationTargetException {
        // Reading the property has a side effect. If dd has no cache element, an empty Cache is
        // created and attached to dd, so callers never receive null.
        cache = dd.getCache();

        if(null == cache) {
            cache = new Cache();
            dd.setCache(cache);
        }

        return cache;
   }


   /** Sets new value for the property
     * @param  val Value to be applied to the property.
     * @exception  IllegalArgumentException Thrown if the type of the value does
     * not match or if the value is not valid.
     * @exception  IllegalAccessException Vague exception.
     * @exception  InvocationTargetException Vague exception.
     */
   public void setValue( Object val )
        throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        try {

        Reporter.info(val);
        // A Cache other than the one dd holds is set into dd as well. The next getValue reloads
        // the field from dd.getCache(). A null val passes the cast and is stored in the field only.
        cache = (Cache)val;
        if (cache != null && cache != dd.getCache()) dd.setCache(cache);
        module.customDataModified();  // data modified notification
        return ;
        } catch(ClassCastException cce) {
            Reporter.critical(new StackTrace(cce));
            // Maps a wrong value type to the IllegalArgumentException that the setValue contract
            // declares.
            throw new IllegalArgumentException( "val" );
        }

    }



    /** Creates and returns specific PropertyEditor for the property.
    *
    * @return the PropertyEditor instance
    */
   public PropertyEditor getPropertyEditor() {
        // Each call builds a new editor; none is cached.
        return new CachePropertyEditor();
   }

}  // end of CachePropertySupport
