package com.meltatra.ias.tools.forte.compile;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.netbeans.modules.j2ee.server.datamodel.WebStandardData.WebModule;
import org.netbeans.modules.j2ee.server.datamodel.WebStandardData.WebResource;
import org.netbeans.modules.web.core.jsploader.JspCompileUtil;

/**
 * A version of the ContextDescriptor that hooks up with the WebDataSystem
 * classes instead of working off the filesystem only.
 */
public class WDCompilationDescriptor extends WDContextDescriptor {

    /**
     * URI of the JSP being compiled. Relative paths are resolved against it.
     */
    private String baseURI;

    public WDCompilationDescriptor(WebModule wm, String baseURI) {
        super(wm);
        this.baseURI = baseURI;
    }

    public String resolveRelativeURI (String uri) {
        // Backslashes are normalized before resolution so Windows-style relative paths resolve
        // like slash paths.
        uri = uri.replace('\\', '/');
        String s = JspCompileUtil.resolveRelativeURL(baseURI, uri);
        return s;
    }
    
    /**
     * This version resolves relative paths with respect to the current jsp.
     */
    public URL getResource(String path) throws MalformedURLException {
        // super.getResource and super.getRealPath call the overridden getWebResource, so an
        // already resolved path is resolved again. This is correct only if resolving a resolved
        // path leaves it unchanged.
        return super.getResource(resolveRelativeURI(path));
    }
    
    /**
     * This version resolves relative paths with respect to the current jsp.
     */
    public InputStream getResourceAsStream(String path) {
        return super.getResourceAsStream(resolveRelativeURI(path));
    }
    
    /**
     * This version resolves relative paths with respect to the current jsp.
     */
    public WebResource getWebResource(String path) {
        return super.getWebResource(resolveRelativeURI(path));
    }

   /**
     * This version resolves relative paths with respect to the current jsp.
     */
    public String getRealPath(String path) {
        return super.getRealPath(resolveRelativeURI(path));
    }

}
