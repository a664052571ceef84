package com.meltatra.ias.admin.servermodel.context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class ContextHolder implements Serializable {
        /**
         * Holds at most one context per equals-class, by replacement in put. getContext returns
         * the first whose exact class matches.
         */
        private final ArrayList contexts = new ArrayList(5);

        /**
         *  Puts a context in the holder. If the holder already holds an
         *  equal context, it is replaced with the specified instance ctx.
         *  @param ctx
         */
        public synchronized void put(Context ctx) {
                if (ctx != null) {
                    // Removing the existing equal context before adding means the newest instance
                    // wins and moves to the end. A null ctx is ignored.
                    if (contexts.contains(ctx)) {
                        contexts.remove(ctx);
                    }
                    contexts.add(ctx);
                }
        }

        /**
         * Removes a context from the holder if it exists.
         *  @param ctx
         *  @return true if the context was found and removed, false otherwise
         */
        public synchronized boolean remove(Context ctx) {
                boolean wasRemoved = false;
                if (ctx != null) {
                    wasRemoved = contexts.remove(ctx);
                }
                return wasRemoved;
        }


        /**
         * Gets the AdminContext instance from this ContextHolder
         * @return AdminContext instance if exists, or null otherwise
         */
        public AdminContext getAdminContext() {
            // The Class object is cached lazily in a static field. The unsynchronized race can
            // only load the same class twice, which is harmless.
            return (AdminContext)getContext(adminContextClass == null ?
                adminContextClass = loadClass("com.meltatra.ias.admin.servermodel.context.AdminContext") :
                adminContextClass);
        }

        /**
         * Gets the AuthenticationContext instance from this ContextHolder
         * @return AuthenticationContext instance if exists, or null otherwise
         */
        public AuthenticationContext getAuthenticationContext() {
            return (AuthenticationContext)getContext(authenticationContextClass == null ?
                authenticationContextClass = loadClass("com.meltatra.ias.admin.servermodel.context.AuthenticationContext") :
                authenticationContextClass);
        }

        private synchronized Context getContext(Class contextClass) {
                for (Iterator it = contexts.iterator(); it.hasNext();) {
                        Context ctx = (Context) it.next();
                        // The class must match exactly; subclasses of AdminContext or
                        // AuthenticationContext are not found.
                        if (ctx.getClass() == contextClass) {
                                return ctx;
                        }
                }
                return null;
        }

        static Class loadClass(String className) {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException e) {
                // A missing class is turned into an Error rather than a checked exception, so
                // callers need no handler.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        static Class adminContextClass;
        static Class authenticationContextClass;
}
