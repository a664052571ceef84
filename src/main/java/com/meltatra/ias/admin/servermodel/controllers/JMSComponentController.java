/*
 * Sends JMS administration requests (creating, deleting and listing destinations and administered
 * objects, and pinging the service) to the MBean named by the wrapped bean's identifier. Each
 * method that reaches the server builds a params array and a matching array of type names, then
 * passes them with one of the operation-name constants to the private invoke. invoke parses the
 * identifier into an ObjectName and gets a SOMRequestDispatcher from the bean's context holder,
 * which decides whether the call goes local or remote. It returns the raw result, which callers
 * cast to the type they expect. Failures reach callers as JMSAdminException.
 */
package com.meltatra.ias.admin.servermodel.controllers;

import com.meltatra.ias.admin.common.JMSDestinationInfo;
import com.meltatra.ias.admin.common.JMSObjectInfo;
import com.meltatra.ias.admin.common.JMSStatus;
import com.meltatra.ias.admin.common.exception.JMSAdminException;
import com.meltatra.ias.admin.servermodel.beans.JMSComponentBean;
import com.meltatra.ias.admin.servermodel.context.ContextHolder;
import com.meltatra.ias.admin.util.Assert;
import com.meltatra.ias.admin.util.Debug;
import com.meltatra.ias.admin.util.HostAndPort;

import java.util.Properties;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

public class JMSComponentController implements Controller {
    /**
     * Operation names passed unchanged to the MBean. JMX looks operations up by exact name, so
     * each value must match an operation the target MBean exposes.
     */
    private static final String CREATE_JMS_OBJECT = "createJMSObject";
    private static final String LIST_JMS_OBJECTS = "listJMSObjects";
    private static final String DELETE_JMS_OBJECT = "deleteJMSObject";

    private static final String CREATE_JMS_DESTINATION = "createJMSDestination";
    private static final String DELETE_JMS_DESTINATION = "deleteJMSDestination";
    private static final String LIST_JMS_DESTINATIONS = "listJMSDestinations";

    private static final String PING_JMS_SERVICE = "JMSPing";

    /**
     * The bean supplies two things: the identifier string that names the target MBean, and the
     * context holder that chooses local or remote dispatch and supplies credentials.
     */
    private JMSComponentBean controllable;

    public JMSComponentController(JMSComponentBean component) {
	controllable = component;
    }

    // Get the host and port of the JMS broker
    public HostAndPort getBrokerHostAndPort() throws JMSAdminException {
	throw new UnsupportedOperationException("To be implemented");
    }

    // Start JMS broker
    public void startBroker() throws JMSAdminException {
    }

    // Stop JMS broker
    public void stopBroker() throws JMSAdminException {
    }

    // Restart JMS broker
    public void restartBroker() throws JMSAdminException {
    }

    // Create destination
    public void createDestination(String destinationName,
	String destinationType, Properties properties) throws JMSAdminException {
	// Signature entries are class names matched to params by position, and JMX uses them to pick
	// the operation overload. The two arrays must stay the same length and order.
	String[] signature = { "java.lang.String", "java.lang.String",
	    "java.util.Properties" };
	Object[] params = { destinationName, destinationType, properties };
	invoke(CREATE_JMS_DESTINATION, params, signature);
    }

    // Purge destination
    public void purgeDestination(String destinationName, String destinationType)
	throws JMSAdminException {
    }

    // Destroy destination
    public void destroyDestination(String destinationName,
	String destinationType) throws JMSAdminException {
	String[] signature = { "java.lang.String", "java.lang.String" };
	Object[] params = { destinationName, destinationType };
	invoke(DELETE_JMS_DESTINATION, params, signature);
    }

    // List all destinations
    public JMSDestinationInfo[] getAllDestinations(String destType)
	throws JMSAdminException {
	// The cast happens outside invoke. A null result is returned as null, and a result of any
	// other type throws ClassCastException, which is not converted into JMSAdminException.
	JMSDestinationInfo[] jmsDestinations = (JMSDestinationInfo[]) invoke(
	    LIST_JMS_DESTINATIONS, new Object[] { destType },
	    new String[] { "java.lang.String" });
	return jmsDestinations;
    }

    // Get broker properties
    public Properties getBrokerProperties() throws JMSAdminException {
	return new Properties();
    }

    // Get properties of a destination
    public Properties getDestinationProperties(String destinationName,
	String destinationType) throws JMSAdminException {
	return new Properties();
    }

