package com.meltatra.ias.admin.servermodel.controllers;

import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.common.exception.AFTargetNotFoundException;
import com.meltatra.ias.admin.common.exception.ControlException;
import com.meltatra.ias.admin.common.exception.InstanceAlreadyRunningException;
import com.meltatra.ias.admin.common.exception.InstanceNotRunningException;

/**
 * Starts, stops and reports the run state of a server instance.
 */
public interface LifeCycleController extends Controller {

    /** @return true when the instance was started */
    boolean start() throws InstanceAlreadyRunningException, AFTargetNotFoundException, ControlException;

    /** @return the port a debugger attaches to */
    int startInDebugMode() throws AFTargetNotFoundException, ControlException;

    /**
     * Stopping an instance that is not running has its own exception, as starting a running one
     * does.
     */
    boolean stop() throws AFTargetNotFoundException, InstanceNotRunningException, ControlException;

    /**
     * Restart declares neither InstanceAlreadyRunningException nor InstanceNotRunningException.
     */
    boolean restart() throws AFTargetNotFoundException, ControlException;

    /**
     * Both queries declare only the general AFException.
     */
    boolean isRunning() throws AFException;

    /** @return the status text, e.g. running */
    String getStatus() throws AFException;
}
