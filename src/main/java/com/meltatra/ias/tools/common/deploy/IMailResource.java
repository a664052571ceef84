package com.meltatra.ias.tools.common.deploy;

/**
 * A JavaMail resource definition.
 */
public interface IMailResource {
}
