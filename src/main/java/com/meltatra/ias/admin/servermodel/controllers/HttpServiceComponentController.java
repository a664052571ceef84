package com.meltatra.ias.admin.servermodel.controllers;

import com.meltatra.ias.admin.common.ObjectNames;
import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.servermodel.beans.ACL;
import com.meltatra.ias.admin.servermodel.beans.HttpListener;
import com.meltatra.ias.admin.servermodel.beans.HttpServiceComponentBean;
import com.meltatra.ias.admin.servermodel.beans.Mime;
import com.meltatra.ias.admin.servermodel.context.ContextHolder;
import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;
import com.meltatra.ias.admin.util.ArgChecker;
import com.meltatra.ias.admin.util.Assert;
import com.meltatra.ias.admin.util.Debug;
import com.meltatra.ias.admin.util.StringValidator;

import java.util.Vector;

import javax.management.ObjectName;

/**
 * <code>ControllerImpl</code> for HttpService server component.
 */
public class HttpServiceComponentController implements Controller {
 
    // HTTP listener
    private static final String CREATE_HTTP_LISTENER = "createHTTPListener"; 
    private static final String DELETE_HTTP_LISTENER = "deleteHTTPListener";
    private static final String LIST_HTTP_LISTENERS  = "listHTTPListeners";
    // HTTP QOS
    private static final String CREATE_HTTP_QOS  = "createHttpQos"; 
    private static final String DELETE_HTTP_QOS  = "deleteHttpQos";
    private static final String IS_HTTP_QOS_CREATED  = "isHttpQosCreated";
    // MIME
    private static final String CREATE_MIME  = "createMime"; 
    private static final String DELETE_MIME  = "deleteMime";
    private static final String LIST_MIMES   = "listMimes";
    // ACL
    private static final String CREATE_ACL  = "createAcl"; 
    private static final String DELETE_ACL  = "deleteAcl";
    private static final String LIST_ACLS   = "listAcls";

    /**
     * Supplies the MBean identifier for every invoke, and the instance name used to build child
     * object names.
     */
    private HttpServiceComponentBean component;

    /**
     * Constructs controller.
     */
    public HttpServiceComponentController(HttpServiceComponentBean component) {
        this.component = component;
    }//HttpServiceComponentController

    /**
     * Creates an http listener.
     * @param id the identity of the new listener
     * @param address IP address against the listener binds
     * @param port to which the listener listens
     * @param defaultVirtualServer for this listener
     * @param serverName for this listener
     */
    public void createHttpListener(String id, String address, int port, 
        	String defaultVirtualServer, String serverName) 
	    throws AFException {
	// All four strings are validated before any remote call, so a bad argument creates nothing.
	ArgChecker.checkValid(id, "id", StringValidator.getInstance());
	ArgChecker.checkValid(address, "address", StringValidator.getInstance());
	ArgChecker.checkValid(defaultVirtualServer, "defaultVirtualServer", 
			StringValidator.getInstance());
	ArgChecker.checkValid(serverName, "serverName", 
			StringValidator.getInstance());

	// Ten positional values. Indices 0 to 2 and 8 to 9 carry arguments, and 3 to 7 are sent as
	// null. The port is boxed to Integer to match its signature entry.
	Object[]   params = new Object[]{ id, 
					  address, 
					  new Integer(port),
					  null,
					  null,
					  null,
					  null,
					  null,
					  defaultVirtualServer,
					  serverName };
	// Must stay the same length and order as params. For example, index 2 pairs the boxed port
	// with java.lang.Integer, and index 8 pairs defaultVirtualServer with java.lang.String.
	String[] signature = new String[]{"java.lang.String", //Id
					  "java.lang.String", //Address
					  "java.lang.Integer", //Port
					  "java.lang.Boolean",
					  "java.lang.String",
					  "java.lang.Integer",
					  "java.lang.Boolean",
					  "java.lang.Boolean",
					  "java.lang.String", //defaultVS
					  "java.lang.String"}; //serverName
        invoke(CREATE_HTTP_LISTENER, params, signature);
    }// createHTTPListener

