/* Stand-in for the application server's admin server: the in-memory model of one domain (its
 * server instances, their resources, deployments and service configuration) and the MBean
 * operations the admin client calls on it. Only what the client uses; plain behaviour. */
package adminserver;

import com.meltatra.ias.admin.common.ByteChunk;
import com.meltatra.ias.admin.common.EntityStatus;
import com.meltatra.ias.admin.common.JMSDestinationInfo;
import com.meltatra.ias.admin.common.JMSObjectInfo;
import com.meltatra.ias.admin.common.JMSStatus;
import com.meltatra.ias.admin.common.ObjectNames;
import com.meltatra.ias.admin.common.ServerInstanceStatus;
import com.meltatra.ias.admin.common.domains.registry.DomainEntry;
import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.common.exception.AFResourceException;
import com.meltatra.ias.admin.common.exception.AFRuntimeStoreException;
import com.meltatra.ias.admin.common.exception.ControlException;
import com.meltatra.ias.admin.common.exception.DeploymentException;
import com.meltatra.ias.admin.common.exception.InstanceAlreadyExistsException;
import com.meltatra.ias.admin.common.exception.InstanceAlreadyRunningException;
import com.meltatra.ias.admin.common.exception.InstanceNotRunningException;
import com.meltatra.ias.admin.common.exception.JMSAdminException;
import com.meltatra.ias.admin.common.exception.NoSuchInstanceException;
import com.meltatra.ias.admin.util.HostAndPort;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.RuntimeMBeanException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

class Domain {

    static final String ADMIN_SERVER = "admin-server";
    static final int CHUNK = 64 * 1024;

    /** One MBean: its attributes, their defaults, and named sub-elements (SSL, QoS, JMS items). */
    static final class Holder {
        final ObjectName on;
        final Map<String, Object> attrs = new LinkedHashMap<>();
        final Map<String, Object> defaults = new LinkedHashMap<>();
        final Map<String, Object> kids = new LinkedHashMap<>();
        Holder(ObjectName on) { this.on = on; }
        String key(String k) { return on.getKeyProperty(k); }
        String type() { return key("type"); }
    }

    /** A server instance: where it listens, its folder and its run and configuration state. */
    static final class Inst {
        String name;
        HostAndPort hp;
        File dir;
        boolean running, applyNeeded, restartPending, restartNeeded;
        int debugPort = -1, calls;
        final Map<String, String[]> users = new LinkedHashMap<>();   // user -> password, groups...
        final Map<String, Object> monitorSettings = new LinkedHashMap<>();
    }

    /** Attribute defaults of each MBean type. */
    private static final Map<String, Object[]> DEFAULTS = Map.ofEntries(
        Map.entry("server-instance", new Object[] {"certNicknames", new String[] {"Server-Cert"}}),
        Map.entry("jdbc-connection-pool", new Object[] {"steadyPoolSize", "8", "maxPoolSize", "32",
            "maxWaitTimeInMillis", "60000", "poolResizeQuantity", "2", "idleTimeoutInSeconds", "300",
            "isConnectionValidationRequired", false, "connectionValidationMethod", "auto-commit",
            "failAllConnections", false, "isIsolationLevelGuaranteed", true, "description", ""}),
        Map.entry("mail-resource", new Object[] {"storeProtocol", "imap", "transportProtocol", "smtp",
            "storeProtocolClass", "com.sun.mail.imap.IMAPStore", "transportProtocolClass",
            "com.sun.mail.smtp.SMTPTransport", "debug", false, "enabled", true, "description", ""}),
        Map.entry("persistence-manager-factory-resource", new Object[] {"factoryClass",
            "com.sun.jdo.spi.persistence.support.sqlstore.impl.PersistenceManagerFactoryImpl",
            "JdbcResourceJndiName", null, "enabled", true, "description", ""}),
        Map.entry("java-config", new Object[] {"jvmOptions", new String[] {"-Xmx512m"}, "debugOptions",
            "-Xdebug -Xrunjdwp:transport=dt_socket,server=y,suspend=n,address=9009"}),
        Map.entry("http-listener", new Object[] {"enabled", true, "acceptorThreads", "1"}),
        Map.entry("iiop-listener", new Object[] {"enabled", true}),
        Map.entry("log-service", new Object[] {"level", "INFO"}),
        Map.entry("transaction-service", new Object[] {"timeoutInSeconds", "0"}),
        Map.entry("web-container", new Object[] {"sessionTimeoutInSeconds", "1800"}),
        Map.entry("jms-admin-handler", new Object[] {"jmsPort", 7676, "jmsUser", "admin", "jmsPassword", "admin"}));
    private static final List<String> RESOURCE_TYPES = List.of("jdbc-resource", "jms-resource",
        "external-jndi-resource", "persistence-manager-factory-resource", "custom-resource", "lifecycle-module");

    /** create/delete/list operation suffix -> MBean type and the attributes the create params set. */
    private static final Map<String, String[]> CREATE_OPS = Map.of(
        "JDBCConnectionPool", new String[] {"jdbc-connection-pool", "name", "datasourceClassname"},
        "JDBCResource", new String[] {"jdbc-resource", "name", "pool"},
        "JMSResource", new String[] {"jms-resource", "name", "resType"},
        "JNDIResource", new String[] {"external-jndi-resource", "name", "jndiLookupName", "resType", "factoryClass"},
        "JavaMailResource", new String[] {"mail-resource", "name", "host", "user", "from"},
        "PersistenceManagerFactoryResource", new String[] {"persistence-manager-factory-resource", "jndiName"},
        "CustomResource", new String[] {"custom-resource", "name", "resType", "factoryClass"},
        "LifeCycleModule", new String[] {"lifecycle-module", "name", "className"});

    final File root;
    final Map<String, Inst> instances = new LinkedHashMap<>();
    final Map<ObjectName, Holder> beans = new LinkedHashMap<>();
    private File download;
    private final Runnable shutdown;

