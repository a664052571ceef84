/*
 * Copies a JDBC connection pool's settings between a server component and a CPBean. The server
 * component reads and writes settings as string-named attributes, and the bean's property names
 * differ from those attribute names. getJDBCConnectionPool builds the whole bean in one pass, and
 * setAttribute sends back one edited bean property at a time. isRegisteredConnectionPool checks by
 * name whether a pool exists on the running admin servers listed in the global options.
 * AFException failures in the first two go through report, which logs them and shows some to the
 * user; isRegisteredConnectionPool only logs them.
 */
package com.meltatra.ias.tools.forte.pool;

import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.common.exception.AFTargetNotFoundException;
import com.meltatra.ias.admin.common.exception.AccessViolationException;
import com.meltatra.ias.admin.servermodel.AppServerInstance;
import com.meltatra.ias.admin.servermodel.ServerInstanceManagerFactory;
import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.ias.admin.util.HostAndPort;
import com.meltatra.ias.tools.common.deploy.NameValuePair;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.common.util.diagnostics.StackTrace;
import com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettings;
import com.meltatra.ias.tools.forte.server.AdminInstanceBean;
import com.meltatra.ias.tools.forte.util.NotifyUtil;

import java.util.Iterator;
import java.util.List;

import javax.management.Attribute;
import javax.management.AttributeList;

import org.openide.TopManager;
import org.openide.util.NbBundle;

/**
 * Moves a JDBC connection pool between its server component and a CPBean.
 */
public class ConnPoolUtil {

    /**
     * Prefix of the server attribute names that hold a pool's extra properties; it is cut off to
     * give each NameValuePair's name, so "property.user" becomes "user".
     */
    static final String PROPERTY_PREFIX = "property.";//NOI18N

    /**
     * The pool as a bean: its name, each attribute the server holds (one it doesn't hold keeps the
     * bean's default) and its "property." attributes as extra parameters. Null if the server
     * can't be read.
     */
    public static CPBean getJDBCConnectionPool(ServerComponent regres) {
        // An AFException from the server goes through report, and any other exception, including a
        // failed cast, is logged as critical; both paths end in null.
        try {
            CPBean bn = new CPBean();
            bn.simpleSetId((String) regres.getAttribute("name"));
            // One call fetches all fourteen attributes; each returned attribute is matched by its
            // name, not by its position in the list.
            AttributeList values = regres.getAttributes(new String[] {"datasourceClassname", "resType",
                "steadyPoolSize", "maxPoolSize", "maxWaitTimeInMillis", "poolResizeQuantity",
                "idleTimeoutInSeconds", "isConnectionValidationRequired", "connectionValidationMethod",
                "validationTableName", "failAllConnections", "transactionIsolationLevel",
                "isIsolationLevelGuaranteed", "description"});
            for (int i = 0; i < values.size(); i++) {
                Attribute attr = (Attribute) values.get(i);
                // A null value is skipped, which leaves the bean's default in place; calling
                // toString on it would throw.
                if (attr.getValue() == null)
                    continue;
                String name = attr.getName();
                // Every value reaches the bean as text, so a Boolean flag becomes "true" or
                // "false" and a number becomes its decimal form, e.g. 32 becomes "32".
                String value = attr.getValue().toString();
                // Server names map to differently named bean setters, e.g. steadyPoolSize to
                // MinConnectionsInPool, and an unlisted name is ignored; setAttribute holds the
                // reverse mapping, so the two must be changed together.
                if (name.equals("datasourceClassname"))
                    bn.setJdbcFactoryClassName(value);
                else if (name.equals("resType"))
                    bn.setResType(value);
                else if (name.equals("steadyPoolSize"))
                    bn.setMinConnectionsInPool(value);
                else if (name.equals("maxPoolSize"))
                    bn.setMaxConnectionsInPool(value);
                else if (name.equals("maxWaitTimeInMillis"))
                    bn.setMaxConnectionWaitTimeInMillis(value);
                else if (name.equals("poolResizeQuantity"))
                    bn.setConnectionsIncrement(value);
                else if (name.equals("idleTimeoutInSeconds"))
                    bn.setConnectionIdleTimeoutInSeconds(value);
                else if (name.equals("isConnectionValidationRequired"))
                    bn.setIsConnectionValidationRequired(value);
                else if (name.equals("connectionValidationMethod"))
                    bn.setConnectionValidationType(value);
                else if (name.equals("validationTableName"))
                    bn.setValidationTableName(value);
                else if (name.equals("failAllConnections"))
                    bn.setFailAllConnections(value);
                else if (name.equals("transactionIsolationLevel"))
                    bn.setXIsolationLevel(value);
                else if (name.equals("isIsolationLevelGuaranteed"))
                    bn.setIsIsolationLevelGuaranteed(value);
                else if (name.equals("description"))
                    bn.setDescription(value);
            }
            // Asks for the bare prefix; each returned name is taken to start with it, since its
            // first nine characters are cut off below.
            AttributeList props = regres.getAttributes(new String[] {PROPERTY_PREFIX});
            NameValuePair[] pairs = new NameValuePair[props.size()];
            for (int i = 0; i < pairs.length; i++) {
                Attribute prop = (Attribute) props.get(i);
                pairs[i] = new NameValuePair();
                pairs[i].setParamName(prop.getName().substring(PROPERTY_PREFIX.length()));
                // Each property value must be a String; anything else throws ClassCastException
                // into the generic catch, and the whole read returns null.
                pairs[i].setParamValue((String) prop.getValue());
            }
            // The bean's extra parameters become an array as long as props, which is empty when
            // the pool has no properties.
            bn.setExtParams(pairs);
            return bn;
        } catch (AFException ex) {
            report(ex);
        } catch (Exception ex) {
            Reporter.critical(new StackTrace(ex));
        }
        return null;
    }

