/* Stand-in for the IDE's J2EE server-integration API: only the members the plug-in uses. */
package org.netbeans.modules.j2ee.server;

/** How the debugger attaches to a server instance. */
public interface DebugInfo {
}
