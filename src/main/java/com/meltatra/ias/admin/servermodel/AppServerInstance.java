package com.meltatra.ias.admin.servermodel;

import com.meltatra.ias.admin.common.ObjectNames;
import com.meltatra.ias.admin.common.ServerInstanceStatus;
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
import com.meltatra.ias.admin.servermodel.beans.CustomResource;
import com.meltatra.ias.admin.servermodel.beans.DeployedApplicationComponentBean;
import com.meltatra.ias.admin.servermodel.beans.DeployedConnectorComponentBean;
import com.meltatra.ias.admin.servermodel.beans.DeployedEJBModuleComponentBean;
import com.meltatra.ias.admin.servermodel.beans.DeployedModuleComponentBean;
import com.meltatra.ias.admin.servermodel.beans.DeployedWebModuleComponentBean;
import com.meltatra.ias.admin.servermodel.beans.HttpServiceComponentBean;
import com.meltatra.ias.admin.servermodel.beans.JDBCConnectionPool;
import com.meltatra.ias.admin.servermodel.beans.JDBCResource;
import com.meltatra.ias.admin.servermodel.beans.JMSComponentBean;
import com.meltatra.ias.admin.servermodel.beans.JMSResource;
import com.meltatra.ias.admin.servermodel.beans.JNDIResource;
import com.meltatra.ias.admin.servermodel.beans.JTAComponentBean;
import com.meltatra.ias.admin.servermodel.beans.JVMComponentBean;
import com.meltatra.ias.admin.servermodel.beans.JavaMailResource;
import com.meltatra.ias.admin.servermodel.beans.LifeCycleModule;
import com.meltatra.ias.admin.servermodel.beans.ORBComponentBean;
import com.meltatra.ias.admin.servermodel.beans.PersistenceManagerFactoryResource;
import com.meltatra.ias.admin.servermodel.beans.SecurityServiceComponentBean;
import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.ias.admin.servermodel.beans.ServiceComponentBean;
import com.meltatra.ias.admin.servermodel.context.ContextHolder;
import com.meltatra.ias.admin.servermodel.controllers.AppServerInstanceController;
import com.meltatra.ias.admin.servermodel.controllers.Controller;
import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;
import com.meltatra.ias.admin.util.ArgChecker;
import com.meltatra.ias.admin.util.Assert;
import com.meltatra.ias.admin.util.Debug;
import com.meltatra.ias.admin.util.HostAndPort;
import com.meltatra.ias.admin.util.StringValidator;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Iterator;

import javax.management.AttributeList;
import javax.management.ObjectName;

/**
 * A representation of the iAPS Instance as an object.  All operations which have
 * name+port as the target run through an object of <code>AppServerInstance
 * </code>.
 */
public class AppServerInstance implements Controllable, Serializable {
    //////////////////////////////////////////////////////////////////////////
    ////                           INSTANCE VARIABLES                     ////
    //////////////////////////////////////////////////////////////////////////

    /** represents the stored contexts for this iAS instance */
    private ContextHolder contextHolder;

    // The following data members constitute the identity of each and every iAS
    // instance. 

    /** The name of this instance. */
    private final String name;

    /** 
     * The hostname and port number of the DAS server, running on behalf of this 
     * instance. An undeployed instance is not known to 
     * the DAS server, thus the value of the data member will be null.
     */
    private HostAndPort hostAndPort;

    /** The command processor for this object. */
    private transient AppServerInstanceController controller;

    //////////////////////////////////////////////////////////////////////////
    ////                              CONSTRUCTORS                        ////
    //////////////////////////////////////////////////////////////////////////
    
    /**
     * Creates an iAS Instance by the given name. A deployed instance must use
     * the other constructor (i.e., <code>AppServerInstance(HostAndPort, 
     * String)
     * </code>) since that variant of this constructor treats the instance as
     * not being deployed.
     * 
     * @param name name of the iAS instance to be represented
     */
    public AppServerInstance(String name) {
	// Both constructors pass through here, so every instance has a name that ArgChecker has
	// accepted. Nothing else is built until the check passes.
	ArgChecker.checkValid(name, "name", StringValidator.getInstance());

        this.name = name;
        // Each instance starts with its own ContextHolder. setContextHolder can replace it later.
        this.contextHolder = new ContextHolder();
        // The controller is created last and receives this, so name and contextHolder are already
        // assigned when it is constructed.
        this.controller = new AppServerInstanceController(this); 
    }
    
    /**
     * Creates an iAS Instance by the given hostAndPort and name.
     * 
     * @param hAndp hostname and port number values for the instance
     * @param name name of the iAS instance to be represented
     */
    public AppServerInstance(HostAndPort hAndp, String name) {
        // Java requires the delegating call to come first, so the name is checked before hAndp. A
        // bad name is reported even when hAndp is also bad.
        this(name);

	ArgChecker.checkValid(hAndp, "hAndp");

	// This is the only place hostAndPort is set. An instance made with the one-argument
	// constructor keeps it null, and equals and toString handle that case. The field cannot be
	// final because it is assigned after the this(name) call.
	this.hostAndPort = hAndp;
    }

    /**
     * @param ctxHolder Context Holder object that is associated with this 
     *        instance.
     */
    public void setContextHolder(ContextHolder ctxHolder) {
	// No check is made, so a null holder is stored as given and handed to every bean built
	// afterwards. Beans built earlier were given whatever holder was current when they were
	// created, and this call does not touch them.
	this.contextHolder = ctxHolder;
    }
    
    /**
     * @return the Context Holder that is associated with this instance
     */
    public ContextHolder getContextHolder() {
	// Every getter below that builds a bean passes the value returned here to it. A bean therefore
	// shares the holder this instance has at the moment the bean is built.
	return this.contextHolder;
    }

    //////////////////////////////////////////////////////////////////////////
    ////                           ACCESSOR METHODS                       ////
    //////////////////////////////////////////////////////////////////////////

    /**
     * @return the name of this instance
     */
    public String getName() {
	return name;
    }

