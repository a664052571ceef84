/* Stand-in for the IDE's import of an application or module that carries server descriptors
 * (files in META-INF/ or WEB-INF/ that a server's ServerImport accepts): while the configuration
 * files it would write beside the module are absent, the server reads the descriptors and writes
 * them, for the application, the module and each enterprise bean. */
package org.netbeans.modules.j2ee.impl;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;

import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.ServerRegistry;
import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.importear.ImportDescription;
import org.netbeans.modules.j2ee.server.importear.ServerImport;
import org.openide.filesystems.FileObject;

final class Import {
    private Import() {
    }

    /** m, or m opened again when the import wrote its configuration files. */
    static OpenedModule imported(OpenedModule m) throws Exception {
        if (!run(m))
            return m;
        m.dataObject.setValid(false);
        return OpenedModule.open(m.file);
    }

    /** Imports m's server descriptors; true when configuration files were written (to be read by opening m again). */
    static boolean run(OpenedModule m) throws IOException {
        boolean done = false;
        for (Iterator i = ServerRegistry.getServerRegistry().getServers().iterator(); i.hasNext();) {
            Object o = i.next();
            final ServerImport si = o instanceof AppServer ? ((AppServer) o).getServerImport() : null;
            List in = new ArrayList();
            for (int d = 0; si != null && d < 2; d++) {
                FileObject dir = m.content.findResource(d == 0 ? "META-INF" : "WEB-INF");
                FileObject[] f = dir == null ? new FileObject[0] : dir.getChildren();
                for (int k = 0; k < f.length; k++)
                    if (f[k].isData() && si.acceptsXmlFile(f[k].getNameExt()))
                        in.add(stream(f[k]));
            }
            if (in.isEmpty())
                continue;
            AppServer s = (AppServer) o;
            final ImportDescription desc = si.wrapStreams((ConfigInputStream[]) in.toArray(new ConfigInputStream[0]));
            String[] exts = m instanceof J2eeApp ? s.getApplicationConfigSupport().getFileExtensions()
                : m instanceof EjbModule ? s.getEjbModuleConfigSupport().getFileExtensions()
                : m instanceof WebModule ? s.getWebConfigSupport().getFileExtensions() : new String[] {((ConfigModule) m).ext};
            done |= write(m, m instanceof WebModule && m.file.isDirectory() ? m.file.getName() + "/WEB-INF/web" : m.name, exts, out -> {
                if (m instanceof J2eeApp)
                    si.importEar((J2eeApp) m, desc, out);
                else
                    si.importModule(m, null, desc, out);
            });
            EjbStandardData.Ejb[] b = m instanceof EjbModule ? ((EjbModule) m).getBaseEjbs() : new EjbStandardData.Ejb[0];
            for (int k = 0; k < b.length; k++) {
                final EjbStandardData.Ejb bean = b[k];
                done |= write(m, m.name + "." + bean.getEjbName(), s.getEjbConfigSupport().getFileExtensions(),
                    out -> si.importEjb(bean, null, desc, out));
            }
        }
        return done;
    }

    /** Whether f is a server descriptor: a file in META-INF/ or WEB-INF/ that a server's import accepts. */
    static boolean serverDescriptor(FileObject f) {
        String dir = f.getParent().getPath();
        for (Iterator i = ServerRegistry.getServerRegistry().getServers().iterator(); (dir.equals("META-INF") || dir.equals("WEB-INF")) && i.hasNext();) {
            Object o = i.next();
            ServerImport si = o instanceof AppServer ? ((AppServer) o).getServerImport() : null;
            if (si != null && si.acceptsXmlFile(f.getNameExt()))
                return true;
        }
        return false;
    }

    /** Has job write the files <prefix>.<ext> beside m unless one exists; true when it wrote one. */
    private static boolean write(OpenedModule m, String prefix, String[] exts, Consumer<ConfigOutputStream[]> job) throws IOException {
        ConfigFile[] f = ConfigFile.files(m.file.getParentFile(), prefix, exts);
        for (int i = 0; i < f.length; i++)
            if (f[i].file.exists())
                return false;
        job.accept(f);
        boolean wrote = false;
        for (int i = 0; i < f.length; i++) {
            f[i].close();
            wrote |= f[i].file.exists();
        }
        return wrote;
    }

    private static ConfigInputStream stream(final FileObject fo) {
        return new ConfigInputStream() {
            public String getFileExtension() {
                return fo.getNameExt();
            }

            public InputStream getInputStream() {
                try {
                    return fo.getInputStream();
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        };
    }
}
