package com.meltatra.ias.admin.servermodel;

import com.meltatra.ias.admin.common.exception.AFTargetNotFoundException;
import com.meltatra.ias.admin.common.exception.ControlException;
import com.meltatra.ias.admin.common.exception.InstanceAlreadyExistsException;
import com.meltatra.ias.admin.common.exception.NoSuchInstanceException;
import com.meltatra.ias.admin.servermodel.context.AdminContext;
import com.meltatra.ias.admin.servermodel.context.AuthenticationContext;
import com.meltatra.ias.admin.servermodel.context.ContextHolder;
import com.meltatra.ias.admin.servermodel.controllers.AdminController;
import com.meltatra.ias.admin.util.HostAndPort;

import java.util.Iterator;

/**
 * Gives the ServerInstanceManager of an admin server. Nothing is contacted until a manager's
 * method is called.
 */
public class ServerInstanceManagerFactory {

    /**
     * One shared factory. It keeps no state, so calls from any thread get independent managers.
     */
    private static final ServerInstanceManagerFactory FACTORY = new ServerInstanceManagerFactory();

    public static ServerInstanceManagerFactory getFactory() {
        return FACTORY;
    }

    /** A manager for the admin server at hAndp, calling as user with password. */
    public ServerInstanceManager getServerInstanceManager(HostAndPort hAndp, String user, String password) {
        // Each call builds fresh contexts; two managers for the same server share nothing.
        ContextHolder holder = new ContextHolder();
        holder.put(new AdminContext(hAndp));
        // Credentials are only stored here, so a wrong password shows only when a manager method
        // is called.
        holder.put(new AuthenticationContext(user, password));
        return new Manager(holder);
    }

    /** Keeps the contexts; AdminController does the work. */
    private static class Manager implements ServerInstanceManager {
        private final ContextHolder holder;
        private final AdminController controller;

        Manager(ContextHolder holder) {
            this.holder = holder;
            // Made after holder is set, since the controller is given this manager and may read
            // getContextHolder from it.
            this.controller = new AdminController(this);
        }

        public ContextHolder getContextHolder() {
            return holder;
        }

        /**
         * Iterator of AppServerInstance, passed through from the controller unchanged.
         */
        public Iterator getAllServerInstances() {
            return controller.getAllServerInstances();
        }

        public AppServerInstance getServerInstance(String name) throws AFTargetNotFoundException {
            return controller.getServerInstance(name);
        }

        /** Creates the instance to run as the admin server's own user. */
        public AppServerInstance createServerInstance(HostAndPort hAndp, String name)
                throws InstanceAlreadyExistsException, ControlException {
            return controller.createServerInstance(hAndp, name, null);
        }

        public boolean deleteServerInstance(String name) throws NoSuchInstanceException, ControlException {
            return controller.deleteServerInstance(name);
        }

        /** The admin server keeps no default instance; the IDE keeps its own. */
        public void setDefaultServerInstance(AppServerInstance instance) {
            throw new UnsupportedOperationException("The admin server keeps no default instance");
        }
    }
}
