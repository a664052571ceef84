package com.meltatra.ias.admin.servermodel;

import com.meltatra.ias.admin.servermodel.controllers.Controller;

/**
 * Anything of the server model that is driven through a controller.
 */
public interface Controllable {

    Controller getController();
}
