package com.meltatra.ias.admin.servermodel.controllers;

import com.meltatra.ias.admin.common.ByteChunk;
import com.meltatra.ias.admin.common.ObjectNames;
import com.meltatra.ias.admin.common.ParamInfo;
import com.meltatra.ias.admin.common.ServerInstanceStatus;
import com.meltatra.ias.admin.common.Status;
import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.common.exception.AFResourceException;
import com.meltatra.ias.admin.common.exception.AFTargetNotFoundException;
import com.meltatra.ias.admin.common.exception.AccessViolationException;
import com.meltatra.ias.admin.common.exception.AttributeNotFoundException;
import com.meltatra.ias.admin.common.exception.ControlException;
import com.meltatra.ias.admin.common.exception.DeploymentException;
import com.meltatra.ias.admin.common.exception.InstanceAlreadyRunningException;
import com.meltatra.ias.admin.common.exception.InstanceNotRunningException;
import com.meltatra.ias.admin.common.exception.InvalidAttributeValueException;
import com.meltatra.ias.admin.servermodel.AppServerInstance;
import com.meltatra.ias.admin.servermodel.beans.CustomResource;
import com.meltatra.ias.admin.servermodel.beans.DeployedApplicationComponentBean;
import com.meltatra.ias.admin.servermodel.beans.DeployedConnectorComponentBean;
import com.meltatra.ias.admin.servermodel.beans.DeployedEJBModuleComponentBean;
import com.meltatra.ias.admin.servermodel.beans.DeployedWebModuleComponentBean;
import com.meltatra.ias.admin.servermodel.beans.JDBCConnectionPool;
import com.meltatra.ias.admin.servermodel.beans.JDBCResource;
import com.meltatra.ias.admin.servermodel.beans.JMSResource;
import com.meltatra.ias.admin.servermodel.beans.JNDIResource;
import com.meltatra.ias.admin.servermodel.beans.JavaMailResource;
import com.meltatra.ias.admin.servermodel.beans.LifeCycleModule;
import com.meltatra.ias.admin.servermodel.beans.PersistenceManagerFactoryResource;
import com.meltatra.ias.admin.servermodel.beans.ServiceComponentBean;
import com.meltatra.ias.admin.servermodel.context.AdminContext;
import com.meltatra.ias.admin.servermodel.context.ContextHolder;
import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;
import com.meltatra.ias.admin.util.ArgChecker;
import com.meltatra.ias.admin.util.Assert;
import com.meltatra.ias.admin.util.Debug;
import com.meltatra.ias.admin.util.ExceptionUtil;
import com.meltatra.ias.admin.util.SOMLocalStringsManager;
import com.meltatra.ias.admin.util.StringValidator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.Vector;

import javax.management.AttributeList;
import javax.management.ObjectName;

/**
 * This class provides services to access and control server instance
 * related operations. 
 *
 */