    /**
     * @return the <code>HostAndPort</code> aggregrated object for the iAS 
     *         instance being represented.
     */
    public HostAndPort getHostAndPort() {
	return hostAndPort;
    }

    /**
     * Returns true if the given object is equal to the instance. The basis for
     * comparison is this: two iAS Instances are equal if and only if their
     * hostname-port values and their names are equal.
     * <br>
     * The contents of context objects, 'contextHolder', do not play any part
     * in the comparison of two iAS instances.
     */
    public boolean equals(Object o) {
	// Same reference is equal at once, including when hostAndPort is null.
	if (this == o) {
	    return true;
	}

	// instanceof is false for null, so equals(null) returns false. A subclass instance is compared
	// by the same two fields.
	if (o instanceof AppServerInstance) {
	    AppServerInstance that = (AppServerInstance)o;
	    // An instance built with the one-argument constructor has a null hostAndPort. Two such
	    // instances are equal when their names match. An instance with a null hostAndPort never
	    // equals one that has a value.
	    boolean sameHostAndPort = (hostAndPort == null)
		    ? that.hostAndPort == null
		    : hostAndPort.equals(that.hostAndPort);
	    // name is final and is assigned only after ArgChecker has checked it, so it is
	    // dereferenced here without a null test.
	    return (sameHostAndPort &&
		    name.equals(that.name));
	}

	return false;
    }

    /**
     * Consistent with equals: equal instances always have equal names.
     */
    public int hashCode() {
	return name.hashCode();
    }

    private void readObject(ObjectInputStream in)
	    throws IOException, ClassNotFoundException {
	in.defaultReadObject();
	this.controller = new AppServerInstanceController(this);
    }

    /**
     * Returns the name followed by the hostname-port (if known) in brackets.
     */
    public String toString() {
	// For a name of server1 with no hostAndPort, the result is just server1. With a hostAndPort,
	// its text follows inside square brackets.
	String str = name;
	
	if (hostAndPort != null) {
	    str = str + '[' + hostAndPort.toString() + ']';
	}

	return str;
    }
    
    /**
     * This returns the same controller that every delegating method in this class uses. Only the
     * constructor and readObject assign it.
     */
    public Controller getController() {
	return controller;
    }

    //////////////////////////////////////////////////////////////////////
    ////                      METHODS FROM CONTROLLABLE               ////
    //////////////////////////////////////////////////////////////////////

    /**
     * Returns true if the Application Server Instance is running.
     *
     * @return true if the Application Server Instance is running
     * @exception AFException on failure
     */
    public boolean isRunning() throws AFException {
        return controller.isRunning();
    }

    /**
     * Starts in debug mode.
     *
     * @return debug port number
     * @exception AFTargetNotFoundException on failure
     * @exception ControlException on failure
     */
    public int startInDebugMode() 
        throws AFTargetNotFoundException, ControlException {
        return controller.startInDebugMode();
    }

    /**
     * Starts in debug mode.
     *
     * @param passwords passwords for secure debug mode
     * @return debug port number
     * @exception AFTargetNotFoundException on failure
     * @exception ControlException on failure
     */
    public int startSecureInDebugMode(String[] passwords) 
        throws AFTargetNotFoundException, ControlException {
        return controller.startSecureInDebugMode(passwords);
    }
    
    /**
     * Stops the Application Server Instance
     *
     * @return true if successful
     * @throws AFTargetNotFoundException in case the target is not a valid
     *         instance registered
     * @throws InstanceNotRunningException in case the target instance is not
     *         running
     * @throws ControlException in case of any other error performing the
     *         operation
     */
    public boolean stop() throws AFTargetNotFoundException, 
        InstanceNotRunningException, ControlException {
        return controller.stop();
    }

    /**
     * Restarts the Application Server Instance
     *
     * @exception AFTargetNotFoundException in case the target is not a valid
     *            instance registered
     * @exception ControlException in case of any other error performing the
     *            operation
     */
    public boolean restart() 
        throws AFTargetNotFoundException, ControlException {
        return controller.restart();
    }

    /**
     * Starts the Application Server Instance
     *
     * @exception InstanceAlreadyRunningException in case the target instance is
     *            in running state
     * @exception AFTargetNotFoundException in case the target is not a valid
     *            instance registered
     * @exception ControlException in case of any other error performing the
     *            operation
     */
    public boolean start()
        throws InstanceAlreadyRunningException, AFTargetNotFoundException, 
	       ControlException {
        return controller.start();
    }
    
    /**
     * Retrieves the security password tokens if any defined for this instance.
     */
    public String[] getSecurityPasswordTokens() throws AFException {
	return controller.getSecurityPasswordTokens();
    }
    
    /**
     * Starts the Application Server Instance in Secure mode.
     *
     * @exception InstanceAlreadyRunningException in case the target instance is
     *            in Running state
     * @exception AFTargetNotFoundException if the target is not a valid
     *            iAS Instance registered
     * @exception ControlException in case of any other error performing the
     *            operation
     */
    public boolean startSecure(String[] passwords) 
        throws InstanceAlreadyRunningException, AFTargetNotFoundException, 
	       ControlException {
        return controller.startSecure(passwords);
    }

    /**
     * Returns the status of the Application Server Instance
     *
     * @return status of the Application Server Instance
     * @exception AFException on failure
     */
    public String getStatus()
        throws AFException {
        return controller.getStatus();
    }

    /**
     * Returns the status of the Application Server Instance
     *
     * @return status of the Application Server Instance
     * @exception AFException on failure
     */
    public ServerInstanceStatus getServerStatus()
        throws AFException {
        // The controller's result is cast here. A value of any other type fails with
        // ClassCastException, not AFException.
        return (ServerInstanceStatus) controller.getServerStatus();
    }

    /**
     * This form always uploads, because it forwards true as the final bUpload argument. Use the
     * eight-argument overload to choose.
     */
    public boolean deployApplication(String filePath, String appRoot,
                                 boolean bEnabled,
                                 String virtualServers,
                                 boolean forceDeploy,
                                 boolean bVerify,
                                 boolean bPrecompileJSP)
        throws DeploymentException {
        return controller.deployApplication(filePath, appRoot, bEnabled,
                        virtualServers, forceDeploy, bVerify,
                        bPrecompileJSP, true);
    }