    Domain(File root, int adminPort, Runnable shutdown) throws Exception {
        this.root = root;
        this.shutdown = shutdown;
        root.mkdirs();
        createInstance(ADMIN_SERVER, new HostAndPort("127.0.0.1", adminPort)).running = true;
    }

    // ------------------------------------------------------------------ dispatch

    /** Carries out one request of the admin client; throws what an MBean server would. */
    synchronized Object call(String kind, ObjectName on, Object a, Object b, Object c, String user)
            throws Exception {
        String type = on.getKeyProperty("type");
        boolean admin = "controller".equals(type) || "configurator".equals(type);
        Inst inst = instances.get(admin ? ADMIN_SERVER : on.getKeyProperty("instance-name"));
        Holder h = admin ? null : beans.get(on);
        if (h == null && inst != null && "module".equals(type)) {
            h = beans.get(ObjectNames.getEjbModuleObjectName(inst.name, on.getKeyProperty("name")));
            if (h == null) {
                h = beans.get(ObjectNames.getWebModuleObjectName(inst.name, on.getKeyProperty("name")));
            }
        }
        boolean invoke = "invoke".equals(kind);
        if (admin ? !invoke : h == null) {
            throw new InstanceNotFoundException(on.toString());
        }
        String op = invoke ? (String) a : kind;
        boolean ok = false;
        try {
            inst.calls++;
            Holder hh = h;
            Object r = admin ? wrap(() -> type.equals("controller") ? controller(op, (Object[]) b)
                    : configurator(op, (Object[]) b))
                : invoke ? wrap(() -> {
                    checkStore(inst, op);
                    return invoke(inst, hh, op, (Object[]) b);
                }) : attributes(inst, h, kind, a);
            ok = true;
            return r;
        } finally {
            Files.append(new File(inst.dir, "logs/access"), "127.0.0.1 - " + user + " [" + Files.now() + "] \""
                + kind + " " + on + (invoke ? " " + op : "") + "\" " + (ok ? 200 : 500));
        }
    }

    interface Op { Object run() throws Exception; }

    /** Runs an MBean operation, wrapping its failure the way an MBean server does. */
    private static Object wrap(Op op) throws Exception {
        try {
            return op.run();
        } catch (ReflectionException e) {
            throw e;
        } catch (RuntimeException e) {
            throw new RuntimeMBeanException(e, e.toString());
        } catch (Exception e) {
            throw new MBeanException(e, e.toString());
        }
    }

    /** A configuration changed by hand blocks every call but the ones that resolve it. */
    private void checkStore(Inst inst, String op) {
        if (manualChange(inst).exists() && !List.of("getHostAndPort", "useManualConfigChanges",
                "overwriteConfigChanges").contains(op)) {
            throw new AFRuntimeStoreException("The configuration of " + inst.name
                + " was changed by hand; use or overwrite the manual changes");
        }
    }

    private Object attributes(Inst inst, Holder h, String kind, Object a) throws Exception {
        checkStore(inst, kind);
        switch (kind) {
            case "getAttribute":
                if (!h.attrs.containsKey(a)) {
                    throw new AttributeNotFoundException((String) a);
                }
                return h.attrs.get(a);
            case "setAttribute":
                h.attrs.put(((Attribute) a).getName(), ((Attribute) a).getValue());
                changed(inst, h);
                return null;
            case "getAttributes":
                AttributeList l = new AttributeList();
                for (String n : (String[]) a) {
                    h.attrs.forEach((k, v) -> {
                        if (n.endsWith(".") ? k.startsWith(n) : k.equals(n)) {
                            l.add(new Attribute(k, v));
                        }
                    });
                }
                return l;
            case "setAttributes":
                // Unlike JMX setAttributes, which sets a null value as null, a null value here
                // removes the attribute, and the whole request list is returned rather than only
                // the attributes that were set.
                for (Object o : (AttributeList) a) {   // a null value removes the attribute
                    if (((Attribute) o).getValue() == null) {
                        h.attrs.remove(((Attribute) o).getName());
                    } else {
                        h.attrs.put(((Attribute) o).getName(), ((Attribute) o).getValue());
                    }
                }
                changed(inst, h);
                return a;
            default:
                throw new ReflectionException(new NoSuchMethodException(kind));
        }
    }

    // ------------------------------------------------------------------ controller and configurator

