package com.meltatra.ias.tools.common.deploy;

/**
 * A JavaMail resource definition, known by its name.
 */
public interface IMailResource {

    String getName();
}