    /**
     * Deletes an http listener.
     * @param id the identity of the listener to be deleted
     */
    public void deleteHttpListener(String id) throws AFException {
	ArgChecker.checkValid(id, "id", StringValidator.getInstance());

	Object[]   params = new Object[]{ id };
	// One entry, matching the single id in params.
	String[] signature = new String[]{"java.lang.String"}; //Name
        invoke(DELETE_HTTP_LISTENER, params, signature);
    }// deleteHttpListener

    /**
     * Retrieves http listeners.
     * @return iterator iterator over the collection of HttpListeners
     */
    public ServerModelIterator getHttpListeners() throws AFException {
	// Stays empty when the MBean returns null or no ids, so callers always get an iterator.
	Vector listeners = new Vector();
	
	String [] listenerIds = (String[]) invoke(LIST_HTTP_LISTENERS, null, null);
	if((listenerIds != null) && (listenerIds.length > 0)){
	    // Read once and checked before the loop, since every listener name is built from it.
	    String instanceName = component.getInstanceName();
	    Assert.assertit(instanceName != null, "null value returned");
	    for(int i=0; i< listenerIds.length; i++){
	        ObjectName mbeanName = ObjectNames.getHttpListenerObjectName(instanceName, 
									 listenerIds[i]);
		Assert.assertit(mbeanName != null, "null value returned");
		Debug.println("HttpServiceComponentController.getHttpListeners : Http listener objectname = " + mbeanName);
		// The child is identified by its object name string, with the listener id as its display
		// name.
		HttpListener listener = new HttpListener(mbeanName.toString(), 
							 listenerIds[i]);
		// Listeners share this service's context holder, so their invokes use the same dispatcher.
		listener.setContextHolder(component.getContextHolder());
		listeners.add(listener);
	    }// for
	}
	return new ServerModelIterator(listeners);
    }// getHttpListeners

    public boolean isHttpQosCreated() throws AFException {
	// The MBean must return a Boolean; any other type fails the cast with ClassCastException.
	Boolean value = (Boolean) invoke(IS_HTTP_QOS_CREATED, null, null);
	Assert.assertit(value != null, "null value returned");
	return value.booleanValue();
    }

    /**
     * Creates HTTP QOS.
     */
    public void createHttpQos() throws AFException {
	// Four types, matching the four params below in order.
	String[] signature = new String[]{ "java.lang.String",
					   "java.lang.Boolean",
					   "java.lang.String",
					   "java.lang.Boolean"};

	// All four values are sent as null, so creation relies entirely on whatever the MBean does for
	// unset values.
	Object[] params = new Object[]{ null, 
					null,
					null, 
					null };
        invoke(CREATE_HTTP_QOS, params, signature);
    }

    // Deletes HTtp QoS
    public void removeHttpQos() throws AFException{
	   invoke(DELETE_HTTP_QOS, null, null);
    }// removeHTTPQos


    /**
     * Creates a Mime.
     * @param id the identity of the new Mime
     * @param file the mime filename 
     */
    public void createMime(String id, String file)
			            throws AFException {
	ArgChecker.checkValid(id, "id", StringValidator.getInstance());
	ArgChecker.checkValid(file, "file", StringValidator.getInstance());

	// Order is id then file, matching params.
	String[] signature = new String[] {"java.lang.String", "java.lang.String"};
	Object[]   params  = new Object[]{ id, file };
	invoke(CREATE_MIME, params, signature);
    }// createMime


    /**
     * Deletes a Mime.
     * @param id the identity of the Mime to be deleted
     */
    public void removeMime(String id) 
			throws AFException{
	ArgChecker.checkValid(id, "id", StringValidator.getInstance());

	String[] signature = new String[] {"java.lang.String"}; 
	Object[]   params  = new Object[]{ id };
	invoke(DELETE_MIME, params, signature);	
    }// removeMime