    private Object controller(String op, Object[] p) throws Exception {
        switch (op) {
            case "listServerInstances":
                return instances.keySet().toArray(new String[0]);
            case "createServerInstance":
                boolean full = p[0] instanceof HostAndPort;
                String name = (String) p[full ? 1 : 0];
                HostAndPort hp = (HostAndPort) p[full ? 0 : 1];
                if (name == null || name.trim().isEmpty()) {
                    throw new ControlException("An instance needs a name");
                }
                if (instances.containsKey(name)) {
                    throw new InstanceAlreadyExistsException("Instance " + name + " exists already");
                }
                for (Inst i : instances.values()) {
                    if (i.hp.getPort() == hp.getPort()) {
                        throw new ControlException("Port " + hp.getPort() + " is used by " + i.name);
                    }
                }
                Inst inst = createInstance(name, hp);
                if (full) {
                    Holder si = holder(ObjectNames.getServerInstanceObjectName(name));
                    si.attrs.put("mailHost", p[2]);
                    si.attrs.put("user", p[3]);
                    si.attrs.put("docRoot", p[4]);
                    Holder jms = holder(ObjectNames.getJMSAdminHandlerObjectName(name));
                    jms.attrs.put("jmsPort", p[5]);
                    jms.attrs.put("jmsUser", p[6]);
                    jms.attrs.put("jmsPassword", p[7]);
                }
                Files.log(inst.dir, "Instance " + name + " created for " + hp);
                return null;
            case "deleteServerInstance":
                Inst del = instances.get(p[0]);
                if (del == null || ADMIN_SERVER.equals(p[0])) {
                    throw new NoSuchInstanceException("No instance " + p[0]);
                }
                if (del.running) {
                    throw new ControlException("Instance " + del.name + " is running; stop it first");
                }
                beans.keySet().removeIf(n -> del.name.equals(n.getKeyProperty("instance-name")));
                instances.remove(del.name);
                Files.delete(del.dir);
                return null;
            case "getVersion":
                return "Meltatra Application Server 7.0";
            case "getFullVersion":
                return "Meltatra Application Server 7.0 (admin server stand-in)";
            case "getLicenseInfo":
                return "No licence information: this is the admin server stand-in";
            case "listDomains":
                return new DomainEntry[] {new DomainEntry("domain1")};
            case "stopDomain":
            case "shutdown":
                for (Inst i : instances.values()) {
                    if (i.running && !ADMIN_SERVER.equals(i.name)) {
                        stop(i);
                    }
                }
                if ("shutdown".equals(op) || Boolean.TRUE.equals(p[0])) {
                    shutdown.run();
                }
                return null;
            case "uploadToServer":
                ByteChunk ch = (ByteChunk) p[0];
                File dir = new File(root, (ch.getTargetDir() == null ? "" : ch.getTargetDir() + "/") + "upload");
                dir.mkdirs();
                File f = new File(dir, new File(ch.getFileName()).getName());
                try (FileOutputStream out = new FileOutputStream(f, !ch.isFirst())) {
                    out.write(ch.getBytes());
                }
                return f.getAbsolutePath();
            case "prepareDownload":
                download = new File((String) p[0]);
                if (!download.isFile()) {
                    throw new AFException("No file " + p[0]);
                }
                return null;
            case "downloadFile":
                int idx = (Integer) p[0];
                try (RandomAccessFile in = new RandomAccessFile(download, "r")) {
                    long from = (long) idx * CHUNK;
                    byte[] bytes = new byte[(int) Math.max(0, Math.min(CHUNK, in.length() - from))];
                    in.seek(from);
                    in.readFully(bytes);
                    return new ByteChunk(bytes, download.getName(), idx == 0, from + CHUNK >= in.length());
                }
            default:
                throw new ReflectionException(new NoSuchMethodException(op));
        }
    }

    /** Dotted names: instance.type[.name].attribute, e.g. server1.http-listener.http-listener-1.port */
    private Object configurator(String op, Object[] p) throws Exception {
        Map<String, Object> config = new LinkedHashMap<>();
        for (Holder h : beans.values()) {
            h.attrs.forEach((k, v) -> config.put(dotted(h) + "." + k, v));
        }
        Map<String, Object> monitor = new LinkedHashMap<>();
        for (Inst i : instances.values()) {
            monitor.put(i.name + ".server.state", i.running ? "running" : "stopped");
            monitor.put(i.name + ".server.calls", i.calls);
            i.monitorSettings.forEach((k, v) -> monitor.put(i.name + "." + k, v));
        }
        switch (op) {
            case "listGenericDottedNameContinuiations":
                return continuations(config, (String) p[0]);
            case "listMonitor":
                return continuations(monitor, (String) p[0]);
            case "getGenericAttributes":
                return values(config, (String[]) p[0]);
            case "getMonitor":
                return values(monitor, (String[]) p[0]);
            case "setGenericAttributes":
            case "setMonitor":
                AttributeList set = new AttributeList();
                for (Object o : (AttributeList) p[0]) {
                    Attribute at = (Attribute) o;
                    if (op.equals("setMonitor") ? setMonitor(at) : setDotted(at.getName(), at.getValue())) {
                        set.add(at);
                    }
                }
                return set;
            case "getGenericAttributeDefaultValues":
                AttributeList l = new AttributeList();
                for (Holder h : find((String) p[1], (String) p[0])) {
                    for (String n : (String[]) p[2]) {
                        if (h.defaults.containsKey(n)) {
                            l.add(new Attribute(n, h.defaults.get(n)));
                        }
                    }
                }
                return l;
            default:
                throw new ReflectionException(new NoSuchMethodException(op));
        }
    }

    private static String dotted(Holder h) {
        return h.key("instance-name") + "." + h.type() + (h.key("name") == null ? "" : "." + h.key("name"));
    }

    /** The names one level below prefix ("" for the top level) among the given dotted names. */
    private static String[] continuations(Map<String, Object> names, String prefix) {
        String p = prefix.isEmpty() ? "" : prefix + ".";
        TreeSet<String> r = new TreeSet<>();
        for (String n : names.keySet()) {
            if (n.startsWith(p)) {
                int dot = n.indexOf('.', p.length());
                r.add(dot < 0 ? n : n.substring(0, dot));
            }
        }
        return r.toArray(new String[0]);
    }

    private static AttributeList values(Map<String, Object> names, String[] wanted) throws Exception {
        AttributeList l = new AttributeList();
        for (String n : wanted) {
            if (!names.containsKey(n)) {
                throw new AttributeNotFoundException(n);
            }
            l.add(new Attribute(n, names.get(n)));
        }
        return l;
    }

    /** Sets instance.type[.name].attribute on the MBean with the longest matching dotted name. */
    private boolean setDotted(String name, Object value) {
        Holder best = null;
        for (Holder h : beans.values()) {
            if (name.startsWith(dotted(h) + ".") && (best == null || dotted(h).length() > dotted(best).length())) {
                best = h;
            }
        }
        if (best == null) {
            return false;
        }
        best.attrs.put(name.substring(dotted(best).length() + 1), value);
        changed(instances.get(best.key("instance-name")), best);
        return true;
    }

    private boolean setMonitor(Attribute at) {
        int dot = at.getName().indexOf('.');
        Inst i = dot < 0 ? null : instances.get(at.getName().substring(0, dot));
        if (i == null || !i.monitorSettings.containsKey(at.getName().substring(dot + 1))) {
            return false;
        }
        i.monitorSettings.put(at.getName().substring(dot + 1), at.getValue());
        return true;
    }

    // ------------------------------------------------------------------ per-instance MBeans