    /**
     * Same as the seven-argument form, except the caller decides whether the archive is uploaded.
     */
    public boolean deployApplication(String filePath, String appRoot,
                                 boolean bEnabled,
                                 String virtualServers,
                                 boolean forceDeploy,
                                 boolean bVerify,
                                 boolean bPrecompileJSP,
                                 boolean bUpload)
        throws DeploymentException{
        return controller.deployApplication(filePath, appRoot, bEnabled,
                        virtualServers, forceDeploy,
                        bVerify, bPrecompileJSP, bUpload);
    }

    /**
     * Directory deployment takes no upload flag. The seven values are forwarded to the controller
     * unchanged.
     */
    public boolean deployApplicationDirectory(String applicationDir, 
                                 String applicationRoot,
                                 boolean bEnabled,
                                 String virtualServers,
                                 boolean forceDeploy,
                                 boolean bVerify,
                                 boolean bPrecompileJSP)
        throws DeploymentException {
        return controller.deployApplicationDirectory(applicationDir, 
			applicationRoot, bEnabled, virtualServers, forceDeploy, 
			bVerify, bPrecompileJSP);
    } 

    public boolean undeployApplication(String applicationName) 
        throws DeploymentException {
        return controller.undeployApplication(applicationName);
    }

    public boolean redeployApplication(String path, 
                                   String applicationName)
        throws DeploymentException {
        return controller.redeployApplication(path, applicationName);
    }

    /**
     * The module group is forwarded as given. The one-argument overload calls a separate
     * controller method rather than filling in a default here.
     */
    public boolean deployModule(String filePath, String moduleGroup)
        throws DeploymentException {
        return controller.deployModule(filePath, moduleGroup);
    } 

    public boolean deployModule(String filePath)
        throws DeploymentException {
        return controller.deployModule(filePath);
    } 

    /**
     * This form calls a separate two-argument controller method. The defaults for forceDeploy,
     * verify and upload are decided there, not in this class.
     */
    public boolean deployEJBJarModule(String filePath, String moduleName)
        throws DeploymentException {
        return controller.deployEJBJarModule(filePath, moduleName);
    }

    /**
     * Fills in bVerify as false and bUpload as true.
     */
    public boolean deployEJBJarModule(String filePath, String moduleName, 
                               boolean forceDeploy)
        throws DeploymentException {
        return controller.deployEJBJarModule(filePath, moduleName, 
                            forceDeploy, false, true);
    }

    /**
     * Fills in bUpload as true.
     */
    public boolean deployEJBJarModule(String filePath, String moduleName, 
                               boolean forceDeploy, boolean bVerify)
        throws DeploymentException {
        return controller.deployEJBJarModule(filePath, moduleName, 
                forceDeploy, bVerify, true);
    }
    
    public boolean deployEJBJarModule(String filePath, String moduleName, 
                               boolean forceDeploy, boolean bVerify, boolean bUpload)
        throws DeploymentException {
        return controller.deployEJBJarModule(filePath, moduleName, 
                forceDeploy, bVerify, bUpload);
    }

    /**
     * Fills in bVerify as false for the directory variant.
     */
    public boolean deployEJBJarModuleDirectory(String moduleDir, 
                                String moduleName, 
                                boolean forceDeploy)
        throws DeploymentException {
        return controller.deployEJBJarModuleDirectory(moduleDir,
                            moduleName, forceDeploy, false);        
    }

    public boolean deployEJBJarModuleDirectory(String moduleDir, 
                                String moduleName, 
                                boolean forceDeploy,
                                boolean bVerify)
        throws DeploymentException {
        return controller.deployEJBJarModuleDirectory(moduleDir,
                            moduleName, forceDeploy, bVerify);        
    }

    public boolean redeployEJBJarModule(String filePath, String moduleName)
        throws DeploymentException {
        return controller.redeployEJBJarModule(filePath, moduleName);
    }

    /**
     * This form always uploads, passing true for bUpload. Use the nine-argument overload to
     * choose.
     */
    public boolean deployWarModule(String filePath,
                               String webAppName,
                               String contextRoot,
                               boolean bEnabled,
                               String virtualServers,
                               boolean forceDeploy,
                               boolean bVerify,
                               boolean bPrecompileJSP)
        throws DeploymentException {
        return controller.deployWarModule(filePath, webAppName, contextRoot, 
                        bEnabled, virtualServers, forceDeploy, bVerify,
			bPrecompileJSP, true);
    }

    /**
     * Same as the eight-argument form, except the caller decides whether the archive is uploaded.
     */
    public boolean deployWarModule(String filePath,
                               String webAppName,
                               String contextRoot,
                               boolean bEnabled,
                               String virtualServers,
                               boolean forceDeploy,
                               boolean bVerify,
                               boolean bPrecompileJSP,
                               boolean bUpload)
        throws DeploymentException {
        return controller.deployWarModule(filePath, webAppName, contextRoot, 
                        bEnabled, virtualServers, forceDeploy, bVerify, 
			bPrecompileJSP, bUpload);
    }

    /**
     * Directory deployment of a web module takes no upload flag. All eight values are forwarded
     * unchanged.
     */
    public boolean deployWarModuleDirectory(String moduleDir,
				String webAppName,
                                String contextRoot,
                                boolean bEnabled,
                                String virtualServers,
                                boolean forceDeploy,
                                boolean bVerify,
                                boolean bPrecompileJSP)
        throws DeploymentException {
	return controller.deployWarModuleDirectory(moduleDir, webAppName,
		contextRoot, bEnabled, virtualServers, forceDeploy, bVerify,
		bPrecompileJSP);
    }

    public boolean redeployWarModule(String filePath,
                                 String webAppName,
                                 String contextRoot)
        throws DeploymentException {
        return controller.redeployWarModule(filePath, webAppName, contextRoot);
    }

