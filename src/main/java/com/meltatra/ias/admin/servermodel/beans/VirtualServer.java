package com.meltatra.ias.admin.servermodel.beans;

import com.meltatra.ias.admin.common.ObjectNames;
import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.common.exception.AFTargetNotFoundException;
import com.meltatra.ias.admin.common.exception.AccessViolationException;
import com.meltatra.ias.admin.common.exception.AttributeNotFoundException;
import com.meltatra.ias.admin.common.exception.InvalidAttributeValueException;
import com.meltatra.ias.admin.servermodel.controllers.Controller;
import com.meltatra.ias.admin.servermodel.controllers.VirtualServerController;
import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;
import com.meltatra.ias.admin.util.ArgChecker;
import com.meltatra.ias.admin.util.Assert;
import com.meltatra.ias.admin.util.Debug;
import com.meltatra.ias.admin.util.ExceptionUtil;
import com.meltatra.ias.admin.util.StringValidator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.management.AttributeList;
import javax.management.ObjectName;

/**
 * Represents an application server virtual server configuration.
 */

public class VirtualServer extends ServerComponent implements Serializable {

    /** The controller object */
    private transient VirtualServerController controller = new VirtualServerController(this);
    /**
     * Separator used both to split a stored virtualServers list and to join a new id onto one; the
     * two must stay in step.
     */
    private static final String DELIMITER=",";

    /**
     * Creates a new <B>VirtualServer</B> object.
     * @param identifier  server's registry key
     * @param displayName  the display name for this instance of the server
     */
    public VirtualServer(String identifier, String displayName) {
        super(identifier, displayName);
    }

    /**
     * @return The controller object
     */
    public Controller getController() {
        return controller;
    }

    /**
     * @return true if the HTTP QoS for this Virtual Server was created
     * successfully.
     * @throws AFException if an error occurs during the operation.
     */
    public boolean isHttpQosCreated()
        throws AFException {
        return controller.isHttpQosCreated();
    }

    /**
     * Creates a new <B>HttpQosComponentBean</B> object, then
     * adds it to the Virtual Server's QoS configuration.
     * @throws AFException if an error occurs during the operation.
     */
    public void createHttpQos()
        throws AFException {
        controller.createHttpQos();
    }

    /**
     * Removes the HTTP QoS from this Virtual Server. The
     * corresponding component bean instance should be deallocated by the
     * caller.
     * @throws AFException if an error occurs during the operation.
     */
    public void removeHttpQos()
        throws AFException {
        controller.removeHttpQos();
    }

    /**
     * Creates a new <B>authDb</B> object, then adds it to this
     * Virtual Server configuration.
     * @param name  the name attribute
     * @param authRealm  the first required property of the AuthDb
     * @throws AFException if an error occurs during the operation.
     */
    public void createAuthDb(String name, String authRealm)
        throws AFException {
        controller.createAuthDb(name, authRealm);
    }

    /**
     * Removes an authDb under this Virtual Server. If there is an authDb
     * component bean corresponding to the remove authDb, it will be removed
     * from the component model. In either case, the caller must take care of
     * deallocating the removed object.
     * @param name  the name of the authDb to be removed
     * @throws AFException if an error occurs during the operation.
     */
    public void removeAuthDb(String name)
        throws AFException {
        controller.removeAuthDb(name);
    }

    /**
     * Gets all children of type authDb directly under this Virtual Server.
     * @return a ServerModelIterator for iterating through all AuthDb's
     * @throws AFException if an error occurs during the operation.
     */
    public ServerModelIterator getAuthDbs()
        throws AFException {
        return controller.getAuthDbs();
    }

