package com.meltatra.ias.admin.servermodel.controllers;

/**
 * Enables, disables and reports on a deployed application or module.
 */
public interface ComponentController extends Controller {
}
