/* Stand-in for the IDE web module's view of a web context as a file system: paths are
 * slash-separated from the context root, which is the file system's root. */
package org.netbeans.modules.web.core.jsploader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.FileUtil;

public class ContextDescriptor {
    private final FileSystem fs;

    public ContextDescriptor(FileSystem fs) {
        this.fs = fs;
    }

    /** A URL for the resource (a file: URL when it is on disk), or null if there is none. */
    public URL getResource(String path) throws MalformedURLException {
        FileObject fo = JspCompileUtil.findFileObjectForFile(fs, path);
        if (fo == null) {
            return null;
        }
        File f = FileUtil.toFile(fo);
        return f != null ? f.toURI().toURL() : fo.toURL();
    }

    /** A stream over the resource, or null if there is none. */
    public InputStream getResourceAsStream(String path) {
        FileObject fo = JspCompileUtil.findFileObjectForFile(fs, path);
        try {
            return fo == null ? null : fo.getInputStream();
        } catch (IOException e) {
            return null;
        }
    }

    /** The disk path of the resource, or null when the context is not on a local disk. */
    public String getRealPath(String path) {
        File root = FileUtil.toFile(fs.getRoot());
        return root == null ? null : new File(root, path).getAbsolutePath();
    }
}
