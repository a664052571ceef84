/*
 * Reads and sets a server instance's JVM options and creates, queries, fetches and deletes its
 * profiler. It does this by invoking operations on the MBean named by the JVM bean's identifier,
 * through the private invoke, which obtains a dispatcher from the bean's context holder.
 * getProfiler turns the returned profiler name into a Profiler bean that is given the JVM bean's
 * context holder. A ProfilerController built from that bean can then reach the server through the
 * same context.
 */
package com.meltatra.ias.admin.servermodel.controllers;

import com.meltatra.ias.admin.common.ObjectNames;
import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.servermodel.beans.JVMComponentBean;
import com.meltatra.ias.admin.servermodel.beans.Profiler;
import com.meltatra.ias.admin.servermodel.context.ContextHolder;
import com.meltatra.ias.admin.util.ArgChecker;
import com.meltatra.ias.admin.util.Assert;
import com.meltatra.ias.admin.util.StringValidator;

import javax.management.ObjectName;

public class JVMComponentController implements Controller {
    private static final String GET_JVM_OPTIONS   = "getJvmOptions";
    private static final String SET_JVM_OPTIONS   = "setJvmOptions";
    private static final String CREATE_PROFILER   = "createProfiler";
    private static final String DELETE_PROFILER   = "deleteProfiler";
    private static final String PROFILER_EXISTS   = "isProfilerExist";
    private static final String GET_PROFILER      = "getProfiler"; 

    private JVMComponentBean jvm;


    public JVMComponentController(JVMComponentBean jvm) {
        this.jvm = jvm;
    }


    public String[] getJvmOptions() throws AFException {
	
        String[] options = (String[]) invoke(GET_JVM_OPTIONS, null, null);
	return options;
    }


    public void setJvmOptions(String[] options) throws AFException {
	
        // Validation runs first because the next line dereferences options to get its class.
        ArgChecker.checkValid(options, "options");

        // For a String array the runtime class name is "[Ljava.lang.String;", the JVM array name
        // that JMX expects in a signature. String is final, so the name is the same for every
        // value accepted here.
        String[] signature = { options.getClass().getName() };
        Object[] params = { options };

        invoke(SET_JVM_OPTIONS, params, signature);
    }


    public void createProfiler(String name) throws AFException {
	
        ArgChecker.checkValid(name, "name", StringValidator.getInstance());

        // Only the name is supplied. The other three declared slots are passed as null.
        String[] signature = { "java.lang.String", "java.lang.String",
            "java.lang.String", "java.lang.Boolean" };
        Object[] params = { name, null, null, null };

        invoke(CREATE_PROFILER, params, signature);
    }


    public boolean isProfilerExists() throws AFException {

	Profiler profiler = null; 
	// The result must be a Boolean. The assert guards against a null before it is unboxed.
	Boolean value = (Boolean) invoke(PROFILER_EXISTS, null, null);
	Assert.assertit(value != null, "null value returned");
	return value.booleanValue();
    }  


    public Profiler getProfiler() throws AFException {

	Profiler profiler = null; 

	// A null name is read as "no profiler", and the method then returns null instead of a bean.
	String profilerName = (String) invoke(GET_PROFILER, null, null);

	if (profilerName != null) {
           // The profiler's MBean name is built from the JVM bean's instance name, not from the
           // JVM MBean identifier used by invoke.
           ObjectName mbeanName = ObjectNames.getProfilerObjectName(jvm.getInstanceName());
	   Assert.assertit(mbeanName != null, "null value returned");
	   profiler = new Profiler(mbeanName.toString(), profilerName);
	   profiler.setContextHolder(jvm.getContextHolder());   
	}

	return profiler;
    }

    public void deleteProfiler() throws AFException {

	invoke(DELETE_PROFILER, null, null);   
    }

    /**
     * Building the ObjectName inside the try means a malformed identifier also reaches callers as
     * an AFException with the parser's message. An AFException thrown by the dispatcher is passed
     * through unchanged.
     */
    private Object invoke(String operation, Object[] params, String[] signature) 
	    throws AFException {
	
        Object value = null;

        try {
            ContextHolder ctxHolder = jvm.getContextHolder();
            ObjectName mbeanName = new ObjectName(jvm.getIdentifier());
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