public class AppServerInstanceController implements LifeCycleController,
    DeploymentController, ConfigurationController, J2EEResourceController {

    // Operation Names
    private static final String START_INSTANCE =
        "start";

    /**
     * These strings are sent verbatim as JMX operation names, so each must match the remote
     * operation exactly. A mismatch shows up only when the call is made.
     */
    private static final String START_INSTANCE_DEBUG =
        "startInDebugMode";
        
    private static final String GET_SECURITY_PASSWORD_TOKENS =
        "getSecurityPasswordTokens"; 
    
    private static final String STOP_INSTANCE = 
        "stop";
        
    private static final String RESTART_INSTANCE =
        "restart";
        
    private static final String GET_STATUS =
        "getStatus";

    /**
     * uploadToServer, prepareDownload and downloadFile are invoked on the controller object name,
     * not on the server instance object name.
     */
    private static final String UPLOAD_OPERATION =
        "uploadToServer";
    
    private static final String GET_STUB_FILE_LOCATION =
        "getClientStubJarLocation";
  
    private static final String PREPARE_DOWNLOAD =
        "prepareDownload";
        
    private static final String DOWNLOAD_FILE =
        "downloadFile";
        
    private static final String DEPLOY_APPLICATION =
        "deployJ2EEApplication";

    private static final String DEPLOY_APPLICATION_DIR =
        "deployJ2EEApplicationDirectory";
    
    private static final String UNDEPLOY_APPLICATION =
        "undeployJ2EEApplication";

    private static final String GET_DEPLOYED_APPS =
        "getDeployedJ2EEApplications";
    
    private static final String DEPLOY_EJB_MODULE =
        "deployEJBJarModule";

    private static final String DEPLOY_EJB_MODULE_DIR =
        "deployEJBJarModuleDirectory";

    private static final String DEPLOY_WAR_MODULE =
        "deployWarModule";

    private static final String DEPLOY_WAR_MODULE_DIR =
        "deployWarModuleDirectory";
        
    private static final String DEPLOY_RAR_MODULE =
        "deployConnectorModule";

    private static final String DEPLOY_RAR_MODULE_DIR =
        "deployConnectorModuleDirectory";
        
    private static final String UNDEPLOY_MODULE =
        "undeployModule";
    
    private static final String LIST_EJB_MODULES =
        "getDeployedEJBModules";

    private static final String LIST_WEB_MODULES =
        "getDeployedWebModules";

    private static final String LIST_CONNECTORS =
        "getDeployedConnectors";

    private static final String CREATE_RESOURCE =
        "createResource";
        
    private static final String CREATE_JDBC_RESOURCE =
        "createJDBCResource";
    
    private static final String DELETE_JDBC_RESOURCE =
        "deleteJDBCResource";
    
    private static final String LIST_JDBC_RESOURCES =
        "listJDBCResources";
        
    private static final String CREATE_MAIL_RESOURCE =
        "createJavaMailResource";

    private static final String DELETE_MAIL_RESOURCE =
        "deleteJavaMailResource";

    private static final String LIST_MAIL_RESOURCES =
        "listJavaMailResources";

    private static final String CREATE_JMS_RESOURCE =
        "createJMSResource";
        
    private static final String DELETE_JMS_RESOURCE =
        "deleteJMSResource";
        
    private static final String LIST_JMS_RESOURCES =
        "listJMSResources";

    private static final String CREATE_JNDI_RESOURCE =
        "createJNDIResource";
        
    private static final String DELETE_JNDI_RESOURCE =
        "deleteJNDIResource";
        
    private static final String LIST_JNDI_RESOURCES =
        "listJNDIResources";

    private static final String CREATE_CUSTOM_RESOURCE =
        "createCustomResource";
        
    private static final String DELETE_CUSTOM_RESOURCE =
        "deleteCustomResource";
        
    private static final String LIST_CUSTOM_RESOURCES =
        "listCustomResources";

    private static final String CREATE_PM_FACTORY_RESOURCE =
        "createPersistenceManagerFactoryResource";
        
    private static final String DELETE_PM_FACTORY_RESOURCE =
        "deletePersistenceManagerFactoryResource";
        
    private static final String LIST_PM_FACTORY_RESOURCES =
        "listPersistenceManagerFactoryResources";

    private static final String CREATE_JDBC_CONNECTION_POOL =
        "createJDBCConnectionPool";
    
    private static final String DELETE_JDBC_CONNECTION_POOL =
        "deleteJDBCConnectionPool"; 
    
    private static final String LIST_JDBC_CONNECTION_POOLS = 
        "listJDBCConnectionPools";
    
    private static final String APPLY_XML_CHANGES = 
        "applyConfigChanges";

    private static final String OVERWRITE_XML_CHANGES = 
        "overwriteConfigChanges";

    private static final String USE_MANUAL_XML_CHANGES = 
        "useManualConfigChanges";
    
    private static final String IS_APPLY_NEEDED =
        "isApplyNeeded";        

    private static final String IS_RESTART_NEEDED =
        "isRestartNeeded";
        
    private static final String CREATE_LIFE_CYCLE_MODULE =
        "createLifeCycleModule";

    private static final String DELETE_LIFE_CYCLE_MODULE =
        "deleteLifeCycleModule";

    private static final String LIST_LIFE_CYCLE_MODULES =
        "listLifeCycleModules";

    private static final String GET_DEFAULT_ATTRIBUTE_VALUE = 
        "getDefaultAttributeValue";

    private static final String LIST_CERT_NICKNAMES = 
        "getCertNicknames";
        
    private static final String GET_INSTANCE_ROOT =
        "getInstanceRoot";

    private static final String GET_USERNAMES =
        "getUserNames";        

    private static final String GET_GROUPNAMES =
        "getGroupNames";        

    private static final String GET_USERGROUPNAMES =
        "getUserGroupNames";        

    private static final String ADD_USER =
        "addUser";        

    private static final String REMOVE_USER =
        "removeUser";        

    private static final String UPDATE_USER =
        "updateUser";        

    /**
     * Every operation reads the name and context holder from this instance at call time. The MBean
     * name and dispatcher are rebuilt on each call rather than kept here.
     */
    private AppServerInstance serverInstance;

    /**
     * This is set once during class initialization by the ternary below. Static fields start as
     * null and are initialized in textual order, so the field is still null when that ternary
     * runs.
     */
    static Class cachedControllerClass;

    /**
     * The class is looked up by its own name through loadClass, which turns ClassNotFoundException
     * into NoClassDefFoundError. A failed lookup therefore aborts class initialization.
     */
    private static SOMLocalStringsManager localizedStrMgr =
        SOMLocalStringsManager.getManager(
            cachedControllerClass == null? 
                cachedControllerClass=loadClass("com.meltatra.ias.admin.servermodel.controllers.AppServerInstanceController") : cachedControllerClass);




    /**
     * Constructor
     * @param si Application server instance
     */
    public AppServerInstanceController(AppServerInstance si) {
        // No check is made here, so a null instance first fails when an operation reads its name
        // or context holder.
        this.serverInstance = si;
    }

    //////////////////////  LIFE-CYCLE OPERATIONS  //////////////////////

    /**
     * Starts the instance within a stipulated timeout.
     * Currently not implemented.
     * @param startParams Parameters that need to be passed to the
     * instance.
     * @param timeOutSeconds Timeout specified in seconds.
     */
    public boolean start(Map startParams, int timeOutSeconds) {
        throw new UnsupportedOperationException("To be implemented");
    }

    /**
     * See {@link LifeCycleController}
     */
    public boolean start() throws InstanceAlreadyRunningException,
        AFTargetNotFoundException, ControlException {
        // The reply is ignored, so true means only that the remote call did not throw.
        try {
            invoke(START_INSTANCE, null, null);
            return true;

        } catch(AFException e) {
            // ControlException and AFTargetNotFoundException pass through unchanged, so callers
            // can still tell a missing target from a failed start. Any other AFException becomes a
            // ControlException that carries only its toString text.
            if(e instanceof ControlException) {
                throw (ControlException) e;
            }
            else if(e instanceof AFTargetNotFoundException) {
                throw (AFTargetNotFoundException) e;
            }
            // All other exceptions should get wrapped in a control exception
            else {
                throw new ControlException(e.toString());
            }
        }
    }     

    // lets the client fetch the security password tokens
    public String[] getSecurityPasswordTokens() throws AFException {    
        return (String[]) invoke(GET_SECURITY_PASSWORD_TOKENS, 
            null, null);
    }

    // start with security password values
    public boolean startSecure(String[] passwords) throws 
        InstanceAlreadyRunningException, AFTargetNotFoundException, 
        ControlException {        
        // "[Ljava.lang.String;" is the JVM name of String[], which is how a JMX signature names an
        // array parameter. The whole passwords array travels as one parameter. The same start
        // operation is selected by this one-element signature rather than the empty one.
        String[] signature = { "[Ljava.lang.String;" };
        Object[] params = { passwords };
        try {
            invoke(START_INSTANCE, params, signature);            
            return true;
        } catch(AFException e) {
            // This uses the same mapping as start(): the two declared types are rethrown, and
            // anything else becomes a ControlException.
            if(e instanceof ControlException) {
                throw (ControlException) e;
            } else if(e instanceof AFTargetNotFoundException) {
                throw (AFTargetNotFoundException) e;
            } else {            
                throw new ControlException(e.toString());
            }
        }
    }

    // start in debug mode with security password values, returns the debug port
    public int startSecureInDebugMode(String[] passwords) throws 
        AFTargetNotFoundException, ControlException {
        // The signature is the same as in startSecure, but here the reply is unboxed as the debug
        // port.
        String[] signature = { "[Ljava.lang.String;" };
        Object[] params = { passwords };
        int port = 0;
        try {
            Object value = invoke(START_INSTANCE_DEBUG, params, signature);
            // A null or non-Integer reply raises a runtime exception that is not an AFException,
            // so it escapes the catch below unwrapped.
            port = ((Integer)value).intValue();
            return port;
        } catch(AFException e) {
            if(e instanceof ControlException) {
                throw (ControlException) e;
            } else if(e instanceof AFTargetNotFoundException) {
                throw (AFTargetNotFoundException) e;
            } else {
                throw new ControlException(e.toString());
            }
        }
    }

    /**
     * Starts the instance in debuggable mode and within a stipulated 
     * timeout. Currently not implemented.
     * @param startParams Parameters that need to be passed to the
     * instance.
     * @param timeOutSeconds Timeout specified in seconds.
     */
    public boolean startInDebugMode(Map startParams, int timeOutSeconds) {
        throw new UnsupportedOperationException("To be implemented");
    }

    /**
     * See {@link LifeCycleController}
     * @return the JVM debug port of the started instance
     */
    public int startInDebugMode() throws AFTargetNotFoundException, 
        ControlException {

    	// The initial 0 is never returned: the method either returns the parsed port or throws.
    	int port = 0;
    	
        try {            
			// The reply to the no-argument startInDebugMode is unboxed as the port. A reply that
			// is not an Integer escapes as ClassCastException, not as ControlException.
			Object value = invoke(START_INSTANCE_DEBUG, null, null);
			port = ((Integer)value).intValue();
			
            return port;
            
        } catch(AFException e) {
            if(e instanceof ControlException) {
                throw (ControlException) e;
            }
            else if(e instanceof AFTargetNotFoundException) {
                throw (AFTargetNotFoundException) e;
            }
            // All other exceptions should get wrapped in a control exception
            else {
                throw new ControlException(e.toString());
            }
        }
    }    
    
    /**
     * Restarts the instance with new optional parameters, if required,
     * for startup. Currently not implemented.
     * @param newParams New parameters that need to be passed to the
     * instance.
     * @param timeOutSeconds Timeout specified in seconds.
     */
    public boolean restart(Map newParams, int timeOutSeconds) {
        throw new UnsupportedOperationException("To be implemented");
    }

    /**
     * Restarts the instance.
     * See {@link LifeCycleController}
     */
    public boolean restart() throws AFTargetNotFoundException, ControlException {
        // This makes the same remote call that invoke() would make, written out in full; the
        // exception mapping follows start().
        try {
            ObjectName mbeanName =
                ObjectNames.getServerInstanceObjectName(serverInstance.getName());
    
            ContextHolder ctxHolder = serverInstance.getContextHolder();
            
            SOMRequestDispatcher dispatcher =
                SOMRequestDispatcher.getDispatcher(ctxHolder);
            
            // The reply is ignored; reaching the return means only that the call did not throw.
            dispatcher.invoke(mbeanName,RESTART_INSTANCE, null, null);
            return true;
        } catch (AFException e) {
            if(e instanceof ControlException) {
                throw (ControlException) e;
            }
            else if(e instanceof AFTargetNotFoundException) {
                throw (AFTargetNotFoundException) e;
            }
            // All other exceptions should get wrapped in a control exception
            else {
                throw new ControlException(e.toString());
            }
        }       
    }
    
    /**
     * Stops the server instance within the duration mentioned.
     * Currently not implemented.
     */
    public boolean stop(Map stopParams, int timeOutSeconds) {
        throw new UnsupportedOperationException("To be implemented");
    }

    /**
     * See {@link LifeCycleController}
     */
    public boolean stop() throws AFTargetNotFoundException, 
        InstanceNotRunningException, ControlException {
        
        try {
            ObjectName mbeanName =
                ObjectNames.getServerInstanceObjectName(serverInstance.getName());

            // The remote stop takes one int, and the largest int value, 2147483647, is passed as
            // it.
            String[] signature = { "int" };
            Object[] params = { new Integer(Integer.MAX_VALUE) };
    
            ContextHolder ctxHolder = serverInstance.getContextHolder();
            
            SOMRequestDispatcher dispatcher = 
                SOMRequestDispatcher.getDispatcher(ctxHolder);
            
            dispatcher.invoke(mbeanName,
                STOP_INSTANCE, params, signature);
        } catch (AFException e) {           
            // Only ControlException and AFTargetNotFoundException reach the caller. Every other
            // AFException is printed and dropped, and execution falls through to return true.
            if(e instanceof ControlException) {
                throw (ControlException) e;
            }
            else if(e instanceof AFTargetNotFoundException) {
                throw (AFTargetNotFoundException) e;
            }
            // Ignore all other exceptions 
            else {
                Debug.printStackTrace(e);
                ExceptionUtil.ignoreException(e);
            }
        }
        // This is reached both after a normal stop and after a swallowed exception.
        return true;
    }

    /**
     * See {@link LifeCycleController}
     */
    // status code 0 means running
    public boolean isRunning() throws AFException {
        // Only status code 0 counts as running; every other code reads as not running.
        boolean isRunning = false;
        Status status = getServerStatus();
        if(status.getStatusCode() == ServerInstanceStatus.RUNNING) {
            isRunning = true;
        }
        return isRunning;
    }
    
    /**
     * See {@link LifeCycleController}
     */
    public String getStatus() throws AFException {
        // This stays null only when status is null, which getServerStatus asserts against.
        String statusString = null;
        Status status = getServerStatus();
        if(status != null) {
            statusString = status.getStatusString();
        }
        return statusString;
    }

    //////////////////////  DEPLOYMENT OPERATIONS  ///////////////////////

    public String getDefaultModuleGroup() {
        throw new UnsupportedOperationException("To be implemented");
    }

    public String getDefaultApplicationRoot() {
        throw new UnsupportedOperationException("To be implemented");
    }

    /**
     * See {@link DeploymentController}
     */
    public ServerModelIterator getDeployedApplications() throws AFException {     
        // An empty or null reply yields an empty iterator, never null.
        Vector deployedApps = new Vector();
        ObjectName mbeanName =
            ObjectNames.getServerInstanceObjectName(serverInstance.getName());

        ContextHolder ctxHolder =
            serverInstance.getContextHolder();

        SOMRequestDispatcher dispatcher =
            SOMRequestDispatcher.getDispatcher(ctxHolder);

        // Each returned name is used twice: to build the object name and as the bean's name.
        String[] apps = (String[]) dispatcher.invoke(mbeanName,
            GET_DEPLOYED_APPS, null, null);

        if (apps != null && apps.length > 0) {
            for (int i = 0; i < apps.length; i++) {
                ObjectName appId =
                    ObjectNames.getApplicationObjectName(
                        serverInstance.getName(), apps[i]);

                DeployedApplicationComponentBean dcb =
                    new DeployedApplicationComponentBean(
                        appId.toString(), apps[i]);

                // Every bean shares this instance's context holder for its own later calls.
                dcb.setContextHolder(ctxHolder);
                deployedApps.add(dcb);
            }
        }
        return new ServerModelIterator(deployedApps);  
    }   
    
    /**
     * Provides a list of enabled applications deployed to the instance
     * Currently not implemented.
     */
    public ServerModelIterator getEnabledApplications() {
        throw new UnsupportedOperationException("To be implemented");
    }

    /**
     * Provides a list of enabled modules deployed to the instance
     * Currently not implemented.
     */
    public ServerModelIterator getEnabledModules() {
        throw new UnsupportedOperationException("To be implemented");
    }

    /**
     * Provides a list of all modules deployed to the instance
     * Currently not implemented.
     */
    public ServerModelIterator getDeployedModules() {
        throw new UnsupportedOperationException("To be implemented");
    }

    /**
     * Returns an iterator over the deployed ejb modules.
     */
    public ServerModelIterator getDeployedEJBModules() throws AFException {
        Vector deployedModules = new Vector();
        ObjectName mbeanName =
            ObjectNames.getServerInstanceObjectName(serverInstance.getName());

        ContextHolder ctxHolder = serverInstance.getContextHolder();

        SOMRequestDispatcher dispatcher =
            SOMRequestDispatcher.getDispatcher(ctxHolder);

        String[] modules = (String[]) dispatcher.invoke(mbeanName,
            LIST_EJB_MODULES, null, null);

        if (modules != null && modules.length > 0) {
            for (int i = 0; i < modules.length; i++) {
                
                // The object name is built locally from the instance and module names, so no
                // remote lookup confirms that the module exists.
                ObjectName moduleId =
                    ObjectNames.getEjbModuleObjectName(
                        serverInstance.getName(), modules[i]);
                
                DeployedEJBModuleComponentBean deployedComponent =
                    new DeployedEJBModuleComponentBean(
                        moduleId.toString(), modules[i], true /* MARK FOR STANDALONE */);

                deployedComponent.setContextHolder(ctxHolder);
                deployedModules.add(deployedComponent);
            }
        }
        return new ServerModelIterator(deployedModules);
    }

    /**
     * Returns an iterator over the deployed web modules.
     */
    public ServerModelIterator getDeployedWebModules() throws AFException {
        Vector deployedModules = new Vector();
        ObjectName mbeanName =
            ObjectNames.getServerInstanceObjectName(serverInstance.getName());

        ContextHolder ctxHolder = serverInstance.getContextHolder();

        SOMRequestDispatcher dispatcher =
            SOMRequestDispatcher.getDispatcher(ctxHolder);

        String[] modules = (String[]) dispatcher.invoke(mbeanName,
            LIST_WEB_MODULES, null, null);

        if (modules != null && modules.length > 0) {
            for (int i = 0; i < modules.length; i++) {
                
                ObjectName moduleId =
                    ObjectNames.getWebModuleObjectName(
                        serverInstance.getName(), modules[i]);
                
                DeployedWebModuleComponentBean deployedComponent =
                    new DeployedWebModuleComponentBean(
                        moduleId.toString(), modules[i], true /* MARK FOR STANDALONE */);

                deployedComponent.setContextHolder(ctxHolder);
                deployedModules.add(deployedComponent);
            }
        }
        return new ServerModelIterator(deployedModules);
    }

    /**
     * Returns an iterator over the deployed connector modules.
     */
    public ServerModelIterator getDeployedConnectors() throws AFException {
        Vector deployedConnectors = new Vector();
        ObjectName mbeanName =
            ObjectNames.getServerInstanceObjectName(serverInstance.getName());

        ContextHolder ctxHolder = serverInstance.getContextHolder();

        SOMRequestDispatcher dispatcher =
            SOMRequestDispatcher.getDispatcher(ctxHolder);

        String[] modules = (String[]) dispatcher.invoke(mbeanName,
            LIST_CONNECTORS, null, null);

        if (modules != null && modules.length > 0) {
            for (int i = 0; i < modules.length; i++) {
                
                ObjectName moduleId =
                    ObjectNames.getConnectorModuleObjectName(
                        serverInstance.getName(), modules[i]);
                
		// Only the connector listing asserts the built name before using it.
		Assert.assertit(moduleId != null, "null value returned");
		
                DeployedConnectorComponentBean deployedComponent =
                    new DeployedConnectorComponentBean(
                        moduleId.toString(), modules[i], true /* MARK FOR STANDALONE */);

                deployedComponent.setContextHolder(ctxHolder);
                deployedConnectors.add(deployedComponent);
            }
        }
        return new ServerModelIterator(deployedConnectors);
    }

    /**
     * Deploys the specified module to the server instance.
     * Currently not implemented.
     *
     * @param path Path of the archive containing the module
     * @return boolean indicator of success
     */
    public boolean deployModule(String path) throws DeploymentException {
        throw new UnsupportedOperationException("To be implemented");
    }

    /**
     * Deploys the specified module as a part of a module group to the server instance. 
     * Currently not implemented.
     *
     * @param path Path of the archive containing the module
     * @param moduleGroup module group to which the module is to be added
     * @return boolean indicator of success
     */
    public boolean deployModule(String path, String moduleGroup) 
        throws DeploymentException {
        throw new UnsupportedOperationException("To be implemented");
    }

    /**
     * Deploys the EJB Module to the server instance, uploading it first
     * if required.
     *
     * @param filePath is the module path to be deployed.
     * @param moduleName name to assign to the module.
     *
     * @return true if deploy was successful else false
     *
     * @throws DeploymentException if the deployment encountered a 
     * error or failure. The type of the exception 
     * indicates the exact nature of the error
     */
    public boolean deployEJBJarModule(String filePath, String moduleName)
        throws DeploymentException {
        // force deploy flag is set to true by default.
        boolean doUpload = true;
        // This overload validates neither argument itself. filePath is checked by the overload it
        // calls, and moduleName is not checked at all.
        return deployEJBJarModule(filePath, moduleName, true, false, doUpload);
    }

    /**
     * redeploys the EJB Module to the server instance - this method makes no difference wrt to the logic as compared
     * to its deploy equivalent. This method internally calls the deployEJBJarModule with a force deploy flag true
     *
     * refer to the javadocs on the deployEJBJarModule for detailed javadocs on this method
     *
     */
    public boolean redeployEJBJarModule(String filePath, String moduleName)
      throws DeploymentException {
        // Unlike deployEJBJarModule(String, String), both arguments are validated here before
        // delegating with the same flags.
        ArgChecker.checkValid(filePath, "filePath", StringValidator.getInstance());
        ArgChecker.checkValid(moduleName, "moduleName", StringValidator.getInstance());
        boolean doUpload = true;
        return deployEJBJarModule(filePath, moduleName, true, false, doUpload);
    }

    /**
     * Deploys the ejb module to the server instance.
     *
     * @param bUpload if true, the file is uploaded to the server machine
     *                 first when the instance is not local. If false, the
     *                 filePath argument is taken to be the path of the file
     *                 on the server machine.
     */
    public boolean deployEJBJarModule(String filePath, String moduleName,
        boolean forceDeploy, boolean bVerify, boolean bUpload)
        throws DeploymentException {
        // Only filePath is validated. If moduleName is null or empty, an upload keeps the file's
        // own name.
        ArgChecker.checkValid(filePath, "filePath", StringValidator.getInstance());

        try {
            // If there is an exception in uploading just throw it up as
            // it still falls under Deployment Exception kind
            String serverFilePath = bUpload?doUpload(filePath, moduleName):filePath;
            // serverFilePath is the caller's path when bUpload is false or the context is local.
            // Otherwise it is the path the server returned for the last uploaded chunk.
            Assert.assertit(serverFilePath != null, "null value returned");
            // Primitive parameters are named "boolean" in the signature while their values travel
            // boxed as Boolean, which is how JMX invoke matches primitive parameters. The order
            // must match params element for element.
            String[] signature = { "java.lang.String", "java.lang.String",
                    "boolean", "boolean" };
            Object[] params =
                { serverFilePath, moduleName,
                    new Boolean(forceDeploy), new Boolean(bVerify) };

            return doDeploy(DEPLOY_EJB_MODULE, signature, params);

        } catch (AFException e) {
            // This catch also covers upload failures. doDeploy already throws only
            // DeploymentException, so the wrapping branch serves failures from doUpload.
            Debug.printStackTrace(e);
            if (e instanceof DeploymentException) {
                throw (DeploymentException) e;
            }
            // wrap all other exceptions in a deployment exception
            else {
                throw new DeploymentException(e.getLocalizedMessage());
            }
        }
    }

    /**
     * Deploys the EJB Module in a directory to the server instance
     * @param  moduleDir Path of the module details
     * @param  moduleName
     */
    public boolean deployEJBJarModuleDirectory(String moduleDir,
        String moduleName, boolean forceDeploy, boolean bVerify)
            throws DeploymentException {
        // The directory is passed as a server-side path, with nothing uploaded. moduleName is not
        // validated.
        ArgChecker.checkValid(moduleDir, "moduleDir", StringValidator.getInstance());
        try {
            String[] signature = { "java.lang.String", "java.lang.String",
                "boolean", "boolean" };
            Object[] params =
                { moduleDir, moduleName,
                new Boolean(forceDeploy), new Boolean(bVerify) };

            return doDeploy(DEPLOY_EJB_MODULE_DIR, signature, params);

        } catch (AFException e) {
            Debug.printStackTrace(e);

            if (e instanceof DeploymentException) {
                throw (DeploymentException) e;
            }
            // wrap all other exceptions in a deployment exception
            else {
                throw new DeploymentException(e.getLocalizedMessage());
            }
        }
    }

    /**
     * Deploys the Web Module in a directory to the server instance
     * @param  moduleDir Path of the module details
     * @param  webAppName
     * @param  contextRoot
     * @param  bEnabled
     * @param  virtualServers
     * @param  forceDeploy
     * @param  bVerify
     * @param  bPrecompileJSP
     */
    public boolean deployWarModuleDirectory(String moduleDir, String webAppName,
        String contextRoot, boolean bEnabled, String virtualServers,
        boolean forceDeploy, boolean bVerify, boolean bPrecompileJSP)
            throws DeploymentException {
        ArgChecker.checkValid(moduleDir, "moduleDir", StringValidator.getInstance());
	// contextRoot is checked without StringValidator, unlike the path argument, so it is held only
	// to whatever the plain checkValid overload enforces.
	ArgChecker.checkValid(contextRoot, "contextRoot");

        try {
            // The signature has eight entries in the same order as params; changing one list
            // without the other breaks the remote match.
            String[] signature = { "java.lang.String", "java.lang.String",
                "java.lang.String", "boolean",
                "java.lang.String", "boolean", "boolean", "boolean" };
            Object[] params =
                { moduleDir, webAppName,
                contextRoot, new Boolean(bEnabled), virtualServers,
                new Boolean(forceDeploy), new Boolean(bVerify), new Boolean(bPrecompileJSP) };

            return doDeploy(DEPLOY_WAR_MODULE_DIR, signature, params);

        } catch (AFException e) {
            Debug.printStackTrace(e);

            if (e instanceof DeploymentException) {
                throw (DeploymentException) e;
            }
            // wrap all other exceptions in a deployment exception
            else {
                throw new DeploymentException(e.getLocalizedMessage());
            }
        }
    }

    /**
     * redeployes a war module - makes no difference as to the logic implemented in deployWarModule
     *
     * refer to the javadocs on the deployWarModule for the details
     */
    public boolean redeployWarModule(String filePath, String webAppName,
        String contextRoot) throws DeploymentException {
        // Only webAppName is validated here; filePath and contextRoot are checked inside
        // deployWarModule. The call is made with enabled true, no virtual servers, force true,
        // verify and JSP precompilation off, and upload on.
        ArgChecker.checkValid(webAppName, "webAppName", StringValidator.getInstance());

        boolean doUpload = true;
        return deployWarModule(filePath, webAppName, contextRoot,
            true, null, true, false, false, doUpload);
    }

    /**
     * Deploys the Web Module  to the server instance
     *
     * @param bUpload if true, the file is uploaded to the server machine
     *                 first when the instance is not local. If false, the
     *                 filePath argument is taken to be the path of the file
     *                 on the server machine.
     */
    public boolean deployWarModule(String filePath, String webAppName,
        String contextRoot, boolean bEnabled, String virtualServers,
        boolean forceDeploy, boolean bVerify, boolean bPrecompileJSP, boolean bUpload)
            throws DeploymentException {
        ArgChecker.checkValid(filePath, "filePath", StringValidator.getInstance());
	ArgChecker.checkValid(contextRoot, "contextRoot");

        try {
            // If there is an exception in uploading just throw it up as
            // it still falls under Deployment Exception kind
            String serverFilePath =  bUpload?doUpload(filePath, webAppName):filePath;
            // webAppName doubles as the upload name, so a remote upload renames the file to
            // webAppName plus the original extension.
            Assert.assertit(serverFilePath != null, "null value returned");
            String[] signature = { "java.lang.String", "java.lang.String",
                "java.lang.String", "boolean",
                "java.lang.String", "boolean", "boolean", "boolean" };
            Object[] params =
                { serverFilePath, webAppName,
                contextRoot, new Boolean(bEnabled), virtualServers,
                new Boolean(forceDeploy), new Boolean(bVerify), new Boolean(bPrecompileJSP) };

            return doDeploy(DEPLOY_WAR_MODULE, signature, params);

        } catch (AFException e) {
            Debug.printStackTrace(e);

            if (e instanceof DeploymentException) {
                throw (DeploymentException) e;
            }
            // wrap all other exceptions in a deployment exception
            else {
                throw new DeploymentException(e.getLocalizedMessage());
            }
        }
    }

    /**
     * redeployes a connector module - makes no difference as to the logic implemented in deployConnectorModule
     *
     * refer to the javadocs on the deployConnectorModule for the details
     */
    public boolean redeployConnectorModule(String filePath, String moduleName)
        throws DeploymentException {
        // Only moduleName is validated here; filePath is checked by the overload it delegates to.
        ArgChecker.checkValid(moduleName, "moduleName", StringValidator.getInstance());

        boolean doUpload = true;
        return deployConnectorModule(filePath, moduleName, true, false, doUpload);
    }

    /**
     * Deploys the Connector Module to the server instance, uploading it
     * first if required.
     */
    public boolean deployConnectorModule(String filePath, String moduleName)
        throws DeploymentException {
        // moduleName is not validated on this path; only filePath is checked, in the overload
        // called.
        boolean doUpload = true;
        return deployConnectorModule(filePath, moduleName, true, false, doUpload);
    }

    /**
     * Deploys the connector module  to the server instance
     *
     * @param bUpload if true, the file is uploaded to the server machine
     *                 first when the instance is not local. If false, the
     *                 filePath argument is taken to be the path of the file
     *                 on the server machine.
     */
    public boolean deployConnectorModule(String filePath, String moduleName,
        boolean forceDeploy, boolean bVerify, boolean bUpload)
        throws DeploymentException {
        ArgChecker.checkValid(filePath, "filePath", StringValidator.getInstance());

        try {
            // If there is an exception in uploading just throw it up as
            // it still falls under Deployment Exception kind
            String serverFilePath = bUpload?doUpload(filePath, moduleName):filePath;
            // moduleName doubles as the upload name, so a remote upload is renamed to it.
            Assert.assertit(serverFilePath != null, "null value returned");
            String[] signature = { "java.lang.String", "java.lang.String",
                    "boolean", "boolean" };
            Object[] params =
                { serverFilePath, moduleName,
                    new Boolean(forceDeploy), new Boolean(bVerify) };

            return doDeploy(DEPLOY_RAR_MODULE, signature, params);

        } catch (AFException e) {
            Debug.printStackTrace(e);
            if (e instanceof DeploymentException) {
                throw (DeploymentException) e;
            }
            // wrap all other exceptions in a deployment exception
            else {
                throw new DeploymentException(e.getLocalizedMessage());
            }
        }
    }

    /**
     * Deploys the Connector Module in a directory to the server instance
     * @param  moduleDir Path of the module details
     * @param  moduleName
     */
    public boolean deployConnectorModuleDirectory(String moduleDir,
        String moduleName, boolean forceDeploy, boolean bVerify)
            throws DeploymentException {
        // The directory is a server-side path and nothing is uploaded; moduleName is not
        // validated.
        ArgChecker.checkValid(moduleDir, "moduleDir", StringValidator.getInstance());

        try {
            String[] signature = { "java.lang.String", "java.lang.String",
                "boolean", "boolean" };
            Object[] params =
                { moduleDir, moduleName,
                new Boolean(forceDeploy), new Boolean(bVerify) };

            return doDeploy(DEPLOY_RAR_MODULE_DIR, signature, params);

        } catch (AFException e) {
            Debug.printStackTrace(e);

            if (e instanceof DeploymentException) {
                throw (DeploymentException) e;
            }
            // wrap all other exceptions in a deployment exception
            else {
                throw new DeploymentException(e.getLocalizedMessage());
            }
        }
    }

    /**
     * Deploys the module contained in the application to the server instance.
     * Currently not implemented.
     * @param  application Application whose module is to be deployed
     * @param  moduleName Name of the module to be deployed
     */
    public boolean deployModuleInApplication(File application,
        String moduleName) throws DeploymentException {
        throw new UnsupportedOperationException("To be implemented");
    }

    /**
     * Deploys the module contained in the application to the server instance.
     * Currently not implemented.
     * @param  application Application whose module is to be deployed
     * @param  moduleName Name of the module to be deployed
     * @param  moduleGroup Name of the module group
     */
    public boolean deployModuleInApplication(File application,
        String moduleName, String moduleGroup) throws DeploymentException {
        throw new UnsupportedOperationException("To be implemented");
    }

    /**
     * Deploys a directory containing the module deployment details to the
     * server instance. Currently not implemented.
     *
     * @param  moduleDir Path of the module details
     */
    public boolean deployModuleDirectory(String moduleDir, boolean forceDeploy)
        throws DeploymentException {
        throw new UnsupportedOperationException("To be implemented");
    }

    /**
     * Deploys a directory containing the module deployment details to the
     * server instance. Currently not implemented.
     *
     * @param  moduleDir Path of the module details
     * @param  moduleName Name of the module
     */
    public boolean deployModuleDirectory(String moduleDir, String moduleName,
        boolean forceDeploy) throws DeploymentException {
        throw new UnsupportedOperationException("To be implemented");
    }

    /**
     * Deploys the Enterprise Application to the server instance.
     * @param  path Path of the application details
     * @param  forceDeploy
     *
     * @param bUpload - if true, then the supplied filepath is a LOCAL file on the machine
     *                 on which this method is running and it is uploaded when the
     *                 instance is not local. If its false, then path argument is expected
     *                 to be a remote file path and no upload is performed.
     */
    public boolean deployApplication(String path, String applicationRoot,
        boolean bEnabled, String virtualServers, boolean forceDeploy, boolean bVerify, boolean bPrecompileJSP, boolean bUpload)
            throws DeploymentException {
        ArgChecker.checkValid(path, "path", StringValidator.getInstance());

        try {
            // If there is an exception in uploading just throw it up as
            // it still falls under Deployment Exception kind
            String serverFilePath = bUpload?doUpload(path, applicationRoot):path;
            // applicationRoot doubles as the upload name, so a remote upload is renamed to
            // applicationRoot plus the original extension.
            Assert.assertit(serverFilePath != null, "null value returned");
            String[] signature = { "java.lang.String", "java.lang.String",
                "boolean", "java.lang.String", "boolean",
                "boolean", "boolean" };
            Object[] params =
                { serverFilePath, applicationRoot,
                new Boolean(bEnabled), virtualServers, new Boolean(forceDeploy),
                new Boolean(bVerify), new Boolean(bPrecompileJSP) };

            return doDeploy(DEPLOY_APPLICATION, signature, params);

        } catch (AFException e) {
            Debug.printStackTrace(e);
            if (e instanceof DeploymentException) {
                throw (DeploymentException) e;
            }
            // wrap all other exceptions in a deployment exception
            else {
                throw new DeploymentException(e.getLocalizedMessage());
            }
        }
    }

    public boolean deployApplicationDirectory(String applicationDir,
        String applicationRoot, boolean bEnabled, String virtualServers, 
        boolean forceDeploy, boolean bVerify, boolean bPrecompileJSP)
        throws DeploymentException {
        ArgChecker.checkValid(applicationDir, "applicationDir", StringValidator.getInstance());

        // No try block is needed here: nothing is uploaded, and doDeploy already turns every
        // failure into DeploymentException.
        String[] signature = { "java.lang.String", "java.lang.String",
            "boolean", "java.lang.String", "boolean", "boolean", "boolean" };
        Object[] params =
            { applicationDir, applicationRoot,
            new Boolean(bEnabled), virtualServers, new Boolean(forceDeploy),
            new Boolean(bVerify), new Boolean(bPrecompileJSP) };

        return doDeploy(DEPLOY_APPLICATION_DIR, signature, params);
    }

    /**
     * Undeploys the specified module (of type moduleType) from a server instance.
     *
     * @param moduleName Name of the module
     * @param moduleType Type of the module
     * @return boolean indicator of success
     */
    public boolean undeployModule(String moduleName, int moduleType)
        throws DeploymentException {

        // Check for valid moduleName
        ArgChecker.checkValid(moduleName, "moduleName", StringValidator.getInstance());

        // only these module types can be undeployed here
        if (moduleType != 1003
            && moduleType != 1002
            && moduleType != 1004) {
            // An unsupported type is rejected here, before any remote call; only 1002, 1003 and
            // 1004 pass.
            throw new DeploymentException("Invalid module type");
        }

        // The initial true is never returned, since it is overwritten by doDeploy or the method
        // throws.
        boolean status = true;

        try {
            String[] signature = { "java.lang.String", "int" };

            Object[] params = { moduleName, new Integer(moduleType) };

            status = doDeploy(UNDEPLOY_MODULE, signature, params);

            // This is printed after any non-throwing return, including a false result.
            Debug.println("undeployModule : undeployment successful");

            return status;

        } catch (AFException e) {
            Debug.printStackTrace(e);
            if (e instanceof DeploymentException) {
                throw (DeploymentException) e;
            }
            // wrap all other exceptions in a deployment exception
            else {
                throw new DeploymentException(e.getLocalizedMessage());
            }
        }
    }

    /**
     * Undeploys the specified module from a server instance.
     * Currently not implemented.
     *
     * @param moduleName Name of the module
     * @return boolean indicator of success  
     */
    public boolean undeployModule(String moduleName, String moduleGroup)
        throws DeploymentException {
        throw new UnsupportedOperationException("To be implemented");
    }

    /**
     * Undeploys the specified module contained in an application.
     * Currently not implemented.
     *
     * @param applicationName Name of the application
     * @param moduleName Name of the module
     * @return boolean indicator of success
     */
    public boolean undeployModuleInApplication(
        String applicationName, String moduleName)
            throws DeploymentException {
        throw new UnsupportedOperationException("To be implemented");
    }

    /**
     * Undeploys the Enterprise Application from the server.
     * @param  applicationName Name of the application
     * @return boolean indicator of success
     */
    public boolean undeployApplication(String applicationName)
        throws DeploymentException {
        try {
            // Unlike the deploy methods, applicationName is not validated before the call.
            ObjectName mbeanName = ObjectNames.getServerInstanceObjectName(
            	serverInstance.getName());
	    ContextHolder ctxHolder = serverInstance.getContextHolder();
	    SOMRequestDispatcher dispatcher =
                SOMRequestDispatcher.getDispatcher(ctxHolder);

	    String[] signature = { "java.lang.String"};
	    Object[] params = { applicationName };
            Object result = dispatcher.invoke(mbeanName, UNDEPLOY_APPLICATION, 
				params, signature);
            // The reply must be a non-null Boolean, and its value is returned as is.
            Assert.assertit(result != null, "null value returned");
            Debug.println("undeployApplication : undeployment successful");
            return ((Boolean) result).booleanValue();
        } catch (AFException e) {
            Debug.printStackTrace(e);
            if (e instanceof DeploymentException) {
                throw (DeploymentException) e;
            }
            // wrap all other exceptions in a deployment exception
            else {
                throw new DeploymentException(e.getLocalizedMessage());
            }
        }
    }

    public boolean undeployApplication(String applicationName,
        String applicationRoot) throws DeploymentException {
        throw new UnsupportedOperationException("To be implemented");
    }
   
    /**
     * redeployes an enterprise application - makes no difference as to the logic implemented in deployApplication
     *
     * refer to the javadocs on the deployApplication for the details
     */
    public boolean redeployApplication(String path, String applicationName)
        throws DeploymentException {
        ArgChecker.checkValid(applicationName, "applicationName", StringValidator.getInstance());

                boolean doUpload = true;
                // applicationName is passed as applicationRoot, so it also becomes the name of the
                // uploaded file.
                return deployApplication(path, applicationName, true, null, true, false, false, doUpload);
    }

    /**
     * Returns the module type value, or -1 if it cannot be retrieved.
     * @param moduleName name of the module.
     */
    public int getModuleType(String moduleName) {
        // -1 is returned for any AFException, so a failed lookup cannot be told apart from the
        // server reporting -1.
        int moduleType = -1;
        try {
            // This targets the module's own object name, not the server instance MBean used by the
            // other operations.
            ObjectName objectName = ObjectNames.getModuleObjectName(
                serverInstance.getName(), moduleName);
            SOMRequestDispatcher dispatcher = SOMRequestDispatcher.getDispatcher(
                    serverInstance.getContextHolder());
            // ParamInfo derives the operation name, the parameter array and the signature from the
            // single moduleName argument.
            ParamInfo paramInfo = new ParamInfo("getModuleType", moduleName);
            Object ret = dispatcher.invoke(objectName,paramInfo.getOperationName(),
                    paramInfo.getParams(),paramInfo.getSignature());
            // A null or non-Integer reply is not an AFException, so it escapes instead of yielding
            // -1.
            moduleType = ((Integer)ret).intValue();
        } catch(AFException afe) {
            Debug.printStackTrace(afe);
            ExceptionUtil.ignoreException(afe);
        }
        return moduleType;
    }

    // CONFIGURATION OPERATIONS

    /**
     * Updates the changes made to the configuration and reconfigures the
     * instance. Currently not implemented.
     */
    public boolean reconfig() {
        throw new UnsupportedOperationException("To be implemented");
    }

    /**
     * This reads one attribute from the server instance MBean. Dispatcher exceptions propagate
     * without wrapping.
     */
    public Object getAttribute(String attributeName) 
        throws AttributeNotFoundException, AccessViolationException, 
            AFTargetNotFoundException {

        Object value = null;
        
        ObjectName mbeanName = 
            ObjectNames.getServerInstanceObjectName(serverInstance.getName());
                
        Assert.assertit(mbeanName != null, "null value returned");
        
        ContextHolder ctxHolder = serverInstance.getContextHolder();
 
        SOMRequestDispatcher dispatcher = 
            SOMRequestDispatcher.getDispatcher(ctxHolder); 
            
        value = dispatcher.getAttribute(mbeanName, attributeName);    

        return value;
    }
    
    public AttributeList getAttributes(String[] attributes)
        throws AFException {

        ObjectName mbeanName = 
            ObjectNames.getServerInstanceObjectName(serverInstance.getName());
                
        Assert.assertit(mbeanName != null, "null value returned");
        
        ContextHolder ctxHolder = serverInstance.getContextHolder();
        
        SOMRequestDispatcher dispatcher = 
            SOMRequestDispatcher.getDispatcher(ctxHolder); 
         
        AttributeList values = 
            dispatcher.getAttributes(mbeanName, attributes);
            
        return values;
        
    }
 
    public void setAttribute(String attributeName, Object value)  
        throws AttributeNotFoundException,
        AccessViolationException, InvalidAttributeValueException, 
        AFTargetNotFoundException {

        ObjectName mbeanName = 
            ObjectNames.getServerInstanceObjectName(serverInstance.getName());
                
        Assert.assertit(mbeanName != null, "null value returned");
        
        ContextHolder ctxHolder = serverInstance.getContextHolder();
 
        SOMRequestDispatcher dispatcher = 
            SOMRequestDispatcher.getDispatcher(ctxHolder); 
            
        dispatcher.setAttribute(mbeanName, attributeName, value);    

    }
    
    public AttributeList setAttributes(AttributeList al)
        throws AFException {

        ObjectName mbeanName = 
            ObjectNames.getServerInstanceObjectName(serverInstance.getName());
                
        Assert.assertit(mbeanName != null, "null value returned");
        
        ContextHolder ctxHolder = serverInstance.getContextHolder();
        
        SOMRequestDispatcher dispatcher = 
            SOMRequestDispatcher.getDispatcher(ctxHolder); 
         
        AttributeList values = 
            dispatcher.setAttributes(mbeanName, al);
            
        return values;
        
    }

    /**
     * Gets the default value of a configuration attribute
     * @param attributeName Name of the attribute
     * 
     */
    public Object getDefaultAttributeValue(String attributeName) 
        throws AFException {

        ObjectName mbeanName = 
            ObjectNames.getServerInstanceObjectName(serverInstance.getName());
                
        Assert.assertit(mbeanName != null, "null value returned");
        
        ContextHolder ctxHolder = serverInstance.getContextHolder();
        
        SOMRequestDispatcher dispatcher = 
            SOMRequestDispatcher.getDispatcher(ctxHolder); 
         
// The operation takes a single String parameter, the attribute name.
int parameterCount = 1;

        String[] signature = new String[parameterCount];
        signature[0] = "java.lang.String";
         
        Object values [] = new Object[parameterCount];
        values[0] = attributeName;
        
        Object value = dispatcher.invoke(mbeanName,GET_DEFAULT_ATTRIBUTE_VALUE, values, signature);
            
        return value;
	
    }

    public void retrieveApplication(String applicationName, File localDir) 
        throws IOException {
        throw new UnsupportedOperationException("To be implemented");
    }

    public void retrieveModule(String moduleName, File localDir) 
	throws IOException {
        throw new UnsupportedOperationException("To be implemented");
    }

    /**
     * Determines whether an apply operation is needed, checking all files.
     * @throws AFException - will be thrown if underlying communication API throws.
     */
    public boolean isApplyNeeded()
        throws AFException {
       // The no-argument form always asks the server to check all files.
       return isApplyNeeded(true);  
    }
    
    /**
     * Determines whether an apply operation is needed.
     * @param checkAllFiles - passed on to the server instance
     * @throws AFException
     */
    public boolean isApplyNeeded(boolean checkAllFiles)
            throws AFException {
            boolean shouldApply = false;
        
            ObjectName mbeanName =
                ObjectNames.getServerInstanceObjectName(serverInstance.getName());
            ContextHolder ctxHolder = serverInstance.getContextHolder();
            SOMRequestDispatcher dispatcher =
                SOMRequestDispatcher.getDispatcher(ctxHolder);
        
            // checkAllFiles travels boxed under a primitive "boolean" signature.
            String[] signature = new String[] { "boolean"};
            Object[] params = new Object[] {new Boolean(checkAllFiles)};
            Object result = 
                dispatcher.invoke(mbeanName,IS_APPLY_NEEDED, params, signature);

            // Unlike isRestartNeeded, nothing asserts the reply non-null before this cast.
            shouldApply = ((Boolean) result).booleanValue();
            
            return shouldApply;
    }

    public boolean isRestartNeeded() throws AFException {
        boolean restart = false;    
        Object result = invoke(IS_RESTART_NEEDED,
            null, null);    
        // This is asserted before the Boolean cast below.
        Assert.assertit(result != null, "null value returned");
        restart = ((Boolean)result).booleanValue();
        return restart;
    }
    
    /**
     * Applies the configuration changes to the server instance.
     * @return true if the server instance needs to be restarted
     */
    public boolean applyChanges() throws AFException {
        boolean requiresRestart = false;
        ObjectName mbeanName =
            ObjectNames.getServerInstanceObjectName(serverInstance.getName());
        ContextHolder ctxHolder = serverInstance.getContextHolder();
        SOMRequestDispatcher dispatcher =
            SOMRequestDispatcher.getDispatcher(ctxHolder);
        // The reply must be a Boolean; true means the instance needs a restart after the apply.
        Object result = dispatcher.invoke(
                mbeanName,APPLY_XML_CHANGES, null, null);        
        requiresRestart = ((Boolean)result).booleanValue();
        
        Debug.println("AppServerInstanceController.applyChanges : " +
            "requires restart = " + requiresRestart);
            
        return requiresRestart;
    }
 
    /**
     * Overwrites the configuration changes on the server instance.
     * @return true if the server instance needs to be restarted
     */
    public boolean overwriteChanges() throws AFException {
        boolean requiresRestart = false;
        ObjectName mbeanName =
            ObjectNames.getServerInstanceObjectName(serverInstance.getName());
        ContextHolder ctxHolder = serverInstance.getContextHolder();
        SOMRequestDispatcher dispatcher =
            SOMRequestDispatcher.getDispatcher(ctxHolder);
        Object result = dispatcher.invoke(
            mbeanName,OVERWRITE_XML_CHANGES, null, null);        
        requiresRestart = ((Boolean)result).booleanValue();
        
        Debug.println("AppServerInstanceController.overwriteChanges : " +
            "requires restart = " + requiresRestart);
            
        return requiresRestart;
    }

    /**
     * Uses the manual configuration changes on the server instance.
     * @return true if the server instance needs to be restarted
     */
    public boolean useManualChanges() throws AFException {
        boolean requiresRestart = false;
        ObjectName mbeanName =
            ObjectNames.getServerInstanceObjectName(serverInstance.getName());
        ContextHolder ctxHolder = serverInstance.getContextHolder();
        SOMRequestDispatcher dispatcher =
            SOMRequestDispatcher.getDispatcher(ctxHolder);
        Object result = dispatcher.invoke(
            mbeanName,USE_MANUAL_XML_CHANGES, null, null);        
        requiresRestart = ((Boolean)result).booleanValue();
        
        Debug.println("AppServerInstanceController.useManualchanges : " +
            "requires restart = " + requiresRestart);
            
        return requiresRestart;
    }
 
    /**
     * Restores the configuration from a backup.
     * Currently not implemented.
     */
    public void restoreConfig() {
        throw new UnsupportedOperationException("To be implemented");
    } 
 
    /**
     * Backs up the configuration to a storage location.
     * Currently not implemented.
     */    
    public void backupConfig() {
        throw new UnsupportedOperationException("To be implemented");
    }

    public ServiceComponentBean getWebContainer() {
        throw new UnsupportedOperationException("To be implemented");
    }

    // ---------------| J2EE RESOURCES |-----------------------------

    public void createResource(String xmlFile) throws AFResourceException {
        // xmlFile is uploaded with a null name, so a remote upload keeps its own file name. In a
        // local context the client path is passed through unchanged.
        ArgChecker.checkValid(xmlFile, "xmlFile", StringValidator.getInstance());

        // Upload the file to server
        String serverFilePath = null;
        try {
            serverFilePath = doUpload(xmlFile, null);
        } catch (AFException e) {
            // Upload failures are recast so that the method throws only its declared
            // AFResourceException.
            throw new AFResourceException(e.getLocalizedMessage());
        }

        String[] signature = new String[] { "java.lang.String"};

        Object[] params = new Object[] { serverFilePath};

        // The server reads the resource definitions from serverFilePath.
        invokeResourceOperation(CREATE_RESOURCE, params, signature);
    }

    public void createJDBCConnectionPool(String id, String datasourceClassName)
        throws AFResourceException {
        ArgChecker.checkValid(id, "id", StringValidator.getInstance());
        ArgChecker.checkValid(datasourceClassName, 
            "datasourceClassName", StringValidator.getInstance());


        String[] signature = new String[] { "java.lang.String",
                                            "java.lang.String"};
        Object[] params = new Object[] { id, datasourceClassName };
        invokeResourceOperation(CREATE_JDBC_CONNECTION_POOL,
            params, signature);
    }

    public void deleteJDBCConnectionPool(String poolName) throws AFResourceException {
        ArgChecker.checkValid(poolName, "poolName", StringValidator.getInstance());

        String[] signature = new String[] { "java.lang.String"};
        Object[] params = new Object[] { poolName };
        invokeResourceOperation(DELETE_JDBC_CONNECTION_POOL, params, signature);
    }

    public JDBCConnectionPool getJDBCConnectionPool(String jndiName)
        throws AFResourceException {
        throw new UnsupportedOperationException("To be implemented");
    }

    /**
     * A null or empty listing gives an empty iterator. Each pool bean is keyed by its object name
     * string.
     */
    public ServerModelIterator getJDBCConnectionPools() throws AFException {
        Vector v = new Vector();
        String[] poolNames = (String[]) invokeResourceOperation(
            LIST_JDBC_CONNECTION_POOLS, null, null);
        if (poolNames != null && poolNames.length > 0) {
            for (int i = 0; i < poolNames.length; i++) {
                ObjectName mbeanName =
                    ObjectNames.getJDBCConnectionPoolObjectName(
                        serverInstance.getName(), poolNames[i]);
                JDBCConnectionPool pool = new JDBCConnectionPool(
                    mbeanName.toString(), poolNames[i]);
                pool.setContextHolder(serverInstance.getContextHolder());
                v.add(pool);
            }
        }
        return new ServerModelIterator(v);
    }

    public void createJDBCResource(String jndiName, String poolName)
        throws AFResourceException {
        ArgChecker.checkValid(jndiName, "jndiName", 
            StringValidator.getInstance());
        ArgChecker.checkValid(poolName, "poolName", StringValidator.getInstance());
        Debug.println("AppServerInstanceController.createJDBCResource: " +
            "jndiName = " + jndiName + "poolName = " + poolName);

        String[] signature = new String[] { "java.lang.String",
                                            "java.lang.String"};
        Object[] params = new Object[] { jndiName, poolName };
        invokeResourceOperation(CREATE_JDBC_RESOURCE, params, signature);
    }

    public void deleteJDBCResource(String jndiName) throws AFResourceException {
        ArgChecker.checkValid(jndiName, "jndiName", StringValidator.getInstance());
        Debug.println("AppServerInstanceController.deleteJDBCResource: " +
            "jndiName = " + jndiName);

        String[] signature = new String[] { "java.lang.String"};
        Object[] params = new Object[] { jndiName };
        invokeResourceOperation(DELETE_JDBC_RESOURCE, params, signature);
    }

    public JDBCResource getJDBCResource(String jndiName) throws AFResourceException {
        throw new UnsupportedOperationException("To be implemented");
    }

    public ServerModelIterator getJDBCResources() throws AFException {
        Debug.println("AppServerInstanceController.listJDBCResources");
        Vector v = new Vector();
        String[] jndiNames = (String[]) invokeResourceOperation(
            LIST_JDBC_RESOURCES, null, null);
        if (jndiNames != null && jndiNames.length > 0) {
            for (int i = 0; i < jndiNames.length; i++) {
                ObjectName mbeanName =
                    ObjectNames.getJDBCResourceObjectName(
                        serverInstance.getName(), jndiNames[i]);
                JDBCResource resource = new JDBCResource(
                    mbeanName.toString(), jndiNames[i]);
                resource.setContextHolder(serverInstance.getContextHolder());
                v.add(resource);
            }
        }
        return new ServerModelIterator(v);
    }

    public void createJMSResource(String jndiName, String resourceType)
        throws AFResourceException {
        ArgChecker.checkValid(jndiName, "jndiName", StringValidator.getInstance());
        ArgChecker.checkValid(resourceType, "resourceType", 
            StringValidator.getInstance());

        String[] signature = new String[] { "java.lang.String",
                                            "java.lang.String"};
        Object[] params = new Object[] { jndiName, resourceType };
        invokeResourceOperation(CREATE_JMS_RESOURCE, params, signature);
    }

    public void deleteJMSResource(String jndiName) throws AFResourceException {
        ArgChecker.checkValid(jndiName, "jndiName", StringValidator.getInstance());

        String[] signature = new String[] { "java.lang.String"};
        Object[] params = new Object[] { jndiName };
        invokeResourceOperation(DELETE_JMS_RESOURCE, params, signature);
    }

    public JMSResource getJMSResource(String jndiName) throws AFResourceException {
        throw new UnsupportedOperationException("To be implemented");
    }

    public ServerModelIterator getJMSResources() throws AFException {
        Vector v = new Vector();
        String[] jndiNames = (String[]) invokeResourceOperation(
            LIST_JMS_RESOURCES, null, null);
        if (jndiNames != null && jndiNames.length > 0) {
            for (int i = 0; i < jndiNames.length; i++) {
                ObjectName mbeanName =
                    ObjectNames.getJMSResourceObjectName(
                        serverInstance.getName(), jndiNames[i]);
                JMSResource resource = new JMSResource(
                    mbeanName.toString(), jndiNames[i]);
                resource.setContextHolder(serverInstance.getContextHolder());
                v.add(resource);
            }
        }
        return new ServerModelIterator(v);
    }

    /**
    * Returns available jms destination lookup names. These are resources where the
    * resType is either a javax.jms.Topic or javax.jms.Queue
    * @throws AFException exception.
    * @return ServerModelIterator which references the deployed jndinames that
    * are jms destination resources
    */
    public ServerModelIterator getJMSDestResources() 
        throws AFException {
        Vector v = new Vector();
        // This is the same listing as getJMSResources, narrowed to destinations.
        String[] jndiNames = (String[]) invokeResourceOperation(
            LIST_JMS_RESOURCES, null, null);
        if (jndiNames != null && jndiNames.length > 0) {
            for (int i = 0; i < jndiNames.length; i++) {
                ObjectName mbeanName =
                    ObjectNames.getJMSResourceObjectName(
                        serverInstance.getName(), jndiNames[i]);
                JMSResource resource = new JMSResource(
                    mbeanName.toString(), jndiNames[i]);
                resource.setContextHolder(serverInstance.getContextHolder());
                // This makes one remote getAttribute per listed resource. resType is compared as
                // an exact string against the two destination types.
                String resType = (String)resource.getAttribute("resType");
                if ( resType.equals("javax.jms.Topic") || resType.equals("javax.jms.Queue")) {
                    v.add(resource);
                }
            }
        }
        return new ServerModelIterator(v);    
     }
     
    /**
    * Returns jms connection factory names. These are resources where the
    * resType is either a javax.jms.QueueConnectionFactory or javax.jms.TopicConnectionFactory
    * @throws AFException exception.
    * @return ServerModelIterator which references the deployed jndinames that
    * refer to jms connection factories.
    */
    public ServerModelIterator getJMSConnResources() 
        throws AFException {
        Vector v = new Vector();
        // This is the same listing again, narrowed to connection factories; a resource matching
        // neither filter appears in neither list.
        String[] jndiNames = (String[]) invokeResourceOperation(
            LIST_JMS_RESOURCES, null, null);
        if (jndiNames != null && jndiNames.length > 0) {
            for (int i = 0; i < jndiNames.length; i++) {
                ObjectName mbeanName =
                    ObjectNames.getJMSResourceObjectName(
                        serverInstance.getName(), jndiNames[i]);
                JMSResource resource = new JMSResource(
                    mbeanName.toString(), jndiNames[i]);
                resource.setContextHolder(serverInstance.getContextHolder());
                // Only the exact strings for the two connection factory types are kept.
                String resType = (String)resource.getAttribute("resType");
                if ( resType.equals("javax.jms.TopicConnectionFactory") ||
                     resType.equals("javax.jms.QueueConnectionFactory")) {
                    v.add(resource);
                }
            }
        }
        return new ServerModelIterator(v);    
     }

    public void createJNDIResource(String jndiName, String jndiLookupName,
        String resourceType, String factoryClass) throws AFResourceException {
        ArgChecker.checkValid(jndiName, "jndiName", StringValidator.getInstance());
        ArgChecker.checkValid(jndiLookupName, "jndiLookupName", 
            StringValidator.getInstance());
        ArgChecker.checkValid(resourceType, "resourceType", 
            StringValidator.getInstance());
        ArgChecker.checkValid(factoryClass, "factoryClass", 
            StringValidator.getInstance());

        String[] signature = new String[] { "java.lang.String",
                                            "java.lang.String",
                                            "java.lang.String",
                                            "java.lang.String"};
        Object[] params = new Object[] { jndiName, jndiLookupName, resourceType, factoryClass };
        invokeResourceOperation(CREATE_JNDI_RESOURCE, params, signature);
    }

    public void deleteJNDIResource(String jndiName) throws AFResourceException {
        ArgChecker.checkValid(jndiName, "jndiName", StringValidator.getInstance());

        String[] signature = new String[] { "java.lang.String"};
        Object[] params = new Object[] { jndiName };
        invokeResourceOperation(DELETE_JNDI_RESOURCE, params, signature);
    }

    public JNDIResource getJNDIResource(String jndiName) throws AFResourceException {
        throw new UnsupportedOperationException("To be implemented");
    }

    public ServerModelIterator getJNDIResources() throws AFException {
        Vector v = new Vector();
        String[] jndiNames = (String[]) invokeResourceOperation(
            LIST_JNDI_RESOURCES, null, null);
        if (jndiNames != null && jndiNames.length > 0) {
            for (int i = 0; i < jndiNames.length; i++) {
                ObjectName mbeanName =
                    ObjectNames.getJNDIResourceObjectName(
                        serverInstance.getName(), jndiNames[i]);
                JNDIResource resource = new JNDIResource(
                    mbeanName.toString(), jndiNames[i]);
                resource.setContextHolder(serverInstance.getContextHolder());
                v.add(resource);
            }
        }
        return new ServerModelIterator(v);
    }

    public void createJavaMailResource(String jndiName, String host,
        String user, String fromAddress) throws AFResourceException {
        ArgChecker.checkValid(jndiName, "jndiName", StringValidator.getInstance());
        ArgChecker.checkValid(host, "host", StringValidator.getInstance());
        ArgChecker.checkValid(user, "user", StringValidator.getInstance());
        ArgChecker.checkValid(fromAddress, "fromAddress", 
            StringValidator.getInstance());

        String[] signature = new String[] { "java.lang.String",
                                            "java.lang.String",
                                            "java.lang.String",
                                            "java.lang.String"};
        Object[] params = new Object[] { jndiName, host, user, fromAddress };
        invokeResourceOperation(CREATE_MAIL_RESOURCE, params, signature);
    }

    public void deleteJavaMailResource(String jndiName) throws AFResourceException {
        ArgChecker.checkValid(jndiName, "jndiName", StringValidator.getInstance());

        String[] signature = new String[] { "java.lang.String"};
        Object[] params = new Object[] { jndiName };
        invokeResourceOperation(DELETE_MAIL_RESOURCE, params, signature);
    }

    public JavaMailResource getJavaMailResource(String jndiName)
        throws AFResourceException {
        throw new UnsupportedOperationException("To be implemented");
    }

    public ServerModelIterator getJavaMailResources() throws AFException {
        Vector v = new Vector();
        String[] jndiNames = (String[]) invokeResourceOperation(
            LIST_MAIL_RESOURCES, null, null);
        if (jndiNames != null && jndiNames.length > 0) {
            for (int i = 0; i < jndiNames.length; i++) {
                ObjectName mbeanName =
                    ObjectNames.getMailResourceObjectName(
                        serverInstance.getName(), jndiNames[i]);
                JavaMailResource resource = new JavaMailResource(
                    mbeanName.toString(), jndiNames[i]);
                resource.setContextHolder(serverInstance.getContextHolder());
                v.add(resource);
            }
        }
        return new ServerModelIterator(v);
    }

    public void createPersistenceManagerFactoryResource(String jndiName)
        throws AFResourceException {
        ArgChecker.checkValid(jndiName, "jndiName", StringValidator.getInstance());

        String[] signature = new String[] { "java.lang.String"};
        Object[] params = new Object[] { jndiName };
        invokeResourceOperation(CREATE_PM_FACTORY_RESOURCE,
            params, signature);
    }

    public void deletePersistenceManagerFactoryResource(String jndiName)
        throws AFResourceException {
        ArgChecker.checkValid(jndiName, "jndiName", StringValidator.getInstance());

        String[] signature = new String[] { "java.lang.String"};
        Object[] params = new Object[] { jndiName };
        invokeResourceOperation(DELETE_PM_FACTORY_RESOURCE,
            params, signature);
    }

    public PersistenceManagerFactoryResource getPersistenceManagerFactoryResource(
        String jndiName) throws AFResourceException {
        throw new UnsupportedOperationException("To be implemented");
    }

    public ServerModelIterator getPersistenceManagerFactoryResources()
        throws AFException {
        Vector v = new Vector();
        String[] jndiNames = (String[]) invokeResourceOperation(
            LIST_PM_FACTORY_RESOURCES, null, null);
        if (jndiNames != null && jndiNames.length > 0) {
            for (int i = 0; i < jndiNames.length; i++) {
                ObjectName mbeanName =
                    ObjectNames.getPersistenceManagerFactoryResourceObjectName(
                        serverInstance.getName(), jndiNames[i]);
                PersistenceManagerFactoryResource resource =
                    new PersistenceManagerFactoryResource(
                        mbeanName.toString(), jndiNames[i]);
                resource.setContextHolder(serverInstance.getContextHolder());
                v.add(resource);
            }
        }
        return new ServerModelIterator(v);
    }

    public void createCustomResource(String jndiName, String resourceType,
        String factoryClass) throws AFResourceException {
        ArgChecker.checkValid(jndiName, "jndiName", StringValidator.getInstance());
        ArgChecker.checkValid(resourceType, "resourceType", 
            StringValidator.getInstance());
        ArgChecker.checkValid(factoryClass, "factoryClass", 
            StringValidator.getInstance());

        String[] signature = new String[] { "java.lang.String",
                                            "java.lang.String",
                                            "java.lang.String"};
        Object[] params = new Object[] { jndiName, resourceType, factoryClass };
        invokeResourceOperation(CREATE_CUSTOM_RESOURCE, params, signature);
    }

    public void deleteCustomResource(String jndiName) throws AFResourceException {
        ArgChecker.checkValid(jndiName, "jndiName", StringValidator.getInstance());

        String[] signature = new String[] { "java.lang.String"};
        Object[] params = new Object[] { jndiName };
        invokeResourceOperation(DELETE_CUSTOM_RESOURCE, params, signature);
    }

    public CustomResource getCustomResource(String jndiName) throws AFResourceException {
        throw new UnsupportedOperationException("To be implemented");
    }

    public ServerModelIterator getCustomResources() throws AFException {
        Vector v = new Vector();
        String[] jndiNames = (String[]) invokeResourceOperation(
            LIST_CUSTOM_RESOURCES, null, null);
        if (jndiNames != null && jndiNames.length > 0) {
            for (int i = 0; i < jndiNames.length; i++) {
                ObjectName mbeanName =
                    ObjectNames.getCustomResourceObjectName(
                        serverInstance.getName(), jndiNames[i]);
                CustomResource resource = new CustomResource(
                    mbeanName.toString(), jndiNames[i]);
                resource.setContextHolder(serverInstance.getContextHolder());
                v.add(resource);
            }
        }
        return new ServerModelIterator(v);
    }

    /** START HELPER METHODS */

    /**
     * Upload the file to the instance if it is not local
     * @param filePath the file path
     * @return String contains the file path on the server (instance) machine
     */
    private String doUpload(String filePath, String name) throws AFException {
        // An upload happens only when the context is not local. In a local context the client path
        // is handed to the server unchanged.
        String serverFilePath = null;
        boolean remote = isUploadRequired();
        if ( remote) {
            serverFilePath = uploadFile(filePath, name);
        } else {
            // Just return the file path we get on the client side
            serverFilePath = filePath;
        }
        return serverFilePath;
    }

    /**
     * Reads the file in chunks of 64K and transfers to the server
     * @param filePath the file path
     * @return String contains the file path on the server (instance) machine
     */
    private String uploadFile(String filePath, String name) throws AFException {
        // This holds the server's reply to the most recent chunk. Only the path returned after the
        // last chunk is handed back to the caller.
        String remotePath = null;
        try {
            // Uploads go to the controller MBean, not to the instance MBean used by the other
            // operations. The instance name travels instead as each chunk's target directory.
            ObjectName mbeanName = ObjectNames.getControllerObjectName();
            ContextHolder ctxHolder = this.serverInstance.getContextHolder();
            SOMRequestDispatcher dispatcher =
                SOMRequestDispatcher.getDispatcher(ctxHolder);
            File f = new File(filePath);
            // The file is opened read-only before any naming or remote work, so a missing file
            // fails at once as an IOException, which is wrapped below. The inner finally closes it
            // on every path.
            RandomAccessFile file = new RandomAccessFile(f, "r");
            try {

            // we may need to rename the file to the this name
            String fileName = name;
            // A non-empty name renames the upload to that name plus the extension found after the
            // last dot of filePath, if any. For example, filePath "/tmp/orders.jar" with name "billing" is
            // sent as "billing.jar". A null or empty name keeps the file's own name.
            if ( name != null && name.length() > 0) {
                // find the extension, if any
                int lastDot = filePath.lastIndexOf(".");
                if ( lastDot != -1 ) {
                    String ext = filePath.substring(lastDot);
                    fileName = name + ext;
                }
            } else {
                fileName = f.getName();
            }
            Debug.println("UploadFile : fileName = " + fileName);

            // Chunks are 64 KiB, 65,536 bytes each.
            byte[] bytes = new byte[64*1024];
            int bytesRead = 0;
            long totalBytesRead = 0;
            boolean isFirstChunk = true;
            boolean isLastChunk = false;
            long fileSize = file.length();
            int index = 0;
            Object result = null;
            long begin = System.currentTimeMillis();
            // For example, a 150,000-byte file goes up as chunks of 65,536, 65,536 and 18,928
            // bytes, and only the third is trimmed and flagged last. An empty file makes the loop
            // body never run, so no chunk is sent and null is returned.
            while ((bytesRead = file.read(bytes)) != -1 ) {
                totalBytesRead += bytesRead;
                // See if we have read less than chunk and adjust the byte array
                // accordingly
                if (bytesRead < bytes.length) {
                    // ByteChunk is given the whole array and no length. A short final read is
                    // therefore copied into an array of exactly bytesRead bytes. Without that
                    // copy, stale bytes from the previous chunk would travel as trailing data.
                    byte[] realBytes = new byte[bytesRead];
                    for (int i = 0; i < bytesRead; i++) {
                        realBytes[i] = bytes[i];
                    }
                    bytes = realBytes;
                }
                // See if we have read the last chunk for the given file
                if (totalBytesRead == fileSize) {
                    // A file whose size is an exact multiple of 65,536 is also flagged here, on
                    // its final full read. The running total reaches fileSize before read returns
                    // -1, so no empty trailing chunk is needed.
                    isLastChunk = true;
                }
                ByteChunk aChunk =
                    new ByteChunk(bytes, fileName, isFirstChunk, isLastChunk);
                aChunk.setTargetDir(this.serverInstance.getName());
                ParamInfo paramInfo = new ParamInfo(UPLOAD_OPERATION, aChunk);
                result = dispatcher.invoke(mbeanName, paramInfo.getOperationName(),
                                  paramInfo.getParams(), paramInfo.getSignature());
                remotePath = (String)result;
                Debug.println("DEBUG : Chunk[" + index +"] sent");
                index++;
                // Only the first chunk sent carries isFirstChunk set.
                isFirstChunk = false;
            }
            long end = System.currentTimeMillis();
            Debug.println("Time to transfer : " + (end - begin) + " ms");
            Debug.println("File transferred to " + remotePath);
            return remotePath;
            } finally {
                file.close();
            }
        } catch (IOException e) {
            // Only the localized message of the IOException survives the wrapping.
            throw new AFException(e.getLocalizedMessage());
        }
    }

    /**
     * Invokes a deployment operation on the server instance and returns
     * its result.
     */
    private boolean doDeploy(String operation, String[] signature,
        Object[] params) throws
        DeploymentException {
        // The initial true is never returned, since it is replaced by the reply or the method
        // throws.
        boolean dynamicDeploySuccess = true;
        try {
            ObjectName mbeanName =
                ObjectNames.getServerInstanceObjectName(serverInstance.getName());

            Debug.println("doDeploy : instance object name = "+mbeanName.toString());

            ContextHolder ctxHolder = serverInstance.getContextHolder();

            SOMRequestDispatcher dispatcher =
                SOMRequestDispatcher.getDispatcher(ctxHolder);

            Object result = dispatcher.invoke(mbeanName, operation,
                params, signature);

            // A null reply is asserted against before the Boolean cast below.
            Assert.assertit(result != null, "null value returned");

            Debug.println("doDeploy : deployment operation successful");

            // A false reply is returned as false, not thrown.
            dynamicDeploySuccess = ((Boolean) result).booleanValue();

            return dynamicDeploySuccess;
        } catch (AFException e) {
            Debug.printStackTrace(e);

            if (e instanceof DeploymentException) {
                throw (DeploymentException) e;
            }
            // wrap all other exceptions in a deployment exception
            else {
                throw new DeploymentException(e.getLocalizedMessage());
            }
        }
    }

    /**
     * Get the server status
     * @return Status
     */
    public Status getServerStatus() throws AFException {
        ObjectName mbeanName = null;
        ServerInstanceStatus status = null;
        mbeanName = ObjectNames.getServerInstanceObjectName(
            this.serverInstance.getName());
        ContextHolder ctxHolder = this.serverInstance.getContextHolder();
        SOMRequestDispatcher dispatcher =
            SOMRequestDispatcher.getDispatcher(ctxHolder);

        // The getStatus reply is cast to ServerInstanceStatus. A reply of another type fails here
        // with ClassCastException.
        Object value = dispatcher.invoke(mbeanName, GET_STATUS, null, null);
        status =  (ServerInstanceStatus)value ;

	Assert.assertit(status != null, "null value returned");
        return status;
    }

    /**
     * Determines if upload needs to be performed : currently relies
     * on the instance being remote or not
     * @return boolean remote
     */
    private boolean isUploadRequired() {
        // The decision rests only on AdminContext.isLocal; the path itself is not inspected. No
        // admin context means local, as in SOMRequestDispatcher.getDispatcher.
        AdminContext ctx = serverInstance.getContextHolder().getAdminContext();
        return ctx != null && !ctx.isLocal();
    }

    /**
     * Invokes a resource operation on the server instance and returns its
     * result. These correspond to the resource creation, deletion and
     * listing operations on the resource backend
     * @param operation
     * @param params
     * @param signature
     * @throws AFResourceException
     */
    private Object invokeResourceOperation(String operation, Object[] params,
        String[] signature) throws AFResourceException {
        Object retValue = null;
        ObjectName serverMBeanName =
            ObjectNames.getServerInstanceObjectName(serverInstance.getName());
        Assert.assertit(serverMBeanName != null, "null value returned");
        SOMRequestDispatcher dispatcher = SOMRequestDispatcher.getDispatcher(
            serverInstance.getContextHolder());
        try {
            retValue = dispatcher.invoke(serverMBeanName, operation, params,
                signature);
            return retValue;
        } catch (AFException e) {
            // Resource failures keep their own type. Any other AFException is recreated as
            // AFResourceException with only its localized message.
            if ( e instanceof AFResourceException ) {
                throw (AFResourceException) e;
            }
            throw new AFResourceException(e.getLocalizedMessage());
        }
    }


    public void createLifeCycleModule(String name, String className) 
        throws AFException {
        ArgChecker.checkValid(name, "name", 
            StringValidator.getInstance());
        ArgChecker.checkValid(className, "className", 
            StringValidator.getInstance());

        String[] signature = new String[] { "java.lang.String",
                                            "java.lang.String"};
        Object[] params = new Object[] { name, className };
        
        // Failures propagate as plain AFException from invoke, without the resource wrapping.
        invoke(CREATE_LIFE_CYCLE_MODULE, params, signature);
    }

    public void removeLifeCycleModule(String name) throws AFException {
        ArgChecker.checkValid(name, "name", 
            StringValidator.getInstance());

        String[] signature = new String[] { "java.lang.String"};
        Object[] params = new Object[] { name };
        
        invoke(DELETE_LIFE_CYCLE_MODULE, params, signature);
    }

    public ServerModelIterator getLifeCycleModules() 
        throws AFException {

        String[] modules = (String[])invoke(LIST_LIFE_CYCLE_MODULES, 
            null, null);    

        Vector list = new Vector();
        if (modules != null && modules.length > 0) {
            // This is read once, since every module's object name is built under the same
            // instance.
            String instanceName = serverInstance.getName();
            for (int i = 0; i < modules.length; i++) {
                ObjectName mbeanName =
                    ObjectNames.getLifeCycleModuleObjectName(
                        instanceName, modules[i]);

                Assert.assertit(mbeanName != null, "null value returned");

                Debug.println("AppServerInstanceController.getLifeCycleModules: "+
                    "mbeanName = " + mbeanName);
                LifeCycleModule module = new LifeCycleModule(
                    mbeanName.toString(), modules[i]);
                module.setContextHolder(serverInstance.getContextHolder());
                list.add(module);
            }
        }
        return new ServerModelIterator(list);
    }

    public String exportClientStubs(String appName, int appType, String destDir)
        throws AFException {

        ArgChecker.checkValid(appName, "appName", StringValidator.getInstance());
        // Only app types 1001 and 1003 are accepted. Any other value fails before any file check
        // or remote call.
        if (appType != 1001 && appType != 1003) {
            String msg = localizedStrMgr.getString(
                "admin.servermodel.controller.invalid_app_type");
            throw new AFException(msg);
        }

        // All three destination checks run before the remote call, so a bad directory never starts
        // a download on the server.
        File f = new File(destDir);
        if (!f.exists()){
            String msg = localizedStrMgr.getString(
                "admin.servermodel.controller.desstdir_does_not_exist",destDir);
            throw new AFException(msg);
        }
        if (!f.isDirectory()){
            String msg = localizedStrMgr.getString(
                "admin.servermodel.controller.desstdir_is_not_directory",destDir);
            throw new AFException(msg);
        }
        if (!f.canWrite()){
            String msg = localizedStrMgr.getString(
                "admin.servermodel.controller.cannot_write_to_destdir",destDir);
            throw new AFException(msg);
        }
        Object[]  params = {appName, new Integer(appType)};
        String [] signature =  {"java.lang.String", "int"};

        // The reply is the stub jar's path on the server side, which is then fetched through the
        // controller MBean.
        String filePath = (String)invoke(GET_STUB_FILE_LOCATION, params, signature);
        
        // append "Client" keyword to the downloaded file
        String fileName = new StringBuffer().append(appName).append("Client.jar").toString();

        // The file name comes only from appName, so "billing" is written as "billingClient.jar" in
        // destDir. Any existing file of that name is overwritten.
        downloadFile(filePath, destDir, fileName);

        // format and return the download jar file name
        String exportedFileLocation = new File(destDir, fileName).getAbsolutePath();
        // The returned path is absolute even when destDir was relative.
        return exportedFileLocation;
    }

    public String[] getCertNickNames() throws AFException {
        String[] certNickNames = (String[])invoke(LIST_CERT_NICKNAMES, 
            null, null);
        return certNickNames;
    }

    public String getInstanceRoot() throws AFException {
        return (String)invoke(GET_INSTANCE_ROOT, 
            null, null); 
    }

    public String[] getUserNames() throws AFException {
        return (String[])invoke(GET_USERNAMES, 
            null, null);
    }

    public String[] getGroupNames() throws AFException {
        return (String[])invoke(GET_GROUPNAMES, 
            null, null);
    }

    public String[] getUserGroupNames(String userName) throws AFException {
        // userName is passed as is, with no validation, unlike the resource operations.
        Object [] params = { userName };
        String [] signature = { "java.lang.String" };

        return (String[]) invoke(GET_USERGROUPNAMES, 
            params, signature);
    }

    public void addUser(String userName, String password, 
        String[] groupList) throws AFException {

        // Three parameters are sent, and groupList goes as a single String[] under its JVM array
        // name.
        Object [] params = { userName, password, groupList };
        String [] signature = { "java.lang.String", "java.lang.String", 
            "[Ljava.lang.String;" };

        invoke(ADD_USER, params, signature);    
    }

    public void removeUser(String userName) throws AFException {
        Object [] params = { userName };
        String [] signature = { "java.lang.String" };

        invoke(REMOVE_USER, params, signature);    
    }
 
    public void updateUser(String userName, String password, 
        String[] groupList) throws AFException {

        Object [] params = { userName, password, groupList };
        String [] signature = { "java.lang.String", "java.lang.String", 
            "[Ljava.lang.String;" };

        invoke(UPDATE_USER, params, signature);    
    }

    /**
     * Every call made through here targets the server instance MBean under the current context
     * holder. Exceptions pass through unchanged, and each caller decides on wrapping.
     */
    private Object invoke(String operation, Object[] params,
        String[] signature) throws AFException {

        ContextHolder ctxHolder = 
            this.serverInstance.getContextHolder();
      
        ObjectName mbeanName = ObjectNames.
            getServerInstanceObjectName(this.serverInstance.getName());
        
        SOMRequestDispatcher dispatcher = SOMRequestDispatcher.getDispatcher( ctxHolder );

        return dispatcher.invoke(mbeanName, operation, 
            params, signature);
    }

    /**
    * Reads the file in chunks from the server and writes it to the destination directory.
    * @param filePath the source file path.
    * @param destinationDirPath the destination directory path.
    * @param appName the name of the file written in the destination directory.
    * @throws AFException If an exception occurs while reading, writing chunks.
    */
    void downloadFile(String filePath, String destinationDirPath, 
        String appName) throws AFException {
        
        // Only existence is checked here. exportClientStubs has already checked that the path is a
        // directory and writable.
        File destDir = new File(destinationDirPath);
        if ( ! destDir.exists()) {
            String msg = localizedStrMgr.getString(
                "admin.servermodel.controller.destinationdirpath_does_not_exist",
                destinationDirPath);
            throw new AFException(msg);
        }
        FileOutputStream fos = null;        
        try {
            // prepareDownload names the file to serve, and the downloadFile calls that follow
            // carry only a chunk index. So prepareDownload has to be invoked first on the same
            // controller object name.
            ObjectName controllerObjectName = ObjectNames.getControllerObjectName();
            SOMRequestDispatcher dispatcher = SOMRequestDispatcher.getDispatcher(
                this.serverInstance.getContextHolder());                            
            
            // prepare the download on the server:
            dispatcher.invoke(controllerObjectName, PREPARE_DOWNLOAD, 
                new Object[] { filePath }, new String[] { "java.lang.String" });
            // The output file is opened only after prepareDownload returned, so a failed prepare
            // creates no file. An existing file of the same name is truncated by FileOutputStream.
            fos = new FileOutputStream(new File(destinationDirPath, appName));
            
            // read and write chunks from the jar file to the destination directory:
            boolean lastChunk = false;
            int chunkIndex = 0;
            // Chunks are requested as index 0, 1, 2 and so on until the server marks one as last.
            // This side sets no upper bound on the count.
            while (! lastChunk) {
                Object[] params = new Object[] {new Integer(chunkIndex)};
                String [] signature = new String []{"int"};
                ByteChunk chunk = (ByteChunk)dispatcher.invoke(
                    controllerObjectName, DOWNLOAD_FILE, params, signature);
                chunkIndex++;
                // The chunk flagged last is still written below before the loop ends.
                lastChunk = chunk.isLast();
                byte[] bytes = chunk.getBytes();                
                fos.write(bytes, 0, bytes.length);                
            }
        }
        catch (IOException e) {
            // AFException from the dispatcher is not caught here and propagates unchanged; only
            // I/O failures are wrapped, as their toString text.
            throw new AFException(e.toString());
        }
        finally {
            if (fos != null) {                
                // A failure while closing is ignored, so it cannot replace an exception that is
                // already propagating.
                try {
                    fos.close();
                }
                catch (Exception e) {
                }
            }
        }
    }       

    /**
     * This is used only by the static initializer above.
     */
    static Class loadClass(String className) {
        try {
           return Class.forName(className);
        }catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }


}
