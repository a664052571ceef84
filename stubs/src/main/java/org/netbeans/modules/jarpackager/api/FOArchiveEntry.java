/* Stand-in for the IDE's jar packager API: an archive entry over a file object, named by its
 * path in its file system. */
package org.netbeans.modules.jarpackager.api;

import java.io.IOException;
import java.io.InputStream;
import org.openide.filesystems.FileObject;

public class FOArchiveEntry implements ArchiveEntry {
    private final FileObject fo;

    public FOArchiveEntry(FileObject fo) {
        this.fo = fo;
    }

    public String getName() {
        return fo.getPath();
    }

    public InputStream createInputStream() throws IOException {
        return fo.getInputStream();
    }
}
