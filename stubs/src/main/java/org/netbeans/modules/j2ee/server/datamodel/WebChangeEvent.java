/* Stand-in for the IDE's J2EE server-integration API: only the members the plug-in uses. */
package org.netbeans.modules.j2ee.server.datamodel;

/** A change of a web module's content. */
public interface WebChangeEvent {
    /** 1 delete, 2 change. */
    int getEventType();

    /** What changed: 1 JSP, 2 servlet, 3 static file, 4 class, 5 jar, 6 descriptor. */
    int getDataType();

    Object getWebData();

    Object getData();

    Object getSource();
}
