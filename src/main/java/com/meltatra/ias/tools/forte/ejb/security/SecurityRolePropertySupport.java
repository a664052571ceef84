/*
 * Exposes one item's role-mapping descriptor as a read-write node property, for an EJB module, an
 * application assembly item or a web configurator. The constructor chosen fixes two things: the
 * property's value type (SunEjbJar, SunApplication or SunWebApp) and a kind code in
 * securitySupportFor. getValue and setValue use that code to read or replace the descriptor on the
 * stored item. getPropertyEditor passes the same item to a new SecurityRoleEditor, which paints
 * the item's role count and opens the mapping view.
 */
package com.meltatra.ias.tools.forte.ejb.security;

import com.meltatra.ias.tools.common.dd.application.SunApplication;
import com.meltatra.ias.tools.common.dd.ejb.SunEjbJar;
import com.meltatra.ias.tools.common.dd.webapp.SunWebApp;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.ejb.IASAppAsmItem;
import com.meltatra.ias.tools.forte.ejb.IASEJBModuleItem;
import com.meltatra.ias.tools.forte.web.IASWebConfigurator;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

/**
 * Property support for the Security Role.
 */

public class SecurityRolePropertySupport extends PropertySupport.ReadWrite {

    
    public SecurityRolePropertySupport(IASEJBModuleItem theModuleItem) {
        
        // All three kinds share this property name. Only the value type differs, and it is the
        // class setValue accepts for the same kind.
        super("SecurityRolePropertySupport", SunEjbJar.class, 
            Utils.getString("TTL_SecurityRolePropertySupport"), 
            Utils.getString("DESC_SecurityRolePropertySupport"));
        
        // Each constructor fills only its own item field, so the kind code set next is what keeps
        // later branches off the null fields.
        Reporter.assertIt(theModuleItem);
        
        moduleItem  = theModuleItem;
        securitySupportFor = EJBJAR;
    }
    
     public SecurityRolePropertySupport(IASAppAsmItem theAppAsmItem) {
        
        super("SecurityRolePropertySupport", SunApplication.class, 
            Utils.getString("TTL_SecurityRolePropertySupport"), 
            Utils.getString("DESC_SecurityRolePropertySupport"));
        
        Reporter.assertIt(theAppAsmItem);
        
        appAsmItem  = theAppAsmItem;
        securitySupportFor = APP;
    }
    
    public SecurityRolePropertySupport(IASWebConfigurator theWebAppItem) {
        
        super("SecurityRolePropertySupport", SunWebApp.class, 
            Utils.getString("TTL_SecurityRolePropertySupport"), 
            Utils.getString("DESC_SecurityRolePropertySupport"));
        
        Reporter.assertIt(theWebAppItem);
        
        iASWebConfigurator  = theWebAppItem;
        securitySupportFor = WEBAPP;
    }
    
    
    public Object getValue() throws IllegalAccessException, InvocationTargetException {
        // The kind code selects the getter, so the returned object is whatever descriptor the
        // stored item hands back.
        if(securitySupportFor == EJBJAR)
            return moduleItem.getSunEjbJar();
        else if(securitySupportFor == APP)
            return appAsmItem.getSunApplication();
        else if(securitySupportFor == WEBAPP)
            return iASWebConfigurator.getSunWebApp();
        
        // Reached only when the code is none of the three constants; the assertion reports it and
        // the method then returns null.
        Reporter.assertIt(false, "InValidObject - control should never reach here");
        return null;
    }
    
    public void setValue(Object val) 
        throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {

        // Method name placed before each exception message so the failing call can be identified.
        String prepend = "SecurityRolePropertySupport.setValue(Object value): ";

        // Null is refused for every kind before any branch runs, so no item setter is ever called
        // with null.
        if(val == null)
            throw new IllegalArgumentException(prepend +
                Utils.getString("ERR_NullVal"));
        
        if(securitySupportFor == EJBJAR) {
            // The value must be the descriptor class for this kind. For example, a SunWebApp given
            // to an EJB-module property throws, with its class name added to the message.
            if(!(val instanceof SunEjbJar))
                throw new IllegalArgumentException(prepend +
                    Utils.getString("ERR_IllegalVal") + " " + val.getClass().getName());
            moduleItem.setSunEjbJar((SunEjbJar) val);
        } else if(securitySupportFor == APP) {
            if(!(val instanceof SunApplication))
                throw new IllegalArgumentException(prepend +
                    Utils.getString("ERR_IllegalVal") + " " + val.getClass().getName());
            appAsmItem.setSunApplication((SunApplication) val);
        } else {
            // Unlike getValue, any code other than EJBJAR or APP ends up here and is treated as
            // web after the assertion.
            Reporter.assertIt(securitySupportFor == WEBAPP, "InValidObject");
            if(!(val instanceof SunWebApp))
                throw new IllegalArgumentException(prepend +
                    Utils.getString("ERR_IllegalVal") + " " + val.getClass().getName());
            iASWebConfigurator.setSunWebApp((SunWebApp) val);
        }
        
    }
    
    public PropertyEditor getPropertyEditor() {
        // A new editor is built on each call and bound to the same item, so it reads that item's
        // role count when it paints.
        if(securitySupportFor == EJBJAR)
            return new SecurityRoleEditor(moduleItem);
        else if(securitySupportFor == APP)
            return new SecurityRoleEditor(appAsmItem);
        
        Reporter.assertIt(securitySupportFor == WEBAPP, "InValidObject");
        return new SecurityRoleEditor(iASWebConfigurator);
    }
    
    private IASEJBModuleItem moduleItem   = null;
    private IASAppAsmItem 	 appAsmItem   = null;
    private IASWebConfigurator iASWebConfigurator = null;
    private static int EJBJAR    = 1;
    private static int APP   = 2;
    private static int WEBAPP = 3;
    /**
     * Zero until a constructor replaces it with one of the three codes above.
     */
    private int securitySupportFor = 0;
}
