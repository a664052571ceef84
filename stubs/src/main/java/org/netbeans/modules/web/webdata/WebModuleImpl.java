/* Stand-in for the IDE web module's implementation of a web module in the data model; the model
 * of an opened module provides its members. */
package org.netbeans.modules.web.webdata;

import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;

public abstract class WebModuleImpl implements WebStandardData.WebModule {
}
