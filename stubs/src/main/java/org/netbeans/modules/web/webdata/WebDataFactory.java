/* Stand-in for the IDE web module's factory of web data: only the members the plug-in uses. */
package org.netbeans.modules.web.webdata;

import java.io.FileNotFoundException;
import java.io.IOException;
import org.netbeans.modules.web.core.jsploader.JspCompileUtil;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;

public class WebDataFactory {
    private static final WebDataFactory FACTORY = new WebDataFactory();

    public static WebDataFactory getFactory() {
        return FACTORY;
    }

    /** The data object of the resource at uri (from the context root) in the module. */
    public DataObject findDataObject(String uri, WebModuleImpl module) throws IOException {
        FileObject fo = JspCompileUtil.findUnder(module.getDocumentBase(), uri);
        if (fo == null) {
            throw new FileNotFoundException(uri);
        }
        return DataObject.find(fo);
    }
}