    /**
     * As with the EJB form, the two-argument call goes to its own controller method, so the
     * defaults are set by the controller.
     */
    public boolean deployConnectorModule(String filePath, String moduleName)
	throws DeploymentException {
	return controller.deployConnectorModule(filePath, moduleName);

    }

    /**
     * Fills in bVerify as false and bUpload as true.
     */
    public boolean deployConnectorModule(String filePath, String moduleName, 
				boolean forceDeploy)
	throws DeploymentException {
	return controller.deployConnectorModule(filePath, moduleName, 
			forceDeploy, false, true);
    }

    /**
     * Fills in bUpload as true.
     */
    public boolean deployConnectorModule(String filePath, String moduleName, 
			boolean forceDeploy, boolean bVerify)
	throws DeploymentException {
	return controller.deployConnectorModule(filePath, moduleName, 
			forceDeploy, bVerify, true);
    }
    
    public boolean deployConnectorModule(String filePath, String moduleName,
                boolean forceDeploy, boolean bVerify, boolean bUpload)
        throws DeploymentException {
        return controller.deployConnectorModule(filePath, moduleName, 
                        forceDeploy, bVerify, bUpload);
    }


    /**
     * Fills in bVerify as false for the directory variant.
     */
    public boolean deployConnectorModuleDirectory(String moduleDir,
				String moduleName, boolean forceDeploy)
	throws DeploymentException {
	return controller.deployConnectorModuleDirectory(moduleDir,
					moduleName, forceDeploy, false);
    }

    public boolean deployConnectorModuleDirectory(String moduleDir,
				String moduleName, boolean forceDeploy,
				boolean bVerify)
	throws DeploymentException {
	return controller.deployConnectorModuleDirectory(moduleDir,
					moduleName, forceDeploy, bVerify);
    }

    public boolean redeployConnectorModule(String filePath, String moduleName)
	throws DeploymentException {
	return controller.redeployConnectorModule(filePath, moduleName);
    }
    
    /**
     * moduleType is forwarded to the controller without any check in this class.
     */
    public boolean undeployModule(String moduleName, int moduleType)
        throws DeploymentException {
        return controller.undeployModule(moduleName, moduleType);
    }

    public boolean undeployModuleInApplication(String applicationName, 
			String moduleName)
        throws DeploymentException {
        return controller.undeployModuleInApplication(applicationName,
				moduleName);
    }

    public ServerModelIterator getDeployedApplications()
        throws AFException {
        return controller.getDeployedApplications();
    }

    /**
     * The bean is built locally from the object name. The controller is not asked whether appName
     * is deployed, so an unknown name still yields a bean.
     */
    public DeployedApplicationComponentBean getDeployedApplication(String appName) {
	ArgChecker.checkValid(appName, "appname", StringValidator.getInstance());

        ObjectName identifier = ObjectNames.getApplicationObjectName(name, appName);
	// This assertion guards the toString call in the next statement. The same pattern protects
	// every bean getter in this class.
	Assert.assertit(identifier != null, "null value returned");

        DeployedApplicationComponentBean appComponent = 
            new DeployedApplicationComponentBean(identifier.toString(), appName);
        appComponent.setContextHolder(getContextHolder());

	return appComponent;
    }

    public ServerModelIterator getDeployedModules() {

        return controller.getDeployedModules();
    }

    public ServerModelIterator getDeployedEJBModules()
        throws AFException {

        return controller.getDeployedEJBModules();
    }

    public ServerModelIterator getDeployedWebModules()
        throws AFException {

        return controller.getDeployedWebModules();
    }

    public ServerModelIterator getDeployedConnectors()
	throws AFException {

        return controller.getDeployedConnectors();
    }

    /**
     * Like the web and connector getters, this one does not consult the controller, and it passes
     * true as the bean's third argument.
     */
    public DeployedEJBModuleComponentBean getDeployedEJBModule(String moduleName) {
	ArgChecker.checkValid(moduleName, "moduleName", StringValidator.getInstance());

        ObjectName identifier = ObjectNames.getEjbModuleObjectName(name, 
                							moduleName);
	Assert.assertit(identifier != null, "null value returned");

        DeployedEJBModuleComponentBean module = 
            new DeployedEJBModuleComponentBean(identifier.toString(), moduleName, true);
        module.setContextHolder(getContextHolder());

        return module;
    }
    
    /**
     * The web module name is checked before any object name is built, as in the other typed module
     * getters.
     */
    public DeployedWebModuleComponentBean getDeployedWebModule(String moduleName) {
	ArgChecker.checkValid(moduleName, "moduleName", StringValidator.getInstance());

        ObjectName identifier = ObjectNames.getWebModuleObjectName(name, 
							moduleName);
	Assert.assertit(identifier != null, "null value returned");

        DeployedWebModuleComponentBean module = 
            new DeployedWebModuleComponentBean(identifier.toString(), moduleName, true);
        module.setContextHolder(getContextHolder());

        return module;
    }

    /**
     * This builds a bean for the connector module name without confirming that the module is
     * deployed.
     */
    public DeployedConnectorComponentBean getDeployedConnector(String moduleName) {
	ArgChecker.checkValid(moduleName, "moduleName", StringValidator.getInstance());

        ObjectName identifier =
                ObjectNames.getConnectorModuleObjectName(name, moduleName);
	Assert.assertit(identifier != null, "null value returned");

        DeployedConnectorComponentBean module = new DeployedConnectorComponentBean(
                identifier.toString(), moduleName, true);
        module.setContextHolder(getContextHolder());
        return module;
    }

