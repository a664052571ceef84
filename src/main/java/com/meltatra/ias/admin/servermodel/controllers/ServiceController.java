/*
 * Puts a ServiceComponentBean behind the ConfigurationController contract. The attribute, apply,
 * reconfig, backup and default-value methods throw UnsupportedOperationException at once, so none
 * of them reaches the service bean or a dispatcher. Because that exception is unchecked, it passes
 * through callers that catch only the declared AFException, AttributeNotFoundException,
 * AccessViolationException or InvalidAttributeValueException.
 */
package com.meltatra.ias.admin.servermodel.controllers;

import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.common.exception.AccessViolationException;
import com.meltatra.ias.admin.common.exception.AttributeNotFoundException;
import com.meltatra.ias.admin.common.exception.InvalidAttributeValueException;
import com.meltatra.ias.admin.servermodel.beans.ServiceComponentBean;

import javax.management.AttributeList;

public class ServiceController implements ConfigurationController {
    /**
     * Constructor for the ServiceController.
     */
    public ServiceController(ServiceComponentBean service) {        
        this.service = service;
    }

    public Object getAttribute(String attribute)
	throws AttributeNotFoundException,
	       AccessViolationException {
	    throw new UnsupportedOperationException("To be implemented");    
    }

    public void setAttribute(String attributeName, Object value)
	throws AttributeNotFoundException,
	       AccessViolationException,
	       InvalidAttributeValueException {
	    throw new UnsupportedOperationException("To be implemented");    
    }

    public AttributeList getAttributes(String[] attributes) throws AFException {
	throw new UnsupportedOperationException("To be implemented");
    }

    public AttributeList setAttributes(AttributeList al) throws AFException {
	throw new UnsupportedOperationException("To be implemented");
    }

    public boolean reconfig() {
	// -- to be implemented;
	throw new UnsupportedOperationException("To be implemented");
    }

    public void backupConfig () {
	// -- to be implemented
	throw new UnsupportedOperationException("To be implemented");
    }

    public void restoreConfig() {
	// -- to be implemented
    }

    public boolean applyChanges() throws AFException {
	throw new UnsupportedOperationException("To be implemented");    
    }

    public Object getDefaultAttributeValue(String attributeName) throws AFException {
	throw new UnsupportedOperationException("To be implemented");    
    }    

    // ------ instance variables -------
    private ServiceComponentBean service;    
}
