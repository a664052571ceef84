/* Stand-in for the IDE's J2EE server-integration API: only the members the plug-in uses. */
package org.netbeans.modules.j2ee.server;

import java.io.IOException;

/** Custom data kept in its own files beside a module's descriptors. */
public interface CustomDataRoot extends CustomData {
    /** Writes the configuration when the module is saved, one stream per file extension. */
    void saved(ConfigOutputStream[] streams) throws IOException;
}
