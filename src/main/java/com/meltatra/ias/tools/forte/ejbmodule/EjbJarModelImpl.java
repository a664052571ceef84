/*
 * Reads an ejbmodule archive and unpacks its entries into IDE folders and files. On first use,
 * getJar copies the module's stream into a temporary file and opens it as a JarFile, which is
 * cached in the jar field for every later call. Several methods read that field directly, so they
 * call getJar first. Extraction rebuilds each entry's folder path under the destination and copies
 * the bytes under a file lock.
 */
package com.meltatra.ias.tools.forte.ejbmodule;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbJar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataFolder;

public class EjbJarModelImpl implements EjbJarModel {
    
    /**
     * Archive source, whose input stream is read once, when the jar is first needed.
     */
    FileObject ejbmodule;

    /**
     * Null until getJar builds it, then the cached jar that all reads use.
     */
    JarFile    jar;

    public EjbJarModelImpl(FileObject ejbmodule) {

	Reporter.verbose("EjbJarModelImpl");
	this.ejbmodule = ejbmodule;
    }
    
    JarFile getJar() throws IOException {
        if (jar == null) {
            jar = createJar("ejbmodule", ejbmodule.getInputStream());
        }
        return jar;
    }
    
    JarFile createJar(String name, InputStream in) throws IOException {
        File tmpFile;
        OutputStream out = null;
        try {
	    // JarFile needs a file on disk, so the stream is copied to a temporary file first.
	    tmpFile = File.createTempFile(name, "ejbjarimport");
            out = new FileOutputStream(tmpFile);
            copyStream(in, out);
            return new JarFile(tmpFile);
        } finally {
            in.close();
            if (out != null) 
		out.close();
        }
    }
    
    /**
     * Copies in chunks of at most 10000 bytes until read reports end of stream; neither stream is
     * closed here.
     */
    void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] tmp = new byte[10000];
        int read;
        while ((read = in.read(tmp)) > 0) {
            out.write(tmp, 0, read);
        }
    }
    
    static InputStream getEntryStream(JarFile file, String path) throws IOException {

	Reporter.verbose("getEntryStream");
        JarEntry entry = file.getJarEntry(path);
        return file.getInputStream(entry);
    }

    public void extractJar(DataFolder dest) throws IOException {
        extractJar(dest, new String[0]);
    }

    /**
     * Skips each entry whose name starts with any filter; with an empty array every entry is
     * written. For example, the filter META-INF/ skips META-INF/ejb-jar.xml but writes
     * foo/bar/something.gif.
     */
    public void extractJar(DataFolder dest, String[] filters) throws IOException {

        Reporter.verbose("extractJar");

	Enumeration e = getJar().entries();
        while (e.hasMoreElements()) {
            ZipEntry entry = (ZipEntry) e.nextElement();
            // foo/bar/something.gif
            String name = entry.getName();
            boolean filtered = false;
            for (int i = 0; i < filters.length; i++) {
                if (name.startsWith(filters[i])) {
                    filtered = true;
                    break;
                }
            }
            if (! filtered) {
		// The jar field is set here because getJar ran above.
		writeInputStream(jar, entry, dest);
	    }
        }       
    }

    /**
     * For foo/bar/x.gif it finds or creates folders foo and foo/bar, then creates or reuses x.gif
     * and copies into it. A directory entry foo/ gives the single token foo and only creates that
     * folder.
     */
    void writeInputStream(JarFile jfile, ZipEntry entry, DataFolder target) throws IOException {
        String name = entry.getName();
        StringTokenizer path = new StringTokenizer(name, "/");
        String token = path.nextToken();
        FileObject dir = target.getPrimaryFile();
        while (path.hasMoreTokens()) {
            // if the folder doesn't exist, create it
            FileObject tmp = dir.getFileObject(token);
            if (tmp == null) {
                dir = dir.createFolder(token);
            } else {
                dir = tmp;
            }
            token = path.nextToken();
        }
        FileObject f = dir.getFileObject(token);
        if (entry.isDirectory()) {
            if (f == null) {
                dir.createFolder(token);
            }
        } else {
            // An existing file is reused, so the copy overwrites its contents.
            if (f == null) {
                f = dir.createData(token);
            }
	    copyEntry(jfile, entry, f);
	}
    }

    // the streams are closed and the lock released even if the copy fails
    void copyEntry(JarFile jfile, ZipEntry entry, FileObject f) throws IOException {
	// The lock is needed to get the output stream, and it is released last, after the input stream
	// is closed.
	FileLock lock = f.lock();
	InputStream in = null;
	try {
	    in = jfile.getInputStream(entry);
	    OutputStream out = f.getOutputStream(lock);
	    try {
		copyStream(in, out);
	    } finally {
		out.close();
	    }
	} finally {
	    try {
		if (in != null)
		    in.close();
	    } finally {
		lock.releaseLock();
	    }
	}
    }

    public EjbJar getEjbJar() throws IOException {

	// Called to fill the jar field, which the entry lookup below reads directly.
	getJar();

        Reporter.verbose("getEjbJar");

        InputStream in = getEntryStream(jar, "META-INF/ejb-jar.xml");
        return EjbJar.createGraph(in);
    }

    JarFile getJarFile() throws IOException {
        return getJar();
    }

    // for the ejbmodule paths like META-INF/foo.txt
    // for the web module paths like WEB-INF/foo.txt
    public void extractFiles(DataFolder dest, String[] files) throws IOException {

	// Paths with no matching entry are skipped silently.
	for (int i = 0; i < files.length; i++) {
            JarEntry entry = getJar().getJarEntry(files[i]);
            if (entry != null) {
		writeInputStream(jar, entry, dest);
            }
        }
    }

    // for the ejbmodule paths like META-INF/foo.txt
    // for the ejbmodule paths like server/foo.txt
    // for the ejbmodule paths like client/foo.txt
    // for the web module paths like WEB-INF/foo.txt
    public String[] getContents(String dir) throws IOException {

        Reporter.verbose("getContents");

        Vector v = new Vector();
        Enumeration e = getJar().entries();
        while (e.hasMoreElements()) {
            ZipEntry entry = (ZipEntry) e.nextElement();
            // Strips the prefix plus one separator: with dir META-INF, META-INF/foo.sql yields
            // foo.sql and the entry META-INF/ yields an empty string.
            if (entry.getName().startsWith(dir)) {
                v.add(entry.getName().substring(dir.length()+1));
            }
        }
        String[] ret = new String[v.size()];
        v.copyInto(ret);
        return ret;
    }

    // for the ejbmodule paths like META-INF/foo.txt
    // for the ejbmodule paths like server/foo.txt
    // for the web module paths like WEB-INF/foo.txt
    // for the web module paths like images/pic.gif
    public InputStream getInputStream(String fileUrl) throws IOException {

	Reporter.verbose("getInputStream");

	Reporter.verbose("fileUrl" + fileUrl);

	return getEntryStream(getJar(), fileUrl);
    }

    // for the ejbmodule paths like META-INF/foo.txt
    // for the ejbmodule paths like server/foo.txt
    // for the ejbmodule paths like client/foo.txt
    // for the web module paths like WEB-INF/foo.txt
    public void extractFile(String url, FileObject dest) throws IOException {
        // A url with no entry leaves dest untouched; otherwise dest's contents are overwritten.
        JarEntry entry = getJar().getJarEntry(url);
        if (entry != null) {
	    copyEntry(jar, entry, dest);
        }
    }
}
