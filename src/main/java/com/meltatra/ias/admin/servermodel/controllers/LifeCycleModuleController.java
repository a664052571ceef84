/*
 * Enables or disables a lifecycle module by invoking its MBean's "enable" or "disable" operation.
 * Each result is reported as a boolean, so callers never see an exception. The private invoke
 * wraps only a malformed identifier, as AFOtherException. Dispatcher failures propagate to enable
 * and disable, which log them and return false.
 */
package com.meltatra.ias.admin.servermodel.controllers;

import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.common.exception.AFOtherException;
import com.meltatra.ias.admin.servermodel.beans.LifeCycleModule;
import com.meltatra.ias.admin.servermodel.context.ContextHolder;
import com.meltatra.ias.admin.util.Debug;
import com.meltatra.ias.admin.util.ExceptionUtil;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

public class LifeCycleModuleController implements Controller {

    private static final String ENABLE_MODULE  = "enable";
    private static final String DISABLE_MODULE = "disable";

    private LifeCycleModule lfcModule;

    
    public LifeCycleModuleController(LifeCycleModule lModule) {
        lfcModule = lModule;
    }


    /**
     * Returns true only when invoke completes without throwing. Any Exception, unchecked ones
     * included, is printed, passed to ExceptionUtil.ignoreException, and turned into false.
     */
    public boolean enable() {

	boolean isEnabled = false;

	try {
            invoke(ENABLE_MODULE, null, null);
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
     * Mirrors enable: true on a completed call, and false after logging any exception.
     */
    public boolean disable() {
	
        boolean isDisbled = false;

        try {
            invoke(DISABLE_MODULE, null, null);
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
     * Only MalformedObjectNameException is caught here. The AFException declared by the dispatcher
     * and any unchecked exception propagate to the caller.
     */
    private Object invoke(String operationName, Object[] params, String[] signature)
                throws AFException {

        ObjectName mbeanName = null;
        Object retValue = null;	   

        try {
            mbeanName = new ObjectName(lfcModule.getIdentifier());
            ContextHolder ctxHolder = lfcModule.getContextHolder();

            SOMRequestDispatcher dispatcher = SOMRequestDispatcher.getDispatcher(ctxHolder);
            retValue = dispatcher.invoke(mbeanName, operationName, params, signature);
        } catch (MalformedObjectNameException mone) {
            throw new AFOtherException(mone);
        }
        return retValue;
    }
}
