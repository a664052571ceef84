package com.meltatra.ias.tools.common.deploy;

/**
 * Shows the user an exception that a server instance operation ended with.
 */
public interface ServerInstanceExceptionHandler {
}
