/*
 * Bean for an ORB component that forwards IIOP listener and SSL management to an
 * ORBComponentController created by a field initializer, while getController returns null.
 * getIiopListener is the one local method: it derives the instance name from this bean's
 * identifier, builds the listener's MBean name from it, and returns an IiopListener that shares
 * this bean's context holder.
 */
package com.meltatra.ias.admin.servermodel.beans;

import com.meltatra.ias.admin.common.ObjectNames;
import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.servermodel.controllers.Controller;
import com.meltatra.ias.admin.servermodel.controllers.ORBComponentController;
import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;
import com.meltatra.ias.admin.util.Assert;
import com.meltatra.ias.admin.util.Debug;

import java.io.Serializable;

import javax.management.ObjectName;

//======================================================================
//
// Class: ORBComponentBean
//
//======================================================================

public class ORBComponentBean extends ServerComponent implements Serializable {

    // Constructors
    public ORBComponentBean(String identifier) {
	// The controller field's initializer runs right after this super call, so controller is set
	// before any listener or SSL method can run.
	super(identifier);
    }

    // Getters
    public Controller getController() {
        return null;
    }


    //
    // ORB specific methods
    //
    
    // iiop listeners 
    public void addIiopListener(String name, String listenerAddress) 
        throws AFException {
        controller.addIiopListener(name, listenerAddress);
    }
    
    
    public void removeIiopListener(String name) 
        throws AFException {
        controller.removeIiopListener(name);
    }


    public ServerModelIterator getIiopListeners() 
        throws AFException {
        return controller.getIiopListeners();
    }


    public IiopListener getIiopListener(String listenerName) 
        throws AFException {
        
        // Any failure, such as an identifier that does not parse as an ObjectName, is rethrown as
        // AFException carrying only its localized message. A missing instance-name key is not an
        // error here; instance is then null and is passed on as it is.
        IiopListener listener = null;

        try {
            // get orb inst name
            ObjectName orbObjectName = new ObjectName(super.getIdentifier());
            Debug.println("ORB object name = " + orbObjectName);

            String instance = orbObjectName.getKeyProperty("instance-name");

            // create iiop listener
            ObjectName mbeanName = ObjectNames.getIiopListenerObjectName(instance, listenerName);
            Assert.assertit(mbeanName != null, "null value returned");
            Debug.println("Iiop listener object name = " + mbeanName);

            // The listener name also becomes the new bean's display name.
            listener = new IiopListener(mbeanName.toString(), listenerName);

             // set server context holder
            listener.setContextHolder(getContextHolder());

        } catch (Exception e) { 
            throw new AFException(e.getLocalizedMessage());
        }

        return listener;
    }
    

    // transient controller - by default not persisted with java serialization
    private transient ORBComponentController controller = new ORBComponentController(this);
    
    
    /**
     * SSL state is read and changed only through the controller.
     */
    public boolean isSSLCreated()
        throws AFException {
        return controller.isSSLCreated();
    }


    public void createSSL(String certNickName)
        throws AFException {
        controller.createSSL(certNickName);
    }


    public void deleteSSL()
        throws AFException {
        controller.deleteSSL();
    }
}
