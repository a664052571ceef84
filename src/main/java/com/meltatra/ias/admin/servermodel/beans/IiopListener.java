/*
 * Represents one IIOP listener and forwards its SSL check, creation and removal to an
 * IiopListenerComponentController built in the constructor.
 */
package com.meltatra.ias.admin.servermodel.beans;

import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.servermodel.controllers.IiopListenerComponentController;

import java.io.Serializable;

/**
 * This represents the server-side IiopListener component.
 *
 */
public class IiopListener extends ServerComponent implements Serializable {

    /**
     * Transient, so it is skipped on serialization; only the constructor assigns it.
     */
    transient private IiopListenerComponentController controller;

    public IiopListener(String identifier, String displayName) {
	super(identifier, displayName);

        // Created after super(...), so the controller receives a bean that already holds its
        // identifier and display name.
        controller = new IiopListenerComponentController(this);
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

    public void createSSL(String certNickName) throws AFException {

        // The certificate nickname passes to the controller unchecked.
        controller.createSSL(certNickName);
    }

    public void deleteSSL() throws AFException {

        controller.deleteSSL();
    }
}
