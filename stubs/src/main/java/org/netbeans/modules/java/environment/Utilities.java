/* Stand-in for the IDE's Java environment utilities: only the members the plug-in uses. */
package org.netbeans.modules.java.environment;

import java.io.File;
import org.openide.modules.InstalledFileLocator;

public class Utilities {
    /** The file at that relative path (platform separators) in the IDE's installation, or null. */
    public static File findInstalledFile(String relativePath) {
        return InstalledFileLocator.getDefault().locate(relativePath.replace(File.separatorChar, '/'), null, false);
    }
}