    // Create an administered object
    public void createAdministeredObject(String jndiName, String objectType,
	Properties properties) throws JMSAdminException {
	String[] signature = { "java.lang.String", "java.lang.String",
	    "java.util.Properties" };
	Object[] params = { jndiName, objectType, properties };
	invoke(CREATE_JMS_OBJECT, params, signature);
    }

    // Delete adminsistered object
    public void deleteAdministeredObject(String jndiName)
	throws JMSAdminException {
	String[] signature = { "java.lang.String" };
	Object[] params = { jndiName };
	invoke(DELETE_JMS_OBJECT, params, signature);
    }

    // Ping the JMS service and return its status string
    public String getStatus() throws JMSAdminException {
	// Null params and signature select the no-argument form of the ping operation. The assert
	// rejects a null status before it is dereferenced.
	JMSStatus status = (JMSStatus) invoke(PING_JMS_SERVICE, null, null);
	Assert.assertit((status != null), "null value returned");
	return status.getStatusString();
    }

    public String getStatus(String userName, String password, int port) throws JMSAdminException {
	String[] signature = { "java.lang.String","java.lang.String","int"};
        // The port is boxed because an Object array cannot hold an int. The signature still names
        // the primitive "int", and JMX matches it with the wrapper value.
        Object[] params = {userName, password, new Integer(port)};

	JMSStatus status = (JMSStatus) invoke(PING_JMS_SERVICE, params, signature);
	Assert.assertit((status != null), "null value returned");
	return status.getStatusString();
    }
    // Update an administeres object
    public void updateAdministeredObject(String jndiName, Properties props) throws JMSAdminException {
    }

    // Get properties of an administered object
    public Properties getAdministeredObjectProperties(String jndiName)
	throws JMSAdminException {
	return new Properties();
    }

    // Get all administered objects
    public JMSObjectInfo[] getAdministeredObjects(String type)
	throws JMSAdminException {
	JMSObjectInfo[] jmsObjects = (JMSObjectInfo[]) invoke(
	    LIST_JMS_OBJECTS, new Object[] { type },
	    new String[] { "java.lang.String" });
	return jmsObjects;
    }

    // User management methods

    // Add an admin user 
    public void addUser(String user) throws JMSAdminException {
    }

    // Add an admin user to a group
    public void addUserToGroup(String user, String group)
	throws JMSAdminException {
    }

    // Delete an admin user
    public void deleteUser(String user) throws JMSAdminException {
    }

    // Delete an admin user from a group
    public void deleteUserFromGroup(String user, String group)
	throws JMSAdminException {
    }

    // Get all administrators
    public String[] getAllUsers() throws JMSAdminException {
	return null;
    }

    // Get the admin users of a group
    public String[] getAllUsersInGroup(String group) throws JMSAdminException {
	return null;
    }

    // Get all role names (groups)
    public String[] getAllGroups() throws JMSAdminException {
	return null;
    }

    /**
     * Shared by every server-bound method here. It resolves the MBean name from the bean's
     * identifier on each call, so a change to the identifier takes effect on the next request.
     */
    private Object invoke(String operationName, Object[] params,
	String[] signature) throws JMSAdminException {
	Object value = null;
	ObjectName mbeanName = null;

	boolean hasName;
	try {
	    mbeanName = new ObjectName(controllable.getIdentifier());
	    hasName = (mbeanName != null);

	} catch (MalformedObjectNameException mfone) {
	    // A malformed identifier becomes a JMSAdminException that carries only the parser's
	    // localized message.
	    throw new JMSAdminException(mfone.getLocalizedMessage());
	}
	Assert.assertit((hasName), "null value returned");

	try {
	    ContextHolder ctxHolder = controllable.getContextHolder();
	    SOMRequestDispatcher dispatcher = SOMRequestDispatcher
		.getDispatcher(ctxHolder);
	    value = dispatcher.invoke(mbeanName, operationName, params,
		signature);

	} catch (Exception e) {
	    // Every dispatch failure is printed before it is rethrown. A JMSAdminException keeps its
	    // type. Anything else, such as an AFException from the dispatcher that is not a
	    // JMSAdminException, is rewrapped using its localized message.
	    Debug.printStackTrace(e);

	    if (e instanceof JMSAdminException) {
		throw (JMSAdminException) e;
	    } else {
		throw new JMSAdminException(e.getLocalizedMessage());
	    }

	}
	return value;
    }

}
