package com.meltatra.ias.admin.servermodel;

/**
 * Anything of the server model that is driven through a controller.
 */
public interface Controllable {
}
