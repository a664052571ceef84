/* Stand-in for the IDE's J2EE server-integration API: only the members the plug-in uses. */
package org.netbeans.modules.j2ee.server.ejb;

/** A panel the IDE shows in a bean's reference dialog. */
public interface EjbDialogPanel {
}
