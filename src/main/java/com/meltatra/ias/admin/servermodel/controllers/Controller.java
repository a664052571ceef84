package com.meltatra.ias.admin.servermodel.controllers;

/**
 * Marks the objects that carry out the calls of a server-model bean.
 */
public interface Controller {
}
