package com.meltatra.ias.tools.forte.util;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.LocalFileSystem;

/**
 * A scratch directory of its own, made in the system's temporary directory, and seen as a file
 * system. whack() empties it; the directory itself stays.
 */
public class TempDirManager {

    private File dir;
    private LocalFileSystem fs;

    public TempDirManager() {
        try {
            // A new file takes a unique name, which then becomes the directory.
            dir = File.createTempFile("ias", "");
            // If either step fails, the path is put in the IOException and the constructor fails
            // below.
            if (!dir.delete() || !dir.mkdir())
                throw new IOException(dir.getPath());
            fs = new LocalFileSystem();
            fs.setRootDirectory(dir);
        } catch (Exception e) {
            // Without a scratch directory nothing can be written, so callers fail on first use.
            Reporter.error("Can't create temporary directory -- " + e);
            // A manager is never returned without its directory. The unchecked exception reaches
            // the caller of new.
            throw new IllegalStateException(e.toString());
        }
    }

    /** The directory's absolute path, without a trailing separator. */
    public String getDirName() {
        return dir.getAbsolutePath();
    }

    public FileSystem getFileSystem() {
        return fs;
    }

    public FileObject getRoot() {
        return fs.getRoot();
    }

    /** Makes the file system see files written to the directory behind its back. */
    public void refresh() {
        fs.refresh(false);
    }

    /** Deletes everything in the directory. */
    public void whack() {
        // The refresh comes first so that files written through java.io are seen and deleted too.
        refresh();
        FileWhacker.whackKids(getRoot());
    }

    /** The directory followed by the files and folders in it, one relative path a line. */
    public String toString() {
        StringBuffer sb = new StringBuffer(getDirName());
        list(getRoot(), sb);
        return sb.toString();
    }

    private static void list(FileObject folder, StringBuffer sb) {
        // getChildren(false) lists one level at a time, and the recursion below puts each folder's
        // entries right after the folder.
        for (Enumeration e = folder.getChildren(false); e.hasMoreElements();) {
            FileObject fo = (FileObject) e.nextElement();
            // The path is relative to the directory, so a folder "a" holding "b.txt" adds the
            // lines "a" and "a/b.txt".
            sb.append('\n').append(fo.getPath());
            if (fo.isFolder())
                list(fo, sb);
        }
    }
}
