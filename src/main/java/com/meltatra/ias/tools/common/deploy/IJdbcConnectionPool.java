package com.meltatra.ias.tools.common.deploy;

/**
 * A JDBC connection pool definition.
 */
public interface IJdbcConnectionPool {
}
