/*
 * Exposes the cookie properties of a deployment descriptor's session config as one read-write node
 * property of type WebProperty array. getValue reads the array through the session config captured
 * at construction. setValue writes an edited array back and then notifies the web module.
 * getPropertyEditor supplies the editor used to change that array.
 */
package com.meltatra.ias.tools.forte.web;

import com.meltatra.ias.tools.common.dd.webapp.CookieProperties;
import com.meltatra.ias.tools.common.dd.webapp.SessionConfig;
import com.meltatra.ias.tools.common.dd.webapp.SunWebApp;
import com.meltatra.ias.tools.common.dd.webapp.WebProperty;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.common.util.diagnostics.StackTrace;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;
import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;
import org.openide.nodes.PropertySupport;

public class CookieParamPropertySupport extends PropertySupport.ReadWrite {

    private SessionConfig sc;
    private CookieProperties cProps;
    private WebProperty[] cp;
    private ResourceBundle bundle;
    private WebStandardData.WebModule module;


    /**
     * Constructor
     * 
     * @param dd
     *            the deployment descriptor
     * @param bundle
     *            the resource bundle
     * @param module
     *            the web module notified of changes
     */
    public CookieParamPropertySupport(SunWebApp dd, ResourceBundle bundle,
            WebStandardData.WebModule module)  {
        // The property type is loaded by its array class name with Class.forName and cached in
        // webPropertyArrayClass, so later instances skip the lookup.
        super("CookieParamPropertySupport", webPropertyArrayClass == null ?
                (webPropertyArrayClass = loadClass("[Lcom.meltatra.ias.tools.common.dd.webapp.WebProperty;")) :
                webPropertyArrayClass, bundle.getString("LBL_DefaultCookieParam"), bundle
                .getString("DESC_DefaultCookieParam"));
        Reporter.info(dd);
        // Only the session config is kept from the descriptor. getValue and setValue both reach
        // the cookie properties through it, so those properties must be present by the time either
        // is called.
        this.sc = dd.getSessionConfig();
        this.bundle = bundle;
        this.module = module;
    }

    /**
     * Gets the value of this property
     */
    public Object getValue() throws IllegalAccessException,
            InvocationTargetException {
        return sc.getCookieProperties().getWebProperty();
    }

    /**
     * Sets the value of this property
     * 
     * @param val
     *            the value to be set to.
     */
    public void setValue(Object val) throws IllegalArgumentException,
            IllegalAccessException, InvocationTargetException {
        try {
            Reporter.info(val);
            Object[] sObj = (Object[]) val;
            Reporter.info(new Integer(sObj.length));
            WebProperty[] elSP = new WebProperty[sObj.length];
            CookieProperties cookieProperties = sc.getCookieProperties();
            int size = 0;
            // Each element is cast inside the loop, so a wrong element type raises a
            // ClassCastException, which is caught below.
            for (int i = 0; i < sObj.length; i++) {
                elSP[i] = (WebProperty) sObj[i];
                size = cookieProperties.sizeWebProperty();
                // Name and Value are copied only onto entries the current list already has. With
                // two stored and three passed in, indexes 0 and 1 are copied and index 2 is not.
                if (size > i) {
                    cookieProperties.setAttributeValue("WebProperty", i, "Name", elSP[i].getAttributeValue("Name"));
                    cookieProperties.setAttributeValue("WebProperty", i, "Value", elSP[i].getAttributeValue("Value"));
                }
            }
            // The whole list is then replaced by the new array, and only after that is
            // customDataModified called on the module.
            cookieProperties.setWebProperty(elSP);
            module.customDataModified();
        } catch (ClassCastException cce) {
            Reporter.critical(new StackTrace(cce));
            throw new IllegalArgumentException("val");
        }
    }

    public PropertyEditor getPropertyEditor() {
        // A new editor is made on each call, bound to the same session config.
        return new ParamPropertyEditor(sc, 5, false);
    }

    // cached class object for WebProperty[]
    static Class webPropertyArrayClass;

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
