/*
 * Builds names as the string ias:type=T followed by key=value pairs in the given order, then
 * parses it with ObjectName, so a string that will not parse becomes IllegalArgumentException.
 * Most getters go through child, which adds instance-name and then name. Deeper names put the
 * parent keys between those two, with app-name before module-name. Values are appended without
 * quoting, so a value holding a comma, equals sign, colon, quote, asterisk or question mark fails
 * to parse. Key order does not affect ObjectName equality, because ObjectName compares canonical
 * forms.
 */
package com.meltatra.ias.admin.common;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/**
 * Builds the names of the admin server's MBeans, all in the domain "ias". Every per-instance name
 * carries the key instance-name; a child is named by the key name, and its parents by their own
 * keys (app-name, module-name, virtual-server-class-id, virtual-server-id).
 */
public final class ObjectNames {

    /**
     * Domain part of every name built here, before the colon.
     */
    public static final String DOMAIN = "ias";

    private ObjectNames() {
    }

    /** ias:type=..., followed by the given key/value pairs in order. */
    private static ObjectName name(String type, String[] keysAndValues) {
        // Starts as ias:type=T. With no pairs, for example for the controller, the result is just
        // ias:type=controller.
        StringBuffer sb = new StringBuffer(DOMAIN).append(":type=").append(type);
        // Reads the array two at a time: key at i, value at i+1. The length must be even, because
        // an odd length makes the last lookup throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            // Example: type j2ee-application with {instance-name, server1, name, shop} gives
            // ias:type=j2ee-application,instance-name=server1,name=shop. A null value is appended
            // as the text null and still parses.
            sb.append(',').append(keysAndValues[i]).append('=').append(keysAndValues[i + 1]);
        }
        // Turns the checked MalformedObjectNameException into an unchecked one, so no public
        // getter declares it. The message ends with the string that failed.
        try {
            return new ObjectName(sb.toString());
        } catch (MalformedObjectNameException e) {
            throw new IllegalArgumentException(e.getMessage() + ": " + sb);
        }
    }

    /**
     * Shape of every name directly under an instance: instance-name, then name.
     */
    private static ObjectName child(String type, String instance, String name) {
        return name(type, new String[] {"instance-name", instance, "name", name});
    }

    /**
     * The only name here without an instance-name key.
     */
    public static ObjectName getControllerObjectName() {
        return name("controller", new String[0]);
    }

    public static ObjectName getServerInstanceObjectName(String instance) {
        return name("server-instance", new String[] {"instance-name", instance});
    }

    public static ObjectName getApplicationObjectName(String instance, String app) {
        return child("j2ee-application", instance, app);
    }

    /** A module deployed on its own, of a type the server looks up (getModuleType). */
    public static ObjectName getModuleObjectName(String instance, String module) {
        return child("module", instance, module);
    }

    /**
     * Standalone module. The overload that takes app adds app-name, so the two overloads never
     * give equal names for the same module name.
     */
    public static ObjectName getEjbModuleObjectName(String instance, String module) {
        return child("ejb-module", instance, module);
    }

    public static ObjectName getEjbModuleObjectName(String instance, String module, String app) {
        return name("ejb-module", new String[] {"instance-name", instance, "app-name", app, "name", module});
    }

    public static ObjectName getWebModuleObjectName(String instance, String module) {
        return child("web-module", instance, module);
    }

    public static ObjectName getWebModuleObjectName(String instance, String module, String app) {
        return name("web-module", new String[] {"instance-name", instance, "app-name", app, "name", module});
    }

    public static ObjectName getConnectorModuleObjectName(String instance, String module) {
        return child("connector-module", instance, module);
    }

    /**
     * An ejb names its module under module-name and itself under name. The four-argument overload
     * adds app-name before module-name.
     */
    public static ObjectName getEjbObjectName(String instance, String module, String ejb) {
        return name("ejb", new String[] {"instance-name", instance, "module-name", module, "name", ejb});
    }

    public static ObjectName getEjbObjectName(String instance, String app, String module, String ejb) {
        return name("ejb", new String[] {"instance-name", instance, "app-name", app, "module-name", module, "name", ejb});
    }

    /**
     * Same layout as the ejb names, with type servlet.
     */
    public static ObjectName getServletObjectName(String instance, String module, String servlet) {
        return name("servlet", new String[] {"instance-name", instance, "module-name", module, "name", servlet});
    }

    public static ObjectName getServletObjectName(String instance, String app, String module, String servlet) {
        return name("servlet", new String[] {"instance-name", instance, "app-name", app, "module-name", module, "name", servlet});
    }

    public static ObjectName getLifeCycleModuleObjectName(String instance, String module) {
        return child("lifecycle-module", instance, module);
    }

    public static ObjectName getJDBCConnectionPoolObjectName(String instance, String pool) {
        return child("jdbc-connection-pool", instance, pool);
    }

    /**
     * JDBC resources are keyed by JNDI name in the name key, as are the other resource types
     * below.
     */
    public static ObjectName getJDBCResourceObjectName(String instance, String jndiName) {
        return child("jdbc-resource", instance, jndiName);
    }

    public static ObjectName getJMSResourceObjectName(String instance, String jndiName) {
        return child("jms-resource", instance, jndiName);
    }

    public static ObjectName getJNDIResourceObjectName(String instance, String jndiName) {
        return child("external-jndi-resource", instance, jndiName);
    }

    public static ObjectName getMailResourceObjectName(String instance, String jndiName) {
        return child("mail-resource", instance, jndiName);
    }

    public static ObjectName getPersistenceManagerFactoryResourceObjectName(String instance, String jndiName) {
        return child("persistence-manager-factory-resource", instance, jndiName);
    }

    public static ObjectName getCustomResourceObjectName(String instance, String jndiName) {
        return child("custom-resource", instance, jndiName);
    }

    /**
     * Instance-wide services such as http-service carry only instance-name. Their children, such
     * as http-listener, add name through child.
     */
    public static ObjectName getHttpServiceObjectName(String instance) {
        return name("http-service", new String[] {"instance-name", instance});
    }

    public static ObjectName getHttpListenerObjectName(String instance, String id) {
        return child("http-listener", instance, id);
    }

    public static ObjectName getMimeObjectName(String instance, String id) {
        return child("mime", instance, id);
    }

    public static ObjectName getAclObjectName(String instance, String id) {
        return child("acl", instance, id);
    }

    public static ObjectName getVirtualServerClassObjectName(String instance, String classId) {
        return child("virtual-server-class", instance, classId);
    }

    /**
     * Its virtual-server-class-id holds the same classId that getVirtualServerClassObjectName puts
     * under name.
     */
    public static ObjectName getVirtualServerObjectName(String instance, String classId, String vsId) {
        return name("virtual-server", new String[] {"instance-name", instance, "virtual-server-class-id", classId, "name", vsId});
    }

    public static ObjectName getVirtualServerAuthDBObjectName(String instance, String classId,
            String vsId, String db) {
        // An auth DB carries instance, class id, virtual server id and its own name: four keys in
        // all.
        return name("authdb", new String[] {"instance-name", instance, "virtual-server-class-id", classId,
                "virtual-server-id", vsId, "name", db});
    }

    public static ObjectName getORBObjectName(String instance) {
        return name("orb", new String[] {"instance-name", instance});
    }

    public static ObjectName getIiopListenerObjectName(String instance, String id) {
        return child("iiop-listener", instance, id);
    }

    public static ObjectName getSecurityServiceObjectName(String instance) {
        return name("security-service", new String[] {"instance-name", instance});
    }

    public static ObjectName getAuthRealmObjectName(String instance, String realm) {
        return child("auth-realm", instance, realm);
    }

    /**
     * The type is java-config, not a form of the method name. The same holds for
     * transaction-service below.
     */
    public static ObjectName getJVMComponentObjectName(String instance) {
        return name("java-config", new String[] {"instance-name", instance});
    }

    public static ObjectName getProfilerObjectName(String instance) {
        return name("profiler", new String[] {"instance-name", instance});
    }

    public static ObjectName getJMSAdminHandlerObjectName(String instance) {
        return name("jms-admin-handler", new String[] {"instance-name", instance});
    }

    public static ObjectName getWebContainerObjectName(String instance) {
        return name("web-container", new String[] {"instance-name", instance});
    }

    public static ObjectName getEjbContainerObjectName(String instance) {
        return name("ejb-container", new String[] {"instance-name", instance});
    }

    public static ObjectName getMdbContainerObjectName(String instance) {
        return name("mdb-container", new String[] {"instance-name", instance});
    }

    public static ObjectName getLogServiceObjectName(String instance) {
        return name("log-service", new String[] {"instance-name", instance});
    }

    public static ObjectName getJTSComponentObjectName(String instance) {
        return name("transaction-service", new String[] {"instance-name", instance});
    }
}
