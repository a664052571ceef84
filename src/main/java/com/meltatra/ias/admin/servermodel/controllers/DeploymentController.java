package com.meltatra.ias.admin.servermodel.controllers;

import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;

/**
 * Deploys to and lists the deployments of a server instance.
 */
public interface DeploymentController extends Controller {

    /** @return DeployedApplicationComponentBeans, one per deployed application */
    ServerModelIterator getDeployedApplications() throws AFException;
}