    /**
     * Gets an AuthDb with the specified name
     * @param name  the AuthDb name
     * @return an AuthDb instance
     */
    public AuthDb getAuthDb(String name) {
        // Name validation happens before any ObjectName is built; the AuthDb is constructed from
        // names only and is not checked for existence.
        ArgChecker.checkValid(name, "id", StringValidator.getInstance());
        String instanceName = getInstanceName();
        String vsClassId = getVirtualServerClassId();
        String vsId = getVirtualServerId();
        ObjectName mbeanName = ObjectNames.getVirtualServerAuthDBObjectName(instanceName,
                                   vsClassId, vsId, name);
        Assert.assertit(mbeanName != null, "null value returned");
        Debug.println("VirtualServer.getAuthDb: mbeanName = " + mbeanName);
        AuthDb authDb = new AuthDb(mbeanName.toString(), name);
        // The new bean shares this server's context holder so that its later calls use the same
        // connection and credentials.
        authDb.setContextHolder(getContextHolder());
        return authDb;
    }

    /**
     * Reads the instance-name key from this bean's identifier parsed as a JMX ObjectName. Returns
     * null when the key is absent or the identifier does not parse; the exception is only logged.
     */
    public String getInstanceName() { 
        String instanceName = null;
        try {
            String identifier = getIdentifier();
            ObjectName mbeanName = new ObjectName(identifier);
            instanceName = mbeanName.getKeyProperty("instance-name");
        } catch (Exception e) {
            Debug.printStackTrace(e);
            ExceptionUtil.ignoreException(e);
        }
        return instanceName;
    }

    /**
     * Same pattern as getInstanceName for the virtual-server-class-id key; null on a missing key
     * or an unparsable identifier.
     */
    public String getVirtualServerClassId() { 
        String classId = null;
        try {
            String identifier = getIdentifier();
            ObjectName mbeanName = new ObjectName(identifier);
            classId = mbeanName.getKeyProperty("virtual-server-class-id");
        } catch (Exception e) {
            Debug.printStackTrace(e);
            ExceptionUtil.ignoreException(e);
        }
        return classId;
    }

    /**
     * The virtual server's own id is the "name" key of the identifier; null on failure, and
     * callers then compare list entries against null.
     */
    public String getVirtualServerId() {
        String virtualServerId = null;
        try {
            String identifier = getIdentifier();
            ObjectName mbeanName = new ObjectName(identifier);
            virtualServerId = mbeanName.getKeyProperty("name");
        } catch (Exception e) {
            Debug.printStackTrace(e);
            ExceptionUtil.ignoreException(e);
        }
        return virtualServerId;
    }

    /**
     * The update is applied first, so the value read back is the newly stored defaultWebModule. A
     * value with no colon names a web module. "app:module" names an application, of which only the
     * part before the first colon is used, e.g. "shop:web" gives "shop". A leading colon (idx 0)
     * updates nothing. A null attribute value throws NullPointerException here.
     */
    public AttributeList setAttributes(AttributeList al)
        throws AttributeNotFoundException, AFException {
        AttributeList attrList = super.setAttributes(al);
        String defWM = (String) getAttribute("defaultWebModule");
        int idx = defWM.indexOf(":");
        if(idx == -1) {
            updateWebModule(defWM);
        } else if(idx > 0) {
            String appName = defWM.substring(0, idx);
            updateJ2EEApplication(appName);
        }
        return attrList;
    }

    /**
     * The web module is updated before the attribute is stored, so the stored value is still the
     * old one and a change can be detected. This path always treats the value as a web module
     * name, even when it contains a colon. A null value throws before the comparison.
     */
    public void setAttribute(String attributeName, Object value)
        throws AttributeNotFoundException,
        InvalidAttributeValueException,
        AccessViolationException,
        AFTargetNotFoundException {

        if(attributeName.equals("defaultWebModule")) {
            if(!((String)value).equals( (String) getAttribute("defaultWebModule"))) {
                updateWebModule( (String) value);
            }
        }
        super.setAttribute(attributeName, value);
    }


