package com.meltatra.ias.admin.servermodel.context;

import java.io.Serializable;

/**
 * A piece of call context kept in a ContextHolder (where the admin server is, who calls).
 */
public interface Context extends Serializable {
}
