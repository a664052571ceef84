package com.meltatra.ias.admin.servermodel.controllers;

/**
 * Creates, lists and deletes the J2EE resources of a server instance.
 */
public interface J2EEResourceController extends Controller {
}