    /**
     * Gets the mime attached to this http service. 
     * @return collection of Mime instances.
     */
    public ServerModelIterator getMimes() throws AFException {
	   // A null or empty name list gives an empty iterator. Each name becomes a Mime keyed by its
	   // object name string.
	   String [] mimes = (String[]) invoke(LIST_MIMES, null, null);

	   Vector list = new Vector();
	   if((mimes != null) && (mimes.length > 0)){
	       for(int i=0; i< mimes.length; i++){
	      	    // Read on every pass; unlike getHttpListeners, it is not checked before use.
	      	    String instanceName = component.getInstanceName();
		   ObjectName mbeanName = ObjectNames.getMimeObjectName(instanceName, 
									mimes[i]);
		   Assert.assertit(mbeanName != null, "null value returned");
		   Debug.println("HttpServiceComponentController.getMimes: mbean = "+ 
								     mbeanName);
		   Mime mime = new Mime(mbeanName.toString(), mimes[i]);
		   mime.setContextHolder(component.getContextHolder());
	 	   list.add(mime);
	       }// for
	   }// if
 		
	   return new ServerModelIterator(list);
    }//getMimes	

    /**
     * Creates an ACL.
     * @param id the identity of the new ACL
     * @param file the ACL filename 
     */
    public void createAcl(String id, String file)
			            throws AFException {
	ArgChecker.checkValid(id, "id", StringValidator.getInstance());
	ArgChecker.checkValid(file, "file", StringValidator.getInstance());

	String[] signature = new String[] {"java.lang.String", "java.lang.String"};
	Object[]   params  = new Object[]{ id, file };
	invoke(CREATE_ACL, params, signature);
    }// createAcl


    /**
     * Deletes an ACL.
     * @param id the identity of the ACL to be deleted
     */
    public void removeAcl(String id) 
			throws AFException{
	ArgChecker.checkValid(id, "id", StringValidator.getInstance());

	String[] signature = new String[] {"java.lang.String"}; 
	Object[]   params  = new Object[]{ id };
	invoke(DELETE_ACL, params, signature);	
    }// removeAcl

    /**
     * Gets the ACLs attached to this http service. 
     * @return collection of ACL instances.
     */
    public ServerModelIterator getAcls() throws AFException {
	   // A null or empty name list gives an empty iterator. Each name becomes an ACL keyed by its
	   // object name string.
	   String [] acls = (String[]) invoke(LIST_ACLS, null, null);

	   Vector list = new Vector();
	   if((acls != null) && (acls.length > 0)){
	       for(int i=0; i< acls.length; i++){
	      	    String instanceName = component.getInstanceName();
		   ObjectName mbeanName = ObjectNames.getAclObjectName(instanceName, 
									acls[i]);
		   Assert.assertit(mbeanName != null, "null value returned");
		   Debug.println("HttpServiceComponentController.getAcls: mbean = "+ 
								     mbeanName);
		   ACL acl = new ACL(mbeanName.toString(), acls[i]);
		   // ACLs share this service's context holder, so their invokes use the same dispatcher.
		   acl.setContextHolder(component.getContextHolder());
	 	   list.add(acl);
	       }// for
	   }// if
 		
	   return new ServerModelIterator(list);
    }//getAcls	

    /**
     * Helper method, that performs the actual jmx invoke.
     */
    private Object invoke(String operation, Object[] params, 
			  String[] signature) throws AFException {
	// Any failure reaches the caller as AFException. Non-AF exceptions keep only their localized
	// message, not the cause.
	try{
	    ContextHolder ctxHolder = component.getContextHolder();
	    ObjectName mbeanName = new ObjectName(component.getIdentifier());
	    SOMRequestDispatcher dispatcher = SOMRequestDispatcher.getDispatcher(ctxHolder);
	    return dispatcher.invoke(mbeanName, operation, params, signature);
	}catch(Exception e){
	    if(e instanceof AFException)
		throw (AFException) e;
	    else throw new AFException(e.getLocalizedMessage());
	}
    }
} // HttpServiceComponentController