    private Object invoke(Inst inst, Holder h, String op, Object[] p) throws Exception {
        String type = h.type();
        if (op.equals("getDefaultAttributeValue")) {
            if (!h.defaults.containsKey(p[0])) {
                throw new AttributeNotFoundException("No default for " + p[0]);
            }
            return h.defaults.get(p[0]);
        }
        switch (type + "/" + op) {
            case "j2ee-application/enable", "ejb-module/enable", "web-module/enable",
                 "connector-module/enable", "lifecycle-module/enable":
            case "j2ee-application/disable", "ejb-module/disable", "web-module/disable",
                 "connector-module/disable", "lifecycle-module/disable":
                h.attrs.put("enabled", op.equals("enable"));
                changed(inst, h);
                return null;
            case "j2ee-application/getStatus", "ejb-module/getStatus", "web-module/getStatus",
                 "connector-module/getStatus":
                return new EntityStatus(Boolean.TRUE.equals(h.attrs.get("enabled")) ? EntityStatus.ENABLED
                    : EntityStatus.DISABLED);
            case "j2ee-application/getModules":
                List<String> all = new ArrayList<>(Arrays.asList(names("ejb-module", inst, "app-name", h.key("name"))));
                all.addAll(Arrays.asList(names("web-module", inst, "app-name", h.key("name"))));
                return all.toArray(new String[0]);
            case "j2ee-application/getEjbModules":
                return names("ejb-module", inst, "app-name", h.key("name"));
            case "j2ee-application/getWebModules":
                return names("web-module", inst, "app-name", h.key("name"));
            case "ejb-module/getEnterpriseBeans", "ejb-module/getSessionEJBs", "ejb-module/getEntityEJBs":
                String kind = op.equals("getSessionEJBs") ? "session" : op.equals("getEntityEJBs") ? "entity" : null;
                return find("ejb", inst.name, "module-name", h.key("name"), "app-name", h.key("app-name")).stream()
                    .filter(e -> kind == null || kind.equals(e.attrs.get("ejbType"))).map(e -> e.key("name"))
                    .toArray(String[]::new);
            case "web-module/getServlets":
                return names("servlet", inst, "module-name", h.key("name"), "app-name", h.key("app-name"));
            case "web-module/getModuleType", "ejb-module/getModuleType":
                return type.equals("ejb-module") ? 0 : 1;
            case "http-service/createHTTPListener":
                create(ObjectNames.getHttpListenerObjectName(inst.name, (String) p[0]), inst, "id", p[0],
                    "address", p[1], "port", p[2], "defaultVirtualServer", p[8], "serverName", p[9]);
                return null;
            case "http-service/deleteHTTPListener":
                return delete(ObjectNames.getHttpListenerObjectName(inst.name, (String) p[0]), inst);
            case "http-service/listHTTPListeners":
                return names("http-listener", inst);
            case "http-service/createMime", "http-service/createAcl":
                create(op.equals("createMime") ? ObjectNames.getMimeObjectName(inst.name, (String) p[0])
                    : ObjectNames.getAclObjectName(inst.name, (String) p[0]), inst, "id", p[0], "file", p[1]);
                return null;
            case "http-service/deleteMime":
                return delete(ObjectNames.getMimeObjectName(inst.name, (String) p[0]), inst);
            case "http-service/deleteAcl":
                return delete(ObjectNames.getAclObjectName(inst.name, (String) p[0]), inst);
            case "http-service/listMimes":
                return names("mime", inst);
            case "http-service/listAcls":
                return names("acl", inst);
            case "http-service/createHttpQos", "virtual-server-class/createHttpQos", "virtual-server/createHttpQos",
                 "http-listener/createSsl", "iiop-listener/createSsl", "orb/createSsl":
                String sub = op.equals("createSsl") ? "ssl" : "http-qos";
                if (h.kids.containsKey(sub)) {
                    throw new AFException(sub + " exists already on " + h.on);
                }
                h.kids.put(sub, p[0] == null ? "" : p[0]);
                changed(inst, h);
                return null;
            case "http-service/deleteHttpQos", "virtual-server-class/deleteHttpQos", "virtual-server/deleteHttpQos",
                 "http-listener/deleteSsl", "iiop-listener/deleteSsl", "orb/deleteSsl":
                if (h.kids.remove(op.equals("deleteSsl") ? "ssl" : "http-qos") == null) {
                    throw new AFException("Nothing to delete on " + h.on);
                }
                changed(inst, h);
                return null;
            case "http-service/isHttpQosCreated", "virtual-server-class/isHttpQosCreated",
                 "virtual-server/isHttpQosCreated":
                return h.kids.containsKey("http-qos");
            case "http-listener/isSslCreated", "iiop-listener/isSslCreated", "orb/isSslCreated":
                return h.kids.containsKey("ssl");
            case "virtual-server-class/createVirtualServer":
                create(ObjectNames.getVirtualServerObjectName(inst.name, h.key("name"), (String) p[0]), inst,
                    "id", p[0], "defaultWebModule", p[1] == null ? "" : p[1], "hosts", p[4], "mime", p[5]);
                return null;
            case "virtual-server-class/deleteVirtualServer":
                return delete(ObjectNames.getVirtualServerObjectName(inst.name, h.key("name"), (String) p[0]), inst);
            case "virtual-server-class/listVirtualServers":
                return names("virtual-server", inst, "virtual-server-class-id", h.key("name"));
            case "virtual-server/createAuthDb":
                create(ObjectNames.getVirtualServerAuthDBObjectName(inst.name, h.key("virtual-server-class-id"),
                    h.key("name"), (String) p[0]), inst, "id", p[0], "database", p[1]);
                return null;
            case "virtual-server/deleteAuthDb":
                return delete(ObjectNames.getVirtualServerAuthDBObjectName(inst.name,
                    h.key("virtual-server-class-id"), h.key("name"), (String) p[0]), inst);
            case "virtual-server/listAuthDbs":
                return names("authdb", inst, "virtual-server-id", h.key("name"));
            case "orb/createORBListener":
                create(ObjectNames.getIiopListenerObjectName(inst.name, (String) p[0]), inst, "id", p[0],
                    "address", p[1], "port", p[2]);
                return null;
            case "orb/deleteORBListener":
                return delete(ObjectNames.getIiopListenerObjectName(inst.name, (String) p[0]), inst);
            case "orb/listORBListeners":
                return names("iiop-listener", inst);
            case "security-service/createAuthRealm":
                create(ObjectNames.getAuthRealmObjectName(inst.name, (String) p[0]), inst, "name", p[0],
                    "classname", p[1]);
                return null;
            case "security-service/deleteAuthRealm":
                return delete(ObjectNames.getAuthRealmObjectName(inst.name, (String) p[0]), inst);
            case "security-service/listAuthRealms":
                return names("auth-realm", inst);
            case "java-config/getJvmOptions", "profiler/getJvmOptions":
                return h.attrs.get("jvmOptions");
            case "java-config/setJvmOptions", "profiler/setJvmOptions":
                h.attrs.put("jvmOptions", p[0]);
                changed(inst, h);
                return null;
            case "java-config/createProfiler":
                create(ObjectNames.getProfilerObjectName(inst.name), inst, "name", p[0], "classpath", p[1],
                    "nativeLibraryPath", p[2], "enabled", p[3] == null ? true : p[3], "jvmOptions", new String[0]);
                return null;
            case "java-config/deleteProfiler":
                return delete(ObjectNames.getProfilerObjectName(inst.name), inst);
            case "java-config/isProfilerExist":
                return beans.containsKey(ObjectNames.getProfilerObjectName(inst.name));
            case "java-config/getProfiler":
                Holder prof = beans.get(ObjectNames.getProfilerObjectName(inst.name));
                return prof == null ? null : prof.attrs.get("name");
            case "jms-admin-handler/createJMSDestination", "jms-admin-handler/createJMSObject":
                String k = (op.equals("createJMSObject") ? "object:" : "destination:") + p[0];
                if (h.kids.containsKey(k)) {
                    throw new JMSAdminException(p[0] + " exists already");
                }
                h.kids.put(k, p[1]);
                return null;
            case "jms-admin-handler/deleteJMSDestination", "jms-admin-handler/deleteJMSObject":
                if (h.kids.remove((op.equals("deleteJMSObject") ? "object:" : "destination:") + p[0]) == null) {
                    throw new JMSAdminException("No " + p[0]);
                }
                return null;
            case "jms-admin-handler/listJMSDestinations", "jms-admin-handler/listJMSObjects":
                boolean dest = op.equals("listJMSDestinations");
                List<Object> items = new ArrayList<>();
                h.kids.forEach((n, t) -> {
                    String pre = dest ? "destination:" : "object:";
                    if (n.startsWith(pre) && (p[0] == null || p[0].equals(t))) {
                        n = n.substring(pre.length());
                        items.add(dest ? new JMSDestinationInfo(n) : new JMSObjectInfo(n));
                    }
                });
                return dest ? items.toArray(new JMSDestinationInfo[0]) : items.toArray(new JMSObjectInfo[0]);
            case "jms-admin-handler/JMSPing":
                if (p != null && !(p[0].equals(h.attrs.get("jmsUser")) && p[1].equals(h.attrs.get("jmsPassword"))
                        && p[2].equals(h.attrs.get("jmsPort")))) {
                    throw new JMSAdminException("JMS user, password or port refused");
                }
                return new JMSStatus(inst.running ? "running" : "not running");
            default:
                if (type.equals("server-instance")) {
                    return instanceOp(inst, h, op, p);
                }
                throw new ReflectionException(new NoSuchMethodException(type + "." + op));
        }
    }

