/* Stand-in for the IDE's J2EE module support: a module opened from a folder or an archive, with its
 * data object beside it, its class loader (its classes and database schemas), the servers'
 * configuration files beside it (ConfigFile), saving them, and packaging it into an archive from the
 * server's Packager entries. open() picks the kind of module by its standard descriptor. */
package org.netbeans.modules.j2ee.impl;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.CustomDataRoot;
import org.netbeans.modules.j2ee.server.Packager;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.ModuleStandardData;
import org.netbeans.modules.jarpackager.api.ArchiveEntry;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.JarFileSystem;
import org.openide.filesystems.LocalFileSystem;
import org.openide.loaders.FileEntry;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public abstract class OpenedModule extends DataItem implements ModuleStandardData {
    /** The module: a folder or an archive. */
    public final File file;
    /** The module's content: the folder, or the archive's entries. */
    public final FileSystem content;
    /** The module's file as its data object's primary file, in a file system of its folder. */
    public final FileObject primary;
    public final ClassLoader loader;
    public MultiDataObject dataObject;
    /** The custom data saved with the module, each with its files. */
    private final List roots = new ArrayList();
    /** The extensions of the servers' files, which stay out of the archive. */
    private final Set configExts = new HashSet();

    /** Opens the module at file: a web module (WEB-INF/web.xml), an application, client or connector (ConfigModule.create),
     * or an EJB module (META-INF/ejb-jar.xml); it imports the server descriptors the module carries (Import). */
    public static OpenedModule open(File file) throws Exception {
        OpenedModule m = WebModule.isWeb(file) ? new WebModule(file) : ConfigModule.create(file);
        ClassLoader old = m.enter();
        try {
            m.build();
        } finally {
            Thread.currentThread().setContextClassLoader(old);
        }
        return Import.imported(m);
    }

    protected OpenedModule(File file, String kind) throws Exception {
        super(null, file.getName().replaceFirst("\\.[^.]*$", ""), kind);
        this.file = file.getAbsoluteFile();
        if (file.isDirectory()) {
            LocalFileSystem fs = new LocalFileSystem();
            fs.setRootDirectory(this.file);
            content = fs;
        } else {
            JarFileSystem fs = new JarFileSystem();
            fs.setJarFile(this.file);
            content = fs;
        }
        LocalFileSystem dir = new LocalFileSystem();
        dir.setRootDirectory(this.file.getParentFile());
        primary = dir.findResource(this.file.getName());
        loader = new URLClassLoader(new URL[] {this.file.toURI().toURL()}, Thread.currentThread().getContextClassLoader());
    }

    /** Reads the descriptors and makes the servers' custom data. */
    protected abstract void build() throws Exception;

    protected Lookup lookup() {
        return Lookups.singleton(dataObject);
    }

    /** The module's class loader becomes the thread's context class loader; returns the old one. */
    public ClassLoader enter() {
        ClassLoader old = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(loader);
        return old;
    }

    /** The descriptor at path in the module, or null. */
    protected InputStream descriptor(String path) throws IOException {
        FileObject fo = content.findResource(path);
        return fo == null ? null : fo.getInputStream();
    }

    /** A server's configuration support reading the item's files. */
    protected interface Support {
        CustomData read(ConfigFile[] files) throws IOException;
    }

    /** The server's custom data of item, read by support from the files <prefix>.<ext> beside the
     * module; a root among them is saved with the module. */
    protected CustomData attach(DataItem item, Server server, String prefix, String[] exts, Support support) throws IOException {
        ConfigFile[] files = ConfigFile.files(file.getParentFile(), prefix, exts);
        configExts.addAll(java.util.Arrays.asList(exts));
        CustomData cd = support.read(files);
        for (int i = 0; i < files.length; i++)
            files[i].close();
        if (cd != null) {
            item.custom.put(server, cd);
            if (cd instanceof CustomDataRoot)
                roots.add(new Object[] {cd, files});
        }
        return cd;
    }

    /** Has each custom data root write its files. */
    public void save() throws IOException {
        for (Iterator i = roots.iterator(); i.hasNext();) {
            Object[] r = (Object[]) i.next();
            ConfigFile[] files = (ConfigFile[]) r[1];
            try {
                ((CustomDataRoot) r[0]).saved(files);
            } finally {
                for (int k = 0; k < files.length; k++)
                    files[k].close();
            }
        }
        modified = false;
    }

    /**
     * Writes the module's archive, <name>.<ext> beside it: the packager's entries and the module's
     * files that no entry replaces, less the servers' files and descriptors, which their plug-ins
     * write themselves. Fails with the packager's messages when its check fails.
     */
    public FileObject pack(Packager p, String ext) throws IOException {
        ClassLoader old = enter();
        try {
            List files = new ArrayList();
            for (Enumeration e = content.getRoot().getData(true); e.hasMoreElements();)
                files.add(e.nextElement());
            final StringBuffer msgs = new StringBuffer();
            if (!p.validate(this, files, (b, key, args) -> msgs.append(MessageFormat.format(b.getString(key), args)).append('\n')))
                throw new IOException(msgs.toString());
            List entries = new ArrayList();
            Set names = new HashSet();
            ArchiveEntry[][] all = {p.getJarInput(this, files), p.getFinalJarInput(this, files)};
            for (int k = 0; k < all.length; k++)
                for (int i = 0; all[k] != null && i < all[k].length; i++)
                    if (all[k][i] != null && names.add(all[k][i].getName()))
                        entries.add(all[k][i]);
            FileObject dir = primary.getParent();
            dir.refresh(); // the archive may have appeared since the module was opened
            FileObject target = dir.getFileObject(name, ext);
            if (target == null)
                target = dir.createData(name, ext);
            try (ZipOutputStream z = new ZipOutputStream(target.getOutputStream())) {
                for (Iterator i = files.iterator(); i.hasNext();) {
                    FileObject f = (FileObject) i.next();
                    if (!names.contains(f.getPath()) && !configExts.contains(f.getExt()) && !Import.serverDescriptor(f))
                        put(z, f.getPath(), f.getInputStream());
                }
                for (Iterator i = entries.iterator(); i.hasNext();) {
                    ArchiveEntry e = (ArchiveEntry) i.next();
                    put(z, e.getName(), e.createInputStream());
                }
            }
            p.archiveCreated(this);
            return target;
        } finally {
            Thread.currentThread().setContextClassLoader(old);
        }
    }

    private static void put(ZipOutputStream z, String name, InputStream in) throws IOException {
        z.putNextEntry(new ZipEntry(name));
        try (InputStream i = in) {
            i.transferTo(z);
        }
        z.closeEntry();
    }

    /** Makes a data object of fo. */
    protected interface Maker {
        MultiDataObject make(FileObject fo, MultiFileLoader loader) throws IOException;
    }

    /** fo's data object, made by make (a plain one when make is null). */
    protected static MultiDataObject dataObject(FileObject fo, Maker make) throws IOException {
        return Loader.find(fo, make);
    }

    /** The IDE's loader of the data objects of opened modules and their beans. */
    static final class Loader extends MultiFileLoader {
        private static final Loader LOADER = new Loader();
        private Maker make;

        Loader() {
            super("org.openide.loaders.MultiDataObject");
        }

        static synchronized MultiDataObject find(FileObject fo, Maker make) throws IOException {
            LOADER.make = make;
            return (MultiDataObject) LOADER.findDataObject(fo, f -> { });
        }

        protected FileObject findPrimaryFile(FileObject fo) {
            return fo;
        }

        protected MultiDataObject createMultiObject(FileObject fo) throws IOException {
            return make == null ? new MultiDataObject(fo, this) : make.make(fo, this);
        }

        protected MultiDataObject.Entry createPrimaryEntry(MultiDataObject o, FileObject f) {
            return new FileEntry(o, f);
        }

        protected MultiDataObject.Entry createSecondaryEntry(MultiDataObject o, FileObject f) {
            return new FileEntry(o, f);
        }
    }
}
