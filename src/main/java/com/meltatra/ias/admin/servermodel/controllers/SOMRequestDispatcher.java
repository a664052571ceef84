/*
 * Routes JMX invoke and attribute requests either to the in-process MBean server or to a remote
 * admin connector over HTTP. The choice is fixed when getDispatcher builds the dispatcher from a
 * context holder. Local dispatch is the default, a non-local admin context switches to its host
 * and port, and an authentication context supplies the user and password. Each remote call creates
 * a new AdminConnectorClient from an address carrying those credentials. All failures pass through
 * JMXExceptionTranslator. invoke, getAttributes and setAttributes rethrow whatever AFException
 * results. getAttribute and setAttribute rethrow only specific subtypes and otherwise log the
 * error and return normally.
 */
package com.meltatra.ias.admin.servermodel.controllers;

import com.meltatra.ias.admin.comm.AdminConnectorClient;
import com.meltatra.ias.admin.comm.AuthenticationInfo;
import com.meltatra.ias.admin.comm.ConnectorClient;
import com.meltatra.ias.admin.comm.HttpConnectorAddress;
import com.meltatra.ias.admin.common.JMXExceptionTranslator;
import com.meltatra.ias.admin.common.MBeanServerFactory;
import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.common.exception.AFTargetNotFoundException;
import com.meltatra.ias.admin.common.exception.AccessViolationException;
import com.meltatra.ias.admin.common.exception.AttributeNotFoundException;
import com.meltatra.ias.admin.common.exception.InvalidAttributeValueException;
import com.meltatra.ias.admin.servermodel.context.AdminContext;
import com.meltatra.ias.admin.servermodel.context.AuthenticationContext;
import com.meltatra.ias.admin.servermodel.context.ContextHolder;
import com.meltatra.ias.admin.util.ArgChecker;
import com.meltatra.ias.admin.util.Debug;
import com.meltatra.ias.admin.util.ExceptionUtil;
import com.meltatra.ias.admin.util.HostAndPort;

import javax.management.AttributeList;
import javax.management.MBeanServer;
import javax.management.ObjectName;

public class SOMRequestDispatcher {
 
    /**
     * isLocal decides the route for every call. hostAndPort is set only by the remote constructor,
     * and user and password are read only when a remote address is built.
     */
    private boolean     isLocal;
    private HostAndPort hostAndPort;
    private String      user;
    private String      password;

    /**
     * Local dispatcher, leaving hostAndPort null, which the local branches never read.
     */
    SOMRequestDispatcher() {
        isLocal = true;
    }

    /**
     * Remote dispatcher; the host and port are checked by ArgChecker before being stored.
     */
    SOMRequestDispatcher(HostAndPort hAndp) {
	ArgChecker.checkValid(hAndp, "hAndp");
        hostAndPort = hAndp;
        isLocal     = false;
    }

    public static SOMRequestDispatcher getDispatcher(ContextHolder ctxHolder) {
	
        // This local dispatcher is kept when ctxHolder is null, when there is no admin context, or
        // when the admin context reports itself local.
        SOMRequestDispatcher dispatcher = new SOMRequestDispatcher(); // defaulted to local
      
        if (ctxHolder != null) {
            AdminContext adminCtx = ctxHolder.getAdminContext();
            if (adminCtx != null && !adminCtx.isLocal()) {
                dispatcher = new SOMRequestDispatcher(adminCtx.getHostAndPort());
            } 
            AuthenticationContext authCtx = ctxHolder.getAuthenticationContext();

            if (authCtx != null) {
                String user = authCtx.getUser();
                String password = authCtx.getPassword();

                // Credentials are stored even on a local dispatcher, where no code path reads
                // them.
                dispatcher.setClientCredentials(user, password);
            } 
        }
        return dispatcher;
    }

    public Object invoke(ObjectName mbeanName, String operationName, Object[] params,
			String[] signature) throws AFException {

	Object returnValue = null;

	try {

            // The local branch calls the MBean server directly. The remote branch sends the same
            // name, operation, params and signature through a fresh connector client.
            if (isLocal) {
                MBeanServer mbeanServer = MBeanServerFactory.getMBeanServer();
                returnValue = mbeanServer.invoke(mbeanName, operationName, params, signature);
            } else {
                HttpConnectorAddress address = getHttpConnectorAddress();
                ConnectorClient cc = new AdminConnectorClient(address);
                returnValue = cc.invoke(mbeanName, operationName, params, signature);
            }

        } catch(Exception e) {
	    // Every exception, whether from the MBean server, the connector or the address setup, is
	    // converted by the translator into an AFException and thrown.
	    AFException afe = JMXExceptionTranslator.translate(e);
	    throw afe;
        }
			
	return returnValue;
    }

