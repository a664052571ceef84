package com.meltatra.ias.tools.common.deploy;

import java.util.List;

/**
 * A JDBC resource (data source) definition, keyed by its JNDI name, with the connection pool it
 * uses.
 */
public class DSFields extends ResourceFields {

    public DSFields(List list) {
        // The key starts as jdbc/DataSource1, or the next number that no definition in list uses.
        super(list, "jdbc/DataSource");
        set("PoolName", "");
    }

    public String getJndiName() { return getName(); }
    public void setJndiName(String v) { setKey("JndiName", v); }
    public void simpleSetJndiName(String v) { simpleSetKey(v); }

    public String getPoolName() { return get("PoolName"); }
    public void setPoolName(String v) { set("PoolName", v); }

    /**
     * The pool name without the "(instance:host:port)" that the pool chooser appends:
     * "pool1(server1:localhost:4848)" gives "pool1".
     */
    public String getRegPoolName() {
        String pool = getPoolName();
        // A null pool name comes back as null, and a name without '(' comes back whole.
        int i = (pool == null) ? -1 : pool.indexOf('(');
        return (i == -1) ? pool : pool.substring(0, i);
    }
}
