/*
 * Supplies Jasper's compiler options for one JSP and answers most options with fixed values. The
 * constructor resolves the JSP to its DataObject. initialize then builds the TLD locations cache
 * from the JSP's context-root filesystem and chooses a scratch directory for the application under
 * the global temp directory. Both values are computed once and returned unchanged by their
 * getters. The scratch path comes from the canonical document base, which is URL-encoded with '%'
 * turned into '_', or hashed when it is long. Several options throw UnsupportedOperationException
 * instead of answering.
 */
package com.meltatra.ias.tools.forte.compile;

import com.meltatra.ias.tools.forte.ejb.IASServer;
import com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettings;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.jasper.Options;
import org.apache.jasper.compiler.TldLocationsCache;
import org.netbeans.modules.j2ee.impl.WebExecInfo;
import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;
import org.netbeans.modules.web.core.jsploader.ContextDescriptor;
import org.netbeans.modules.web.core.jsploader.JspCompileUtil;
import org.netbeans.modules.web.execution.WebResourceExecPerformer;
import org.netbeans.modules.web.webdata.WebDataFactory;
import org.netbeans.modules.web.webdata.WebModuleImpl;
import org.netbeans.modules.web.webdata.WebResourceImpl;
import org.openide.ErrorManager;
import org.openide.TopManager;
import org.openide.execution.NbClassPath;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.JarFileSystem;
import org.openide.loaders.DataObject;

/** Jasper compiler options for compiling JSPs.
 */
public class TomcatOptionsImpl implements Options {
    /**
     * getIeClassId returns this value as it stands.
     */
    public static final String   DEFAULT_IE_CLASS_ID = "clsid:8AD9C840-044E-11D1-B3E9-00805F499D93";
    
    /**
     * Set once by initialize; computeWorkDirectory has already run mkdirs on it before the
     * constructor returns.
     */
    private File                 scratchDir;
    private WebStandardData.WebJsp                jsp;
    private IASServer virtualHost;
    
    /**
     * Built in initialize from a servlet context over the filesystem of the JSP's context root. It
     * is null only until the constructor finishes.
     */
    private TldLocationsCache    tldLocationsCache = null;
    
    /** Creates new compiler options for the given JSP.
     */
    public TomcatOptionsImpl (WebStandardData.WebJsp jsp, IASServer server) throws IOException {
        this.virtualHost = server;
        this.jsp = jsp;
        // findDO throws IOException when the JSP has no backing file, so construction fails and no
        // options object is produced.
        initialize(findDO (jsp));
    }
    
    public boolean getClassDebugInfo(){
        return true;
    }
    
    /**
     * Derives both per-JSP fields from the context root of the DataObject: the TLD cache from its
     * filesystem, and the scratch directory from its location on disk.
     */
    private void initialize (DataObject dobj) throws IOException {
        FileObject root = JspCompileUtil.getContextRoot (dobj.getPrimaryFile ());
        FileSystem myFs = root.getFileSystem ();
        ContextDescriptor cd = new ContextDescriptor(myFs);
        CompilationServletContext psc = new CompilationServletContext (null, cd);
        tldLocationsCache = new TldLocationsCache (psc);
        File tomcatInstDir = IasGlobalOptionsSettings.getSingleton ().getTempDir ();
        // NbClassPath.toFile gives null when the root is not a plain local folder. For a root
        // inside a JarFileSystem, the JAR file itself then serves as the document base. Any other
        // case stays null and later maps to "_null_documentbase".
        File contextDocumentBase = NbClassPath.toFile (root);
        if (contextDocumentBase == null) {
            if (myFs instanceof JarFileSystem) {
                contextDocumentBase = ((JarFileSystem)myFs).getJarFile ();
            }
        }
        // Example: with temp dir /tmp/ias and document base /w/app, the result is <canonical
        // /tmp/ias>/generated/jspwork/<mangled /w/app>.
        File baseScratchDir = computeWorkDirectory (tomcatInstDir.getAbsolutePath(), "jspwork", 
                findWebContextURI (dobj), contextDocumentBase);
        scratchDir = baseScratchDir;
    }
    
