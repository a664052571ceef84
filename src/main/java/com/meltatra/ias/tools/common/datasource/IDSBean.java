package com.meltatra.ias.tools.common.datasource;

/**
 * A data source definition, known by its name.
 */
public interface IDSBean {

    String getName();
}
