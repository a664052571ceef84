/*
 * Drives the security service component of one server instance by sending named operations to its
 * management bean. Creating and deleting an auth realm first validate their string arguments, then
 * go through the private invoke. That helper parses the held bean's identifier into an ObjectName,
 * gets a dispatcher for the bean's context holder and forwards the operation name, arguments and
 * type signature. Listing realms turns each returned realm name into an AuthRealm bean that shares
 * the same context holder, and returns the beans in a ServerModelIterator.
 */
package com.meltatra.ias.admin.servermodel.controllers;

import com.meltatra.ias.admin.common.ObjectNames;
import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.servermodel.beans.AuthRealm;
import com.meltatra.ias.admin.servermodel.beans.SecurityServiceComponentBean;
import com.meltatra.ias.admin.servermodel.context.ContextHolder;
import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;
import com.meltatra.ias.admin.util.ArgChecker;
import com.meltatra.ias.admin.util.Assert;
import com.meltatra.ias.admin.util.StringValidator;

import java.util.Vector;

import javax.management.ObjectName;

public class SecurityServiceComponentController implements Controller {

    // ------------ constants ------------
   
    private static final String CREATE_AUTH_REALM         = "createAuthRealm";  
    private static final String DELETE_AUTH_REALM   	  = "deleteAuthRealm";
    private static final String LIST_AUTH_REALMS        = "listAuthRealms";

    // ---------- construction ----------

    public SecurityServiceComponentController(SecurityServiceComponentBean component) {
        // The bean is kept rather than copied, so its identifier, instance name and context holder
        // are read again on each call.
        this.component      = component;
    }

    // --------- operation ----------


    public void createAuthRealm(String name, String className) throws AFException {
        ArgChecker.checkValid (name, "name", StringValidator.getInstance());
        ArgChecker.checkValid (className, "className", StringValidator.getInstance());
        // The signature lists parameter types in the same order as the argument array; the two
        // arrays must stay aligned if a parameter is added.
        invoke (CREATE_AUTH_REALM, new Object[] { name, className },
                                   new String[] { "java.lang.String", "java.lang.String" });
    }

    public void deleteAuthRealm(String name) throws AFException {
        ArgChecker.checkValid (name, "name", StringValidator.getInstance());
        invoke (DELETE_AUTH_REALM, new Object[] { name }, new String[] {"java.lang.String" });
    }


    //---------------------
    // Auth Realms
    //---------------------

    public ServerModelIterator getAuthRealms() throws AFException {
        Vector authRealms = new Vector();
        // The listing operation takes no arguments, so null is sent for both params and signature;
        // a null result leaves the Vector empty, giving an empty iterator rather than null.
        String[] authRealmNames = (String[])invoke(LIST_AUTH_REALMS, null, null);
        if (authRealmNames != null) {
            // The instance name is read once and paired with each realm name, so names {"r1","r2"}
            // yield two AuthRealm beans, each carrying the ObjectName string derived for its own
            // name.
            String instanceName = this.component.getInstanceName ();
            for (int i=0; i < authRealmNames.length; i++) {
                ObjectName mbeanName =
                ObjectNames.getAuthRealmObjectName (instanceName, authRealmNames[i]);
                Assert.assertit (mbeanName != null, "null value returned");
                AuthRealm authRealm = new AuthRealm (mbeanName.toString (), authRealmNames[i]);
                authRealm.setContextHolder (component.getContextHolder ());
                authRealms.add (authRealm);
            }
        }
        return new ServerModelIterator (authRealms);
    }

    // ---------- implementation ----------

    private Object invoke (String operation,
                                Object[] params,
                                String[] signature) throws AFException {
        try {
            ContextHolder ctxHolder = component.getContextHolder ();
            ObjectName mbeanName = new ObjectName (component.getIdentifier ());
            SOMRequestDispatcher dispatcher = SOMRequestDispatcher.getDispatcher(ctxHolder);
            return dispatcher.invoke(mbeanName,operation,params,signature);
        } catch (Exception e) {
            // AFException is rethrown unchanged; any other failure, including a malformed
            // identifier from the ObjectName constructor, becomes an AFException built only from
            // the localized message, so the original exception itself is not passed on.
            if (e instanceof AFException) {
                throw (AFException) e;
            } else {
		throw new AFException (e.getLocalizedMessage ());
            }
        }
    }

    // ---------- fields ----------

    private SecurityServiceComponentBean component;
}