    /**
     * Returns null in two cases: when the attribute value is null, and when a translated failure
     * is not one of the three rethrown types. Callers cannot tell these apart from the return
     * value.
     */
    public Object getAttribute(ObjectName mbeanName, String attributeName)
		throws AttributeNotFoundException, AccessViolationException,
		       AFTargetNotFoundException {

	Object returnValue = null;

	try {
            if (isLocal) {
                MBeanServer mbeanServer = MBeanServerFactory.getMBeanServer(); 
                returnValue = mbeanServer.getAttribute(mbeanName, attributeName);
            } else {	
                HttpConnectorAddress address = getHttpConnectorAddress();
                ConnectorClient cc = new AdminConnectorClient(address);
                returnValue = cc.getAttribute(mbeanName, attributeName);
            }
    	} catch(Exception e) {

	    AFException afe = JMXExceptionTranslator.translate(e);
	    // Only these three translated types reach the caller. Any other failure is printed, passed
	    // to ExceptionUtil.ignoreException, and the method falls through to return null.
	    if (afe instanceof AttributeNotFoundException) {
		throw (AttributeNotFoundException)afe;
	    } else if (afe instanceof AccessViolationException) {
		throw (AccessViolationException)afe;
	    } else if (afe instanceof AFTargetNotFoundException) {
		throw (AFTargetNotFoundException)afe;
	    } else {		// We are only interested in the exceptions above
		Debug.printStackTrace(e);
		ExceptionUtil.ignoreException(e);
	    }
	}
			
	return returnValue;
    }

    public void setAttribute(ObjectName mbeanName, String attributeName, 
			Object value) throws	AttributeNotFoundException, 
					AccessViolationException, 
					InvalidAttributeValueException,
					AFTargetNotFoundException {
	try {
	    // The JMX Attribute pairs the name with the new value. It is built inside the try, so its
	    // construction errors are also translated.
	    javax.management.Attribute jmxAttribute = 
			new javax.management.Attribute(attributeName, value);

	    if (isLocal) {
	        MBeanServer mbeanServer = MBeanServerFactory.getMBeanServer();
	        mbeanServer.setAttribute(mbeanName, jmxAttribute);
	    } else {
	        HttpConnectorAddress address = getHttpConnectorAddress();
	        ConnectorClient cc = new AdminConnectorClient(address);
	        cc.setAttribute(mbeanName, jmxAttribute);
	    }

        } catch(Exception e) {
	    AFException afe = JMXExceptionTranslator.translate(e);
	    // The same filtering as getAttribute, with InvalidAttributeValueException added. Any other
	    // translated failure is logged and ignored, and the method returns as if the set
	    // succeeded.
	    if (afe instanceof AttributeNotFoundException) {
		throw (AttributeNotFoundException)afe;
	    } else if (afe instanceof AccessViolationException) {
		throw (AccessViolationException)afe;
	    } else if (afe instanceof InvalidAttributeValueException) {
		throw (InvalidAttributeValueException)afe;
	    } else if (afe instanceof AFTargetNotFoundException) {
		throw (AFTargetNotFoundException)afe;
	    } else {		// We are only interested in the exceptions above
		Debug.printStackTrace(e);
		ExceptionUtil.ignoreException(e);
	    }
        }
    }

    /**
     * Per JMX, the returned list holds only the attributes that could be read, so a requested name
     * may be missing from it.
     */
    public javax.management.AttributeList getAttributes(ObjectName mbeanName,
				String[] attributes) throws AFException { 

	AttributeList values = null;

	try {

            if (isLocal) {
                MBeanServer mbeanServer = MBeanServerFactory.getMBeanServer();   
                values = mbeanServer.getAttributes(mbeanName, attributes);
            } else {
                HttpConnectorAddress address = getHttpConnectorAddress();
                ConnectorClient cc = new AdminConnectorClient(address);
                values = cc.getAttributes(mbeanName, attributes);
            }

        } catch(Exception e) {
	    AFException afe = JMXExceptionTranslator.translate(e);
	    throw afe;
        }

	return (values);
    }

    /**
     * Per JMX, the returned list holds the attributes that were actually set, and any left out of
     * it were not applied.
     */
    public javax.management.AttributeList setAttributes(
				ObjectName mbeanName, AttributeList al) 
				throws AFException { 

	AttributeList values = null;

	try {
	    if (isLocal) {
		MBeanServer mbeanServer = MBeanServerFactory.getMBeanServer();
		values = mbeanServer.setAttributes(mbeanName, al);
	    } else {
		HttpConnectorAddress address = getHttpConnectorAddress();
		ConnectorClient cc = new AdminConnectorClient(address);
		values = cc.setAttributes(mbeanName, al);
	    }

	} catch(Exception e) {
	    AFException afe = JMXExceptionTranslator.translate(e);
	    throw afe;
	}

	return (values);
    }

    private final void setClientCredentials(String user, String password) {
        this.user = user;
        this.password = password;
    }

    /**
     * A new address is built on every remote call from the stored host and port, with the current
     * user and password attached as authentication info.
     */
    private HttpConnectorAddress getHttpConnectorAddress() {

	HttpConnectorAddress address = new HttpConnectorAddress(hostAndPort);
        AuthenticationInfo authInfo = new AuthenticationInfo(user, password);
        address.setAuthenticationInfo(authInfo);

	return address;
    }
}