    /**
     * Makes sure the named web module lists this virtual server. A null or empty name does
     * nothing. When the module's list already has entries and lacks this id, the id is put at the
     * front, e.g. "vs2,vs3" becomes "vs1,vs2,vs3". An empty list is left untouched.
     */
    private void updateWebModule(String defaultWebModule)
        throws AttributeNotFoundException,
        InvalidAttributeValueException,
        AccessViolationException,
        AFTargetNotFoundException {

        boolean isVSIncluded = false;
        String vsId = getVirtualServerId();

        if ( (defaultWebModule != null) && (!defaultWebModule.equals(""))) {
            DeployedWebModuleComponentBean webModule = getWebModule(defaultWebModule);
            if (webModule != null) {
                String vsStr = (String)webModule.getAttribute("virtualServers");
                String vsArr[] = getArrayFromCommaSeparatedList(vsStr);
                if ((vsArr != null) && (vsArr.length > 0)) {
                    for(int i=0;i<vsArr.length; i++) {
                        // Matching is exact and case-sensitive, with no trimming, so " vs1" does
                        // not match "vs1".
                        if(vsArr[i].equals(vsId))  {
				isVSIncluded = true;
                                break;
                        }
                    }
                    if (!isVSIncluded) {
				// append current vs. at the beginning.
                            	String newVSStr = getVirtualServerId() + DELIMITER + vsStr;
                            	webModule.setAttribute("virtualServers", newVSStr);
                    }
                }
            }
        }
    }
     
     /**
      * Builds a bean for the module from the instance name and module name alone. No lookup
      * happens here, so the null check in the caller never sees null.
      */
     private DeployedWebModuleComponentBean getWebModule(String moduleName) {
        ArgChecker.checkValid(moduleName, "moduleName",
                              StringValidator.getInstance());
        ObjectName identifier = ObjectNames.getWebModuleObjectName
                (getInstanceName(), moduleName);
        Assert.assertit(identifier != null, "null value returned");
        DeployedWebModuleComponentBean module =
                new DeployedWebModuleComponentBean(identifier.toString(),
                moduleName, true);
        module.setContextHolder(getContextHolder());
        return module;
    }


     /**
      * Same as updateWebModule, but for a deployed application's virtualServers list.
      */
     private void updateJ2EEApplication(String defaultApp)
        throws AttributeNotFoundException,
        InvalidAttributeValueException,
        AccessViolationException,
        AFTargetNotFoundException {

        boolean isVSIncluded = false;
        String vsId = getVirtualServerId();

        if ( (defaultApp != null) && (!defaultApp.equals(""))) {
            DeployedApplicationComponentBean j2eeApp = getJ2EEApplication(defaultApp);
            if (j2eeApp != null) {
                String vsStr = (String)j2eeApp.getAttribute("virtualServers");
                String[] vsArr = getArrayFromCommaSeparatedList(vsStr);
                if ((vsArr != null) && (vsArr.length > 0)) {
                    for(int i=0;i<vsArr.length; i++) {
                        if(vsArr[i].equals(vsId))  {
				isVSIncluded = true;
				break;
                        }
                    }
                    if (!isVSIncluded) {
				String newVSStr = getVirtualServerId() + DELIMITER + vsStr;
                                j2eeApp.setAttribute("virtualServers", newVSStr);
                    }
                }
            }
        }
     }

     /**
      * Builds the application bean from names only; an invalid appName is rejected by ArgChecker
      * under the label "moduleName".
      */
     private DeployedApplicationComponentBean getJ2EEApplication(String appName) {
        ArgChecker.checkValid(appName, "moduleName",
                              StringValidator.getInstance());
        ObjectName identifier = ObjectNames.getApplicationObjectName
                (getInstanceName(), appName);
        Assert.assertit(identifier != null, "null value returned");
        DeployedApplicationComponentBean deplApp =
                new DeployedApplicationComponentBean(identifier.toString(), appName);
        deplApp.setContextHolder(getContextHolder());
        return deplApp;
    }
     
     /**
      * StringTokenizer skips empty tokens, so "a,,b" yields [a, b] and "" yields an empty array.
      * Tokens are not trimmed. A null listStr throws NullPointerException.
      */
     private String[] getArrayFromCommaSeparatedList(String listStr) {
        ArrayList lst = new ArrayList();
        StringTokenizer st = new StringTokenizer(listStr, DELIMITER);

        while(st.hasMoreTokens()) {
                String token = st.nextToken();
                lst.add(token);
        }
        String[] resultArr = (String[])lst.toArray(new String[lst.size()]);
    	return resultArr;
    }
}
