package com.meltatra.ias.tools.forte.compile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.netbeans.modules.j2ee.server.datamodel.WebStandardData.WebModule;
import org.netbeans.modules.j2ee.server.datamodel.WebStandardData.WebResource;

/**
 * A version of the ContextDescriptor that hooks up with the WebDataSystem
 * classes instead of working off the filesystem only.
 */
public class WDContextDescriptor  {

    /**
     * Never null; the constructor rejects null.
     */
    private WebModule baseFs;

    /** Creates a new context descriptor.
     * @param wm a WebModule
     */
    public WDContextDescriptor(WebModule wm) {
        if (wm == null) {
            throw new IllegalArgumentException();
        }
        baseFs = wm;
    }

    /** Look for a resource in this context. Returns a file URL for it.
     * @param path a string path, either an absolute slash-separated path
     *        from the context root, or a relative path (relative to the
     *        current file being parsed)
     * @return a URL or null if there is no such resource
     */
    public URL getResource(String path) throws MalformedURLException {
        WebResource res = getWebResource(path);
        if (res == null) return null;
        return getResourceExternalURL(res);
    }

    /** Look for a resource and return a stream for it.
     * @param path a string path, either an absolute slash-separated path
     *        from the context root, or a relative path (relative to the
     *        current file being parsed)
     * @return an input stream or null if there is no such resource
     */
    public InputStream getResourceAsStream(String path) {
        WebResource res = getWebResource(path);
        if (res == null) return null;
        try {
            File ff = getFileForWebResource(res);
            // A missing file and FileNotFoundException both give null, just like an unknown
            // resource.
            if (ff == null) return null;
            return new FileInputStream(ff);
        } catch (FileNotFoundException ex) {
            return null;
        }
    }

    /**
     * Uses the document base of the resource's own module, not baseFs. The slash URI becomes a
     * platform path, e.g. "/WEB-INF/web.xml" -> "<base>\WEB-INF\web.xml" on Windows.
     */
    private File getFileForWebResource(WebResource res) {
        File root = res.getWebModule().getDocumentBase();
        String ff = res.getResourceURI().replace('/', File.separatorChar);
        return new File(root, ff);
    }


    /** Look for a web resource.
     * @param path a string path, either an absolute slash-separated path
     *        from the context root, or a relative path (relative to the
     *        current file being parsed)
     * @return web resource or null if there is no such resource
     */
    public WebResource getWebResource (String path) {
        
        // findResource is always given slash-separated paths.
        path = path.replace('\\', '/');
        return baseFs.findResource(path);
    }

    /**
     * Produces a file: URL, or null if the file cannot be expressed as a URL.
     */
    private URL getResourceExternalURL (WebResource resource) {
        File ff = getFileForWebResource(resource);
        if (ff != null) {
            try {
                return ff.toURL();
            } catch (MalformedURLException ex) {
                return null;
            }
        }
        return null;
    }

    /** Look up for a real path of resource.
     * @param path a string path, either an absolute slash-separated path
     *        from the context root, or a relative path (relative to the
     *        current file being parsed)
     * @return The actual disk real path of the resource, or null
     *         if is not on a local disk
     */
    public String getRealPath(String path) {
        String realPath = null;
        try {
            URL url = getResource (path);
            // getResource can be overridden, so the protocol is checked before treating the
            // resource as a local file.
            if (url!=null&&url.getProtocol ().equals("file")) { // NOI18N 
                // The path is looked up again here because a subclass may transform it inside
                // getResource.
                WebResource res = getWebResource(path);
                if (res != null) {
                    File ff = getFileForWebResource(res);
                    if (ff != null) {
                        realPath = ff.getAbsolutePath ();
                    }
                }
            }
        } catch (Exception ex) {
        }
        // Any exception during lookup leaves realPath null.
        return realPath;
    }

}
