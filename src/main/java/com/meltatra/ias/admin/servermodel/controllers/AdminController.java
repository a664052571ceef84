package com.meltatra.ias.admin.servermodel.controllers;

import com.meltatra.ias.admin.common.ByteChunk;
import com.meltatra.ias.admin.common.ObjectNames;
import com.meltatra.ias.admin.common.ParamInfo;
import com.meltatra.ias.admin.common.domains.registry.DomainEntry;
import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.common.exception.AFTargetNotFoundException;
import com.meltatra.ias.admin.common.exception.AttributeNotFoundException;
import com.meltatra.ias.admin.common.exception.ControlException;
import com.meltatra.ias.admin.common.exception.InstanceAlreadyExistsException;
import com.meltatra.ias.admin.common.exception.NoSuchInstanceException;
import com.meltatra.ias.admin.servermodel.AppServerInstance;
import com.meltatra.ias.admin.servermodel.ServerInstanceManager;
import com.meltatra.ias.admin.servermodel.context.ContextHolder;
import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;
import com.meltatra.ias.admin.util.ArgChecker;
import com.meltatra.ias.admin.util.Assert;
import com.meltatra.ias.admin.util.Debug;
import com.meltatra.ias.admin.util.ExceptionUtil;
import com.meltatra.ias.admin.util.HostAndPort;
import com.meltatra.ias.admin.util.StringValidator;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Vector;

import javax.management.AttributeList;
import javax.management.ObjectName;

/**
 * This class is used to control the admin server component.
 */
