/*
 * Drives one deployed module by calling enable, disable and getStatus on its management bean,
 * which is addressed by the bean's identifier through the dispatcher for its context holder. Every
 * public method logs and swallows failures, so callers see no exceptions. On failure, enable and
 * disable report false, isEnabled reports false and getStatus returns null.
 */
package com.meltatra.ias.admin.servermodel.controllers;

import com.meltatra.ias.admin.common.EntityStatus;
import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.common.exception.AFOtherException;
import com.meltatra.ias.admin.servermodel.beans.DeployedModuleComponentBean;
import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.ias.admin.servermodel.context.ContextHolder;
import com.meltatra.ias.admin.util.Assert;
import com.meltatra.ias.admin.util.Debug;
import com.meltatra.ias.admin.util.ExceptionUtil;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/**
 * <code>ControllerImpl</code> for deployed module component.
 */
public class DeployedModuleComponentController implements ComponentController {
    
    private static final String ENABLE_MODULE  = "enable";	// operation name
    private static final String DISABLE_MODULE  = "disable";	// operation name
    private static final String GET_STATUS = "getStatus"; // operation name

    /**
     * Supplies the identifier and context holder used by every call.
     */
    private DeployedModuleComponentBean deployedModule;
    
    /**
     * Constructor
     */
    public DeployedModuleComponentController(DeployedModuleComponentBean deployedModule) {
        this.deployedModule = deployedModule;
    }

    /**
     * Returns true only when the fetched status code equals EntityStatus.ENABLED, and any
     * AFException from the status lookup gives false.
     */
    public boolean isEnabled() {
        boolean isEnabled = false;
        try {
	    EntityStatus status = getEntityStatus();
	    // status code 4 means the module is enabled
	    isEnabled = (status.getStatusCode() == EntityStatus.ENABLED);
	} catch ( AFException afe) {
	    Debug.println("Warning : Suppressing the exception");
	    Debug.printStackTrace(afe);
	    ExceptionUtil.ignoreException(afe);
	}
	return isEnabled;
    }

    /**
     * Success means only that invoke returned without an exception, and any Exception, not just
     * AFException, is caught and turned into false.
     */
    public boolean enable() {
        boolean isEnabled = false;
        try {
	    this.invoke(ENABLE_MODULE, null, null);
	    isEnabled = true;
	} catch (Exception e) {
	    isEnabled = false;
	    Debug.println("Warning : Suppressing the exception");
	    Debug.printStackTrace(e);
	    ExceptionUtil.ignoreException(e);
	}
	return isEnabled;
    }
    
    /**
     * Mirrors enable for the disable operation, with the same catch-all that turns any failure
     * into false.
     */
    public boolean disable() {
        boolean isDisbled = false;
        try {
	    this.invoke(DISABLE_MODULE, null, null);    
	    isDisbled = true;
	} catch (Exception e) {
	    isDisbled = false;
	    Debug.println("Warning : Suppressing the exception");
	    Debug.printStackTrace(e);
	    ExceptionUtil.ignoreException(e);
	}
	return isDisbled;
    }
    
    /**
     * Returns the status text, or null when the lookup throws AFException.
     */
    public String getStatus() {
        String strStatus = null;
        try {
	    EntityStatus status = getEntityStatus();
	    strStatus = status.getStatusString();
        } catch ( AFException afe) {
            Debug.printStackTrace(afe);
            Debug.println("Warning : Suppressing exception");
            ExceptionUtil.ignoreException(afe);
        }
        return strStatus;
    }
   
    /**
     * Always returns null rather than an empty array, so callers must check for null.
     */
    public ServerComponent[] getSubComponents() {
        return null;
    }

    /**
     * Shared by isEnabled and getStatus, and the null check guards their later getStatusCode and
     * getStatusString calls.
     */
    private EntityStatus getEntityStatus() throws AFException {
	EntityStatus status = (EntityStatus) invoke(GET_STATUS, null, null);
	Assert.assertit(status != null, "null value returned");
	return status;
    }

    /**
     * A malformed identifier becomes AFOtherException, and other AFExceptions from the dispatcher
     * propagate to the public methods, which suppress them.
     */
    private Object invoke(String operationName, Object[] params, String[] signature) throws AFException {
        ObjectName mbeanName = null;
        Object retValue = null;
        try {
            mbeanName = new ObjectName(deployedModule.getIdentifier());
            ContextHolder ctxHolder = deployedModule.getContextHolder();
            SOMRequestDispatcher dispatcher = SOMRequestDispatcher.getDispatcher(ctxHolder);
            retValue = dispatcher.invoke(mbeanName, operationName, params, signature);
        } catch (MalformedObjectNameException mone) {
            throw new AFOtherException(mone);
        } 
        return retValue;
    }
}
