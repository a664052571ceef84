/*
 * Connects Jasper JSP compilation to the IDE's JSP compile interfaces for one virtual host. Each
 * request about a page builds a fresh TomcatDevelopmentCompilation. Its constructor runs Jasper's
 * name mangling to learn the Java and class file paths, records which of them exist on disk, and
 * compares timestamps to decide staleness. compileJspToServlet runs Jasper through an
 * InternalCompilerContext and turns any failure into an ErrorDescriptor by parsing "file(line,col)
 * message" text out of ParseException or CompileException. Source mappers reread the generated
 * servlet source to link servlet lines back to JSP lines, and a one-time static setup sends
 * Jasper's log output to a discarding writer.
 */
package com.meltatra.ias.tools.forte.compile;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.ejb.IASServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Date;

import org.apache.jasper.JasperException;
import org.apache.jasper.compiler.CompileException;
import org.apache.jasper.compiler.ParseException;
import org.apache.jasper.logging.DefaultLogger;
import org.apache.jasper.logging.Logger;
import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;
import org.netbeans.modules.j2ee.server.web.FfjJspCompileContext;
import org.netbeans.modules.j2ee.server.web.JspSourceMapper;
import org.netbeans.modules.java.environment.Utilities;
import org.netbeans.modules.web.core.jsploader.CompilationClassLoader;
import org.netbeans.modules.web.core.jsploader.ErrorCompiler;
import org.netbeans.modules.web.core.jsploader.ExCompileContext;
import org.netbeans.modules.web.core.jsploader.JspCompileUtil;
import org.openide.TopManager;
import org.openide.execution.NbClassPath;
import org.openide.filesystems.FileObject;

/**
 * This class implements Tomcat specific compilation support.
 */