    public File getScratchDir () {
        return scratchDir;
    }
    
    /**
     * Any failure in the web-data lookup, including a null DataObject, becomes an IOException with
     * no message. The cast to WebResourceImpl sits outside the try, so a JSP of another
     * implementation throws ClassCastException instead.
     */
    private static DataObject findDO (WebStandardData.WebJsp jsp) throws IOException {
        WebResourceImpl webResource = (WebResourceImpl)jsp;
        FileObject fileObject;
        try {
            fileObject = WebDataFactory.getFactory ().findDataObject (webResource.getResourceURI(),
                    (WebModuleImpl)webResource.getWebModule ()).getPrimaryFile ();
        } catch (Exception e) {
            fileObject = null;
        }
        if (fileObject == null) throw new IOException ();
        DataObject dodo = DataObject.find (fileObject);
        
        return dodo;
    }
    
    /**
     * Jasper must not call this; like getSendErrorToClient, getClassPath and getJspCompilerPath,
     * it throws instead of returning.
     */
    public boolean getKeepGenerated () {
        throw new UnsupportedOperationException ();
    }
    
    public boolean getMappedFile () {
        return true;
    }
    
    public boolean getLargeFile () {
        return false;
    }
    
    public boolean getSendErrorToClient () {
        throw new UnsupportedOperationException ();
    }
    
    public String getIeClassId () {
        return DEFAULT_IE_CLASS_ID;
    }
    
    public String getClassPath() {
        throw new UnsupportedOperationException ();
    }
    
    /**
     * null means no compiler plugin class is supplied.
     */
    public Class getJspCompilerPlugin () {
        return null;
    }
    
    public String getJspCompilerPath () {
        throw new UnsupportedOperationException ();
    }
    
    public TldLocationsCache getTldLocationsCache () {
        return tldLocationsCache;
    }
    
    public String getJavaEncoding () {
        return "UTF-8";
    }
    
    
    
    /**
     * Compute which work directory we will be using for this web application.
     */
    private File computeWorkDirectory(String installationDir,
    String host, String contextPath, File contextDocumentBase)
    throws IOException {
        
        // A null or empty host becomes "_", so the path never has an empty segment.
        if ((host == null) || (host.length() < 1))
            host = "_";
        String temp = computeDocumentBasePart(contextDocumentBase);
        String workDir = "generated" + File.separator + host + File.separator + temp;
        
        File dir = new File(workDir);
        // workDir always begins with "generated", so this branch always runs and resolves it
        // against the canonical installation dir. If canonicalizing throws, the relative path is
        // kept and resolves against the process's current directory.
        if (!dir.isAbsolute()) {
            // Convert the work directory to an absolute path
            File catalinaHome = new File(installationDir);
            String catalinaHomePath = null;
            try {
                catalinaHomePath = catalinaHome.getCanonicalPath();
                dir = new File(catalinaHomePath, workDir);
            } catch (IOException e) {
            }
        }
        
        // mkdirs returns false when the directory already exists, so repeated compiles reuse the
        // same directory.
        dir.mkdirs();
        
        return dir;
    }
    
    /**
     * Compute the context-specific component of the path
     * to the work directory.
     *
     * @param contextPath Context path of this application
     */
    private String computeContextPart(String contextPath) {
        
        // Strips one leading slash and maps both slash kinds to '_'. For example, "/shop/admin"
        // becomes "shop_admin", and "/" becomes "" and then "_".
        String temp = contextPath;
        if (temp.startsWith("/"))
            temp = temp.substring(1);
        temp = temp.replace('/', '_');
        temp = temp.replace('\\', '_');
        if (temp.length() < 1)
            temp = "_";
        return (temp);
        
    }
    
