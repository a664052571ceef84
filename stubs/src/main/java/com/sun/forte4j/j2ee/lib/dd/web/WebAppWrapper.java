/* Stand-in for the IDE's J2EE library module: the wrapper of a web.xml descriptor, which the IDE hands to the plug-in as the alternate descriptor data of a web module in an application. Only its type and the members the plug-in calls; the module data model supplies the implementation. */
package com.sun.forte4j.j2ee.lib.dd.web;

import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;

/** The references of a wrapped web.xml descriptor. */
public interface WebAppWrapper {
    /** The resource-refs of the descriptor. */
    WebStandardData.ResourceRefData[] getResourceRefs();

    /** The ejb-refs of the descriptor. */
    WebStandardData.EjbRefData[] getEjbRefs();
}
