/*
 * Bean for a server's security service that manages authentication realms. Create, delete and
 * listing go to a SecurityServiceComponentController set up by a field initializer, while
 * getAuthRealm builds an AuthRealm locally. The local path parses this bean's identifier as a JMX
 * ObjectName to get the instance name, combines that with the realm name into the realm's MBean
 * name, and gives the new realm this bean's context holder.
 */
package com.meltatra.ias.admin.servermodel.beans;

import com.meltatra.ias.admin.common.ObjectNames;
import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.servermodel.controllers.Controller;
import com.meltatra.ias.admin.servermodel.controllers.SecurityServiceComponentController;
import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;
import com.meltatra.ias.admin.util.ArgChecker;
import com.meltatra.ias.admin.util.Assert;
import com.meltatra.ias.admin.util.Debug;
import com.meltatra.ias.admin.util.ExceptionUtil;
import com.meltatra.ias.admin.util.StringValidator;

import java.io.Serializable;

import javax.management.ObjectName;

//======================================================================
//
// Class: SecurityServiceComponentBean
//
//======================================================================
public class SecurityServiceComponentBean extends ServerComponent implements Serializable {
    
    // transient controller - by default not persisted with java serialization
    private transient SecurityServiceComponentController controller = new SecurityServiceComponentController(this);

    // Constructors
    public SecurityServiceComponentBean(String identifier) {
	// The controller initializer runs after this call returns, so controller is ready once
	// construction ends.
	super(identifier);
    }

    // Getters
    public Controller getController() {
	return controller;
    }

    //
    // Public methods
    //


    // auth-realm methods
    public void createAuthRealm(String realmName, String className) 
        throws AFException {
        controller.createAuthRealm(realmName, className);
    }


    public void deleteAuthRealm(String realmName) 
        throws AFException {
        controller.deleteAuthRealm(realmName);
    }


    public ServerModelIterator getAuthRealms() 
        throws AFException {
        return controller.getAuthRealms();
    }


    /**
     * Makes no controller call. The realm name is validated, used in the MBean name, and becomes
     * the realm's display name.
     */
    public AuthRealm getAuthRealm(String realmName) {
        
        ArgChecker.checkValid(realmName, "realmName", StringValidator.getInstance());

        // instantiate auth realm
        String instanceName = getInstanceName();
        ObjectName mbeanName = ObjectNames.getAuthRealmObjectName(instanceName, realmName);
        Assert.assertit(mbeanName != null, "null value returned");

        AuthRealm authRealm = new AuthRealm(mbeanName.toString(), realmName);

        // set server context holder
        authRealm.setContextHolder(getContextHolder());
        
        return authRealm;
    }


    //
    // Utility methods
    //


    public String getInstanceName() {

       // Returns the instance-name key of the identifier parsed as an ObjectName. It is null when
       // the key is absent, and also when parsing fails, after the stack trace is logged.
       String instanceName = null;

       try {
           // extract instance name from identifier
           String identifier = getIdentifier();
           ObjectName mbeanName = new ObjectName(identifier);
           instanceName =mbeanName.getKeyProperty("instance-name");
       } catch (Exception e) {
           // log exception
           Debug.printStackTrace(e);
           // ignore only the exception 
           ExceptionUtil.ignoreException(e);
       }

       return instanceName;
    }    
}
