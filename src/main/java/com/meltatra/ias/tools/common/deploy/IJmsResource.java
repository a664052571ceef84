package com.meltatra.ias.tools.common.deploy;

/**
 * A JMS resource definition, known by its name.
 */
public interface IJmsResource {

    String getName();
}
