package com.meltatra.ias.admin.servermodel.context;

import com.meltatra.ias.admin.util.ArgChecker;
import com.meltatra.ias.admin.util.HostAndPort;

/**
 * Administration context
 */
public class AdminContext implements Context  {
        private final HostAndPort hostAndPort;
        private boolean secure = false; // ssl flag

	/**
	 * Constructs a AdminContext using the local VM
	 */
        public AdminContext() {
                // A null hostAndPort is what marks this context as local; isLocal and equals both
                // depend on it.
                this.hostAndPort = null;
        }

        /**
         * Constructs a AdminContext using hostPort value
         * @param hAndp host and port value
         */
        public AdminContext(HostAndPort hAndp) {
                ArgChecker.checkValid(hAndp, "hostPort");
                // Stores a copy made from the argument.
                this.hostAndPort = new HostAndPort(hAndp);
        }

        /**
         * @return HostAndPort for this AdminContext
         */
        public HostAndPort getHostAndPort() {
                return hostAndPort;
        }

        /**
         * @return true if in the local VM
         */
        public boolean isLocal() {
                return hostAndPort == null;
        }

        /**
         * sets secure value
         * @param s
         */
        public void setSecure(boolean s) {
                secure = s;
        }

        /**
         * @return true if SSL is enabled
         */
        public boolean isSecure() {
                return secure;
        }

        /**
         * Determines if two objects are equal
         * @param o Object
         * @return true if o is equal to this AdminContext
         */
        public boolean equals(Object o) {
                // Equality looks only at host and port; the secure flag is ignored, so a secure
                // and a plain context to the same host are equal. ContextHolder.put relies on this
                // to replace one with the other. hashCode is not overridden.
                if (o == this) {
                        return true;
                }
                boolean isEqual = false;
                if (o instanceof AdminContext) {
                        AdminContext that = (AdminContext) o;
                        HostAndPort hp1 = getHostAndPort();
                        HostAndPort hp2 = that.getHostAndPort();
                        if (hp1 != null) {
                            isEqual = hp1.equals(hp2);
                        } else {
                            // Two local contexts, both with null hostAndPort, are equal.
                            isEqual = (hp2 == null);
                        }
                }
                return isEqual;

        }
}