public class TomcatCompileContext implements FfjJspCompileContext,
        ExCompileContext {

    //------------------------------------------------------------------------
    // Member Variables 
    //------------------------------------------------------------------------

    private static final boolean debug = false;
    /**
     * Passed into every TomcatDevelopmentCompilation and, through it, to each TomcatOptionsImpl.
     */
    private IASServer virtualHost;
    /**
     * Read and written only inside the synchronized initializeLogger, so setup runs once per class
     * loader even with concurrent compilations.
     */
    static private boolean loggerInitialized = false;

    //------------------------------------------------------------------------
    // Constructor and Lifecycle 
    //------------------------------------------------------------------------


    static synchronized void initializeLogger() {
        if (!loggerInitialized) {

            Logger l = new DefaultLogger(null);
            // Jasper's default log sink becomes a NullWriter, so compiler log text is dropped.
            Logger.setDefaultSink(new NullWriter());
            l.setName("JASPER_LOG");
            // Set only after setup, so every later call skips straight past.
            loggerInitialized = true;
        }
    }

    //------------------------------------------------------------------------
    // Constructor and Lifecycle 
    //------------------------------------------------------------------------

    public TomcatCompileContext(IASServer virtualHost) {

        // Nothing is computed here; all work happens when a page is queried.
        this.virtualHost = virtualHost;
    }


    //------------------------------------------------------------------------
    // Access 
    //------------------------------------------------------------------------

    // Create a JspSourceMapper that maps lines from the running servlet
    // to the original JSP page line numbers corresponding to run-time
    // exceptions.
    public JspSourceMapper createSourceMapper(WebStandardData.WebJsp jspPage)
            throws IOException {

        // Null when no generated servlet source exists for the page.
        JspSourceMapper smap = createTomcatSourceMapper(jspPage);
        return smap;
    }

    public InputStream getServletSource(WebStandardData.WebJsp jspPage) {

        // A fresh compilation object each call, so the existence of the Java file is rechecked. A
        // null name means the file was absent when that object was built.
        String source = getDevelopmentCompilation(jspPage).getServletFileName();

        if (source != null) {

            InputStream is = null;
            try {
                is = new FileInputStream(source);

                // The caller owns the open stream; createTomcatSourceMapper wraps it in a reader.
                return is;
            } catch (FileNotFoundException e) {
                // A file deleted between the existence check and this open also yields null.
                return null;
            }

        } else {
            return null;
        }
    }

    // Return the name of the servlet
    public String getServletClassName(WebStandardData.WebJsp jspPage) {
        // The cast holds because getDevelopmentCompilation only builds
        // TomcatDevelopmentCompilation. The result is null while no generated Java file exists.
        return ((TomcatDevelopmentCompilation)
                getDevelopmentCompilation(jspPage)).getFullClassName();
    }

    public String getRealClassName(WebStandardData.WebJsp jspPage) {
        // Unlike getServletClassName, this value is available even when the Java file does not yet
        // exist.
        return ((TomcatDevelopmentCompilation)
                getDevelopmentCompilation(jspPage)).getRealClassName();
    }

    public FfjJspCompileContext.DevelopmentCompilation getDevelopmentCompilation
            (WebStandardData.WebJsp jspPage) {
        // No caching, so each call repeats the mangling, file checks and timestamp comparison.
        TomcatDevelopmentCompilation tc =
                new TomcatDevelopmentCompilation(jspPage, virtualHost);

        return tc;
    }

    //------------------------------------------------------------------------
    // Implementation 
    //------------------------------------------------------------------------

    /** Constructs a ErrorDescriptor from the throwable thrown from TomcatCompiler.
     *  @param ex Throwable catched from TomcatCompiler
     *  @return ErrorDescriptor describing the error
     */
    public static FfjJspCompileContext.DevelopmentCompilation.ErrorDescriptor
    constructJakartaErrorDescriptor(
            WebStandardData.WebModule wmRoot,
            WebStandardData.WebJsp jspPage,
            Throwable ex) {
        FfjJspCompileContext.DevelopmentCompilation.ErrorDescriptor ed =
                constructJakartaErrorDescriptor0(wmRoot, jspPage, ex);
        if (ed == null) {
            // Fallback when the message cannot be parsed: line and column are -1, and the full
            // throwable message is used.
            ed = new FfjJspCompileContext.DevelopmentCompilation.ErrorDescriptor(
                    jspPage,
                    -1, -1, ErrorCompiler.getThrowableMessage(ex, true), "");
        }
        return ed;
    }

    // Create Tomcat Source mapper
    public JspSourceMapper createTomcatSourceMapper(
            WebStandardData.WebJsp jspPage)
            throws IOException {

        InputStream servletIs = getServletSource(jspPage);

        if (servletIs == null) {
            // Without generated source there is nothing to map, so null is returned rather than an
            // exception.
            return null;
        }

        // Process the servlet input stream
        Reader reader =
                new BufferedReader(new InputStreamReader(servletIs));

        // The generated servlet text is read with the platform default charset and paired with a
        // converter for the JSP file names found in it.
        JspSourceMapper mapper = new TomcatSourceMapper(reader,
                new JspSourceMapper.NameConverter() {

                    /** Converts a JSP file name to the name of its file object,
                     * if one is found; otherwise returns the same string.
                     */
                    public String convert(String jspFileName) throws IOException {

                        String result = jspFileName;

                        // Names are looked up in the filesystem that holds the page itself.
                        FileObject ff = JspCompileUtil.findFileObjectForFile(
                                JspCompileUtil.getFOForWebResource(jspPage).getFileSystem(),
                                jspFileName);

                        // A name with no matching file object is returned unchanged.
                        if (null != ff) {
                            result = ff.getPath();
                        }

                        return result;
                    }

                }); // NameConverter

        if (mapper.isEmpty()) {
            // When the mapper found no JSP references, the page's own file object supplies the
            // primary JSP name.
            mapper.setPrimaryJspFileName(
                    JspCompileUtil.getFOForWebResource(jspPage).getPackageNameExt('/', '.'));
        }

        // Sanity check to see if we have created a valid
        // source map
        if (mapper.size() == 0) {

            // A map that is still empty after that fallback aborts with IllegalArgumentException
            // instead of being returned.
            throw new IllegalArgumentException(" sourceMangler.size() == 0");
        }

        return mapper;
    }

    /**
     * Compilation information interface.
     */
    private static class TomcatDevelopmentCompilation
            implements FfjJspCompileContext.DevelopmentCompilation {

        // Assign the cached class path
        transient private String additionalClassPath;

        protected WebStandardData.WebJsp jspPage;
        protected IASServer virtualHost;
        /**
         * Filled in from the mangler in initialize. They stay null if the compiler context fails
         * to build.
         */
        String className;
        String javaFileName;
        String classFileName;
        String realClassName;
        /**
         * These three are set only when the matching file existed during initialize.
         * getServletFileName, getFullClassName and cleanJSP rely on that.
         */
        String currentServletFileName;
        String currentServletClassName;
        String currentClassFileName;
        /**
         * Starts true in initialize and only becomes false after a successful timestamp
         * comparison.
         */
        private boolean outDated;

        TomcatDevelopmentCompilation(WebStandardData.WebJsp jspPage,
                                     IASServer virtualHost) {
            this.jspPage = jspPage;
            this.virtualHost = virtualHost;
            // All names and the staleness flag are computed eagerly, once, at construction.
            initialize();
        }

        private void initialize() {
            Reporter.verbose("resource URI is " + jspPage.getResourceURI());
            // Resource URIs have no leading slash, but the compiler context expects a
            // context-rooted URI, so "pages/a.jsp" becomes "/pages/a.jsp".
            String jspResource = "/" + jspPage.getResourceURI();

            boolean isErrorPage = false;

            // Set before the try, so an IOException or JasperException below leaves the page
            // marked stale.
            outDated = true;

            try {

                TomcatOptionsImpl options =
                        new TomcatOptionsImpl(jspPage, virtualHost);

                // Construct the java file name
                WDCompilationDescriptor cd =
                        new WDCompilationDescriptor(jspPage.getWebModule(), jspResource);

                InternalCompilerContext clctxt =
                        new InternalCompilerContext(
                                new CompilationClassLoader(this.getClass().getClassLoader()),
                                jspResource,
                                cd,
                                isErrorPage,
                                options);


                // The cast holds because InternalCompilerContext.createCompiler builds an
                // InternalCompiler.
                InternalCompiler comp =
                        (InternalCompiler) clctxt.createCompiler();

                // Call out to JspCompiler to obtain the java, and class names
                className = comp.getMangler().getClassName();
                javaFileName = comp.getMangler().getJavaFileName();
                classFileName = comp.getMangler().getClassFileName();
                // Uses the class name that createCompiler has just stored in the context.
                realClassName = clctxt.getRealClassName();

                Reporter.verbose("TomcatCompileContext1: className = " + className);
                Reporter.verbose("TomcatCompileContext1: javaFileName = " + javaFileName);
                Reporter.verbose("TomcatCompileContext1: classFileName = " + classFileName);
                // The string is built before the call, so InternalCompiler.isOutDated runs even if
                // the message is not shown. Its answer is only logged; outDated is computed
                // separately below.
                Reporter.verbose("TomcatCompileContext1: JspCompiler.outdated() = " + comp.isOutDated());

                // If the java file exists, then we return it.
                File javaFile = new File(javaFileName);

                // Existence is checked once here; later deletion of the file does not clear these
                // names.
                currentServletFileName = (javaFile.exists()) ? javaFileName : null;
                currentServletClassName = (javaFile.exists()) ? className : null;

                File classFileEntry = new File(classFileName);
                currentClassFileName = (classFileEntry.exists()) ? classFileName : null;

                File classFile = new File(classFileName);

                if (!classFile.exists()) {

                    outDated = true;

                    Reporter.verbose("TomcatCompileContext2: classFileDoesNotExist");

                } else {
                    FileObject fo =
                            JspCompileUtil.getFOForWebResource(jspPage);

                    if (fo == null) {
                        // With no file object the JSP timestamp cannot be read; the exception is
                        // reported below and outDated stays true.
                        throw new IOException();
                    }

                    // The JSP time comes from the IDE file object's disk file, not from the
                    // context lookup that InternalCompiler uses.
                    File jspReal = NbClassPath.toFile(fo);

                    // Stale only when the class file is strictly older; equal timestamps count as
                    // current.
                    outDated = classFile.lastModified() < jspReal.lastModified();

                    Reporter.verbose("TomcatCompileContext2: jspReal = " + jspReal +
                            " lastMod = " + new java.util.Date(jspReal.lastModified()));

                    Reporter.verbose("TomcatCompileContext2: classFile = " + classFile +
                            " lastMod = " + new java.util.Date(classFile.lastModified()));

                }

                Reporter.verbose("TomcatCompileContext3: outDated = " + outDated);

            } catch (java.io.IOException e) {
                // Failures are reported to the IDE's error manager and do not propagate, so
                // construction still finishes with the defaults.
                TopManager
                        .getDefault()
                        .getErrorManager()
                        .notify(1, e);
            } catch (JasperException e) {
                TopManager
                        .getDefault()
                        .getErrorManager()
                        .notify(1, e);
            }
        }

        public boolean isOutDated() {
            return outDated;
        }

        public void cleanJSP() throws IOException {
            // Deletion goes through the IDE file object when one is found, otherwise through
            // java.io.File. A name left null at construction skips that file.
            if (currentServletFileName != null) {
                Reporter.verbose("cleaning " + currentServletFileName);
                // java file
                FileObject fo = JspCompileUtil.findFileObjectForFile(currentServletFileName);
                if (fo == null) {
                    new File(currentServletFileName).delete();
                } else {
                    fo.delete();
                }
            }
            if (currentClassFileName != null) {
                Reporter.verbose("cleaning " + currentClassFileName);
                // class file
                FileObject fo = JspCompileUtil.findFileObjectForFile(currentClassFileName);
                if (fo == null) {
                    new File(currentClassFileName).delete();
                } else {
                    fo.delete();
                }
            }
        }

        public String getAdditionalClassPath() {

            // Built on first request and cached in this object; the field is transient, so it is
            // not serialized.
            if (additionalClassPath == null) {
                StringBuffer cp = new StringBuffer();
                cp.append(getClassPathItem("tomcat401/common/lib/xerces.jar"));
                // The two jar paths are joined with the platform path separator, such as ':' on
                // Unix.
                cp.append(File.pathSeparatorChar);
                cp.append(getClassPathItem("tomcat401/lib/jasper-runtime.jar"));
                additionalClassPath = cp.toString();
            }

            return additionalClassPath;
        }

        private String getClassPathItem(String relativeResource) {
            // Forward slashes become the platform separator before the installed-file lookup.
            relativeResource = relativeResource.replace('/', File.separatorChar);
            return Utilities.findInstalledFile(relativeResource).getAbsolutePath();
        }

        public void compilePreDeploy() throws IOException {
        }

        public String getServletFileName() {
            return currentServletFileName;
        }

        /**
         * return the full name of the servlet class
         */
        String getFullClassName() {
            return currentServletClassName;
        }

        /**
         * return the real (package qualified) name of the servlet class
         */
        String getRealClassName() {
            return realClassName;
        }

        /**
         * Get default encoding of the produced servlet
         */
        public String getServletEncoding() {
            // A fixed encoding name, independent of the encoding passed to compileJspToServlet.
            return "UTF8";
        }

        /**
         * Compile JSP to Servlet.
         * @param compilationURI uri of the resource to compile. 
         * This is typically but not necessarily the associated JSP page.
         */
        public FfjJspCompileContext.DevelopmentCompilation.ErrorDescriptor[]
        compileJspToServlet(
                boolean isErrorPage,
                String compilationURI,
                String encoding,
                ClassLoader cl)
                throws IOException {

            // Initialize the Jasper logger once.

            TomcatCompileContext.initializeLogger();

            // Built outside the try, so an exception here escapes instead of becoming an
            // ErrorDescriptor.
            TomcatOptionsImpl options = new TomcatOptionsImpl(jspPage, virtualHost);

            try {
                                                
                // The descriptor gets compilationURI, while the context's JSP file is always the
                // page's own URI.
                WDCompilationDescriptor cd = new WDCompilationDescriptor(
                        jspPage.getWebModule(),
                        compilationURI);

                String jspResource = "/" + jspPage.getResourceURI();

                InternalCompilerContext clctxt = new InternalCompilerContext(
                        new CompilationClassLoader(this.getClass().getClassLoader()),
                        jspResource,
                        cd,
                        isErrorPage,
                        options);
                org.apache.jasper.compiler.Compiler comp = clctxt.createCompiler();
                        
                // The result is only logged; staleness checking is left to Jasper's compile.
                boolean wasOutDated = comp.compile();

                Reporter.verbose("compileJspToServlet:wasOutDated " + wasOutDated);

                // Null, not an empty array, means compilation succeeded.
                return null;
            } catch (Exception e) {
                // If there are errors, construct ErrorDescriptor which can be used to showing
                // errors in IDE
                FfjJspCompileContext.DevelopmentCompilation.ErrorDescriptor ed =
                        TomcatCompileContext.constructJakartaErrorDescriptor(
                                jspPage.getWebModule(),
                                jspPage,
                                e);
                // Any exception produces exactly one descriptor.
                return new FfjJspCompileContext.DevelopmentCompilation.ErrorDescriptor[] {ed};
            }
        }
    }

    /** Constructs a ErrorDescriptor from the throwable thrown from TomcatCompiler.
     *  @param ex Throwable catched from TomcatCompiler
     */
    private static DevelopmentCompilation.ErrorDescriptor
    constructJakartaErrorDescriptor0(
            WebStandardData.WebModule wmRoot,
            WebStandardData.WebJsp jspPage,
            Throwable ex) {

        // Find CompileException or ParseException
        while (true) {
            // Walks the JasperException root-cause chain. Any other type, or a null root cause,
            // ends with null so the caller falls back to its -1 descriptor.
            if (ex instanceof ParseException || ex instanceof CompileException) {
                break;
            }
            if (ex instanceof JasperException) {
                ex = ((JasperException) ex).getRootCause();
            } else {
                return null;
            }
        }

        // Get error message
        String message = ex.getMessage();
        // For "/docs/app/a.jsp(4,10) Bad tag", fileName is "/docs/app/a.jsp", line "4", col "10",
        // and the message text is "Bad tag". Missing '(' , ',' or ')' in that order gives null.
        int lpar = message.indexOf('(');
        if (lpar == -1) {
            return null;
        }
        // The comma and ')' are searched only after the preceding delimiter, so commas before '('
        // are ignored.
        int comma = message.indexOf(',', lpar);
        if (comma == -1) {
            return null;
        }
        int rpar = message.indexOf(')', comma);
        if (rpar == -1) {
            return null;
        }
        String line = message.substring(lpar + 1, comma);
        String col = message.substring(comma + 1, rpar);

        String fileName = message.substring(0, lpar);
        File file = wmRoot.getDocumentBase();
        String wmFileName = file.getAbsolutePath();
        // default error resource
        WebStandardData.WebResource errorResource = jspPage;
        // Only paths under the document base are turned into a resource URI. With base
        // "/docs/app", "/docs/app/a.jsp" becomes "a.jsp"; any other file is reported against the
        // page.
        if (fileName.startsWith(wmFileName)) {
            String errorRes = fileName.substring(wmFileName.length());
            // ensure path separator
            errorRes = errorRes.replace(File.separatorChar, '/');
            // WebResource.resURI does not start with '/'
            if (errorRes.startsWith("/")) {
                errorRes = errorRes.substring(1);
            }
            // An unknown resource keeps the error attached to the page being compiled.
            WebStandardData.WebResource resTemp = wmRoot.findResource(errorRes);
            if (resTemp != null) {
                errorResource = resTemp;
            }
        }

        try {
            // Jasper's line and column are 0-based; the descriptor's are 1-based. Whitespace
            // inside the parentheses, such as "(4, 10)", makes parsing fail and returns null.
            return new FfjJspCompileContext.DevelopmentCompilation.ErrorDescriptor(
                    errorResource,
                    Integer.parseInt(line) + 1,
                    Integer.parseInt(col) + 1,
                    message.substring(rpar + 1).trim(),
                    ""
            );
        } catch (NumberFormatException e) {
            // Non-numeric line or column text gives null, which the public wrapper turns into its
            // -1 fallback.
            return null;
        }
    }
}

// End of TomcatCompileContext.java
