/*
 * Supplies Jasper with everything one JSP compilation needs. The class loader, JSP URI, error-page
 * flag and Options are fixed by the constructor. Reader, writer, class name, Java file name and
 * content type are filled in through setters as Jasper works. Resource, real-path and relative-URI
 * questions go to the WDCompilationDescriptor, while the output directory, keep-generated flag and
 * TLD locations come from Options. createCompiler must run before the servlet class name, and so
 * getRealClassName, holds a real value, because it copies the mangled name into this context.
 */
package com.meltatra.ias.tools.forte.compile;

import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.jasper.JasperException;
import org.apache.jasper.JspCompilationContext;
import org.apache.jasper.Options;
import org.apache.jasper.compiler.JspReader;
import org.apache.jasper.compiler.ServletWriter;

/**
 * Created with the page's leading-slash URI, and used once for a single InternalCompiler.
 */
public class InternalCompilerContext implements JspCompilationContext {

    //------------------------------------------------------------------------
    // Member Variables 
    //------------------------------------------------------------------------

    JspReader reader;
    /**
     * Null until Jasper calls setWriter; likewise reader, servletClassName, servletJavaFileName
     * and contentType start unset.
     */
    ServletWriter writer;
    ClassLoader loader;

    boolean errPage;

    String jspFile;
    String servletClassName;
    /**
     * Default package prefix for generated servlets, used by getRealClassName unless
     * setServletPackageName replaces it.
     */
    String servletPackageName = "_jasper";
    String servletJavaFileName;
    String contentType;

    Options options;

    String uriBase;
    File uriRoot;

    /**
     * Target of every resource, real-path and relative-URI lookup; the constructor stores it
     * without a null check.
     */
    WDCompilationDescriptor cd;

    //------------------------------------------------------------------------
    // Constructor and Lifecycle 
    //------------------------------------------------------------------------

    public InternalCompilerContext(ClassLoader newLoader,
                                   String newJspFile,
                                   WDCompilationDescriptor compDesc,
                                   boolean newErrPage,
                                   Options newOptions) throws JasperException {

        loader = newLoader;
        jspFile = newJspFile;
        errPage = newErrPage;
        options = newOptions;
        cd = compDesc;
    }

    //------------------------------------------------------------------------
    // Access 
    //------------------------------------------------------------------------

    public String getClassPath() {

        // An empty string, so no extra classpath comes from this context.
        return "";
    }

    public JspReader getReader() {

        return reader;
    }

    public ServletWriter getWriter() {

        return writer;
    }

    public ClassLoader getClassLoader() {

        return loader;
    }

    public boolean isErrorPage() {

        return errPage;
    }

    public String getOutputDir() {
        // Generated output goes under the scratch directory that Options reports.
        return options.getScratchDir().toString();
    }

    public String getJavacOutputDir() {
        // Callers must not ask for a separate javac output directory; every call throws.
        throw new UnsupportedOperationException();
    }

    /**
     * Path of the JSP URI. Note that this is not a file name. This is
     * the context rooted URI of the JSP file.
     */
    public String getJspFile() {

        return jspFile;
    }

    public String getServletClassName() {

        return servletClassName;
    }

    public String getServletPackageName() {
        return servletPackageName;
    }

    /** Returns a canonical name of the servlet, package + class name.
     *
     *  Note that there is (and should ) be no guarantee that this name is
     *  unique.
     */
    String getRealClassName() {

        // For example, package "_jasper" and class "index_jsp" give "_jasper.index_jsp". A null
        // package gives just "index_jsp".
        String pkg = getServletPackageName();

        if (pkg != null) {
            pkg = pkg + ".";
        } else {
            pkg = "";
        }

        // Before createCompiler has set the class name, the concatenation yields "_jasper.null".
        String className = pkg + getServletClassName();
        return className;
    }

    public String getServletJavaFileName() {

        return servletJavaFileName;
    }

    public boolean keepGenerated() {

        return options.getKeepGenerated();
    }

    public String getContentType() {

        return contentType;
    }


    public Options getOptions() {
        return this.options;
    }

    //------------------------------------------------------------------------
    // Tomcat specific methods 
    //------------------------------------------------------------------------

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setReader(JspReader reader) {
        this.reader = reader;
    }

    public void setWriter(ServletWriter writer) {
        this.writer = writer;
    }

    public void setServletClassName(String servletClassName) {
        this.servletClassName = servletClassName;
    }

    public void setServletPackageName(String servletPackageName) {
        this.servletPackageName = servletPackageName;
    }

    public void setServletJavaFileName(String servletJavaFileName) {
        this.servletJavaFileName = servletJavaFileName;
    }

    public void setErrorPage(boolean isErrPage) {
        this.errPage = isErrPage;
    }


    //------------------------------------------------------------------------
    // Implementation 
    //------------------------------------------------------------------------

    public org.apache.jasper.compiler.Compiler createCompiler()
            throws JasperException {

        // The InternalCompiler constructor reads getJspFile from this context, which the
        // constructor has already set.
        InternalCompiler jspCompiler = new InternalCompiler(this);

        String className = jspCompiler.getMangler().getClassName();
        // Stores the mangled name so that getServletClassName and getRealClassName match the file
        // names the compiler will produce.
        setServletClassName(className);


        return jspCompiler;
    }

    public String resolveRelativeUri(String uri) {
        // Relative URIs are resolved by the compilation descriptor, not against jspFile.
        return cd.resolveRelativeURI(uri);
    }


    public InputStream getResourceAsStream(String res) {
        return cd.getResourceAsStream(res);
    }

    public URL getResource(String res) throws MalformedURLException {
        return cd.getResource(res);
    }

    public String getRealPath(String path) {

        String realPath = cd.getRealPath(path);
        return realPath;
    }

    public String[] getTldLocation(String uri) throws JasperException {

        // Whatever the options' TLD cache returns for the URI is passed straight through.
        String[] location = options.getTldLocationsCache().getLocation(uri);
        return location;
    }
}

// End of InternalCompilerContext.java
