/*
 * Handles HttpQos and auth database operations for one virtual server by sending named operations
 * to that server's management bean through the private invoke. Creating and removing an auth
 * database validate their arguments first; the HttpQos methods send no values of their own. Listed
 * auth database names become AuthDb beans whose ObjectNames combine the instance name, the virtual
 * server class id, the virtual server id and the database name. Each AuthDb shares this
 * controller's context holder, and the list comes back as a ServerModelIterator.
 */
package com.meltatra.ias.admin.servermodel.controllers;

import com.meltatra.ias.admin.common.ObjectNames;
import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.servermodel.beans.AuthDb;
import com.meltatra.ias.admin.servermodel.beans.VirtualServer;
import com.meltatra.ias.admin.servermodel.context.ContextHolder;
import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;
import com.meltatra.ias.admin.util.ArgChecker;
import com.meltatra.ias.admin.util.Assert;
import com.meltatra.ias.admin.util.Debug;
import com.meltatra.ias.admin.util.StringValidator;

import java.util.Vector;

import javax.management.ObjectName;

public class VirtualServerController implements Controller {
    // -------- constants ---------
    
    private static final String CREATE_HTTP_QOS     = "createHttpQos";
    private static final String DELETE_HTTP_QOS     = "deleteHttpQos";
    
    private static final String CREATE_AUTH_DB     = "createAuthDb";
    private static final String DELETE_AUTH_DB     = "deleteAuthDb";
    private static final String LIST_AUTH_DBS       = "listAuthDbs";
    
    private static final String IS_HTTP_QOS_CREATED     = "isHttpQosCreated";
    
    // ------------- fields ---------------
    
    private VirtualServer component;

    // ------------- construction ---------

    public VirtualServerController(VirtualServer virtualServer) {
        this.component  = virtualServer;
    }
    
    public boolean isHttpQosCreated() throws AFException {
        Boolean value = (Boolean)invoke(IS_HTTP_QOS_CREATED, null, null);
        // The result is asserted non-null before unboxing, since booleanValue on null would throw
        // NullPointerException.
        Assert.assertit(value != null, "null value returned");
        return value.booleanValue();
    }

    public void createHttpQos() throws AFException {
        // All four arguments are null, so this signature alone tells the dispatcher which
        // parameter types the operation takes.
        String[] signature = {"java.lang.String",
                              "java.lang.Boolean",
                              "java.lang.String",
                              "java.lang.Boolean"};
        Object[] args = {null, null, null, null};
        invoke(CREATE_HTTP_QOS, args, signature);
    }

    public void removeHttpQos() throws AFException {
        invoke(DELETE_HTTP_QOS, null, null);
    }

    // -------- authdb ------

    public void createAuthDb(String id, String database) throws AFException {
        // Both id and database must pass StringValidator before anything is sent.
        ArgChecker.checkValid (id, "id", StringValidator.getInstance());
        ArgChecker.checkValid (database, "database", StringValidator.getInstance());
        String[] signature = {"java.lang.String","java.lang.String",
                              "java.lang.String",
                              "java.lang.String"};
        // id and database fill the first two of four String slots; the last two are sent as null.
        Object[] args = {id, database, null, null};
        invoke(CREATE_AUTH_DB, args, signature);
    }

    public void removeAuthDb(String id) throws AFException {
        // Only the id is validated and sent; the bean locates the auth database by it.
        ArgChecker.checkValid (id, "id", StringValidator.getInstance());      
        String[] signature = {"java.lang.String"};
        Object[] args = {id};
        invoke(DELETE_AUTH_DB, args, signature);
    }

    public ServerModelIterator getAuthDbs() throws AFException {      
        // A null or empty result skips the loop, so the caller gets an empty iterator rather than
        // null.
        String[] authDBs = (String[])invoke(LIST_AUTH_DBS, null, null);
        Vector list = new Vector ();
        if (authDBs != null && authDBs.length > 0) {
            // These three values are read once outside the loop because they are the same for each
            // database; names {"db1","db2"} give two ObjectNames differing only in the database
            // name.
            String instanceName = component.getInstanceName();
            String virtualServerClassId = component.getVirtualServerClassId();
            String virtualServerId = component.getVirtualServerId();

            for (int i=0; i < authDBs.length; i++) {
                ObjectName mbeanName =
                        ObjectNames.getVirtualServerAuthDBObjectName(instanceName,
                                                                    virtualServerClassId,
                                                                    virtualServerId,
                                                                    authDBs[i]);
                Assert.assertit(mbeanName != null, "null value returned");
                Debug.println("VirtualServerController.getAuthDbs: mbeanName = " + mbeanName);
                AuthDb authDb = new AuthDb(mbeanName.toString(), authDBs[i]);
                // Sharing the context holder lets later calls on the AuthDb go through the same
                // context as this controller.
                authDb.setContextHolder(component.getContextHolder());
                list.add(authDb);
            }
        }
        return new ServerModelIterator (list);
    }

    // ---------- implementation ----------

    private Object invoke (String operation,
                                Object[] params,
                                String[] signature) throws AFException {
        try {
            ContextHolder ctxHolder = component.getContextHolder ();
            // Parsing inside the try means a malformed identifier is reported as an AFException,
            // not as MalformedObjectNameException.
            ObjectName mbeanName = new ObjectName (component.getIdentifier ());
            SOMRequestDispatcher dispatcher = SOMRequestDispatcher.getDispatcher(ctxHolder);
            return dispatcher.invoke(mbeanName,operation,params,signature);
        } catch (Exception e) {
            if (e instanceof AFException) {
                throw (AFException) e;
            } else {
		throw new AFException (e.getLocalizedMessage ());
            }
        }
    }

}
