/*
 * Models a message-broker component as a server-model bean whose every operation, from broker
 * start and stop through destinations, administered objects and users, is forwarded unchanged to a
 * JMSComponentController built in each constructor. The bean keeps no broker state of its own, so
 * results and JMSAdminException failures come straight from the controller. Attribute access and
 * the context holder come from ServerComponent, which also creates its own separate configuration
 * controller.
 */
package com.meltatra.ias.admin.servermodel.beans;

import com.meltatra.ias.admin.common.JMSDestinationInfo;
import com.meltatra.ias.admin.common.JMSObjectInfo;
import com.meltatra.ias.admin.common.exception.JMSAdminException;
import com.meltatra.ias.admin.servermodel.controllers.Controller;
import com.meltatra.ias.admin.servermodel.controllers.JMSComponentController;

import java.io.Serializable;
import java.util.Properties;

public class JMSComponentBean extends ServerComponent implements Serializable {

    /**
     * Default identifier. It goes through the one-argument super constructor, so no display name
     * is set and toString returns this string.
     */
    public static final String IMQ_BROKER = "iMQ Broker";

    // Transient controller - by default not persisted with java serialization
    private transient JMSComponentController controller = null;

    // Constructor
    public JMSComponentBean() {
        super(IMQ_BROKER);
        // The controller is created after super, so it wraps a bean whose identifier is already
        // validated and stored. It is transient, so serialization skips it.
        controller = new JMSComponentController(this);
    }

    public JMSComponentBean(String identifier) {
        super(identifier);
        controller = new JMSComponentController(this);
    }

    public Controller getController() {
        return controller;
    }

    /**
     * Each method below is a one-line delegation, so null or invalid arguments reach the
     * controller unchecked.
     */
    public void startBroker() throws JMSAdminException {
        controller.startBroker();
    }

    public void stopBroker() throws JMSAdminException {
        controller.stopBroker();
    }

    /**
     * Every destination method here addresses a destination by a name and type pair.
     */
    public void createDestination(String name, String type, Properties props) throws JMSAdminException {
        controller.createDestination(name, type, props);
    }

    public void purgeDestination(String name, String type) throws JMSAdminException {
        controller.purgeDestination(name, type);
    }

    public void destroyDestination(String name, String type) throws JMSAdminException {
        controller.destroyDestination(name, type);
    }

    public JMSDestinationInfo[] getAllDestinations(String type) throws JMSAdminException {
        return controller.getAllDestinations(type);
    }

    public Properties getBrokerProperties() throws JMSAdminException {
        return controller.getBrokerProperties();
    }

    public Properties getDestinationProperties(String name, String type) throws JMSAdminException {
        return controller.getDestinationProperties(name, type);
    }

    /////////////////////////////////////////////////

    public void createAdministeredObject(String jndiName, String type, Properties config)
            throws JMSAdminException {
        // Administered objects are created with a type but are afterwards addressed by JNDI name
        // alone in delete, update and property lookups.
        controller.createAdministeredObject(jndiName, type, config);
    }

    public JMSObjectInfo[] getAdministeredObjects(String type) throws JMSAdminException {
        return controller.getAdministeredObjects(type);
    }

    public void deleteAdministeredObject(String jndiName) throws JMSAdminException {
        controller.deleteAdministeredObject(jndiName);
    }

    public void updateAdministeredObject(String jndiName, Properties props) throws JMSAdminException {
        controller.updateAdministeredObject(jndiName, props);
    }

    public Properties getAdministeredObjectProperties(String jndiName) throws JMSAdminException {
        return controller.getAdministeredObjectProperties(jndiName);
    }

    /**
     * Adding takes a single user string, but group membership and deletion take separate user and
     * group names.
     */
    public void addUser(String userString) throws JMSAdminException {
        controller.addUser(userString);
    }
    
    public void addUserToGroup(String userName, String groupName) throws JMSAdminException {
        controller.addUserToGroup(userName, groupName);
    }
    
    public void deleteUser(String userName) throws JMSAdminException {
        controller.deleteUser(userName);
    }

    public void deleteUserFromGroup(String userName, String groupName) throws JMSAdminException {
        controller.deleteUserFromGroup(userName, groupName);
    }

    public String[] getAllUsers() throws JMSAdminException {
        return controller.getAllUsers();
    }

    public String[] getAllUsersInGroup(String groupName) throws JMSAdminException {
        return controller.getAllUsersInGroup(groupName);
    }

    public String[] getAllGroups() throws JMSAdminException {
        return controller.getAllGroups();
    }
    
    public String getStatus() throws JMSAdminException {
        return controller.getStatus();
    }
    
    /**
     * Overload that passes a user name, password and port to the controller; the no-argument form
     * passes nothing.
     */
    public String getStatus (String userName, String password, int port) throws JMSAdminException {
        return controller.getStatus(userName, password, port);
    }
    
}
