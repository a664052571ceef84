package com.meltatra.ias.tools.common.deploy;

import java.util.List;

/**
 * A persistence manager factory definition, keyed by its JNDI name, with its factory class and
 * the JNDI name of the JDBC resource it uses.
 */
public class PersistenceManager extends ResourceFields {

    public PersistenceManager(List list) {
        // The key starts as jdo/PMFactory1, or the next free number in list.
        super(list, "jdo/PMFactory");
        set("FactoryClassName", "com.sun.jdo.spi.persistence.support.sqlstore.impl.PersistenceManagerFactoryImpl");
    }

    public String getJndiName() { return getName(); }
    public void setJndiName(String v) { setKey("JndiName", v); }
    public void simpleSetJndiName(String v) { simpleSetKey(v); }

    public String getFactoryClassName() { return get("FactoryClassName"); }
    public void setFactoryClassName(String v) { set("FactoryClassName", v); }

    /**
     * JNDI name of the JDBC resource. It has no default, so it reads null until it is set.
     */
    public String getDataSourceName() { return get("DataSourceName"); }
    public void setDataSourceName(String v) { set("DataSourceName", v); }
}
