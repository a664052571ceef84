/*
 * Models the HTTP service of one server instance, identified by an MBean object name whose
 * instance-name key getInstanceName reads. Create, remove and list operations for HTTP listeners,
 * QoS, MIME and ACL entries go to a HttpServiceComponentController built in the constructor. The
 * get-by-id methods make no controller call. They validate the id, derive the child's object name
 * from the instance name and the id through ObjectNames, and give the new child bean this bean's
 * context holder.
 */
package com.meltatra.ias.admin.servermodel.beans;

import com.meltatra.ias.admin.common.ObjectNames;
import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.servermodel.controllers.HttpServiceComponentController;
import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;
import com.meltatra.ias.admin.util.ArgChecker;
import com.meltatra.ias.admin.util.Assert;
import com.meltatra.ias.admin.util.Debug;
import com.meltatra.ias.admin.util.ExceptionUtil;
import com.meltatra.ias.admin.util.StringValidator;

import java.io.Serializable;

import javax.management.ObjectName;

/**
 * This represents the server-side HttpService component.
 *
 */
public class HttpServiceComponentBean extends ServerComponent
            implements Serializable {

    /**
     * Transient, so it is not serialized; only the constructor assigns it.
     */
    transient private HttpServiceComponentController controller;

    public HttpServiceComponentBean(String identifier) {
	// Only the identifier goes to the superclass; this constructor supplies no display name.
	super(identifier);

        controller = new HttpServiceComponentController(this);
    }

    public com.meltatra.ias.admin.servermodel.controllers.Controller getController() {
	return controller;
    }

    public void createHttpListener(String id, String address, int port,
                                    String defaultVirtualServer, String serverName)
            throws AFException
    {
        // No argument is checked here; all five values go to the controller unchanged.
        controller.createHttpListener(id, address, port, defaultVirtualServer, serverName);
    }

    public void deleteHttpListener(String id) throws AFException {
        controller.deleteHttpListener(id);
    }

    public HttpListener getHttpListener(String id) {

	// Rejects an id that fails StringValidator before any object name is built from it.
	ArgChecker.checkValid(id, "id", StringValidator.getInstance());

	String instanceName = this.getInstanceName();
	// The instance name becomes part of the listener's object name; it is null when the identifier
	// does not parse or has no instance-name key.
	Assert.assertit(instanceName != null, "null value returned");

        ObjectName mbeanName = ObjectNames.getHttpListenerObjectName(instanceName, id);
	Assert.assertit(mbeanName != null, "null value returned");

        // The object name string becomes the listener's identifier and the id its display name;
        // HttpListener later parses that identifier for its instance-name and name keys.
        HttpListener  httpListener = new HttpListener(mbeanName.toString(), id);
	// The child shares this bean's context holder, so it works within the same context as the
	// service bean.
	httpListener.setContextHolder(getContextHolder());
	return httpListener;
    }

    /*
     * Methods delegated to the controller
     */
    ////////////////////////////////////////////////////////////////////////////

    public ServerModelIterator getHttpListeners() throws AFException {
        return controller.getHttpListeners();
    }

    public boolean isHttpQosCreated() throws AFException {
        return controller.isHttpQosCreated();
    }

    public void createHttpQos() throws AFException {

        controller.createHttpQos();
    }

    public void removeHttpQos() throws AFException {

        controller.removeHttpQos();
    }

    public void createMime(String id, String file) throws AFException {

        controller.createMime(id, file);
    }

    public void removeMime(String id) throws AFException {

        controller.removeMime(id);
    }

    public ServerModelIterator getMimes() throws AFException
    {
        return controller.getMimes();
    }

    public Mime getMime(String id) {

	ArgChecker.checkValid(id, "id", StringValidator.getInstance());

	// Here the instance name is not asserted non-null before it is passed to ObjectNames, unlike
	// in getHttpListener and getVirtualServerClass.
	String instanceName = this.getInstanceName();

        ObjectName mbeanName = ObjectNames.getMimeObjectName(instanceName, id);
	Assert.assertit(mbeanName != null, "null value returned");
	Debug.println("HttpServiceComponentBean.getMime: mbean = " + mbeanName);

	// The MIME bean's identifier is the object name string and its display name is the id.
	Mime  mime = new Mime(mbeanName.toString(), id);
	mime.setContextHolder(getContextHolder());
	return mime;
    }


    public void createAcl(String id, String file) throws AFException {

        controller.createAcl(id, file);
    }

    public void removeAcl(String id) throws AFException {

        controller.removeAcl(id);
    }

    public ServerModelIterator getAcls() throws AFException
    {
        return controller.getAcls();
    }

    public ACL getAcl(String id) {

	ArgChecker.checkValid(id, "id", StringValidator.getInstance());

	String instanceName = this.getInstanceName();

        ObjectName mbeanName = ObjectNames.getAclObjectName(instanceName, id);
	Assert.assertit(mbeanName != null, "null value returned");
	Debug.println("HttpServiceComponentBean.getAcl: mbean = " + mbeanName);

	// The ACL bean's identifier is the object name string and its display name is the id.
	ACL  acl = new ACL(mbeanName.toString(), id);
	acl.setContextHolder(getContextHolder());
	return acl;
    }


    // Virtual Server Classes
    public VirtualServerClass getVirtualServerClass(String classId) {

	ArgChecker.checkValid(classId, "classId", StringValidator.getInstance());

	String instanceName = this.getInstanceName();
	Assert.assertit(instanceName != null, "null value returned");

        // The object name combines the instance name and the class id in the same way that
        // listener names do.
        ObjectName mbeanName = ObjectNames.getVirtualServerClassObjectName(instanceName, classId);
	Assert.assertit(mbeanName != null, "null value returned");

	Debug.println("HttpServiceComponentBean.getVirtualServerClass: mbean = " + mbeanName);

	// The identifier is the object name string and the display name is the class id.
	VirtualServerClass  component = new VirtualServerClass(mbeanName.toString(), classId);
	component.setContextHolder(getContextHolder());
	return component;
    }

    ////////////////////////////////////////////////////////////////////////////

    public String getInstanceName() {
        // For an identifier such as "x:type=http-service,instance-name=server1", the result is
        // "server1".
        String instanceName = null;
	// mbean name
	try {
	    String identifier = this.getIdentifier();
	    ObjectName mbeanName = new ObjectName(identifier);
	    // Now can get the different parts of this mbean name such as the
	    // instance-name.
	    instanceName = mbeanName.getKeyProperty("instance-name");
	} catch (Exception e) {
	    // Parse errors are printed and swallowed rather than thrown, so callers see null instead
	    // of an exception.
	    Debug.printStackTrace(e);
	    ExceptionUtil.ignoreException(e);
	}
	return instanceName;
    }
}