    /**
     * Unlike the typed getters, this one asks the controller for the module type before choosing
     * which bean class to build.
     */
    public DeployedModuleComponentBean getDeployedModule(String moduleName) {

        DeployedModuleComponentBean moduleComponent = null;
        
        // Get module type, and then create appropriate DeployedModuleComponent reference
        // (0 = EJB module, 1 = web module).
        int moduleType = controller.getModuleType(moduleName);
        ObjectName identifier = ObjectNames.getModuleObjectName(name, moduleName);
        // Only types 0 and 1 produce a bean. Any other value the controller reports leaves
        // moduleComponent null, and the method returns null instead of throwing, so callers must
        // check the result. The object name is built before the type is known, using
        // getModuleObjectName. The typed getters below use the EJB- or web-specific name builders
        // instead.
        if ( moduleType==0 ) {
            moduleComponent = new DeployedEJBModuleComponentBean(identifier.toString(), moduleName, true);
        } else if ( moduleType==1 ) {
            moduleComponent = new DeployedWebModuleComponentBean(identifier.toString(), moduleName, true);
        }
        
        // Only a bean that was actually created gets the context holder. The null result for an
        // unrecognised type is returned unchanged.
        if ( moduleComponent != null ) {
            moduleComponent.setContextHolder(getContextHolder());
        }
        
        return moduleComponent;
    }

    public Object getAttribute(String attributeName) 
        throws AttributeNotFoundException, AccessViolationException, 
	       AFTargetNotFoundException {
        return controller.getAttribute(attributeName);
    }      

    public void setAttribute(String attributeName, Object value)
        throws AttributeNotFoundException, AccessViolationException,
               InvalidAttributeValueException, AFTargetNotFoundException {
	controller.setAttribute(attributeName, value);
    }

    public AttributeList getAttributes(String[] attributeNames)
        throws AFException {
        return controller.getAttributes(attributeNames);
    }

    public AttributeList setAttributes(AttributeList al)
        throws AFException {
        return controller.setAttributes(al);
    }

    public Object getDefaultAttributeValue(String attributeName)
        throws AFException {
        return controller.getDefaultAttributeValue(attributeName);
    }

    public void reconfig() {
	controller.reconfig();
    }

    /**
     * Backups the Configuration files.
     */
    public void backupConfig() {
	controller.backupConfig();
    }

    public void restoreConfig() {
	controller.restoreConfig();
    }    

    /**
     * @return a <code>ServiceComponentBean</code> representation of the web 
     * container service
     */
    public ServiceComponentBean getWebContainer() {
        // Every call builds a new bean, so two calls return distinct objects that share one object
        // name.
        ObjectName containerObjectName = 
            ObjectNames.getWebContainerObjectName(name);
	Assert.assertit(containerObjectName != null, "null value returned");

        ServiceComponentBean webContainer = 
            new ServiceComponentBean(containerObjectName.toString(), "Web container");
        webContainer.setContextHolder(getContextHolder());

        return webContainer;
    }

    /**
     * @return a <code>ServiceComponentBean</code> representation of the ejb 
     * container service
     */
    public ServiceComponentBean getEjbContainer() {
        ObjectName containerObjectName = 
            ObjectNames.getEjbContainerObjectName(name);
	Assert.assertit(containerObjectName != null, "null value returned");

	ServiceComponentBean container = 
                new ServiceComponentBean(containerObjectName.toString(), 
							"Ejb container");
        container.setContextHolder(getContextHolder());

        return container;
    }

    /**
     * @return a <code>ServiceComponentBean</code> representation of the mdb 
     * container service
     */
    public ServiceComponentBean getMdbContainer() {
        ObjectName containerObjectName = 
            ObjectNames.getMdbContainerObjectName(name);
	Assert.assertit(containerObjectName != null, "null value returned");

	ServiceComponentBean container = 
                new ServiceComponentBean(containerObjectName.toString(), 
						"Mdb container");
        container.setContextHolder(getContextHolder());

        return container;
    }

    /**
     * @return a <code>ServiceComponentBean</code> representation of the log 
     * service
     */
    public ServiceComponentBean getLogService() {
        // The bean is built from the log service object name for this instance's name. The
        // controller is not involved.
        ObjectName mbeanName = 
            ObjectNames.getLogServiceObjectName(name);
	Assert.assertit(mbeanName != null, "null value returned");

        ServiceComponentBean logService = 
            new ServiceComponentBean(mbeanName.toString(), "Log Service");
        logService.setContextHolder(getContextHolder());

        return logService;
    }

    /**
     * @return a <code>ORBComponentBean</code> representation of the 
     * orb service
     */
    public ORBComponentBean getORBComponent() {
        // The ORB bean takes only the object name and, unlike the resource beans, has no separate
        // name argument.
        ObjectName objId = ObjectNames.getORBObjectName(name);
	Assert.assertit(objId != null, "null value returned");

	ORBComponentBean bean = new ORBComponentBean(objId.toString());
        bean.setContextHolder(getContextHolder());

        return bean;   
    }

    /**
     * Retrieves the application archive of a previously deployed application.
     *
     * @param applicationName Name of the application to be retrieved.
     * @param localDir An already created File object that points to the
     *	      location on the client machine where we will retrieve the 
     *	      application. It can refer to a directory or a plain file.
     */
    public void retrieveApplication(String applicationName, File localDir) 
	    throws IOException {
	// localDir is passed on unchanged. The caller must create it beforehand, and it may name
	// either a directory or a plain file.
	controller.retrieveApplication(applicationName, localDir);
    }

    /**
     * Retrieves the module archive of a previously deployed module.
     *
     * @param moduleName Name of the module to be retrieved.
     * @param localDir An already created File object that points to the
     *	      location on the client machine where we will retrieve the 
     *	      module. It can refer to a directory or a plain file.
     */
    public void retrieveModule(String moduleName, File localDir) 
	    throws IOException {
	// Same contract as retrieveApplication, applied to a single module.
	controller.retrieveModule(moduleName, localDir);
    }

    //////////////////////////////////////////////////////////////////////////
    ////                         INITIAL VERSION METHODS                  ////
    //////////////////////////////////////////////////////////////////////////
    /**
     * @return an iterator across all the components of the Server instance.
     * Each of the objects over which this iterator iterates are of the type
     * <code>ServerComponent</code>.
     *
     */
    public Iterator getServerComponents() {
	throw new UnsupportedOperationException("To be implemented");
    }

