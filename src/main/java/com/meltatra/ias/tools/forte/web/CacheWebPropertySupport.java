package com.meltatra.ias.tools.forte.web;

import com.meltatra.ias.tools.common.dd.webapp.Cache;
import com.meltatra.ias.tools.common.dd.webapp.SunWebApp;
import com.meltatra.ias.tools.common.dd.webapp.WebProperty;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.common.util.diagnostics.StackTrace;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;
import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;
import org.openide.nodes.PropertySupport;

/** Class for the CacheWebProperty editor for Web Application sun-web.xml DD.
 */

public class CacheWebPropertySupport extends PropertySupport.ReadWrite {

    private ResourceBundle bundle;
    private WebStandardData.WebModule module;
    private SunWebApp dd;



    /** Creates new CacheWebPropertySupport */
    public CacheWebPropertySupport( SunWebApp dd, ResourceBundle bundle,
        WebStandardData.WebModule module) {

        super("CacheWebPropertySupport",WebProperty.class,
            bundle.getString("LBL_CacheProperty"),
            bundle.getString("DSC_CacheProperty"));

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
        // Throws NullPointerException while dd has no cache element. CachePropertySupport.getValue
        // is what creates one.
        return dd.getCache().getWebProperty();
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

        // val must be an Object[] whose elements are all WebProperty. A wrong type throws
        // ClassCastException, reported as IllegalArgumentException. A null val throws
        // NullPointerException at sObj.length, which is not mapped.
        Object[] sObj = (Object[])val;
        WebProperty[] wpArr = new WebProperty[sObj.length];
        Cache cache = dd.getCache();
        int size = 0;

        for(int i =0; i< sObj.length ; i++){
            wpArr[i] = (WebProperty)sObj[i];

            size = cache.sizeWebProperty();

            // Only indices that already exist in the cache get Name and Value copied in place.
            // With 2 existing and 3 incoming entries, rows 0 and 1 are updated and row 2 arrives
            // only through setWebProperty below.
            if(size > i){
                cache.setAttributeValue("WebProperty", i, "Name",
                    wpArr[i].getAttributeValue("Name"));

                cache.setAttributeValue("WebProperty", i, "Value",
                    wpArr[i].getAttributeValue("Value"));

            }
        }

        // Replaces the whole list with the incoming array. Existing entries past its length are
        // dropped, and an empty array clears them all.
        cache.setWebProperty(wpArr);
        module.customDataModified();  // data modified notification
        return ;

        } catch(ClassCastException cce) {
            Reporter.critical(new StackTrace(cce));
            throw new IllegalArgumentException( "val" );
        }

    }

    /** Creates and returns specific PropertyEditor for the property.
    *
    * @return the PropertyEditor instance
    */
   public PropertyEditor getPropertyEditor() {
        // Editor is seeded with the current array and fails with NullPointerException when dd has
        // no cache element.
        return new WebPropertyArrayEditor( dd.getCache().getWebProperty() );
   }

}  // end of CacheWebPropertySupport
