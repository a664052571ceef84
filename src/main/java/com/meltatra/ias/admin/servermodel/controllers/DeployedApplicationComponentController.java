/*
 * Drives one deployed application's MBean, named by the bean's identifier, by sending each
 * operation through a dispatcher taken from the bean's context holder. Status queries read an
 * EntityStatus returned by the remote getStatus operation, while enable and disable just forward
 * the call. The module listings turn the module names returned remotely into EJB or web module
 * beans, each named from the instance, module and application names and given the application's
 * context holder. Every remote call goes through the private invoke method, which reports a
 * malformed identifier as AFOtherException.
 */
package com.meltatra.ias.admin.servermodel.controllers;

import com.meltatra.ias.admin.common.EntityStatus;
import com.meltatra.ias.admin.common.ObjectNames;
import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.common.exception.AFOtherException;
import com.meltatra.ias.admin.servermodel.beans.DeployedApplicationComponentBean;
import com.meltatra.ias.admin.servermodel.beans.DeployedEJBModuleComponentBean;
import com.meltatra.ias.admin.servermodel.beans.DeployedWebModuleComponentBean;
import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.ias.admin.servermodel.context.ContextHolder;
import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;
import com.meltatra.ias.admin.util.Assert;
import com.meltatra.ias.admin.util.Debug;

import java.util.Vector;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

