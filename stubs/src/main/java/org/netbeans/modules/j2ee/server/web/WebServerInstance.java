/* Stand-in for the IDE's J2EE server-integration API: only the members the plug-in uses. */
package org.netbeans.modules.j2ee.server.web;

import org.netbeans.modules.j2ee.server.ServerInstance;

/** A server instance that runs web modules. */
public interface WebServerInstance extends ServerInstance {
}