    private Object instanceOp(Inst inst, Holder h, String op, Object[] p) throws Exception {
        String[] res = CREATE_OPS.get(op.replaceFirst("^(create|delete|list)", "").replaceFirst("s$", ""));
        if (res != null && op.startsWith("create")) {
            ObjectName on = resourceName(res[0], inst.name, (String) p[0]);
            if (res[0].equals("jdbc-resource")) {
                requirePool(inst, (String) p[1]);
            }
            Object[] kv = new Object[(res.length - 1) * 2];
            for (int i = 1; i < res.length; i++) {
                kv[2 * i - 2] = res[i];
                kv[2 * i - 1] = p[i - 1];
            }
            create(on, inst, kv);
            return null;
        } else if (res != null && op.startsWith("delete")) {
            if (res[0].equals("jdbc-connection-pool")) {
                for (Holder r : find("jdbc-resource", inst.name)) {
                    if (p[0].equals(r.attrs.get("pool"))) {
                        throw new AFResourceException("Pool " + p[0] + " is used by " + r.key("name"));
                    }
                }
            }
            return delete(resourceName(res[0], inst.name, (String) p[0]), inst);
        } else if (res != null && op.startsWith("list")) {
            return names(res[0], inst);
        }
        switch (op) {
            case "getHostAndPort":
                return inst.hp;
            case "start":
            case "startInDebugMode":
                return start(inst, op.equals("startInDebugMode"), p);
            case "restart":
                if (inst.running) {
                    stop(inst);
                }
                start(inst, false, null);
                return null;
            case "stop":
                stop(inst);
                return null;
            case "getStatus":
                return new ServerInstanceStatus(inst.running ? ServerInstanceStatus.RUNNING : ServerInstanceStatus.STOPPED);
            case "getSecurityPasswordTokens":
                return passwordTokens(inst);
            case "getDeployedJ2EEApplications":
                return names("j2ee-application", inst);
            case "getDeployedEJBModules":
                return names("ejb-module", inst, "app-name", null);
            case "getDeployedWebModules":
                return names("web-module", inst, "app-name", null);
            case "getDeployedConnectors":
                return names("connector-module", inst);
            case "deployEJBJarModule", "deployEJBJarModuleDirectory":
                return deploy(inst, "ejb-module", p, (Boolean) p[2], true, op.endsWith("Directory"));
            case "deployConnectorModule", "deployConnectorModuleDirectory":
                return deploy(inst, "connector-module", p, (Boolean) p[2], true, op.endsWith("Directory"));
            case "deployWarModule", "deployWarModuleDirectory":
                return deploy(inst, "web-module", p, (Boolean) p[5], (Boolean) p[3], op.endsWith("Directory"));
            case "deployJ2EEApplication", "deployJ2EEApplicationDirectory":
                return deploy(inst, "j2ee-application", p, (Boolean) p[4], (Boolean) p[2], op.endsWith("Directory"));
            case "undeployModule":
                int t = (Integer) p[1];
                return undeploy(inst, t == 1002 ? ObjectNames.getWebModuleObjectName(inst.name, (String) p[0])
                    : t == 1003 ? ObjectNames.getEjbModuleObjectName(inst.name, (String) p[0])
                    : ObjectNames.getConnectorModuleObjectName(inst.name, (String) p[0]));
            case "undeployJ2EEApplication":
                return undeploy(inst, ObjectNames.getApplicationObjectName(inst.name, (String) p[0]));
            case "getClientStubJarLocation":
                return clientStubs(inst, (String) p[0], (Integer) p[1]);
            case "createResource":
                createResources(inst, Files.xml(java.nio.file.Files.readAllBytes(new File((String) p[0]).toPath())));
                return null;
            case "isApplyNeeded":
                return inst.applyNeeded;
            case "isRestartNeeded":
                return inst.restartNeeded;
            case "applyConfigChanges":
                inst.restartNeeded |= inst.restartPending && inst.running;
                inst.applyNeeded = inst.restartPending = false;
                Files.log(inst.dir, "Configuration changes applied");
                return inst.restartNeeded;
            case "useManualConfigChanges":
                Properties manual = new Properties();
                try (FileInputStream in = new FileInputStream(manualChange(inst))) {
                    manual.load(in);
                }
                manualChange(inst).delete();
                for (String n : manual.stringPropertyNames()) {
                    setDotted(inst.name + "." + n, manual.getProperty(n));
                }
                inst.restartNeeded |= inst.running && !manual.isEmpty();
                inst.applyNeeded = inst.restartPending = false;
                Files.log(inst.dir, "Manual configuration changes taken over");
                return inst.restartNeeded;
            case "overwriteConfigChanges":
                manualChange(inst).delete();
                Files.log(inst.dir, "Manual configuration changes overwritten");
                return inst.restartNeeded;
            case "getCertNicknames":
                return h.attrs.get("certNicknames");
            case "getInstanceRoot":
                return inst.dir.getAbsolutePath();
            case "getUserNames":
                return inst.users.keySet().toArray(new String[0]);
            case "getGroupNames":
                TreeSet<String> groups = new TreeSet<>();
                inst.users.values().forEach(u -> groups.addAll(Arrays.asList(u).subList(1, u.length)));
                return groups.toArray(new String[0]);
            case "getUserGroupNames":
                String[] u = user(inst, (String) p[0], true);
                return Arrays.copyOfRange(u, 1, u.length);
            case "addUser", "updateUser":
                user(inst, (String) p[0], op.equals("updateUser"));
                if (op.equals("addUser") && inst.users.containsKey(p[0])) {
                    throw new AFException("User " + p[0] + " exists already");
                }
                List<String> entry = new ArrayList<>(List.of((String) p[1]));
                entry.addAll(Arrays.asList(p[2] == null ? new String[0] : (String[]) p[2]));
                inst.users.put((String) p[0], entry.toArray(new String[0]));
                return null;
            case "removeUser":
                user(inst, (String) p[0], true);
                inst.users.remove(p[0]);
                return null;
            default:
                throw new ReflectionException(new NoSuchMethodException("server-instance." + op));
        }
    }