    /**
     * @return a server component corresponding to the <code>identifier</code> 
     * given <br>
     * <instance-name:hostname:port:unique-identifier>
     *
     */
    public ServerComponent getServerComponent(String identifier) {
	throw new UnsupportedOperationException("To be implemented");
    }

    ///////////////////////////////////////////////////////////
    ///////////////  MANAGE SERVER RESOURCES /////////////
    ///////////////////////////////////////////////////////////

    /**
     * creates server resources by invoking resource tag
     * @param xmlFile XML file containing resource information
     */
    public void createResource(String xmlFile) 
	throws AFResourceException {
	// The XML file path is forwarded unchanged. Parsing and any failure are left to the
	// controller.
	controller.createResource(xmlFile);
    }

    ////////////////////////////////////////////////////////////////////////
    //////////// JDBC CONNECTION POOLS  //////////////////////////
    ////////////////////////////////////////////////////////////////////////

    /**
     * @param id JDBC ConnectionPool name
     * @param datasourceClassName Database driver vendor implementation of the 
     *		javax.sql.DataSource class
     *
     * creates a new JDBC ConnectionPool with the given arguments
     */
    public void createJDBCConnectionPool(String id, String datasourceClassName)
        throws AFResourceException {
	controller.createJDBCConnectionPool(id, datasourceClassName);
    }

    /**
     * @param poolName name of the connection pool to be removed 
     */
    public void deleteJDBCConnectionPool(String poolName)
	    throws AFResourceException
    {
	controller.deleteJDBCConnectionPool(poolName);
    }

    /**
     * @param poolId name of the connection pool to be returned 
     */
    public JDBCConnectionPool getJDBCConnectionPool(String poolId) 
	    throws AFResourceException {
        // This method declares AFResourceException, but the body only builds a local bean and
        // never calls the controller.
        ArgChecker.checkValid(poolId, "poolId", StringValidator.getInstance());

        ObjectName connectionPoolObjectName = 
            ObjectNames.getJDBCConnectionPoolObjectName(name, poolId);
	Assert.assertit(connectionPoolObjectName != null, "null value returned");

        JDBCConnectionPool connectionPool = 
            new JDBCConnectionPool(connectionPoolObjectName.toString(), poolId);
        connectionPool.setContextHolder(getContextHolder());

	return connectionPool;
    }

    public ServerModelIterator getJDBCConnectionPools() throws AFException {
        return controller.getJDBCConnectionPools();
    }


    ////////////////////////////////////////////////////////////////////////////
    //////////// JDBC RESOURCES  //////////////////////////
    ////////////////////////////////////////////////////////////////////////////

    /**
     * @param jndiName JDBC Resource JNDI name
     * @param poolName Connection Pool name
     *
     * creates a new JDBC Resource with given parameters
     */ 
    public void createJDBCResource(String jndiName, String poolName)
	    throws AFResourceException 
    {
	controller.createJDBCResource(jndiName, poolName);
    }

    /**
     * @param jndiName name of the resource to be removed 
     */ 
    public void deleteJDBCResource(String jndiName) 
	    throws AFResourceException
    {
	controller.deleteJDBCResource(jndiName);
    }
  
    /**
     * @param jndiName JDBC Resource JNDI name
     */
    public JDBCResource getJDBCResource(String jndiName) 
	    throws AFResourceException {
	// The JNDI name is checked here before it becomes part of the object name. The same check is
	// repeated in every resource getter below.
	ArgChecker.checkValid(jndiName, "jndiName", StringValidator.getInstance());

        ObjectName resourceObjectName = ObjectNames.getJDBCResourceObjectName(
                                                name, jndiName);
	Assert.assertit(resourceObjectName != null, "null value returned");

        JDBCResource resource = new JDBCResource(
                   resourceObjectName.toString(), jndiName);
        resource.setContextHolder( getContextHolder() );

	return resource;
    }

    public ServerModelIterator getJDBCResources() throws AFException {
        return controller.getJDBCResources();
    }

    ////////////////////////////////////////////////////////////////////////////
    //////////// JMS RESOURCES  //////////////////////////
    ////////////////////////////////////////////////////////////////////////////

    /**
     * @param jndiName JMS Resource JNDI name
     * @param resourceType JMS Resource Type
     *
     * creates a new JMS Resource with given parameters
     */ 
    public void createJMSResource(String jndiName, String resourceType) throws AFResourceException {
	controller.createJMSResource(jndiName, resourceType);
    }

    /**
     * @param jndiName name of the resource to be removed 
     */ 
    public void deleteJMSResource(String jndiName) throws AFResourceException {
	controller.deleteJMSResource(jndiName);
    }

    /**
     * @param jndiName JMS Resource JNDI name
     * @return a <code>JMSResource</code> representation of the jms resource
     */
    public JMSResource getJMSResource(String jndiName) throws AFResourceException {
	ArgChecker.checkValid(jndiName, "jndiName", StringValidator.getInstance());

        ObjectName resourceObjectName = ObjectNames.getJMSResourceObjectName(
                                                name, jndiName);
	Assert.assertit(resourceObjectName != null, "null value returned");

        JMSResource resource = new JMSResource(
                resourceObjectName.toString(), jndiName);
        resource.setContextHolder( getContextHolder());

	return resource;
    }

    /**
     * @return a Iterator over all the JMS resources configured
     */
    public ServerModelIterator getJMSResources() throws AFException {
        return controller.getJMSResources();
    }

    /**
     * getJMSDestObjs() returns a Iterator comprising of the Destination
     * Objects created on or to be created to the specified instance
     */

    public ServerModelIterator getJMSDestObjs() throws AFException {
	// The public name differs from the controller method it calls; this forwards to
	// getJMSDestResources.
	return controller.getJMSDestResources();
    }

    /**
     * getJMSConnObjs() returns a Iterator comprising of the Connection
     * resources created on or to be created to the specified instance
     */

    public ServerModelIterator getJMSConnObjs() throws AFException {
	// This forwards to getJMSConnResources; the public name again differs.
	return controller.getJMSConnResources();
    }

