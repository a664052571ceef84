/* Stand-in for the IDE's J2EE server-integration API: only the members the plug-in uses. */
package org.netbeans.modules.j2ee.server.web;

/** A server's configuration support for web modules. */
public interface WebConfigSupport {
}
