package com.meltatra.ias.admin.servermodel.beans;

import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.servermodel.controllers.HttpListenerComponentController;
import com.meltatra.ias.admin.util.Debug;
import com.meltatra.ias.admin.util.ExceptionUtil;

import java.io.Serializable;

import javax.management.ObjectName;

/**
 * This represents the server-side HttpListener component.
 *
 */
public class HttpListener extends ServerComponent implements Serializable {

    /**
     * Transient, so it is not written on serialization; only the constructor assigns it, and the
     * SSL methods delegate to it.
     */
    transient private HttpListenerComponentController controller;

    public HttpListener(String identifier, String displayName) {
	super(identifier, displayName);

        controller = new HttpListenerComponentController(this);
    }

    public com.meltatra.ias.admin.servermodel.controllers.Controller getController() {
	return controller;
    }


    /*
     * Methods delegated to the controller
     */
    ////////////////////////////////////////////////////////////////////////////

    public boolean isSSLCreated() throws AFException {
        return controller.isSSLCreated();
    }

    /**
     * The certificate nickname is passed to the controller without any check in this class.
     */
    public void createSSL(String certNickName) throws AFException {

        controller.createSSL(certNickName);
    }

    public void deleteSSL() throws AFException {

        controller.deleteSSL();
    }

    /**
     * Returns null when the identifier lacks an instance-name key or does not parse as an
     * ObjectName; a parse error is logged and dropped.
     */
    public String getInstanceName() {
        String instanceName = null;
	// mbean name
	try {
	    String identifier = this.getIdentifier();
	    ObjectName mbeanName = new ObjectName(identifier);
	    // Now can get the different parts of this mbean name such as the
	    // instance-name.
	    instanceName = mbeanName.getKeyProperty("instance-name");
	} catch (Exception e) {
	    Debug.printStackTrace(e);
	    ExceptionUtil.ignoreException(e);
	}
	return instanceName;
    }

    /**
     * Reads the name key of the identifier, not the display name; for d:instance-name=s1,name=l1
     * it returns l1. Returns null on a missing key or a parse failure.
     */
    public String getListenerId() {
        String listenerId = null;
	// mbean name
	try {
	    String identifier = this.getIdentifier();
	    ObjectName mbeanName = new ObjectName(identifier);
	    // Now can get the different parts of this mbean name such as the
	    // id name.
	    listenerId = mbeanName.getKeyProperty("name");
	} catch (Exception e) {
	    Debug.printStackTrace(e);
	    ExceptionUtil.ignoreException(e);
	}
	return listenerId;
    }
}
