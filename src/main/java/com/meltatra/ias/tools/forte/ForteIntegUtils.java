/*
 * Builds a display path for a file's parent folder.
 */
package com.meltatra.ias.tools.forte;

import java.io.File;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileStateInvalidException;

public class ForteIntegUtils {

    private ForteIntegUtils () {}

    public static String getParentPath(FileObject fo)
        throws FileStateInvalidException {
        // For example, on Unix, file system display name "src" and parent folder a/b give
        // "src/a/b". fo must have a parent.
        return fo.getFileSystem().getDisplayName() 
            + File.separator 
            + fo.getParent().getPackageName(File.separatorChar);
    }

}
