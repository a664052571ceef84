package com.meltatra.ias.tools.common.datasource;

/**
 * A data source definition.
 */
public interface IDSBean {
}
