/* Stand-in for the IDE's J2EE server-integration API: only the members the plug-in uses. */
package org.netbeans.modules.j2ee.server.importear;

/** A server's configuration files found in an imported archive, as ServerImport.wrapStreams made it. */
public interface ImportDescription {
}