    // ------------------------------------------------------------------ instances

    private Inst createInstance(String name, HostAndPort hp) throws Exception {
        Inst inst = new Inst();
        inst.name = name;
        inst.hp = hp;
        inst.dir = new File(root, name);
        new File(inst.dir, "logs").mkdirs();
        new File(inst.dir, "config").mkdirs();
        inst.monitorSettings.put("http-service.monitoringEnabled", false);
        instances.put(name, inst);
        for (ObjectName on : List.of(ObjectNames.getServerInstanceObjectName(name),
                ObjectNames.getHttpServiceObjectName(name), ObjectNames.getORBObjectName(name),
                ObjectNames.getSecurityServiceObjectName(name), ObjectNames.getJVMComponentObjectName(name),
                ObjectNames.getJMSAdminHandlerObjectName(name), ObjectNames.getWebContainerObjectName(name),
                ObjectNames.getEjbContainerObjectName(name), ObjectNames.getMdbContainerObjectName(name),
                ObjectNames.getLogServiceObjectName(name), ObjectNames.getJTSComponentObjectName(name))) {
            create(on, null);
        }
        create(ObjectNames.getHttpListenerObjectName(name, "http-listener-1"), null, "id", "http-listener-1",
            "address", "0.0.0.0", "port", hp.getPort(), "defaultVirtualServer", name, "serverName", hp.getHost());
        create(ObjectNames.getVirtualServerClassObjectName(name, "defaultclass"), null, "id", "defaultclass");
        create(ObjectNames.getVirtualServerObjectName(name, "defaultclass", name), null, "id", name,
            "defaultWebModule", "", "hosts", hp.getHost());
        create(ObjectNames.getIiopListenerObjectName(name, "orb-listener-1"), null, "id", "orb-listener-1",
            "address", "0.0.0.0", "port", 3700);
        create(ObjectNames.getAuthRealmObjectName(name, "file"), null, "name", "file", "classname", "FileRealm");
        return inst;
    }

    private Integer start(Inst inst, boolean debug, Object[] passwords) throws Exception {
        if (inst.running) {
            throw new InstanceAlreadyRunningException("Instance " + inst.name + " is running already");
        }
        if (passwords != null && ((String[]) passwords[0]).length != passwordTokens(inst).length) {
            throw new ControlException("Instance " + inst.name + " needs " + passwordTokens(inst).length + " passwords");
        }
        inst.debugPort = -1;
        if (debug) {
            String opts = (String) holder(ObjectNames.getJVMComponentObjectName(inst.name)).attrs.get("debugOptions");
            Matcher m = Pattern.compile("address=(\\d+)").matcher(opts == null ? "" : opts);
            if (!m.find()) {
                throw new ControlException("No debug address in the JVM debug options of " + inst.name);
            }
            inst.debugPort = Integer.parseInt(m.group(1));
        }
        inst.running = true;
        inst.restartNeeded = false;
        Files.log(inst.dir, "Instance " + inst.name + " started on port " + inst.hp.getPort()
            + (debug ? ", debugger port " + inst.debugPort : ""));
        return inst.debugPort;
    }

