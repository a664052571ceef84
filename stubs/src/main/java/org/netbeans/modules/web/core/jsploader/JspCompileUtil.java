/* Stand-in for the IDE web module's JSP compilation helpers: only the members the plug-in uses. */
package org.netbeans.modules.web.core.jsploader;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.FileUtil;
import org.openide.filesystems.LocalFileSystem;

public class JspCompileUtil {
    private static final Map<File, FileSystem> localRoots = new HashMap<>();

    /** The URI of uri taken relative to the page at base, e.g. ("/a/b.jsp", "../c.jsp") gives "/c.jsp". */
    public static String resolveRelativeURL(String base, String uri) {
        String path = uri.startsWith("/") ? uri : base.substring(0, base.lastIndexOf('/') + 1) + uri;
        StringBuilder out = new StringBuilder();
        for (String seg : path.split("/", -1)) {
            if (seg.equals("..")) {
                out.setLength(Math.max(out.lastIndexOf("/"), 0));
            } else if (!seg.isEmpty() && !seg.equals(".")) {
                out.append('/').append(seg);
            }
        }
        return path.endsWith("/") ? out + "/" : out.toString();
    }

    /** The file object at that path (slash-separated, from the root) in the file system, or null. */
    public static FileObject findFileObjectForFile(FileSystem fs, String path) {
        path = path.replace('\\', '/');
        return fs.findResource(path.startsWith("/") ? path.substring(1) : path);
    }

    /** The file object of a file on disk, or null when the host maps no file system over it. */
    public static FileObject findFileObjectForFile(String fileName) {
        return FileUtil.toFileObject(FileUtil.normalizeFile(new File(fileName)));
    }

    /** The file object of a web resource, below its module's document base. */
    public static FileObject getFOForWebResource(WebStandardData.WebResource res) {
        return findUnder(res.getWebModule().getDocumentBase(), res.getResourceURI());
    }

    /** The root of the web context holding fo: the nearest folder above it with a WEB-INF folder,
     * else the root of its file system. */
    public static FileObject getContextRoot(FileObject fo) throws IOException {
        for (FileObject f = fo.isFolder() ? fo : fo.getParent(); f != null; f = f.getParent()) {
            if (f.getFileObject("WEB-INF") != null) {
                return f;
            }
        }
        return fo.getFileSystem().getRoot();
    }

    /** The file object at path below the folder root: the host's own where it maps disk files,
     * else one from a local file system over root. */
    public static synchronized FileObject findUnder(File root, String path) {
        FileObject fo = FileUtil.toFileObject(FileUtil.normalizeFile(new File(root, path)));
        if (fo != null) {
            return fo;
        }
        FileSystem fs = localRoots.get(root);
        if (fs == null) {
            LocalFileSystem lfs = new LocalFileSystem();
            try {
                lfs.setRootDirectory(root);
            } catch (Exception e) {
                return null;
            }
            localRoots.put(root, fs = lfs);
        }
        return findFileObjectForFile(fs, path);
    }
}
