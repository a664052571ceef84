/*
 * Stands in for a web application's ServletContext while JSPs are compiled outside a running
 * server. Attributes live in an in-memory hashtable, and real-path and resource lookups are passed
 * to the ContextDescriptor given at construction. Log output goes to an optional PrintWriter.
 * Dispatcher, servlet, MIME and init-parameter queries answer with null or an empty enumeration.
 * getResourcePaths lists a directory on disk by first mapping the request path through
 * getRealPath, so its results depend on the descriptor resolving that path.
 */
package com.meltatra.ias.tools.forte.compile;

import java.io.File;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

import javax.servlet.RequestDispatcher;
import javax.servlet.Servlet;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;

import org.netbeans.modules.web.core.jsploader.ContextDescriptor;

/**
 * Reports itself as a Servlet API 2.3 container through getMajorVersion and getMinorVersion.
 */
public class CompilationServletContext implements ServletContext {

    //------------------------------------------------------------------------
    // Member Variables 
    //------------------------------------------------------------------------

    protected Hashtable myAttributes = new Hashtable();
    /**
     * May be null. Every log overload then returns without output, so a null writer silences
     * logging.
     */
    protected PrintWriter myLogWriter;
    /**
     * Not null-checked anywhere here, so getRealPath, getResource, getResourceAsStream and
     * getResourcePaths all need a non-null descriptor.
     */
    protected ContextDescriptor myContextDescriptor;

    //------------------------------------------------------------------------
    // Constructors and Lifecycle 
    //------------------------------------------------------------------------

    public CompilationServletContext(PrintWriter aLogWriter,
                                     ContextDescriptor aContextDescriptor) {
        myLogWriter = aLogWriter;
        myContextDescriptor = aContextDescriptor;
    }

    //------------------------------------------------------------------------
    // Access 
    //------------------------------------------------------------------------

    public Object getAttribute(String name) {
        // Hashtable returns null for an unknown name and throws NullPointerException for a null
        // name.
        return myAttributes.get(name);
    }

    public Enumeration getAttributeNames() {
        // Enumerates only names added through setAttribute and not since removed.
        return myAttributes.keys();
    }

    public ServletContext getContext(String uripath) {
        return null;
    }

    public String getInitParameter(String name) {
        return null;
    }

    public Enumeration getInitParameterNames() {
        // An empty enumeration rather than null, so callers can iterate without a null check.
        return new Vector().elements();
    }

    public int getMajorVersion() {
        return 2;
    }

    public String getMimeType(String file) {
        return null;
    }

    public int getMinorVersion() {
        return 3;
    }

    public RequestDispatcher getNamedDispatcher(String name) {
        return null;
    }

    public String getRealPath(String path) {
        return myContextDescriptor.getRealPath(path);
    }

    public RequestDispatcher getRequestDispatcher(String path) {
        return null;
    }

    public URL getResource(String path) throws MalformedURLException {
        return myContextDescriptor.getResource(path);
    }

    public InputStream getResourceAsStream(String path) {
        return myContextDescriptor.getResourceAsStream(path);
    }

    public Set getResourcePaths(String path) {

        // An empty set is returned on every early exit, so callers never receive null.
        Set thePaths = new HashSet();

        /*
        * Always look for a child of a directory.
        */
        if (!path.endsWith("/")) {
            path = path + "/";
        }

        // A null real path means the descriptor has no filesystem location for this path, which
        // yields an empty listing.
        String basePath = getRealPath(path);
        if (basePath == null) {
            return thePaths;
        }

        // A path that resolves to a plain file, or to nothing on disk, also yields an empty set.
        File theBaseDir = new File(basePath);
        if (!theBaseDir.exists() || !theBaseDir.isDirectory()) {
            return thePaths;
        }

        String theFiles[] = theBaseDir.list();
        for (int i = 0; i < theFiles.length; i++) {
            // Each entry is checked on disk to choose its suffix. Entries that are neither file
            // nor directory are skipped.
            File testFile = new File(basePath + File.separator + theFiles[i]);
            if (testFile.isFile()) {
                // The result keeps the request-path form, not the real filesystem path. For
                // example, "/WEB-INF/" plus "web.xml" gives "/WEB-INF/web.xml".
                thePaths.add(path + theFiles[i]);
            } else if (testFile.isDirectory()) {
                // Directories get a trailing slash, so a child "lib" of "/WEB-INF/" becomes
                // "/WEB-INF/lib/".
                thePaths.add(path + theFiles[i] + "/");
            }
        }

        return thePaths;
    }

    public String getServerInfo() {
        return "ParserServletContext/1.0";
    }

    public Servlet getServlet(String name)
            throws ServletException {
        return null;
    }

    public String getServletContextName() {
        // The context name is the same string as the server info.
        return getServerInfo();
    }

    public Enumeration getServletNames() {
        return new Vector().elements();
    }

    public Enumeration getServlets() {
        return new Vector().elements();
    }

    public void log(String message) {
        if (myLogWriter == null) {
            return;
        }
        myLogWriter.println(message);
    }

    public void log(Exception exception, String message) {
        if (myLogWriter == null) {
            return;
        }
        // Swaps the argument order to reuse the three-argument overload, which repeats the
        // null-writer check.
        log(message, exception);
    }

    public void log(String message, Throwable exception) {
        if (myLogWriter == null) {
            return;
        }
        myLogWriter.println(message);
        // The stack trace goes to the same writer, directly after the message line.
        exception.printStackTrace(myLogWriter);
    }

    public void removeAttribute(String name) {
        myAttributes.remove(name);
    }

    public void setAttribute(String name, Object value) {
        // Hashtable rejects null keys and values with NullPointerException, so clearing an
        // attribute has to go through removeAttribute.
        myAttributes.put(name, value);
    }
}

// End of CompilationServletContext.java