public class DeployedApplicationComponentController
implements ComponentController
{
    /**
     * Each constant is sent as the remote operation name, so it has to match the operation the
     * application MBean exposes.
     */
    private static final String IS_ENABLED  ="isEnabled";
    private static final String ENABLE_APPLICATION   ="enable";
    private static final String DISABLE_APPLICATION   ="disable";
    private static final String GET_STATUS  ="getStatus";
    private static final String GET_ALL_MODULES  ="getModules";
    private static final String GET_EJB_MODULES  ="getEjbModules";
    private static final String GET_WEB_MODULES  ="getWebModules";

    /**
     * Supplies the MBean identifier, the instance and application names and the context holder for
     * every call; it is set only in the constructor.
     */
    private DeployedApplicationComponentBean  deployedApp ;
    public DeployedApplicationComponentController
        (DeployedApplicationComponentBean appComponent) {
        deployedApp = appComponent;
    }


    /**
     * Any status code other than ENABLED gives false; a null status never gets here because
     * getEntityStatus asserts against it.
     */
    public boolean isEnabled() throws AFException {
        EntityStatus status = getEntityStatus();
        // status code 4 denotes an enabled application
        return (status.getStatusCode()==EntityStatus.ENABLED);
    }


    /**
     * The remote result is discarded, so this returns true whenever invoke does not throw; a
     * failure shows up only as an AFException.
     */
    public boolean enable() throws AFException {
        invoke(ENABLE_APPLICATION,null,null);
        return true;
    }


    public boolean disable() throws AFException {
        invoke(DISABLE_APPLICATION,null,null);
        return true;
    }


    /**
     * Uses the same remote status object as isEnabled, but returns its text form instead of
     * comparing its code.
     */
    public String getStatus() throws AFException {
        EntityStatus status = getEntityStatus();
        String statusStr = status.getStatusString();
        return statusStr;
    }

    /**
    * Gets a list of the Ejb modules that this application contains
    * @return The list of Ejb Modules for this application, contained
    * in a ServerModelIterator object. The ServerModelIterator object
    * contains DeployedEJBModuleComponentBeans for this application
    */
    public ServerModelIterator  getEJBModules() throws AFException {
        Vector list = new Vector();
        // A null or empty array from the remote call skips the loop, so the caller gets an empty
        // iterator rather than null.
        String [] modules = (String [])invoke(GET_EJB_MODULES,null,null);
        if( modules != null && modules.length > 0 ) {
                for( int i = 0; i < modules.length ; i++ ) {
                    String instanceName = deployedApp.getInstanceName();
                    String appName = deployedApp.getAppName();
                    // The object name is built from the instance name, the module name and the
                    // application name, in that order; a null result fails the assertion below.
                    ObjectName mbeanName= ObjectNames.getEjbModuleObjectName
                                        (instanceName,modules[i],appName);
                    Assert.assertit((mbeanName != null),
                    "null value returned" );
Debug.println("DeployedApplicationComponentBean.getEjbModules: mbeanName = "+
mbeanName);
                    // The module bean is identified by the string form of the object name built
                    // above, so later calls on it target that module's MBean.
                    DeployedEJBModuleComponentBean module = new
                            DeployedEJBModuleComponentBean(
                                mbeanName.toString(), modules[i], false);
                    module.setContextHolder(deployedApp.getContextHolder());
                    list.add(module);
                }
        }
        return new ServerModelIterator(list);
    }

    /**
    * Gets a list of the web modules that this application contains
    * @return The list of web modules for this application, contained
    * in a ServerModelIterator object. The ServerModelIterator object
    * contains DeployedWebModuleComponentBeans for this application
    */
    public ServerModelIterator  getWebModules() throws AFException {
        Vector list = new Vector();
        String [] modules = (String [])invoke(GET_WEB_MODULES,null,null);
        if( modules != null && modules.length > 0 ) {
                for( int i = 0; i < modules.length ; i++ ) {
                    String instanceName = deployedApp.getInstanceName();
                    String appName = deployedApp.getAppName();
                    // Same construction as the EJB listing, using the web module object name with
                    // the same argument order.
                    ObjectName mbeanName= ObjectNames.getWebModuleObjectName
                                            (instanceName,modules[i],appName);
                    Assert.assertit((mbeanName != null),
                    "null value returned" );
Debug.println("DeployedApplicationComponentBean.getWebModules: mbeanName = "+
                     mbeanName);
                    DeployedWebModuleComponentBean module = new
                            DeployedWebModuleComponentBean(mbeanName.
                                toString(),modules[i], false);
                    module.setContextHolder(deployedApp.getContextHolder());
                    list.add(module);
                }
        }
        return new ServerModelIterator(list);
    }

    /**
     * Returns the names of all modules in the application.
     * @return the list od names of all the modules.
     */
    public String[] getAllModules() throws AFException {
        // Returns the remote array unchanged, so unlike the two module listings above this can
        // return null.
        String [] modules = (String [])invoke(GET_ALL_MODULES,null,null);
        return modules;
    }


    /**
     * To be implemented.
     * @exception UnsupportedOperationException always
     */
    public ServerModelIterator  getConnectorModules() throws AFException {
        throw new UnsupportedOperationException("To be implemented");
    }


     /**
     * To be implemented.
     * @exception UnsupportedOperationException always
     */
    public ServerComponent[]    getSubComponents() {
            throw new UnsupportedOperationException("To be implemented");
    }

    /**
     * A value that is not an EntityStatus fails the cast, and a null value fails the assertion, so
     * callers always receive a status.
     */
    private EntityStatus getEntityStatus() throws AFException {
        Object value = invoke(GET_STATUS,null,null);
        EntityStatus status = (EntityStatus)value ;
        Assert.assertit( (status != null), "null value returned" );
        return status;
    }

    /**
     * The object name is rebuilt from the bean's identifier on each call; every caller here passes
     * null parameters and signature for operations that take no arguments.
     */
    private Object invoke(String operationName, Object [] params, String [] signature)
    throws AFException
    {
        Object retValue =null;
        try {
            // The identifier must parse as a JMX object name; otherwise the
            // MalformedObjectNameException is wrapped in AFOtherException below.
            ObjectName mbeanName =
            new ObjectName(deployedApp.getIdentifier());
            ContextHolder ctxHolder = deployedApp.getContextHolder();
            SOMRequestDispatcher dispatcher = SOMRequestDispatcher.getDispatcher
                (ctxHolder);
            retValue = dispatcher.invoke(mbeanName, operationName, params ,signature);
        }
        //MalformedObjectName
        catch(MalformedObjectNameException mone) { throw new AFOtherException(mone);  }
        return retValue;
    }
}
