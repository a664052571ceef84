package com.meltatra.ias.tools.common.deploy;

/**
 * A JMS resource definition.
 */
public interface IJmsResource {
}
