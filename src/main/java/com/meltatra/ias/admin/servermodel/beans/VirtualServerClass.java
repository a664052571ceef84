package com.meltatra.ias.admin.servermodel.beans;

import com.meltatra.ias.admin.common.ObjectNames;
import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.servermodel.controllers.Controller;
import com.meltatra.ias.admin.servermodel.controllers.VirtualServerClassController;
import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;
import com.meltatra.ias.admin.util.ArgChecker;
import com.meltatra.ias.admin.util.Assert;
import com.meltatra.ias.admin.util.Debug;
import com.meltatra.ias.admin.util.ExceptionUtil;
import com.meltatra.ias.admin.util.StringValidator;

import java.io.Serializable;

import javax.management.ObjectName;

/**
 * Represents an application server virtual server class configuration.
 */

public class VirtualServerClass extends ServerComponent implements Serializable {

    /** The controller object */
    private transient VirtualServerClassController controller = new VirtualServerClassController(this);

    /**
     * Creates a new <B>VirtualServerClass</B> object.
     * @param identifier  server's registry key
     * @param displayName  the display name for this instance of the server
     */
    public VirtualServerClass(String identifier, String displayName) {
        super(identifier, displayName);
    }

    /**
     * @return The controller object
     */
    public Controller getController() {
        return controller;
    }

    /**
     * Creates a new <B>VirtualServer</B> object.
     * @param name  the VirtualServer name
     * @param httpListeners The comma separated list of http listeners 
     * @param mimeMapName Name of the MIME mapping set to use for this virtual
     * server
     * @throws AFException if an error occurs during the operation.
     */
    public void createVirtualServer(String name, String httpListeners,
                                    String mimeMapName)
        throws AFException {
        // Delegates with a null default web module.
        createVirtualServer(name, httpListeners, mimeMapName, null);
    }

    /**
     * Creates a new <B>VirtualServer</B> object.
     * @param name  the VirtualServer name
     * @param httpListeners The comma separated list of http listeners 
     * @param mimeMapName Name of the MIME mapping set to use for this virtual
     * server
     * @param defaultWebModule Name of the Web Module or Application to use
     * @throws AFException if an error occurs during the operation.
     */
    public void createVirtualServer(String name, String httpListeners,
                                    String mimeMapName, String defaultWebModule)
        throws AFException {
        controller.createVirtualServer(name, httpListeners, mimeMapName,
                                       defaultWebModule);
    }

    /**
     * Removes a <B>VirtualServer</B> object corresponding to the specified
     * name. If there is a VirtualServer component bean corresponding to the
     * removed VirtualServer, it will be removed from the component model. In
     * either case, the caller must take care of deallocating the removed
     * object.
     * @param name  the identifier of the VirtualServer object to remove
     * @throws AFException if an error occurs during the operation.
     */
    public void removeVirtualServer(String name)
        throws AFException {
        controller.removeVirtualServer(name);
    }

    /**
     * Gets a <B>ServerModelIterator</B> for iterating through all VirtualServers
     * in the <B>VirtualServerClass</B>.
     * @return a ServerModelIterator for iterating through all VirtualServers
     * @throws AFException if an error occurs during the operation.
     */
    public ServerModelIterator getVirtualServers()
        throws AFException {
        return controller.getVirtualServers();
    }

    /**
     * Gets the <B>VirtualServer</B> instance for the VirtualServer
     * with the specified name.
     * @param vsName  the VirtualServer name
     * @return the VirtualServer instance for the requested VirtualServer
     * @throws AFException when anything goes wrong.
     */
    public VirtualServer getVirtualServer(String vsName)
        throws AFException {
        // Only the name is validated. The returned bean is built from the object name and may
        // refer to a virtual server that does not exist.
        ArgChecker.checkValid(vsName, "virtualServerId",
                              StringValidator.getInstance());
        String instanceName = getInstanceName();
        String classId = getClassId();
        ObjectName mbeanName = ObjectNames.getVirtualServerObjectName(
                    instanceName, classId, vsName);
        Assert.assertit(mbeanName != null, "null value returned");
        Debug.println("VirtualServerClass.getVirtualServer: mbean = " +
                      mbeanName);
        VirtualServer component = new VirtualServer(mbeanName.toString(),
                                    vsName);
        // Children inherit the class's context holder; without it they would have no admin or
        // authentication context.
        component.setContextHolder(getContextHolder());
        return component;
    }

    /**
     * @return true if an HTTP QoS exists for this VirtualServer class
     * @throws AFException if an error occurs during the operation.
     */
    public boolean isHttpQosCreated()
        throws AFException {
        return controller.isHttpQosCreated();
    }

    /**
     * Creates a new <B>HttpQosComponentBean</B> object, then
     * adds it to the VirtualServerClass's QoS configuration.
     * @throws AFException if an error occurs during the operation.
     */
    public void createHttpQos()
        throws AFException {
        controller.createHttpQos();
    }

    /**
     * Removes the HTTP QoS from this VirtualServerClass. The
     * corresponding component bean instance should be deallocated by the
     * caller.
     * @throws AFException if an error occurs during the operation.
     */
    public void removeHttpQos()
        throws AFException {
        controller.removeHttpQos();
    }

    /**
     * Returns null if the identifier is not a valid ObjectName or lacks instance-name; the
     * exception is only logged.
     */
    public String getInstanceName() {
        String instanceName = null;
        try {
            String identifier = getIdentifier();
            ObjectName mbeanName = new ObjectName(identifier);
            instanceName = mbeanName.getKeyProperty("instance-name");
        } catch (Exception e) {
            Debug.printStackTrace(e);
            ExceptionUtil.ignoreException(e);
        }
        return instanceName;
    }

    /**
     * The class id is the "name" key of this bean's own identifier; null on a missing key or a
     * parse failure.
     */
    public String getClassId() {
        String classId = null;
        try {
            String identifier = getIdentifier();
            ObjectName mbeanName = new ObjectName(identifier);
            classId = mbeanName.getKeyProperty("name");
        } catch (Exception e) {
            Debug.printStackTrace(e);
            ExceptionUtil.ignoreException(e);
        }
        return classId;
    }
}
