package com.meltatra.ias.admin.servermodel.controllers;

import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.servermodel.beans.ServerComponent;

/**
 * Enables, disables and reports on a deployed application or module.
 */
public interface ComponentController extends Controller {

    boolean isEnabled() throws AFException;

    boolean enable() throws AFException;

    boolean disable() throws AFException;

    String getStatus() throws AFException;

    ServerComponent[] getSubComponents();
}
