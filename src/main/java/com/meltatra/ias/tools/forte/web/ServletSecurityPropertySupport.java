package com.meltatra.ias.tools.forte.web;

import com.meltatra.ias.tools.common.dd.webapp.Servlet;
import com.meltatra.ias.tools.common.dd.webapp.SunWebApp;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.common.util.diagnostics.StackTrace;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;
import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;
import org.openide.nodes.PropertySupport;

/**
 * Node property exposing the servlet array of a SunWebApp. A successful write replaces that array
 * and marks the module as modified.
 */
public class ServletSecurityPropertySupport extends PropertySupport.ReadWrite {
    private ResourceBundle bundle;
    private WebStandardData.WebModule module;
    private SunWebApp dd;
    
    /** Creates new ServletSecurityPropertySupport */
    public ServletSecurityPropertySupport(SunWebApp dd, ResourceBundle bundle, WebStandardData.WebModule module) {
        super("ServletSecurityPropertySupport", Servlet.class,
                bundle.getString("LBL_SERVLET_SECURITY"),
                bundle.getString("DESC_SERVLET_SECURITY"));

        this.bundle = bundle;
        this.module = module;
        this.dd = dd;
        Reporter.info(dd);
    }
    
    /** Getter for the value of this property support
     * @return the value of this property support
     */
    public Object getValue() throws IllegalAccessException, InvocationTargetException {
        return dd.getServlet();
    }
    
    /** Setter for the value of this property support
     * @param val the new value of this property support
     */
    public void setValue(Object val) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        try {
            Reporter.info(val);
            // val must be an Object[] whose elements are all Servlets. A wrong type surfaces as
            // IllegalArgumentException, and dd is untouched because it is only written after the
            // loop completes. A null val throws NullPointerException instead.
            Object[] sObj = (Object[]) val;
            Reporter.info(new Integer(sObj.length));
            Servlet[] servletAr = new Servlet[sObj.length];
            
          
            for (int i = 0; i < sObj.length; i++) {
                servletAr[i] = (Servlet) sObj[i];

            }

            dd.setServlet(servletAr);
            // The module is notified only after dd holds the new array.
            module.customDataModified();
        } 
        catch (ClassCastException cce) {
            Reporter.critical(new StackTrace(cce));
            throw new IllegalArgumentException("val");
        }
    }
    
    /** Getter method for the property editor
     * @return a new instance of <code>PropertyEditor</code>
     */
    public PropertyEditor getPropertyEditor() {
        return new ServletSecurityPropertyEditor(dd);
    }
}