    private void stop(Inst inst) throws Exception {
        if (!inst.running) {
            throw new InstanceNotRunningException("Instance " + inst.name + " is not running");
        }
        inst.running = false;
        inst.debugPort = -1;
        Files.log(inst.dir, "Instance " + inst.name + " stopped");
    }

    /** One password per certificate nickname that an SSL element uses. */
    private String[] passwordTokens(Inst inst) {
        return find(null, inst.name).stream().map(b -> (String) b.kids.get("ssl")).filter(s -> s != null)
            .distinct().toArray(String[]::new);
    }

    private String[] user(Inst inst, String name, boolean mustExist) throws AFException {
        String[] u = inst.users.get(name);
        if (mustExist && u == null) {
            throw new AFException("No user " + name);
        }
        return u;
    }

    private File manualChange(Inst inst) {
        return new File(inst.dir, "config/manual-change");
    }

    // ------------------------------------------------------------------ deployment

    private Boolean deploy(Inst inst, String type, Object[] p, boolean force, boolean enabled, boolean dir)
            throws Exception {
        File f = new File((String) p[0]);
        if (dir ? !f.isDirectory() : !f.isFile()) {
            throw new DeploymentException(f + (dir ? " is not a directory" : " is not an archive"));
        }
        String name = p[1] == null || ((String) p[1]).isEmpty() ? Files.base(f.getName()) : (String) p[1];
        ObjectName on = switch (type) {
            case "ejb-module" -> ObjectNames.getEjbModuleObjectName(inst.name, name);
            case "web-module" -> ObjectNames.getWebModuleObjectName(inst.name, name);
            case "connector-module" -> ObjectNames.getConnectorModuleObjectName(inst.name, name);
            default -> ObjectNames.getApplicationObjectName(inst.name, name);
        };
        if (beans.containsKey(on)) {
            if (!force) {
                throw new DeploymentException(name + " is deployed already");
            }
            undeploy(inst, on);
        }
        Holder h = create(on, inst, "location", f.getAbsolutePath(), "enabled", enabled);
        if (type.equals("web-module")) {
            h.attrs.put("contextRoot", p[2]);
            h.attrs.put("virtualServers", p[4] == null ? "" : p[4]);
            servlets(inst, null, name, Files.entry(f, null, "WEB-INF/web.xml"));
        } else if (type.equals("ejb-module")) {
            ejbs(inst, null, name, Files.entry(f, null, "META-INF/ejb-jar.xml"));
        } else if (type.equals("j2ee-application")) {
            h.attrs.put("virtualServers", p[3] == null ? "" : p[3]);
            byte[] app = Files.entry(f, null, "META-INF/application.xml");
            if (app == null) {
                beans.remove(on);
                throw new DeploymentException(f + " has no META-INF/application.xml");
            }
            for (Element m : Files.elements(Files.xml(app), "module")) {
                String ejb = Files.text(m, "ejb"), web = Files.text(m, "web-uri");
                if (ejb != null) {
                    create(ObjectNames.getEjbModuleObjectName(inst.name, Files.base(ejb), name), inst,
                        "location", ejb, "enabled", true);
                    ejbs(inst, name, Files.base(ejb), Files.entry(f, ejb, "META-INF/ejb-jar.xml"));
                } else if (web != null) {
                    create(ObjectNames.getWebModuleObjectName(inst.name, Files.base(web), name), inst,
                        "location", web, "enabled", true, "contextRoot", Files.text(m, "context-root"),
                        "virtualServers", h.attrs.get("virtualServers"));
                    servlets(inst, name, Files.base(web), Files.entry(f, web, "WEB-INF/web.xml"));
                }
            }
        }
        Files.log(inst.dir, "Deployed " + type + " " + name + " from " + f);
        return true;
    }

    private void ejbs(Inst inst, String app, String module, byte[] ejbJar) throws Exception {
        if (ejbJar == null) {
            return;
        }
        Document d = Files.xml(ejbJar);
        for (String kind : List.of("session", "entity", "message-driven")) {
            for (Element e : Files.elements(d, kind)) {
                String n = Files.text(e, "ejb-name");
                create(app == null ? ObjectNames.getEjbObjectName(inst.name, module, n)
                    : ObjectNames.getEjbObjectName(inst.name, app, module, n), inst, "name", n, "ejbType", kind);
            }
        }
    }

    private void servlets(Inst inst, String app, String module, byte[] webXml) throws Exception {
        if (webXml != null) {
            for (Element e : Files.elements(Files.xml(webXml), "servlet")) {
                String n = Files.text(e, "servlet-name");
                create(app == null ? ObjectNames.getServletObjectName(inst.name, module, n)
                    : ObjectNames.getServletObjectName(inst.name, app, module, n), inst, "name", n,
                    "servletClass", Files.text(e, "servlet-class"));
            }
        }
    }

    /** Removes a deployed application or stand-alone module with its modules, EJBs and servlets. */
    private Boolean undeploy(Inst inst, ObjectName on) throws Exception {
        if (!beans.containsKey(on)) {
            throw new DeploymentException(on.getKeyProperty("name") + " is not deployed on " + inst.name);
        }
        String n = on.getKeyProperty("name");
        boolean app = "j2ee-application".equals(on.getKeyProperty("type"));
        beans.values().removeIf(b -> inst.name.equals(b.key("instance-name")) && (app ? n.equals(b.key("app-name"))
            : b.key("app-name") == null && n.equals(b.key("module-name"))));
        beans.remove(on);
        changed(inst, null);
        Files.log(inst.dir, "Undeployed " + n);
        return true;
    }

