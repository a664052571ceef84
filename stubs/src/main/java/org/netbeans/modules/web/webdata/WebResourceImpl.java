/* Stand-in for the IDE web module's implementation of a web resource (pages included) in the data
 * model: an item of the opened module; the model of an opened module provides its members. */
package org.netbeans.modules.web.webdata;

import org.netbeans.modules.j2ee.impl.DataItem;
import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;

public abstract class WebResourceImpl extends DataItem implements WebStandardData.WebResource {
    protected WebResourceImpl(DataItem parent, String name, String kind) {
        super(parent, name, kind);
    }
}
