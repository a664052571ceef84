/*
 * Manages the IIOP listeners and SSL setup of an ORB by invoking operations on the MBean named by
 * the ORB bean's identifier. Listener and SSL changes pass plain ids or a certificate nickname,
 * with the other declared slots left null. getIiopListeners turns the returned listener ids into
 * IiopListener beans. Each bean gets an MBean name derived from the ORB's instance-name key and
 * the listener id, plus the ORB's context holder, and the beans are returned through a
 * ServerModelIterator. The private invoke gets a dispatcher from the ORB's context holder and
 * converts non-AF failures into AFException.
 */
package com.meltatra.ias.admin.servermodel.controllers;

import com.meltatra.ias.admin.common.ObjectNames;
import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.servermodel.beans.IiopListener;
import com.meltatra.ias.admin.servermodel.beans.ORBComponentBean;
import com.meltatra.ias.admin.servermodel.context.ContextHolder;
import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;
import com.meltatra.ias.admin.util.ArgChecker;
import com.meltatra.ias.admin.util.Assert;
import com.meltatra.ias.admin.util.StringValidator;

import java.util.Vector;

import javax.management.ObjectName;

public class ORBComponentController implements Controller {

    private static final String CREATE_IIOP_LISTENER  = "createORBListener";
    private static final String DELETE_IIOP_LISTENER  = "deleteORBListener";
    private static final String LIST_IIOP_LISTENERS   = "listORBListeners";
    private static final String IS_SSL_CREATED        = "isSslCreated";
    private static final String CREATE_SSL            = "createSsl";
    private static final String DELETE_SSL            = "deleteSsl";
    
    private ORBComponentBean orb;


    public ORBComponentController(ORBComponentBean orb) {
        this.orb = orb;
    }


    /**
     * The signature declares four arguments, but only the id and address are sent. The Integer and
     * Boolean slots are null.
     */
    public void addIiopListener(String id, String address)
			throws AFException {

        String[] signature = { "java.lang.String", "java.lang.String",
                               "java.lang.Integer", "java.lang.Boolean" };

        Object[] params = { id, address, null, null };

        invoke(CREATE_IIOP_LISTENER, params, signature);
        
    }


    public void removeIiopListener(String id)
			throws AFException {

        String[] signature = { "java.lang.String" };

        Object[] params = { id };

        invoke(DELETE_IIOP_LISTENER, params, signature);
    }


    /**
     * A null or empty listener array skips the loop, and the method returns an iterator over an
     * empty Vector rather than null.
     */
    public ServerModelIterator getIiopListeners() throws AFException {

	Vector list = new Vector();

        String[] listeners = (String[]) invoke(LIST_IIOP_LISTENERS, null, null);

        if (listeners != null && listeners.length > 0) {

            String instanceName = null;

            try {
                ObjectName orbMBeanName = new ObjectName(orb.getIdentifier());
                // The instance name is read from the ORB identifier's "instance-name" key. For
                // example, an identifier containing instance-name=server1 gives "server1". Per
                // JMX, getKeyProperty returns null when the key is absent.
                instanceName = orbMBeanName.getKeyProperty("instance-name");
            } catch(Exception e) {
                throw new AFException(e.getLocalizedMessage());
            }

            // The beans are created in the order the server returned the ids. Each listener MBean
            // name comes from the instance name and the id, and the assert stops on a null name
            // before toString is called.
            for (int i = 0; i < listeners.length; i++) {
                ObjectName listenerMBeanName = ObjectNames.getIiopListenerObjectName(instanceName, listeners[i]);
                Assert.assertit((listenerMBeanName != null), "null value returned");
                IiopListener iiopListener = new IiopListener(
                                                listenerMBeanName.toString(), 
                                                listeners[i]);
                // Each listener gets the ORB's context holder, so it is dispatched with the same
                // locality and credentials as the ORB.
                iiopListener.setContextHolder(orb.getContextHolder());
                list.add(iiopListener);
            }
        }
        return new ServerModelIterator(list);
    }

    public boolean isSSLCreated() throws AFException {

        // The result must be a Boolean. The assert rejects a null before it is unboxed.
        Boolean value = (Boolean) invoke(IS_SSL_CREATED, null, null);
        Assert.assertit(value != null, "null value returned");     
        return value.booleanValue();
    }

    public void createSSL(String certNickName) throws AFException {

        ArgChecker.checkValid(certNickName, "certNickName", StringValidator.getInstance());

        // The eight type names are matched to the eight params by position. Only the certificate
        // nickname is given, and the remaining String and Boolean slots are sent as null.
        String[] signature = { "java.lang.String", "java.lang.Boolean",
                               "java.lang.String", "java.lang.Boolean",
                               "java.lang.String", "java.lang.Boolean",
                               "java.lang.Boolean", "java.lang.Boolean" };
        Object[] params = { certNickName, null, null, null, null, null, null, null };

        invoke(CREATE_SSL, params, signature);
    }

    public void deleteSSL() throws AFException {

        invoke(DELETE_SSL, null, null);
    }

    /**
     * Same pattern as the other controllers. The ORB identifier is parsed on every call, and parse
     * errors and other non-AF exceptions become an AFException that carries only the localized
     * message.
     */
    private Object invoke(String operation, Object[] params, String[] signature) 
    	throws AFException {

	Object value = null;

        try {

            ContextHolder ctxHolder = orb.getContextHolder();
            ObjectName mbeanName = new ObjectName(orb.getIdentifier());
            SOMRequestDispatcher dispatcher  = 
					SOMRequestDispatcher.getDispatcher(ctxHolder);
            value = dispatcher.invoke(mbeanName, operation, params, signature);

        } catch(Exception e) {

	    if (e instanceof AFException) {
     		throw (AFException)e;
	    } else {
		throw new AFException(e.getLocalizedMessage());
            }
	}

	return value;
    }
}