    /**
     * Writes one changed bean property to the pool on the server. A property the server doesn't
     * hold (the name, which is fixed once registered) changes nothing and counts as done. False
     * if the write failed. AFRuntimeStoreException, the server's store being out of step, goes to
     * the caller. The flags go to the server as Booleans; the bean holds them as "true"/"false".
     */
    public static boolean setAttribute(ServerComponent regres, String prop, Object value) {
        // Every write is logged with its value before the server is called.
        Reporter.info("name = " + prop + ", value = " + value);
        try {
            // The three flag properties are cast to String and wrapped with new Boolean, which
            // gives true only for "true" in any letter case, so "yes" or null become false; a
            // non-String value throws ClassCastException out of this method.
            if (prop.equals("JdbcFactoryClassName"))
                regres.setAttribute("datasourceClassname", value);
            else if (prop.equals("ResType"))
                regres.setAttribute("resType", value);
            else if (prop.equals("MinConnectionsInPool"))
                regres.setAttribute("steadyPoolSize", value);
            else if (prop.equals("MaxConnectionsInPool"))
                regres.setAttribute("maxPoolSize", value);
            else if (prop.equals("MaxConnectionWaitTimeInMillis"))
                regres.setAttribute("maxWaitTimeInMillis", value);
            else if (prop.equals("ConnectionsIncrement"))
                regres.setAttribute("poolResizeQuantity", value);
            else if (prop.equals("ConnectionIdleTimeoutInSeconds"))
                regres.setAttribute("idleTimeoutInSeconds", value);
            else if (prop.equals("IsConnectionValidationRequired"))
                regres.setAttribute("isConnectionValidationRequired", new Boolean((String) value));
            else if (prop.equals("ConnectionValidationType"))
                regres.setAttribute("connectionValidationMethod", value);
            else if (prop.equals("ValidationTableName"))
                regres.setAttribute("validationTableName", value);
            else if (prop.equals("FailAllConnections"))
                regres.setAttribute("failAllConnections", new Boolean((String) value));
            else if (prop.equals("XIsolationLevel"))
                regres.setAttribute("transactionIsolationLevel", value);
            else if (prop.equals("IsIsolationLevelGuaranteed"))
                regres.setAttribute("isIsolationLevelGuaranteed", new Boolean((String) value));
            else if (prop.equals("Description"))
                regres.setAttribute("description", value);
            // Also reached when prop matched no branch, so an unknown property reports success
            // without any server call.
            return true;
        } catch (AFException ex) {
            report(ex);
            // False comes only after report has logged, and perhaps shown, the failure.
            return false;
        }
    }

