/*
 * Describes one JDBC connection pool as a ResourceFields entry. The constructor picks a free
 * ConnectionPool key from the given list and seeds the String properties with defaults. Each
 * accessor then reads or writes one property by name, and every set fires a change event through
 * the base class.
 */
package com.meltatra.ias.tools.common.deploy;

import java.util.List;

/**
 * A JDBC connection pool definition, keyed by its id. Sizes, times and flags are Strings and
 * start at the defaults of the resources DTD (8 to 32 connections, 60000 ms wait, ...).
 */
public class JdbcConnectionPool extends ResourceFields {

    /**
     * Each set here already fires a property change, so a listener added after construction sees
     * none of these defaults; the values stay Strings, e.g. MaxConnectionsInPool is "32", not an
     * int.
     */
    public JdbcConnectionPool(List list) {
        // With ConnectionPool1 and ConnectionPool2 already in the list, the key starts as
        // ConnectionPool3.
        super(list, "ConnectionPool");
        set("ResType", "javax.sql.DataSource");
        set("MinConnectionsInPool", "8");
        set("MaxConnectionsInPool", "32");
        set("MaxConnectionWaitTimeInMillis", "60000");
        set("ConnectionsIncrement", "2");
        set("ConnectionIdleTimeoutInSeconds", "300");
        set("IsConnectionValidationRequired", "false");
        set("ConnectionValidationType", "auto-commit");
        set("FailAllConnections", "false");
        set("XIsolationLevel", "");
        set("IsIsolationLevelGuaranteed", "true");
    }

    /**
     * The id is the base class key; setId fires "id" and then "name", while simpleSetId changes it
     * without firing.
     */
    public String getId() { return getName(); }
    public void setId(String v) { setKey("id", v); }
    public void simpleSetId(String v) { simpleSetKey(v); }

    public String getResType() { return get("ResType"); }
    public void setResType(String v) { set("ResType", v); }

    /**
     * JdbcFactoryClassName and ValidationTableName get no default, so their getters return null
     * until they are set.
     */
    public String getJdbcFactoryClassName() { return get("JdbcFactoryClassName"); }
    public void setJdbcFactoryClassName(String v) { set("JdbcFactoryClassName", v); }

    public String getMinConnectionsInPool() { return get("MinConnectionsInPool"); }
    public void setMinConnectionsInPool(String v) { set("MinConnectionsInPool", v); }

    public String getMaxConnectionsInPool() { return get("MaxConnectionsInPool"); }
    public void setMaxConnectionsInPool(String v) { set("MaxConnectionsInPool", v); }

    public String getMaxConnectionWaitTimeInMillis() { return get("MaxConnectionWaitTimeInMillis"); }
    public void setMaxConnectionWaitTimeInMillis(String v) { set("MaxConnectionWaitTimeInMillis", v); }

    public String getConnectionsIncrement() { return get("ConnectionsIncrement"); }
    public void setConnectionsIncrement(String v) { set("ConnectionsIncrement", v); }

    public String getConnectionIdleTimeoutInSeconds() { return get("ConnectionIdleTimeoutInSeconds"); }
    public void setConnectionIdleTimeoutInSeconds(String v) { set("ConnectionIdleTimeoutInSeconds", v); }

    /**
     * Flags are held as the strings "true" or "false" and are not parsed here; any string is
     * accepted.
     */
    public String getIsConnectionValidationRequired() { return get("IsConnectionValidationRequired"); }
    public void setIsConnectionValidationRequired(String v) { set("IsConnectionValidationRequired", v); }

    public String getConnectionValidationType() { return get("ConnectionValidationType"); }
    public void setConnectionValidationType(String v) { set("ConnectionValidationType", v); }

    public String getValidationTableName() { return get("ValidationTableName"); }
    public void setValidationTableName(String v) { set("ValidationTableName", v); }

    public String getFailAllConnections() { return get("FailAllConnections"); }
    public void setFailAllConnections(String v) { set("FailAllConnections", v); }

    public String getXIsolationLevel() { return get("XIsolationLevel"); }
    public void setXIsolationLevel(String v) { set("XIsolationLevel", v); }

    public String getIsIsolationLevelGuaranteed() { return get("IsIsolationLevelGuaranteed"); }
    public void setIsIsolationLevelGuaranteed(String v) { set("IsIsolationLevelGuaranteed", v); }
}
