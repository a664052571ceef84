/* Stand-in for the IDE's jar packager API: an entry to write into an archive. */
package org.netbeans.modules.jarpackager.api;

import java.io.IOException;
import java.io.InputStream;

public interface ArchiveEntry {
    /** The entry's path in the archive, e.g. "META-INF/ejb-jar.xml". */
    String getName();

    /** A new stream over the entry's content. */
    InputStream createInputStream() throws IOException;
}
