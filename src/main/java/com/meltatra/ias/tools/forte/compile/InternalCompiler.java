/*
 * Extends Jasper's JSP compiler to expose its name Mangler and to decide whether a page needs
 * recompiling. The JSP's modification time comes from the context's real path or, failing that,
 * its resource URL. That time is compared with the mangler's class file, and the answer is kept in
 * myOutDated.
 */
package com.meltatra.ias.tools.forte.compile;

import java.io.File;
import java.net.URL;

import org.apache.jasper.JasperException;
import org.apache.jasper.JspCompilationContext;
import org.apache.jasper.compiler.JspCompiler;
import org.apache.jasper.compiler.Mangler;

/**
 * Override Jasper compiler to allow for internal compilation
 */
public class InternalCompiler extends JspCompiler {

    /**
     * Context-rooted JSP URI taken from the compilation context; it is used for both the real-path
     * and the URL lookups.
     */
    protected String jspRes;
    /**
     * Holds the last answer from isOutDated and stays false until that method first runs.
     */
    protected boolean myOutDated;
    private static final boolean debug = false;

    public InternalCompiler(JspCompilationContext ctxt)
            throws JasperException {
        super(ctxt);
        this.jspRes = ctxt.getJspFile();

        myOutDated = false;
    }

    public Mangler getMangler() {
        return mangler;
    }

    /*
     * outDated
     *
     * Compares the JSP's last modification time with the class file's.
     */
    public boolean isOutDated() {

        long jspRealLastModified = 0;

        try {

            String real = ctxt.getRealPath(jspRes);

            if (real != null) {

                File f = new File(real);
                jspRealLastModified = f.lastModified();

            } else {

                URL jspUrl = ctxt.getResource(jspRes);
                if (jspUrl == null) {
                    // A JSP that cannot be found is treated as stale, so compilation is attempted.
                    return true;
                }
                jspRealLastModified =
                        jspUrl.openConnection().getLastModified();
            }

        } catch (Exception e) {

            e.printStackTrace();
            // Any failure while reading the JSP timestamp also counts as stale. This return leaves
            // myOutDated unchanged.
            return true;
        }

        File classFile = new File(getMangler().getClassFileName());

        if (classFile.exists()) {

            // Stale only when the class file is strictly older. Class time 1000 against JSP time
            // 2000 gives true, while equal times give false.
            myOutDated = classFile.lastModified() < jspRealLastModified;
        } else {

            myOutDated = true;
        }

        return myOutDated;
    }
}

// End of InternalCompiler.java