    ////////////////////////////////////////////////////////////////////////////
    //////////// JNDI RESOURCES  //////////////////////////
    ////////////////////////////////////////////////////////////////////////////

    /**
     * @param jndiName JNDI Resource JNDI name
     * @param jndiLookupName name to look up in the external JNDI repository
     * @param resourceType JNDI Resource Type
     * @param factoryClass Class for the resource factory
     *
     * creates a new JNDI Resource with given parameters
     */ 
    public void createJNDIResource(String jndiName, 
				String jndiLookupName, 
				String resourceType, 
				String factoryClass)
	    throws AFResourceException 
    {
	controller.createJNDIResource(jndiName, jndiLookupName, resourceType, 
					factoryClass);
    }

    /**
     * @param jndiName name of the resource to be removed 
     */
    public void deleteJNDIResource(String jndiName)
	    throws AFResourceException
    {
	controller.deleteJNDIResource(jndiName);
    }

    /**
     * @param jndiName JNDI Resource JNDI name
     */
    public JNDIResource getJNDIResource(String jndiName) 
	    throws AFResourceException {
	ArgChecker.checkValid(jndiName, "jndiName", StringValidator.getInstance());

        ObjectName resourceObjectName = ObjectNames.getJNDIResourceObjectName(
                                                name, jndiName);
	Assert.assertit(resourceObjectName != null, "null value returned");

        JNDIResource resource = new JNDIResource(
                   resourceObjectName.toString(), jndiName);
        resource.setContextHolder(getContextHolder());

	return resource;
    }

    public ServerModelIterator getJNDIResources() throws AFException {
        return controller.getJNDIResources();
    }

    ///////////////////////////////////////////////////////////////////////////
    //////////// JavaMail RESOURCES  //////////////////////////
    ////////////////////////////////////////////////////////////////////////////

    /**
     * @param jndiName Name of the new resource
     * @param host host name of the SMTP server
     * @param user user id used to authenticate with the SMTP server
     * @param fromAddress JavaMail messages sent will have this as the "From"
     * address
     */
    public void createJavaMailResource(String jndiName, 
		String host, String user, String fromAddress)
	    throws AFResourceException {
	controller.createJavaMailResource(jndiName, host, user, fromAddress);
    }

    /**
     * @param jndiName Javamail resource name
     */
    public void deleteJavaMailResource(String jndiName) 
	    throws AFResourceException {
	controller.deleteJavaMailResource(jndiName);
    }

    /**
     * @param jndiName Javamail resource name
     */
    public JavaMailResource getJavaMailResource(String jndiName) 
	    throws AFResourceException {
	ArgChecker.checkValid(jndiName, "jndiName", StringValidator.getInstance());

        ObjectName resourceObjectName = ObjectNames.getMailResourceObjectName(
                                                name, jndiName);
	Assert.assertit(resourceObjectName != null, "null value returned");

        JavaMailResource resource = new JavaMailResource(
                   resourceObjectName.toString(), jndiName);
        resource.setContextHolder(getContextHolder());

	return resource;
    }

    public ServerModelIterator getJavaMailResources() throws AFException {
        return controller.getJavaMailResources();
    }

    ////////////////////////////////////////////////////////////////////////////
    //////////// PersistenceManagerFactory RESOURCES  //////////////////////////
    ////////////////////////////////////////////////////////////////////////////

    /**
     * @param jndiName Name of the new resource
     */
    public void createPersistenceManagerFactoryResource(String jndiName)
	    throws AFResourceException {
	controller.createPersistenceManagerFactoryResource(jndiName);
    }

    /**
     * @param jndiName PersistenceManagerFactory resource name
     */
    public void deletePersistenceManagerFactoryResource(String jndiName) 
	    throws AFResourceException {
	controller.deletePersistenceManagerFactoryResource(jndiName);
    }

    /**
     * @param jndiName PersistenceManagerFactory resource name
     */
    public PersistenceManagerFactoryResource getPersistenceManagerFactoryResource(
		String jndiName) 
	    throws AFResourceException {
	// The resource bean is keyed by the instance name and jndiName, like the other resource
	// getters.
	ArgChecker.checkValid(jndiName, "jndiName", StringValidator.getInstance());

        ObjectName resourceObjectName = 
            ObjectNames.getPersistenceManagerFactoryResourceObjectName(name, jndiName);
	Assert.assertit(resourceObjectName != null, "null value returned");

        PersistenceManagerFactoryResource resource = 
            new PersistenceManagerFactoryResource(resourceObjectName.toString(), jndiName);
        resource.setContextHolder(getContextHolder());

	return resource;
    }

    public ServerModelIterator getPersistenceManagerFactoryResources() throws AFException {
        return controller.getPersistenceManagerFactoryResources();
    }

    ////////////////////////////////////////////////////////////////////////////
    //////////// Custom RESOURCES  //////////////////////////
    ////////////////////////////////////////////////////////////////////////////

    /**
     * @param jndiName Name of the new resource
     * @param resourceType Type of new resource
     * @param factoryClass Class for the resource factory
     */
    public void createCustomResource(String jndiName, 
			    String resourceType, 
			    String factoryClass)
	    throws AFResourceException {
	controller.createCustomResource(jndiName, resourceType, factoryClass);
    }

    /**
     * @param jndiName Custom resource name
     */
    public void deleteCustomResource(String jndiName) 
	    throws AFResourceException {
	controller.deleteCustomResource(jndiName);
    }

    /**
     * @param jndiName Custom resource name
     */
    public CustomResource getCustomResource(String jndiName) 
	    throws AFResourceException {
	ArgChecker.checkValid(jndiName, "jndiName", StringValidator.getInstance());

        ObjectName resourceObjectName = ObjectNames.getCustomResourceObjectName(
                                                name, jndiName);
	Assert.assertit(resourceObjectName != null, "null value returned");

        CustomResource resource = new CustomResource(
                   resourceObjectName.toString(), jndiName);
        resource.setContextHolder(getContextHolder());

	return resource;
    }

