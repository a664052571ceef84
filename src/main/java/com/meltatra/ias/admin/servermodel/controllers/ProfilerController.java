/*
 * Reads and replaces the JVM options stored on a profiler's MBean, which is named by the Profiler
 * bean's identifier. Both methods go through the private invoke. invoke gets a dispatcher from the
 * profiler's context holder and converts any non-AF exception into an AFException.
 */
package com.meltatra.ias.admin.servermodel.controllers;

import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.servermodel.beans.Profiler;
import com.meltatra.ias.admin.servermodel.context.ContextHolder;
import com.meltatra.ias.admin.util.ArgChecker;

import javax.management.ObjectName;

public class ProfilerController implements Controller {

    private static final String GET_JVM_OPTIONS   = "getJvmOptions";
    private static final String SET_JVM_OPTIONS   = "setJvmOptions";

    private Profiler profiler;


    public ProfilerController(Profiler profiler) {
	this.profiler = profiler;
    } 


    public String[] getJvmOptions() throws AFException {
	
        String[] options = (String[]) invoke(GET_JVM_OPTIONS, null, null);
	return options;
    }


    public void setJvmOptions(String[] options) throws AFException {
	
        // The check comes before options.getClass() on the next line dereferences the argument.
        ArgChecker.checkValid(options, "options");

        // For a String array this yields "[Ljava.lang.String;", the array class name JMX matches
        // against the operation's parameter type.
        String[] signature = { options.getClass().getName() };
        Object[] params = { options };

        invoke(SET_JVM_OPTIONS, params, signature);
    }


    /**
     * Parse errors for the identifier and all other non-AF exceptions are rewrapped with their
     * localized message. An AFException passes through as thrown.
     */
    private Object invoke(String operation, Object[] params, String[] signature) 
	    throws AFException {
	
        Object value = null;

        try {
            ContextHolder ctxHolder = profiler.getContextHolder();
            ObjectName mbeanName = new ObjectName(profiler.getIdentifier());
            SOMRequestDispatcher dispatcher  = 
                    SOMRequestDispatcher.getDispatcher(ctxHolder);

            value = dispatcher.invoke(mbeanName, operation, params, signature);

        } catch(Exception e) {

	    if (e instanceof AFException) {
                throw (AFException)e;
            } else {
                throw new AFException(e.getLocalizedMessage());
            }
        }

	return value; 
    }
}
