package com.meltatra.ias.tools.forte;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.openide.filesystems.FileSystem;
import org.openide.filesystems.Repository;

/**
 * Keeps the file systems that hold the shadow classes made for CMP beans mounted in the IDE's
 * repository while the module runs; releaseFileSystems unmounts them when it closes.
 */
public class ShadowFileManager {

    private static final List fileSystems = new ArrayList();

    /** Mounts fs and keeps it until releaseFileSystems. */
    public static synchronized void addFileSystem(FileSystem fs) {
        Repository.getDefault().addFileSystem(fs);
        fileSystems.add(fs);
    }

    public static synchronized void releaseFileSystems() {
        for (Iterator it = fileSystems.iterator(); it.hasNext();)
            Repository.getDefault().removeFileSystem((FileSystem) it.next());
        fileSystems.clear();
    }
}