    /** Writes the client jar of an application (1001) or EJB module (1003): a manifest naming its EJBs. */
    private String clientStubs(Inst inst, String name, int type) throws Exception {
        ObjectName on = type == 1001 ? ObjectNames.getApplicationObjectName(inst.name, name)
            : ObjectNames.getEjbModuleObjectName(inst.name, name);
        if (!beans.containsKey(on)) {
            throw new DeploymentException(name + " is not deployed on " + inst.name);
        }
        StringBuilder ejbs = new StringBuilder();
        for (Holder e : find("ejb", inst.name, type == 1001 ? "app-name" : "module-name", name)) {
            ejbs.append(ejbs.length() == 0 ? "" : " ").append(e.key("name"));
        }
        Manifest mf = new Manifest();
        mf.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        mf.getMainAttributes().putValue("Application-Name", name);
        mf.getMainAttributes().putValue("Enterprise-Beans", ejbs.toString());
        File jar = new File(inst.dir, "generated/" + name + "Client.jar");
        jar.getParentFile().mkdirs();
        new JarOutputStream(new FileOutputStream(jar), mf).close();
        return jar.getAbsolutePath();
    }

    // ------------------------------------------------------------------ resources

    private static ObjectName resourceName(String type, String inst, String name) throws Exception {
        return new ObjectName(ObjectNames.DOMAIN + ":type=" + type + ",instance-name=" + inst + ",name=" + name);
    }

    private void requirePool(Inst inst, String pool) throws AFResourceException {
        if (!beans.containsKey(ObjectNames.getJDBCConnectionPoolObjectName(inst.name, pool))) {
            throw new AFResourceException("No connection pool " + pool);
        }
    }

    /** Creates the resources of a resources document; connection pools first. */
    private void createResources(Inst inst, Document d) throws Exception {
        List<Element> all = Files.elements(d, "jdbc-connection-pool");
        for (String t : List.of("jdbc-resource", "jms-resource", "mail-resource",
                "persistence-manager-factory-resource", "custom-resource", "external-jndi-resource")) {
            all.addAll(Files.elements(d, t));
        }
        for (Element e : all) {
            String type = e.getTagName();
            String name = e.hasAttribute("jndi-name") ? e.getAttribute("jndi-name") : e.getAttribute("name");
            List<Object> kv = new ArrayList<>();
            for (int i = 0; i < e.getAttributes().getLength(); i++) {
                String a = e.getAttributes().item(i).getNodeName(), v = e.getAttributes().item(i).getNodeValue();
                kv.add(a.equals("jndi-name") && !type.startsWith("persistence") ? "name"
                    : a.equals("pool-name") ? "pool" : a.equals("jdbc-resource-jndi-name") ? "JdbcResourceJndiName"
                    : Pattern.compile("-(.)").matcher(a).replaceAll(m -> m.group(1).toUpperCase()));
                kv.add(v.equals("true") || v.equals("false") ? (Object) Boolean.valueOf(v) : v);
            }
            for (Element prop : Files.elements(e, "property")) {
                kv.add("property." + prop.getAttribute("name"));
                kv.add(prop.getAttribute("value"));
            }
            if (Files.text(e, "description") != null) {
                kv.add("description");
                kv.add(Files.text(e, "description"));
            }
            if (type.equals("jdbc-resource")) {
                requirePool(inst, e.getAttribute("pool-name"));
            }
            create(resourceName(type, inst.name, name), inst, kv.toArray());
        }
    }

    // ------------------------------------------------------------------ holders

    private Holder holder(ObjectName on) {
        return beans.get(on);
    }

    /** Registers a new MBean with its type's defaults and the given attribute/value pairs. */
    private Holder create(ObjectName on, Inst inst, Object... kv) throws AFException {
        if (beans.containsKey(on)) {
            throw new AFResourceException(on.getKeyProperty("name") + " exists already");
        }
        Holder h = new Holder(on);
        Object[] d = DEFAULTS.getOrDefault(h.type(),
            RESOURCE_TYPES.contains(h.type()) ? new Object[] {"enabled", true, "description", ""} : new Object[0]);
        for (int i = 0; i < d.length; i += 2) {
            h.defaults.put((String) d[i], d[i + 1]);
        }
        h.attrs.putAll(h.defaults);
        for (int i = 0; i < kv.length; i += 2) {
            h.attrs.put((String) kv[i], kv[i + 1]);
        }
        beans.put(on, h);
        if (inst != null) {
            changed(inst, h);
        }
        return h;
    }

    private Object delete(ObjectName on, Inst inst) throws AFException {
        Holder h = beans.remove(on);
        if (h == null) {
            throw new AFResourceException("No " + on.getKeyProperty("type") + " " + on.getKeyProperty("name"));
        }
        changed(inst, h);
        return null;
    }

    /**
     * The MBeans of an instance of a type (any type for null) whose keys have the given values;
     * a null value requires the key to be absent.
     */
    List<Holder> find(String type, String inst, String... kv) {
        List<Holder> r = new ArrayList<>();
        outer:
        for (Holder h : beans.values()) {
            if ((type != null && !type.equals(h.type())) || !inst.equals(h.key("instance-name"))) {
                continue;
            }
            for (int i = 0; i < kv.length; i += 2) {
                if (kv[i + 1] == null ? h.key(kv[i]) != null : !kv[i + 1].equals(h.key(kv[i]))) {
                    continue outer;
                }
            }
            r.add(h);
        }
        return r;
    }

    private String[] names(String type, Inst inst, String... kv) {
        return find(type, inst.name, kv).stream().map(h -> h.key("name")).toArray(String[]::new);
    }

    /** Marks a change to apply; changes outside resources and deployments need a restart. */
    private void changed(Inst inst, Holder h) {
        inst.applyNeeded = true;
        inst.restartPending |= h != null && !RESOURCE_TYPES.contains(h.type()) && !List.of("jdbc-connection-pool",
            "mail-resource", "j2ee-application", "ejb-module", "web-module", "connector-module", "ejb",
            "servlet").contains(h.type());
    }
}
