package com.meltatra.ias.admin.servermodel.context;

import com.meltatra.ias.admin.util.ArgChecker;
import com.meltatra.ias.admin.util.StringValidator;

/**
 * Contains user/password authentication information
 */
public class AuthenticationContext implements Context {
        private final String user;
        private final String password;

        /**
         * Constructs an AuthenticationContext instance
         * @param user
         * @param password
         */
        public AuthenticationContext(String user, String password) {
                // Both values are validated at construction.
                ArgChecker.checkValid(user, "user", StringValidator.getInstance());
                ArgChecker.checkValid(password, "password", StringValidator.getInstance());
                this.user = user;
                this.password = password;
        }

        /**
         * Gets user value
         * @return user value
         */
        public String getUser() {
                return user;
        }

        /**
         * Gets password value
         * @return password value
         */
        public String getPassword() {
                return password;
        }

        /**
         * Determines if two objects are equal
         * @param o Object
         * @return true if o is equal to this AuthenticationContext
         */
        public boolean equals(Object o) {
                if (o == this) {
                        return true;
                }
                boolean isEqual = false;
                if (o instanceof AuthenticationContext) {
                        // Any two authentication contexts are equal, so ContextHolder.put replaces
                        // the one it holds with one that carries changed credentials.
                        isEqual = true;
                }
                return isEqual;
        }
}