    public ServerModelIterator getCustomResources() throws AFException {
        return controller.getCustomResources();
    }

    /**
     * @return a <code>JMSComponentBean</code> representation of the 
     * jms service
     */
    public JMSComponentBean getJMSComponent() {

        // The JMS component's object name comes from getJMSAdminHandlerObjectName, not from a
        // JMS-service-named builder.
        ObjectName mbeanName = ObjectNames.getJMSAdminHandlerObjectName(name);
        Assert.assertit(mbeanName != null, "null value returned");

        JMSComponentBean component = new JMSComponentBean(mbeanName.toString());
        component.setContextHolder(getContextHolder());

        return component;
    }

    /**
     * @return a <code>JTAComponentBean</code> representation of the 
     * jta service
     */
    public JTAComponentBean getJTAComponent() {
        // The JTA bean is built from the object name that getJTSComponentObjectName returns.
        ObjectName mbeanName = ObjectNames.getJTSComponentObjectName(name);
        Assert.assertit(mbeanName != null, "null value returned");

        JTAComponentBean component = new JTAComponentBean(mbeanName.toString());
        component.setContextHolder(getContextHolder());

        return component;
    }

    /**
     * @return a <code>JVMComponentBean</code> representation of the 
     * jvm service
     */
    public JVMComponentBean getJVMComponent() {
        ObjectName mbeanName = ObjectNames.getJVMComponentObjectName(name);
        Assert.assertit(mbeanName != null, "null value returned");

        JVMComponentBean component = new JVMComponentBean(mbeanName.toString());
        component.setContextHolder( getContextHolder() );

        return component;
    }

    /**
     * @return a <code>SecurityServiceComponentBean</code> representation of the 
     * Security service
     */
    public SecurityServiceComponentBean getSecurityService() {
        ObjectName mbeanName = ObjectNames.getSecurityServiceObjectName(name);
        Assert.assertit(mbeanName != null, "null value returned");

        SecurityServiceComponentBean component = new SecurityServiceComponentBean(mbeanName.toString());
        component.setContextHolder(getContextHolder());

        return component;
    }

    /**
     * @return a <code>HttpServiceComponentBean</code> representation of the 
     * Http service
     */
    public HttpServiceComponentBean getHttpService() {
        ObjectName mbeanName = ObjectNames.getHttpServiceObjectName(name);
        Assert.assertit(mbeanName != null, "null value returned");

        HttpServiceComponentBean component = new HttpServiceComponentBean(mbeanName.toString());
        component.setContextHolder(getContextHolder());

        return component;
    }

    /**
     * Determines if Apply changes is needed in the web console
     */
    public boolean isApplyNeeded() throws AFException {
        return controller.isApplyNeeded();
    }

    public boolean isRestartNeeded() throws AFException {
        return controller.isRestartNeeded();
    } 

    /** 
     * Applies the pending configuration changes.
     */
    public boolean applyChanges() throws AFException {
        return controller.applyChanges();
    }
    
    public boolean overwriteChanges() throws AFException {
        return controller.overwriteChanges();
    }
    
    public boolean useManualChanges() throws AFException {
        return controller.useManualChanges();
    }

    /**
     * Inside this method, name is the parameter holding the life-cycle module name, and it hides
     * the instance-name field. Only the module name and class name reach the controller.
     */
    public void createLifeCycleModule(String name, String className) 
            throws AFException {
        controller.createLifeCycleModule(name, className);
    }

    /**
     * Here too, name is the module-name parameter, not the instance name.
     */
    public void removeLifeCycleModule(String name) throws AFException {
        controller.removeLifeCycleModule(name);
    }

    public ServerModelIterator getLifeCycleModules() throws AFException {
        return controller.getLifeCycleModules();
    }
    
    public LifeCycleModule getLifeCycleModule(String moduleName) {
	ArgChecker.checkValid(moduleName, "moduleName", StringValidator.getInstance());

        // getName() returns the same final field that the other getters read directly as name.
        ObjectName mbeanName = ObjectNames.getLifeCycleModuleObjectName
            (getName(), moduleName);
	Assert.assertit(mbeanName != null, "null value returned");

        // The object name is printed before the bean is built, so the output appears even if bean
        // construction fails.
        Debug.println("AppServerInstance.getLifeCycleModule: mbean = " + mbeanName);

        LifeCycleModule module = new LifeCycleModule(mbeanName.toString(), moduleName);
        module.setContextHolder( getContextHolder() );

        return module;
    }
    
    /**
     * Export client stubs of the specified application to the given directory.
     *
     * @param appName application from which to export stubs
     * @param appType type of the application
     * @param destDir destination diectory for the stubs
     * @return name of the file to which the stubs are copied
     */
    public String exportClientStubs(String appName, int appType, String destDir) throws AFException {
        // The returned file name is whatever the controller reports. This class does not check
        // destDir or appType.
        return controller.exportClientStubs(appName, appType, destDir);
    }
    
    public String[] getCertNickNames() throws AFException {
        return controller.getCertNickNames();
    }
    
    public String getInstanceRoot() throws AFException {
        return controller.getInstanceRoot();
    }
    
    public String[] getUserNames() throws AFException {
        return controller.getUserNames();
    }

    public String[] getGroupNames() throws AFException {
        return controller.getGroupNames();
    }

    public String[] getUserGroupNames(String userName) throws AFException {
        return controller.getUserGroupNames(userName);
    }

    public void addUser(String userName, String password,
            String[] groupList) throws AFException {
        // The password is forwarded as a String, and this class keeps no reference to it or to
        // groupList.
        controller.addUser(userName, password, groupList);
    }

    public void removeUser(String userName) throws AFException {
        controller.removeUser(userName);
    }

    public void updateUser(String userName, String password,
            String[] groupList) throws AFException {
        // The same forwarding applies as in addUser. Nothing here checks that userName already
        // exists.
        controller.updateUser(userName, password, groupList);
    }

} // End class AppServerInstance
