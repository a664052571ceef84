/* Stand-in for the IDE's J2EE server-integration API: only the members the plug-in uses. */
package org.netbeans.modules.j2ee.server.web;

import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.CustomDataRoot;
import org.netbeans.modules.j2ee.server.Packager;
import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;

/** A server's custom data for a web module. */
public interface WebCustomData extends CustomDataRoot {
    /** The packager that adds the server's files to the module's archive. */
    Packager getPackagingData(WebStandardData.WebModule module);

    /** The server's custom data of one of the module's references, or null. */
    CustomData addChild(WebStandardData.EjbRefData ref);

    CustomData addChild(WebStandardData.ResourceRefData ref);

    CustomData addChild(WebStandardData.ResourceEnvRefData ref);
}
