/* Stand-in for the IDE's J2EE module support: a server configuration file of a module's item, kept
 * beside the module as <module>[.<item>].<extension>, read and written as the plug-in asks. */
package org.netbeans.modules.j2ee.impl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;

public class ConfigFile implements ConfigInputStream, ConfigOutputStream {
    public final File file;
    private final String ext;
    private InputStream in;
    private OutputStream out;

    public ConfigFile(File dir, String prefix, String ext) {
        this.file = new File(dir, prefix + "." + ext);
        this.ext = ext;
    }

    public String getFileExtension() {
        return ext;
    }

    /** The file's content, or null while the file does not exist. */
    public InputStream getInputStream() {
        try {
            return in = file.isFile() ? new FileInputStream(file) : null;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One stream for the whole save, however often it is asked for. */
    public OutputStream getOutputStream() {
        try {
            return out != null ? out : (out = new FileOutputStream(file));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void close() throws IOException {
        if (in != null)
            in.close();
        if (out != null)
            out.close();
        in = null;
        out = null;
    }

    /** The files of prefix with these extensions, in their order. */
    public static ConfigFile[] files(File dir, String prefix, String[] exts) {
        ConfigFile[] f = new ConfigFile[exts == null ? 0 : exts.length];
        for (int i = 0; i < f.length; i++)
            f[i] = new ConfigFile(dir, prefix, exts[i]);
        return f;
    }
}