public class AdminController
implements Controller {

    // Operations
    public static final String CREATE_INSTANCE         = "createServerInstance";
    /**
     * Operation names sent to the controller MBean. Each string must match the remote operation
     * name exactly, since it is passed through unchanged.
     */
    public static final String DELETE_INSTANCE         = "deleteServerInstance";
    public static final String GET_ALL_SERVER_INSTANCES= "listServerInstances";

    /**
     * Sent to a server-instance MBean rather than the controller.
     */
    public static final String GET_INSTANCE_HOSTPORT= "getHostAndPort";
    /**
     * The remaining names go to the configurator MBean through invokeGenericConfigurator, except
     * the version, shutdown, domain and license names, which go to the controller.
     */
    public static final String LIST_GENERIC_NAMES  = "listGenericDottedNameContinuiations";
    public static final String GET_GENERIC_ATTRIBUTES  = "getGenericAttributes";
    public static final String GET_GENERIC_DEFAULT_VALUES  =
    "getGenericAttributeDefaultValues";
    public static final String SET_GENERIC_ATTRIBUTES  = "setGenericAttributes";
    public static final String LIST_MONITORABLE_COMPONENTS = "listMonitor";
    public static final String GET_MONITOR_ATTRIBUTES      = "getMonitor";
    public static final String SET_MONITOR_ATTRIBUTES      = "setMonitor";
    public static final String GET_VERSION             = "getVersion";
    public static final String GET_FULL_VERSION             = "getFullVersion";
    public static final String STOP_SERVER             = "shutdown";
    public static final String LIST_DOMAINS            = "listDomains";
    public static final String STOP_DOMAIN             = "stopDomain";
    public static final String GET_LICENSE_INFO        = "getLicenseInfo";

    // The admin-server facade componenet
    private final ServerInstanceManager adminServerComponent;

    /**
     * Constructor for the AdminController.
     * @param sim The admin-server
     */
    public AdminController(ServerInstanceManager sim) {
        // Not checked for null. A null manager fails with NullPointerException on the first call
        // that needs its context holder, not here.
        adminServerComponent = sim;
    }

    /**
     * Gets the AppServerInstance with the specified name
     * @param name The name of the Application Server instance whose
     * Instance bean representation is requested.
     * return The Instance bean representation.
     */
    public AppServerInstance getServerInstance(String name)
    throws AFTargetNotFoundException
    {
        AppServerInstance si=null;
        // The admin server is never returned as an ordinary instance; getAdminInstance is the way
        // to reach it. A null name throws NullPointerException here.
        if (name.equals("admin-server")) { //quick return
            throw new AFTargetNotFoundException(name);
        }
        try {
            HostAndPort hostAndPort = getInstanceHostPort(name);
            Assert.assertit((hostAndPort != null), "null value returned");
            si = new AppServerInstance(hostAndPort, name);
            si.setContextHolder(adminServerComponent.getContextHolder());
        } catch (AFException e) {
            // Only "not found" reaches the caller. Any other AFException is logged and swallowed,
            // so callers must handle a null return.
            if (e instanceof AFTargetNotFoundException) {
                throw (AFTargetNotFoundException) e;
            }
            else {
                Debug.printStackTrace(e);
                ExceptionUtil.ignoreException(e);
            }
        }
        return si;
    }

    /**
     * Gets the appServerInstance bean for the admin-server
     * @return AppServerInstance bean representing the admin-server
     */
    public AppServerInstance getAdminInstance()
    throws AFException
    {
       HostAndPort hostAndPort = getInstanceHostPort("admin-server");
       Assert.assertit((hostAndPort != null), "null value returned");
       AppServerInstance si = new AppServerInstance(hostAndPort,
                                "admin-server");
       si.setContextHolder(adminServerComponent.getContextHolder());
       return si;
    }



    /**
     * Gets all the server instances managed by the Admin Server.
     * @return ServerModelIterator An iterator for the AppServerInstance
     * beans in this Domain.
     * @see AppServerInstance
     */
    public ServerModelIterator getAllServerInstances() {
        // Collects the instances whose lookup succeeds. An empty or null name list gives an empty
        // iterator.
        Vector serverInstances = new Vector();

        ObjectName mbeanName = ObjectNames.getControllerObjectName();
        // The listing operation takes no arguments, so both arrays are empty.
        String[]  signature = new String[0];
        Object[]  params    = new Object[0];

        ContextHolder ctxHolder = adminServerComponent.getContextHolder();
        SOMRequestDispatcher dispatcher = SOMRequestDispatcher.getDispatcher(ctxHolder);
        try {
            String[] instances = (String[])dispatcher.invoke(mbeanName,
                         GET_ALL_SERVER_INSTANCES, params ,signature);
            if (instances != null)
            {
                for(int i=0; i < instances.length; i++) {
                    // Names whose lookup fails give null and are skipped, including
                    // "admin-server", which getServerInstance refuses with
                    // AFTargetNotFoundException; the names after it are still resolved.
                    AppServerInstance si = null;
                    try {
                        si = getServerInstance(instances[i]);
                    } catch (AFTargetNotFoundException e) {
                        ExceptionUtil.ignoreException(e);
                    }
                    if (si != null) {
                        serverInstances.add(si);
                    }
                }
            }
        } catch (AFException e) {
            Debug.printStackTrace(e);
            ExceptionUtil.ignoreException(e);
        }
        return new ServerModelIterator(serverInstances);
    }


    /**
     * Creates the specified instance on the specified Node.
     * @param hAndp The hostAndPort of the Node on which to create
     * the instance in question.
     * @param instanceName Name of the instance
     * @param runAsUser The User id under which the instance is run.
     * @return AppServerInstance The AppServerInstance representation of the
     * created instance.
     * @exception InstanceAlreadyExistsException The instance exists, but may
     * not have an AppServerInstance representation in the admin server.
     * @exception ControlException Exception thrown if any error is encountered
     * in creating the instance.
     *
     */

    public AppServerInstance createServerInstance(HostAndPort hAndp,
                     String instanceName, String runAsUser)
           throws InstanceAlreadyExistsException, ControlException
    {
            AppServerInstance serverInstance = null;
            try {
                ContextHolder adminCtxHolder =
                adminServerComponent.getContextHolder();
                SOMRequestDispatcher dispatcher =
                SOMRequestDispatcher.getDispatcher(adminCtxHolder);
                ObjectName mbeanName = ObjectNames.getControllerObjectName();
                Debug.println
                ("createServerInstance : controller mbean name = "+
                mbeanName.toString());

                // The params and signature arrays must line up position by position: name,
                // host-and-port, user, then the trailing flag.
                Object[] params = {    instanceName,
                                       hAndp,
                                       runAsUser,
                                       Boolean.FALSE };

                // Boolean.TYPE gives "boolean", so the remote operation is matched on a primitive
                // boolean parameter, not on java.lang.Boolean.
                String[]  signature = { String.class.getName(),
                                        HostAndPort.class.getName(),
                                        String.class.getName(),
                                        (Boolean.TYPE).getName()
                                       };

                dispatcher.invoke(mbeanName, CREATE_INSTANCE,
                                 params ,signature);
                Debug.println
                ("createServerInstance : instance "+instanceName+
                    " created successfully");
                // The bean is built from the caller's host and port, not read back from the
                // server.
                serverInstance = new AppServerInstance(hAndp, instanceName);
                serverInstance.setContextHolder(adminCtxHolder);
            } catch (AFException e) {
                    // Only already-exists and control errors reach the caller. Any other
                    // AFException is logged and swallowed, and null is returned.
                    if (e instanceof InstanceAlreadyExistsException) {
                        throw (InstanceAlreadyExistsException) e;
                    }
                    else if (e instanceof ControlException) {
                        throw (ControlException) e;
                    }
                    else {
                        Debug.printStackTrace(e);
                        ExceptionUtil.ignoreException(e);
                    }
            }
            return serverInstance;
    }

    /**
     * Creates the specified instance on the specified Node using
     * the Mail and Java Messaging Service provisional information
     * for this instance.
     * @param hAndp The hostAndPort of the Node on which to create
     * the instance in question.
     * @param instanceName Name of the instance
     * @param mailHost Name of the mail host to use for this instance
     * @param user User for this instance
     * @param docRoot Document root for this instance
     * @param jmsPort The port on which the JMS service listens.
     * @param jmsUser JMS user name
     * @param jmsPasswd JMS user password
     * @return AppServerInstance The AppServerInstance representation of the
     * created instance.
     * @exception InstanceAlreadyExistsException The instance exists, but may
     * not have an AppServerInstance representation in the admin server.
     * @exception ControlException Exception thrown if any error is encountered
     * in creating the instance.
     *
     */

    public AppServerInstance createServerInstance(HostAndPort hAndp,
                     String instanceName,
                     String mailHost,
                     String user,
                     String docRoot,
                     int jmsPort,
                     String jmsUser,
                     String jmsPasswd)
           throws InstanceAlreadyExistsException, ControlException
    {
            AppServerInstance serverInstance = null;
            try {
                ContextHolder adminCtxHolder =
                adminServerComponent.getContextHolder();
                SOMRequestDispatcher dispatcher =
                SOMRequestDispatcher.getDispatcher(adminCtxHolder);
                ObjectName mbeanName = ObjectNames.getControllerObjectName();
                Debug.println
                ("createServerInstance : controller mbean name = "+
                mbeanName.toString());

                // This overload puts host-and-port first, unlike the three-argument form. Order
                // matters, because the remote side picks its operation by this signature.
                String [] signature = { HostAndPort.class.getName(),
                                        String.class.getName(),
                                        String.class.getName(),
                                        String.class.getName(),
                                        String.class.getName(),
                                        (Integer.TYPE).getName(),
                                        String.class.getName(),
                                        String.class.getName(),
                                        (Boolean.TYPE).getName()
                                       };

                // jmsPort is boxed as an Integer, but the signature names the primitive "int",
                // matching the entry above.
                Object[] params = {
                                    hAndp,
                                    instanceName,
                                    mailHost,
                                    user,
                                    docRoot,
                                    new Integer(jmsPort),
                                    jmsUser,
                                    jmsPasswd,
                                    Boolean.FALSE
                                  };

                dispatcher.invoke(mbeanName, CREATE_INSTANCE,
                                 params ,signature);
                Debug.println
                ("createServerInstance : instance "+instanceName+
                    " created successfully");
                serverInstance = new AppServerInstance(hAndp, instanceName);
                serverInstance.setContextHolder(adminCtxHolder);
            } catch (AFException e) {
                    // Other AFExceptions are swallowed, leaving serverInstance null.
                    if (e instanceof InstanceAlreadyExistsException) {
                        throw (InstanceAlreadyExistsException) e;
                    }
                    else if (e instanceof ControlException) {
                        throw (ControlException) e;
                    }
                    else {
                        Debug.printStackTrace(e);
                        ExceptionUtil.ignoreException(e);
                    }
            }
            return serverInstance;
    }

    /**
     * Deletes the instance with the specified name.
     *
     * @param instanceName Name of the instance to be deleted.
     * @exception NoSuchInstanceException If no such instance
     * exists.
     * @exception ControlException Occurs if a control error occurs while
     * deleting the instance.
     */
    public boolean deleteServerInstance(String instanceName)
    throws NoSuchInstanceException,ControlException {
        // Stays false only when an AFException other than the two rethrown below was swallowed.
        boolean  isDeleted=false;

        try {
            ContextHolder adminCtxHolder =
            adminServerComponent.getContextHolder();
            SOMRequestDispatcher dispatcher =
            SOMRequestDispatcher.getDispatcher(adminCtxHolder);
            ObjectName mbeanName = ObjectNames.getControllerObjectName();

            Object[]   params    = { instanceName };
            String[]  signature = { String.class.getName() };
            dispatcher.invoke(mbeanName, DELETE_INSTANCE, params ,signature);

            Debug.println
                ("deleteServerInstance : instance "+instanceName+
                    " deleted successfully");
             isDeleted=true;

        } catch (AFException e) {
                // Missing-instance and control errors reach the caller. Anything else yields
                // false.
                if (e instanceof NoSuchInstanceException) {
                    throw (NoSuchInstanceException) e;
                }
                else if (e instanceof ControlException) {
                    throw (ControlException) e;
                }
                else {
                    Debug.printStackTrace(e);
                    ExceptionUtil.ignoreException(e);
                }
        }
        return isDeleted;
    }

    /**
     * Deletes the instance with the specified name.
     *
     * @param serverInstance Instance of AppserverInstance to be deleted.
     * @exception NoSuchInstanceException If no such instance
     * exists.
     */
    public boolean deleteServerInstance(AppServerInstance serverInstance)
          throws NoSuchInstanceException,ControlException {
        // A null bean throws NullPointerException here.
        return deleteServerInstance( serverInstance.getName() );
    }
    /**
     * Gets the generic attributes.
     */
    public AttributeList getGenericAttributes(String[] attributes)
    throws AFTargetNotFoundException, AttributeNotFoundException {
        // Checked before the signature is built from the array's runtime class. For a String[]
        // that class name is "[Ljava.lang.String;".
        ArgChecker.checkValid(attributes, "attributes");
        AttributeList  attribList=null;
        try {
            Object      params[] = { attributes  };
            String     signature[] = {
                                       attributes.getClass().getName()
                                     };
            attribList = (AttributeList)invokeGenericConfigurator
                        (GET_GENERIC_ATTRIBUTES, params, signature);
        } catch (AFException e) {
            // Attribute-not-found and target-not-found reach the caller. Other errors give a null
            // list.
            if (e instanceof AttributeNotFoundException) {
                throw (AttributeNotFoundException) e;
            }
            else if (e instanceof AFTargetNotFoundException) {
                throw (AFTargetNotFoundException) e;
            }
             else {
                Debug.printStackTrace(e);
                ExceptionUtil.ignoreException(e);
            }
        }
        return attribList;
    }

    /**
     * Gets the generic attribute default values
     */
    public AttributeList getGenericAttributeDefaultValues
                         (String instanceName, String configMBeanType,
                                               String[] attributes)
    throws AFTargetNotFoundException {
        // Only the attribute array is checked. instanceName and configMBeanType are passed as
        // given.
        ArgChecker.checkValid(attributes, "attributes");
        AttributeList  attribList=null;
        try {
            Object      params[] = { instanceName, configMBeanType, attributes};
            String     signature[] = {String.class.getName(),
                                       String.class.getName(),
                                       attributes.getClass().getName()
                                     };
            attribList = (AttributeList)invokeGenericConfigurator
                        (GET_GENERIC_DEFAULT_VALUES, params, signature);
        } catch (AFException e) {
            // Only target-not-found reaches the caller. Other errors give a null list.
            if (e instanceof AFTargetNotFoundException) {
                throw (AFTargetNotFoundException) e;
            }
             else {
                Debug.printStackTrace(e);
                ExceptionUtil.ignoreException(e);
            }
        }
        return attribList;
    }
    /**
     * gets the generic dotted name continuations
     */
    public String[]  listGenericDottedNameContinuiations(String dottedNamePrefix)
                    throws AFTargetNotFoundException {
        String[] names = null;
        try {
            Object      params[] = { dottedNamePrefix  };
            // The prefix is not checked first, so a null prefix throws NullPointerException here.
            // The class name is "java.lang.String" for any non-null prefix.
            String     signature[] = {
                                       dottedNamePrefix.getClass().getName()
                                     };
            names = (String[])invokeGenericConfigurator(LIST_GENERIC_NAMES,
                                                          params, signature);
        } catch (AFException e) {
                // Only target-not-found reaches the caller. Other errors give a null array.
                if (e instanceof AFTargetNotFoundException) {
                    throw (AFTargetNotFoundException) e;
                }
                else {
                    Debug.printStackTrace(e);
                    ExceptionUtil.ignoreException(e);
                }
        }
        return names;
    }
    /**
     * Sets the generic attributes.
     */
    public AttributeList setGenericAttributes(AttributeList  al)
                         throws AFTargetNotFoundException {
        // Checked before being sent. Other errors than target-not-found below give a null result.
        ArgChecker.checkValid(al, "al");
        AttributeList  setList=null;
        try {
            Object         params[] = { al  };
            String        signature[] = { AttributeList.class.getName() };
            setList = (AttributeList)invokeGenericConfigurator
                        (SET_GENERIC_ATTRIBUTES, params, signature);
        } catch (AFException e) {

            if (e instanceof AFTargetNotFoundException) {
                throw (AFTargetNotFoundException) e;
            }
            else {
               Debug.printStackTrace(e);
               ExceptionUtil.ignoreException(e);
            }
        }
        return setList;
    }

    //
    // The following methods provide the available list of monitoring
    // methods.
    //

    /**
     * Return a list of monitorable dotted name component names.
     * @param parent the parent name to walk down.
     * @return a list of monitorable component names.
     * @exception AFException for all errors.
     */
    public String [] listMonitorableComponents(String parent)
    throws AFException
    {
        // Unlike the generic-attribute methods, the monitoring methods pass every AFException
        // straight to the caller.
        ArgChecker.checkValid(parent, "parent",
                StringValidator.getInstance());
        Object  params[] = { parent };
        String  signature[] = { String.class.getName() };
        String [] componentNames = (String [])invokeGenericConfigurator(
                LIST_MONITORABLE_COMPONENTS, params, signature);
        return componentNames;
    }

    /**
     * Gets the specified monitor attributes.
     * @param  attributes - String Array of attribute names
     * @return The list of attribute values
     * @exception AFException for all errors
     */
    public AttributeList getMonitorAttributes(String [] attributes)
    throws AFException
    {
        ArgChecker.checkValid(attributes, "attributes");
        Object   params[]    = { attributes  };
        // For a String[] the signature entry is "[Ljava.lang.String;".
        String  signature[] = {attributes.getClass().getName()};
        AttributeList  attributeList = (AttributeList)invokeGenericConfigurator
                (GET_MONITOR_ATTRIBUTES, params, signature);
        return attributeList;
    }

    /**
     * Sets the specified monitor attributes.
     * @param al to set
     * @return the set of modified attributes.
     * @exception AFException for all errors
     */
    public AttributeList setMonitorAttributes(AttributeList  al)
    throws AFException
    {
        ArgChecker.checkValid(al, "al");
        Object   params[] = { al };
String  signature[] = { AttributeList.class.getName() };
        AttributeList  attributeList = (AttributeList)invokeGenericConfigurator(
                SET_MONITOR_ATTRIBUTES, params, signature);
        return attributeList;
    }

    /**
     * Gets the version information
     */
    public String getVersion() throws AFException {
        // Passes null params and signature because the operation takes no arguments.
        String version = (String)invokeServerController
                          (GET_VERSION, null, null);
        // A null version is treated as a broken invariant, not as "unknown".
        Assert.assertit((version != null), "null value returned");
        return version;
    }

    /**
     * Gets the full version information
     */
    public String getFullVersion() throws AFException {
        String version = (String)invokeServerController
                          (GET_FULL_VERSION, null, null);
        Assert.assertit((version != null), "null value returned");
        return version;
    }

    /**
     * Stops the server
     */
    public void stopServer() throws AFException {
        // No result is read. Failure surfaces only as AFException.
        invokeServerController(STOP_SERVER, null, null);
    }


    /**
     * Sends the file to the controller MBean in chunks of at most 65536 bytes. Returns the
     * location reported for the final chunk. An empty file sends nothing and returns null.
     */
    public String uploadFile(String filePath) throws Exception {

        // chunk size is 2^16 byte.

        String remoteLocation=null;
        long begin = System.currentTimeMillis();

        // The literal is parsed here. A malformed name throws MalformedObjectNameException, which
        // this method's throws clause lets through.
        ObjectName  mbeanName = new ObjectName("ias:type=controller");
        String operationName="uploadToServer";

        ContextHolder ctxHolder = adminServerComponent.getContextHolder();
        SOMRequestDispatcher dispatcher =
                            SOMRequestDispatcher.getDispatcher(ctxHolder);

        File f=new File(filePath);
        // Opened before the try, so the finally below only closes a file that was actually opened.
        // A missing file throws here.
        RandomAccessFile file = new RandomAccessFile(f, "r");
        byte[] bytes = new byte[65536];
        int bytesRead=0;
        long totalBytesRead=0;
        boolean isFirstChunk=true;
        boolean isLastChunk=false;
        // The length is taken once, before sending. The last-chunk flag is set only when the
        // running total reaches exactly this value.
        long fileSize = file.length();
        int index=0;

        try {
 // send the file in chunks
        while ( (bytesRead = file.read(bytes)) != -1) {
           totalBytesRead += bytesRead;
           // A short read is copied into an exact-size array so the chunk carries no stale bytes.
           // For example, a 150000-byte file is sent as 65536, 65536 and then 18928 bytes. Once
           // shrunk, the smaller array stays the buffer for any further reads.
           if (bytesRead < bytes.length) {
               byte[] realBytes = new byte[bytesRead];
               for (int i=0; i<bytesRead; ++i) {
                   realBytes[i] = bytes[i];
               }
               bytes = realBytes;
           }
           // Marks the chunk that completes the file, so the receiver knows to finish writing it.
           if (totalBytesRead == fileSize) {
              isLastChunk=true;
           }
// send a chunk here, track successive chunk for writing
           ByteChunk aChunk = new ByteChunk(
                                    bytes,
                                    f.getName(),
                                    isFirstChunk,
                                    isLastChunk);
           ParamInfo paramInfo = new ParamInfo(operationName, aChunk);
           // Each call overwrites remoteLocation, so only the last chunk's answer is returned. An
           // exception stops the transfer after the chunks already sent.
           remoteLocation = (String) dispatcher.invoke(
                                                  mbeanName,
                                                  paramInfo.getOperationName(),
                                                  paramInfo.getParams(),
                                                  paramInfo.getSignature());
           Debug.println("Chunk["+index+"]"+" sent");
           ++index;
           // Only the first chunk is flagged first, which tells the receiver to start a new file.
           isFirstChunk=false;
        }
        } finally {
            // end file send, close it
            file.close();
        }
        long end = System.currentTimeMillis();
        Debug.println("Time to transfer : "+(end-begin)+" ms");
        return remoteLocation;
    }




/**
 * Invokes the given operation on the generic configurator MBean.
 */

    private Object invokeGenericConfigurator(String operationName, Object [ ] params,
                       String [ ] signature)
                       throws AFException {
        ContextHolder ctxHolder = adminServerComponent.getContextHolder();
        SOMRequestDispatcher dispatcher = SOMRequestDispatcher.getDispatcher(ctxHolder);

        ObjectName  mbeanName = null;
        try {
            // A parse failure is only logged, so the assert below is what stops the call.
            mbeanName = new ObjectName("ias:type=configurator");
        } catch (Exception e) {
            Debug.printStackTrace(e);
        }
        // Errors from the dispatcher are not caught here and reach the caller as AFException.
        Assert.assertit((mbeanName != null), "null value returned");

        Object     retValue   = dispatcher.invoke(mbeanName,
                                operationName, params ,signature);
        return retValue;
   }

   private Object invokeServerController(String operationName, Object [ ] params,
                       String [ ] signature)
                       throws AFException
    {
        ContextHolder ctxHolder = adminServerComponent.getContextHolder();
        SOMRequestDispatcher dispatcher =
        SOMRequestDispatcher.getDispatcher(ctxHolder);

        // Uses the shared controller name, unlike uploadFile, which parses its own literal.
        ObjectName  mbeanName = ObjectNames.getControllerObjectName();
        Object     retValue   = dispatcher.invoke(mbeanName,
                                operationName, params ,signature);
        return retValue;
    }

    private HostAndPort getInstanceHostPort(String instanceName)
    throws AFException
    {
        ObjectName mbeanName = ObjectNames.getServerInstanceObjectName
                               (instanceName);
        ContextHolder ctxHolder = adminServerComponent.getContextHolder();
        SOMRequestDispatcher dispatcher = SOMRequestDispatcher.getDispatcher(ctxHolder);
        // The host-and-port operation takes no arguments. The cast assumes the MBean returns a
        // HostAndPort.
        HostAndPort hostAndPort = (HostAndPort)dispatcher.invoke(mbeanName,
                                   GET_INSTANCE_HOSTPORT, null, null);
        return hostAndPort;
    }


    /**
     * Lists the domains
     * @return DomainEntry Array describing the domains
     */
    public DomainEntry[] listDomains() throws AFException {
        DomainEntry[] domains = (DomainEntry[]) invokeServerController
                                    (LIST_DOMAINS, null, null);
        return domains;
    }


    /*
     *      Stops the domain
     */
    public void stopDomain(boolean stopAdmin) throws AFException {
        // The array is typed Boolean[] but held as Object[]. Storing a Boolean is the only kind of
        // store that will not throw ArrayStoreException.
        Object params[] = new Boolean[1];
        params[0] = new Boolean(stopAdmin);
        // Boolean.TYPE gives "boolean", matching a primitive boolean parameter on the remote
        // operation.
        String signature[] = {Boolean.TYPE.getName()};
        invokeServerController(STOP_DOMAIN, params, signature);
    }

    /*
     * getLicenseInfo
     */
    public String getLicenseInfo()
    throws AFException {
        // Returned as given, with no null check, unlike the version methods.
        String licenseInfo = (String) invokeServerController(GET_LICENSE_INFO, null, null);
        return licenseInfo;
    }
}
