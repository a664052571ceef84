package com.meltatra.ias.admin.servermodel;

import com.meltatra.ias.admin.common.exception.AFTargetNotFoundException;
import com.meltatra.ias.admin.common.exception.ControlException;
import com.meltatra.ias.admin.common.exception.InstanceAlreadyExistsException;
import com.meltatra.ias.admin.common.exception.NoSuchInstanceException;
import com.meltatra.ias.admin.servermodel.context.ContextHolder;
import com.meltatra.ias.admin.util.HostAndPort;

import java.util.Iterator;

/**
 * The server instances of one admin server.
 */
public interface ServerInstanceManager {

    /** The contexts (admin server address, credentials) every call of this manager uses. */
    ContextHolder getContextHolder();

    /** @return an Iterator of AppServerInstance */
    Iterator getAllServerInstances();

    /**
     * An unknown name throws AFTargetNotFoundException here, while deleteServerInstance uses
     * NoSuchInstanceException.
     */
    AppServerInstance getServerInstance(String name) throws AFTargetNotFoundException;

    AppServerInstance createServerInstance(HostAndPort hAndp, String name)
            throws InstanceAlreadyExistsException, ControlException;

    /**
     * An unknown name throws NoSuchInstanceException, which is not the exception getServerInstance
     * throws.
     */
    boolean deleteServerInstance(String name) throws NoSuchInstanceException, ControlException;

    /**
     * The manager from ServerInstanceManagerFactory always throws UnsupportedOperationException
     * here.
     */
    void setDefaultServerInstance(AppServerInstance instance);
}
