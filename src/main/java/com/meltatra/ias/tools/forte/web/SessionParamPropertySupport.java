/*
 * Exposes the WebProperty list under the session config's SessionProperties as a read/write node
 * property of type WebProperty[]. The constructor captures the SessionConfig once. getValue reads
 * the array through it. setValue checks that the incoming Object[] holds only WebProperty values,
 * writes Name and Value in place into entries that already exist, then replaces the whole list and
 * marks the module modified. getPropertyEditor opens a ParamPropertyEditor on the same
 * SessionConfig.
 */
package com.meltatra.ias.tools.forte.web;

import com.meltatra.ias.tools.common.dd.webapp.SessionConfig;
import com.meltatra.ias.tools.common.dd.webapp.SessionProperties;
import com.meltatra.ias.tools.common.dd.webapp.SunWebApp;
import com.meltatra.ias.tools.common.dd.webapp.WebProperty;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.common.util.diagnostics.StackTrace;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;
import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;
import org.openide.nodes.PropertySupport;

public class SessionParamPropertySupport extends PropertySupport.ReadWrite {
    /**
     * Taken from the descriptor at construction; if the descriptor later gets a different
     * SessionConfig, this property keeps editing the old one.
     */
    private SessionConfig sc;
    private SessionProperties sProps;
    private WebProperty[] sp;
    private ResourceBundle bundle;
    private WebStandardData.WebModule module;
    
    /** Creates new SessionParamPropertySupport */
    public SessionParamPropertySupport(SunWebApp dd, ResourceBundle bundle, WebStandardData.WebModule module) {
        super("SessionParamPropertySupport", WebProperty[].class,
                bundle.getString("LBL_DefaultSessionParam"),
                bundle.getString("DESC_DefaultSessionParam"));
        this.sc = dd.getSessionConfig();
        this.bundle = bundle;
        this.module = module;
        Reporter.info(dd);
    }
    
    /** Getter for the value of this property support
     * @return the value of this property support
     */
    public Object getValue() throws IllegalAccessException, InvocationTargetException {
        // The SessionProperties result is dereferenced directly, so a session config without that
        // element makes this throw.
        return sc.getSessionProperties().getWebProperty();
    }
    
    /** Setter for the value of this property support
     * @param val the new value of this property support
     */
    public void setValue(Object val) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        try {
            Reporter.info(val);
            // A non-array value throws ClassCastException, which the handler below turns into
            // IllegalArgumentException; a null value fails with NullPointerException on the next
            // line and is not caught.
            Object[] sObj = (Object[]) val;
            Reporter.info(new Integer(sObj.length));
            WebProperty[] elSP = new WebProperty[sObj.length];
            SessionProperties sessionProperties = sc.getSessionProperties();
            int size = 0;
            for (int i = 0; i < sObj.length; i++) {
                elSP[i] = (WebProperty) sObj[i];
                // The current count is re-read on each pass. Example: 2 existing entries and 3
                // incoming ones means indexes 0 and 1 are overwritten in place, and index 2
                // arrives only through setWebProperty below.
                size = sessionProperties.sizeWebProperty();
                if(size > i) {
                    sessionProperties.setAttributeValue("WebProperty", i, "Name", elSP[i].getAttributeValue("Name"));
                    sessionProperties.setAttributeValue("WebProperty", i, "Value", elSP[i].getAttributeValue("Value"));
                } 
            }
            // Replaces the list with exactly the incoming entries, so surplus old entries are
            // dropped.
            sessionProperties.setWebProperty(elSP);
            // Runs only after a successful replacement, so a failed cast never flags the module as
            // modified.
            module.customDataModified();
        } catch (ClassCastException cce) {
            Reporter.critical(new StackTrace(cce));
            throw new IllegalArgumentException("val");
        }
        
    }
    
    /** Getter method for the property editor
     * @return a new instance of <code>PropertyEditor</code>
     */
    public PropertyEditor getPropertyEditor() {
        return new ParamPropertyEditor(sc, 2, false);
    }
}
