/*
 * Models a server's virtual machine settings as a bean. Option, profiler-existence and profiler
 * lifecycle calls go to a transient JVMComponentController. getProfiler(name) and getInstanceName
 * work locally by parsing the bean's identifier as a JMX ObjectName. The instance name taken from
 * that identifier selects the profiler's MBean name, and the new Profiler is given this bean's
 * context holder.
 */
package com.meltatra.ias.admin.servermodel.beans;

import com.meltatra.ias.admin.common.ObjectNames;
import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.servermodel.controllers.Controller;
import com.meltatra.ias.admin.servermodel.controllers.JVMComponentController;
import com.meltatra.ias.admin.util.ArgChecker;
import com.meltatra.ias.admin.util.Assert;
import com.meltatra.ias.admin.util.Debug;
import com.meltatra.ias.admin.util.ExceptionUtil;
import com.meltatra.ias.admin.util.StringValidator;

import java.io.Serializable;

import javax.management.ObjectName;

//======================================================================
//
// Class: JVMComponentBean
//
//======================================================================
public class JVMComponentBean extends ServerComponent implements Serializable {

    // Class level definitions
    private final static String JVM = "Java Virtual Machine";

    // Transient controller - by default not serialized
    private transient JVMComponentController controller;
    

    // Constructors
    public JVMComponentBean(String identifier) {
        // The fixed JVM string becomes the display name, so toString shows it rather than the
        // identifier.
        super(identifier, JVM);
        controller = new JVMComponentController(this);
    }


    // Getters
    public Controller getController() {
        return controller;
    }


    //
    // Public interface
    //
    
    public String[] getJvmOptions()
        throws AFException {
        return controller.getJvmOptions();
    }

    public void setJvmOptions(String[] jvmOptions)
        throws AFException {
        controller.setJvmOptions(jvmOptions);
    }    

    public void createProfiler(String classname)
        throws AFException {
        controller.createProfiler(classname);
    }


    public boolean isProfilerExists()
        throws AFException {
        return controller.isProfilerExists();
    }

    
    public Profiler getProfiler()
        throws AFException {
        return controller.getProfiler();
    }

    
    /**
     * Builds a Profiler locally with no controller call. The MBean name comes from this bean's
     * instance name, the given name becomes the profiler's display name, and the profiler receives
     * the same context holder reference this bean holds.
     */
    public Profiler getProfiler(String name) {
        
        ArgChecker.checkValid(name, "name", StringValidator.getInstance());

        // instantiate profiler
        String instance = getInstanceName();
        ObjectName mbeanName = ObjectNames.getProfilerObjectName(instance);
        Assert.assertit(mbeanName != null, "null value returned");

        Profiler profiler = new Profiler(mbeanName.toString(), name);

        // set server context holder
        profiler.setContextHolder(getContextHolder());

        return profiler;
    }


    public void deleteProfiler()
        throws AFException {
        controller.deleteProfiler();
    }


    //
    // Utility methods
    //

    public String getInstanceName() {

       // Parses the identifier as an ObjectName and reads its instance-name key; for example,
       // identifier d:type=jvm,instance-name=s1 yields s1. A missing key yields null, and so does
       // an identifier that cannot be parsed, after its stack trace is logged.
       String instanceName = null;

       try {
           // extract instance name from identifier
           String identifier = getIdentifier();
           ObjectName mbeanName = new ObjectName(identifier);
           instanceName = mbeanName.getKeyProperty("instance-name");
       } catch (Exception e) {
           // log exception
           Debug.printStackTrace(e);
           // ignore only the exception 
           ExceptionUtil.ignoreException(e);
       }

       return instanceName;
    }    
}
