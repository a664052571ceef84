/*
 * Manages SSL on one HTTP listener by calling isSslCreated, createSsl and deleteSsl on the
 * listener's management bean. All calls go through a private invoke that addresses the bean by the
 * listener's identifier and the dispatcher for its context holder. invoke reports every failure as
 * an AFException.
 */
package com.meltatra.ias.admin.servermodel.controllers;

import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.servermodel.beans.HttpListener;
import com.meltatra.ias.admin.servermodel.context.ContextHolder;
import com.meltatra.ias.admin.util.ArgChecker;
import com.meltatra.ias.admin.util.Assert;
import com.meltatra.ias.admin.util.StringValidator;

import javax.management.ObjectName;

/**
 * Controller implementation for Http Listener server component.
 */
public class HttpListenerComponentController implements Controller {

    private static final String IS_SSL_CREATED = "isSslCreated"; 
    private static final String CREATE_SSL = "createSsl"; 
    private static final String DELETE_SSL  = "deleteSsl";

    private HttpListener component;

    public HttpListenerComponentController(HttpListener component) {
	super();
        this.component = component;
    } // ctor
    
    /**
     * The reply must be a non-null Boolean, and a reply of any other type fails the cast with
     * ClassCastException.
     */
    public boolean isSSLCreated() throws AFException {
	Object value = invoke(IS_SSL_CREATED, null, null);
	Assert.assertit(value != null, "null value returned");
	return ((Boolean) value).booleanValue();
    }

    /**
     * The nickname is checked by ArgChecker with StringValidator before any remote call is made.
     */
    public void createSSL(String certNickName) throws AFException {
	ArgChecker.checkValid(certNickName, "certNickName",
			      StringValidator.getInstance());

	// The eight types must match the eight params entries position by position, because the
	// operation is selected by this signature.
	String[] signature = new String[]{ "java.lang.String",
					   "java.lang.Boolean", 
					   "java.lang.String",
					   "java.lang.Boolean", 
					   "java.lang.String",
					   "java.lang.Boolean", 
					   "java.lang.Boolean", 
					   "java.lang.Boolean"};
	// only the certificate nickname is given, the rest stay unset
	Object[] params = new Object[]{certNickName,
				       null,
				       null,
				       null,
				       null,
				       null,
				       null,
				       null};
	this.invoke(CREATE_SSL, params, signature);
    } // createSSL

    public void deleteSSL() throws AFException {
	this.invoke(DELETE_SSL, null, null);
    } // deleteSSL


    /**
     * Helper method, that performs the actual jmx invoke.
     */
    private Object invoke(String operation, Object[] params, 
			  String[] signature) throws AFException {
	try{
	    ContextHolder ctxHolder = component.getContextHolder();
	    ObjectName mbeanName = new ObjectName(component.getIdentifier());
	    SOMRequestDispatcher dispatcher = SOMRequestDispatcher.getDispatcher(ctxHolder);
	    return dispatcher.invoke(mbeanName, operation, params, signature);
	}catch(Exception e){
	    // AFExceptions pass through unchanged, and any other exception, including a malformed
	    // identifier, is rethrown as an AFException that carries only its localized message.
	    if(e instanceof AFException)
		throw (AFException) e;
	    else throw new AFException(e.getLocalizedMessage());
	}
    } // invoke


} // HttpListenerComponentController.
