package com.meltatra.ias.tools.forte.pool;

import com.meltatra.ias.tools.forte.editors.booleanEditor;

/**
 * Offers the values the resources DTD allows for the type of data source the pool hands out.
 */
public class DataSourceTypeEditor extends booleanEditor {

    public String[] getTags() {
        // These are the only two res-type values offered. Each must be a value the resources DTD
        // allows.
        return new String[] {"javax.sql.DataSource", "javax.sql.XADataSource"};//NOI18N
    }
}
