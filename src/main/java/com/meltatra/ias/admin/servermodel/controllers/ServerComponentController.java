/*
 * Reads and writes the attributes of one server component's management bean and asks that bean for
 * attribute defaults. Each working method repeats the same steps: parse the component's identifier
 * into an ObjectName, assert it is not null, get a dispatcher for the component's context holder
 * and forward a single call. The component is read again on each call, and no result is kept
 * between calls. Unlike the invoke helpers in the sibling controllers, these methods do not wrap
 * exceptions, so whatever the dispatcher throws reaches the caller as declared.
 */
package com.meltatra.ias.admin.servermodel.controllers;

import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.common.exception.AFTargetNotFoundException;
import com.meltatra.ias.admin.common.exception.AccessViolationException;
import com.meltatra.ias.admin.common.exception.AttributeNotFoundException;
import com.meltatra.ias.admin.common.exception.InvalidAttributeValueException;
import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.ias.admin.servermodel.context.ContextHolder;
import com.meltatra.ias.admin.util.Assert;
import com.meltatra.ias.admin.util.Debug;

import javax.management.AttributeList;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/**

Class ServerComponentController implements the ConfigurationController interface


*/

public class ServerComponentController implements ConfigurationController {
    /**
     * Name of the bean operation that getDefaultAttributeValue invokes, with the attribute name as
     * its only argument.
     */
    private static final String GET_DEFAULT_ATTRIBUTE_VALUE = "getDefaultAttributeValue";
    
    public ServerComponentController (ServerComponent serverComponent) {
        this.serverComponent = serverComponent; 
    }
    
    // ------ interface implementation -------

    public Object getAttribute(String attribute)
            throws AttributeNotFoundException,
	           AccessViolationException,
                    AFTargetNotFoundException  {
        Object value    = null;
        
        String objId = serverComponent.getIdentifier();
        ObjectName mbeanName = null;
        // If the identifier does not parse, the exception is dropped and mbeanName stays null, so
        // the Assert check below is where that case shows up.
        try {
            mbeanName   = new ObjectName(objId);
        } catch (MalformedObjectNameException mone) {
            // -- won't happen
        }
        
        Assert.assertit(mbeanName != null , "null value returned");
        
        ContextHolder ctxHolder = serverComponent.getContextHolder();

        // A dispatcher is fetched for the component's own context holder on each call, so the call
        // goes through the context the component was set up with.
        SOMRequestDispatcher dispatcher = SOMRequestDispatcher.getDispatcher(ctxHolder);
        // The dispatcher's value is returned without conversion; any checked exception it throws
        // must be one of those declared on this method.
        value = dispatcher.getAttribute(mbeanName,attribute);
        return value;
    }

    public void setAttribute(String attributeName, Object value)
            throws AttributeNotFoundException,
    	           AccessViolationException,
		   InvalidAttributeValueException,
                    AFTargetNotFoundException  {
        String objId = serverComponent.getIdentifier();
        ObjectName mbeanName = null;
        try {
            mbeanName   = new ObjectName(objId);
        } catch (MalformedObjectNameException mone) {
            // -- can't happen
        }
        
        Assert.assertit(mbeanName != null , "null value returned");
        
        ContextHolder ctxHolder = serverComponent.getContextHolder();

        SOMRequestDispatcher dispatcher = SOMRequestDispatcher.getDispatcher(ctxHolder);
        // Nothing is returned, so a rejected name or value can only be reported through the
        // declared exceptions.
        dispatcher.setAttribute(mbeanName,attributeName,value);
    }
    
    public AttributeList getAttributes(String[] attributes) throws AFException {
        String objId = serverComponent.getIdentifier();
        ObjectName mbeanName = null;
        try {
            mbeanName   = new ObjectName(objId);
        } catch (MalformedObjectNameException mone) {
            // -- can't happen
        }
        
        Assert.assertit(mbeanName != null , "null value returned");
        
        ContextHolder ctxHolder = serverComponent.getContextHolder();
        SOMRequestDispatcher dispatcher = SOMRequestDispatcher.getDispatcher(ctxHolder);
        // All requested names go to the dispatcher in one call rather than one call per attribute,
        // and the resulting list is returned as is.
        AttributeList values = dispatcher.getAttributes(mbeanName,attributes);
        return values;
    }

    public AttributeList setAttributes(AttributeList al) throws AFException {
        String objId = serverComponent.getIdentifier();
        ObjectName mbeanName = null;
        try {
            mbeanName   = new ObjectName(objId);
        } catch (MalformedObjectNameException mone) {
            // -- can't happen
        }
        
        Assert.assertit(mbeanName != null , "null value returned");
        
        ContextHolder ctxHolder = serverComponent.getContextHolder();
        SOMRequestDispatcher dispatcher = SOMRequestDispatcher.getDispatcher(ctxHolder);
        // The dispatcher's result list is returned, not the list al that was passed in.
        AttributeList values = dispatcher.setAttributes(mbeanName,al);
        return values;
    }
    
    public boolean applyChanges() throws AFException {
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
        throw new UnsupportedOperationException("To be implemented");
    }

    /**
        Returns the default value of an attribute by invoking the
        getDefaultAttributeValue operation on the component's MBean.
        
        @param attributeName The name of the attribute whose default value is desired.
        @return Object The default value.
    */
   public Object getDefaultAttributeValue(String attributeName) throws AFException {
        String objId = serverComponent.getIdentifier();
        ObjectName mbeanName = null;
        try {
            mbeanName   = new ObjectName(objId);
        } catch (MalformedObjectNameException mone) {
            // Here a parse failure is also printed through Debug before falling through to the
            // null check.
            Debug.printStackTrace (mone);
            // -- can't happen
        }
        
        Assert.assertit(mbeanName != null , "null value returned");
        
        ContextHolder ctxHolder = serverComponent.getContextHolder();

        // A one-entry signature types the single argument, the attribute name, for the bean
        // operation.
        String[] signature = new String[] { "java.lang.String" };
        Object[] params = new Object[] { attributeName };
        
        SOMRequestDispatcher dispatcher = SOMRequestDispatcher.getDispatcher(ctxHolder);
        // The result is returned untyped; its class is whatever the bean operation produces for
        // that attribute.
        Object value = dispatcher.invoke(mbeanName,GET_DEFAULT_ATTRIBUTE_VALUE,params,signature);
        return value;
    }
   
   
    
    // ---------- instance variables -----------
    private ServerComponent serverComponent;
}
