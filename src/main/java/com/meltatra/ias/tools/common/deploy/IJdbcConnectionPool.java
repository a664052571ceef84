package com.meltatra.ias.tools.common.deploy;

/**
 * A JDBC connection pool definition, known by its name.
 */
public interface IJdbcConnectionPool {

    String getName();
}
