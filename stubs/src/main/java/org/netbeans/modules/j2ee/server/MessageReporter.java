/* Stand-in for the IDE's J2EE server-integration API: only the members the plug-in uses. */
package org.netbeans.modules.j2ee.server;

import java.util.ResourceBundle;

/** Where validation reports its problems. */
public interface MessageReporter {
    /** Reports the bundle message for key, formatted with args (may be null). */
    void message(ResourceBundle bundle, String key, Object[] args);
}