    /**
     * Compute the document-base-specific component of the path
     * to the work directory.
     *
     * @param contextDocumentBase Document base of this application
     */
    private String computeDocumentBasePart(File contextDocumentBase)
    throws IOException {
        
        // A document base that is neither on disk nor a JAR gets this fixed name, so every such
        // application shares one scratch directory.
        if (contextDocumentBase == null) {
            return "_null_documentbase";
        }
        
        return mangleFullContextPath (contextDocumentBase);
    }
    
    /** Generates a sanitized path from directory file.
     * @param contextDocumentBase The directory we want to sanitize. 
     * @return A mangled file name which is a transformed canonical name of contextDocumentBase 
     * or a shortened file name which replaces the contextDocumentBase.
     * @exception IOException Thrown if the canonical path of contextDocumentBase can not be obtained.
     */
    private static String mangleFullContextPath(File contextDocumentBase)
    throws IOException {
        // Example: canonical "/w/my app" URL-encodes to "%2Fw%2Fmy+app" and then becomes
        // "_2Fw_2Fmy+app". The one-argument encode uses the platform default charset.
        String realPath = contextDocumentBase.getCanonicalPath();
        realPath = java.net.URLEncoder.encode(realPath);
        realPath = realPath.replace('%', '_');
        
        // Over 100 characters, the name becomes String.hashCode in decimal, which may be negative
        // (e.g. "-1234567"). Distinct long paths can therefore share a directory.
        if (realPath.length() > 100) {
            // replace a long path with its shorter hash code
            realPath = "" + realPath.hashCode();
        }
        
        return realPath;
    }
    
    /**
     * Returns the web module URI computed by WebDefaultExecPerformer. If reflection fails, it logs
     * at INFORMATIONAL level and returns null.
     */
    private String findWebContextURI (DataObject jspObject) {
        WebResourceExecPerformer perf = new WebResourceExecPerformer (new WebExecInfo(jspObject));
        
        try {
            // getWebModuleURI is not public, so it is called reflectively
            Method m = ((webDefaultExecPerformerClass != null) ? webDefaultExecPerformerClass :
                (webDefaultExecPerformerClass = loadClass("org.netbeans.modules.web.execution.WebDefaultExecPerformer")))
                .getDeclaredMethod("getWebModuleURI");
            m.setAccessible(true);
            return (String) m.invoke(perf);
        } catch (NoSuchMethodException e) {
            TopManager.getDefault ().getErrorManager ().notify (ErrorManager.INFORMATIONAL,  e);
        } catch (IllegalAccessException e) {
            TopManager.getDefault ().getErrorManager ().notify (ErrorManager.INFORMATIONAL, e);
        } catch (InvocationTargetException e) {
            TopManager.getDefault ().getErrorManager ().notify (ErrorManager.INFORMATIONAL, e);
        }
        return null;
    }
    
    /**
     * Appends the directory part of jspUri to the base. Example: base URL "file:/s/" and jspUri
     * "/a/b/x.jsp" give "file:/s/a/b/", which is created if absent. jspUri is expected to start
     * with '/'; that slash is dropped only when the base URL already ends in '/'.
     */
    private File getScratchDirWithSubpackages (File baseScratchDir, String jspUri) throws IOException {
        File outDir = null;
        URL outURL = baseScratchDir.toURL ();
        String outURI = outURL.toString ();
        if (outURI.endsWith("/")) {
            outURI = outURI + jspUri.substring (1, jspUri.lastIndexOf ("/") + 1);
        } else {
            outURI = outURI + jspUri.substring (0, jspUri.lastIndexOf ("/") + 1);
        }
        outURL = new URL (outURI);
        outDir = new File (outURL.getFile ());
        if (!outDir.exists ()) outDir.mkdirs ();
        return outDir;
    }
    /**
     * Filled on first use by findWebContextURI.
     */
    static Class webDefaultExecPerformerClass;

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so the inline
     * cache expressions need no try block.
     */
    static Class loadClass(String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	   }
        
    }
    
}