    /**
     * Whether a pool of that name is on a server instance of a configured admin server that is
     * running. The name may carry the pool chooser's "(instance:host:port)"; with onTarget, only
     * that instance counts, otherwise any.
     */
    public static boolean isRegisteredConnectionPool(String pool, boolean onTarget) {
        // A null or empty name is never registered, and no server is contacted.
        if (pool == null || pool.length() == 0)
            return false;
        // name, instance and admin start as the whole text with no target limit; they narrow only
        // when a parenthesised target is present.
        String name = pool, instance = null, admin = null;
        // For "MyPool(server1:localhost:4848)", open is 6 and close is 29, so name becomes
        // "MyPool" and target becomes "server1:localhost:4848".
        int open = pool.indexOf('('), close = pool.lastIndexOf(')');
        if (open != -1) {
            name = pool.substring(0, open);
            // Without a closing parenthesis after the opening one, the target runs to the end of
            // the text.
            String target = pool.substring(open + 1, close > open ? close : pool.length());
            int colon = target.indexOf(':');
            // Splits at the first colon, so in the example instance is "server1" and admin is
            // "localhost:4848"; without onTarget, or with no colon, both stay null and every
            // instance on every running admin is searched.
            if (onTarget && colon != -1) {
                instance = target.substring(0, colon);
                admin = target.substring(colon + 1);
            }
        }
        List admins = IasGlobalOptionsSettings.getSingleton().getAdminInstances();
        for (int a = 0; a < admins.size(); a++) {
            AdminInstanceBean bn = (AdminInstanceBean) admins.get(a);
            HostAndPort hp = new HostAndPort(bn.getHost(), bn.getPort());
            // An admin is skipped when it is not the targeted one, compared with the HostAndPort's
            // string form, or when the adminRunning socket probe fails; that probe can take up to
            // its timeout for each admin.
            if ((admin != null && !admin.equals(hp.toString())) || !bn.adminRunning())
                continue;
            try {
                // Logs in with the admin's stored user name and password each time this check
                // runs.
                Iterator it = ServerInstanceManagerFactory.getFactory()
                    .getServerInstanceManager(hp, bn.getUserName(), bn.getPassword()).getAllServerInstances();
                while (it.hasNext()) {
                    AppServerInstance si = (AppServerInstance) it.next();
                    if (instance != null && !instance.equals(si.getName()))
                        continue;
                    for (Iterator pools = si.getJDBCConnectionPools(); pools.hasNext();) {
                        // A pool matches on the exact, case-sensitive string form of the pool
                        // object, and the first match ends the search.
                        if (name.equals(pools.next().toString()))
                            return true;
                    }
                }
            } catch (AFException ex) {
                // A failing admin is logged, and the search moves on to the next one.
                Reporter.error("Got Exception: " + ex.getMessage());
            }
        }
        // Also reached when no admins are configured.
        return false;
    }

    /** Logs the failure; a refused access or a missing target is also shown. */
    private static void report(AFException ex) {
        Reporter.error("Got " + ex.getClass().getName() + ": " + ex.getMessage());
        // AFTargetNotFoundException is tested first, so an exception of both kinds gets the
        // no-target message; any other AFException is only logged.
        String key = ex instanceof AFTargetNotFoundException ? "Err_NoTarget"
                   : ex instanceof AccessViolationException ? "Err_Access" : null;
        if (key != null) {
            // The status bar gets the bundle text plus the exception's own message, while the
            // dialog shows only the bundle text under the "Error" title.
            TopManager.getDefault().setStatusText(NbBundle.getMessage(ConnPoolUtil.class, key) + ": " + ex.getLocalizedMessage());
            NotifyUtil.showError(NbBundle.getMessage(ConnPoolUtil.class, key), NbBundle.getMessage(ConnPoolUtil.class, "Error"));
        }
    }
}
