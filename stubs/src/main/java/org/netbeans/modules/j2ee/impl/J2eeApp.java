/* Stand-in for the IDE's J2EE application support: an application opened from its folder or
 * archive, read from META-INF/application.xml: its modules (EJB, web, client, connector), each
 * opened from <uri> or <uri without extension> beside the application, and its security roles.
 * Each server's custom data of the application in <app>.<ext> beside it; the application's data
 * object, whose archive is <app>.ear beside it; Package writes that archive from the server's
 * Packager entries and each module's archive under its uri (an EJB or web module's packaged for
 * the server); Export Client Stubs asks the server for them. Only what the plug-in calls. */
package org.netbeans.modules.j2ee.impl;

import com.sun.forte4j.j2ee.appasm.AsmDataObject;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;

import org.netbeans.modules.classclosure.ClassClosure;
import org.netbeans.modules.j2ee.server.MessageReporter;
import org.netbeans.modules.j2ee.server.Packager;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.ServerRegistry;
import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.appasm.AppAssemblyConfigSupport;
import org.netbeans.modules.j2ee.server.appasm.AppAssemblyCustomData;
import org.netbeans.modules.j2ee.server.datamodel.ArchiveResource;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.j2ee.server.datamodel.ModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.jarpackager.api.ArchiveEntry;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiFileLoader;
import org.openide.util.Utilities;

public class J2eeApp extends OpenedModule implements J2eeAppStandardData {
    private final DDBean dd;
    private final List modules = new ArrayList();
    private final List roles = new ArrayList();

    J2eeApp(File file) throws Exception {
        super(file, "J2EE Application");
        try (InputStream in = descriptor("META-INF/application.xml")) {
            dd = DDBean.read(in);
        }
    }

    protected void build() throws Exception {
        Object[] ms = dd.getChildBean("module");
        for (int i = 0; i < ms.length; i++)
            modules.add(new Mod(this, (DDBean) ms[i]));
        String[] r = dd.getText("security-role/role-name");
        DataItem sr = new DataItem(this, "Security Roles", null);
        for (int i = 0; i < r.length; i++)
            roles.add(new Role(sr, r[i]));
        dataObject = dataObject(primary, (fo, l) -> new Asm(fo, l, this));
        for (Iterator i = ServerRegistry.getServerRegistry().getServers().iterator(); i.hasNext();) {
            Object s = i.next();
            final AppAssemblyConfigSupport as = s instanceof AppServer && ((AppServer) s).supportsEarFiles()
                ? ((AppServer) s).getApplicationConfigSupport() : null;
            if (as != null)
                attach(this, (Server) s, name, as.getFileExtensions(), f -> as.getCustomData(this, f));
        }
        actions.add(new AbstractAction("Save") {
            public void actionPerformed(ActionEvent e) {
                EjbModule.run(() -> save(), "Saved " + name);
            }
        });
        actions.add(new AbstractAction("Package") {
            public void actionPerformed(ActionEvent e) {
                EjbModule.run(() -> packEar(), "Packaged " + ear());
            }
        });
        actions.add(new AbstractAction("Export Client Stubs") {
            public void actionPerformed(ActionEvent e) {
                EjbModule.run(() -> app().exportClientSupport(J2eeApp.this), null); // the server's plug-in tells the outcome itself
            }
        });
        actions.addAll(Utilities.actionsForPath("J2EE/Application/Actions")); // the plug-ins' actions, as their layers register them
    }

    /** The packaging server's custom data of the application. */
    public AppAssemblyCustomData.App app() {
        return (AppAssemblyCustomData.App) getCustomData(ConfigModule.server(this));
    }

    public File ear() {
        return new File(file.getParentFile(), name + ".ear");
    }

    /** Saves the application and its modules. */
    public void save() throws IOException {
        super.save();
        for (Iterator i = modules.iterator(); i.hasNext();)
            ((Mod) i.next()).module.save();
    }

    /** Writes <app>.ear: the module archives, the server's entries, the application's own files. */
    public FileObject packEar() throws IOException {
        save();
        AppServer s = ConfigModule.server(this);
        final List extra = new ArrayList();
        for (Iterator i = modules.iterator(); i.hasNext();) {
            final Mod m = (Mod) i.next();
            final File f;
            if (m.module instanceof EjbModule) {
                ((EjbModule.Data) m.module.dataObject).writeEJBJar(false, s, this, new ClassClosure());
                f = new File(m.module.file.getParentFile(), m.module.name + ".ejbjar");
            } else if (m.module instanceof WebModule && m.module.file.isDirectory())
                f = new File(m.module.file.getParentFile(), ((WebModule) m.module).pack().getNameExt());
            else
                f = ConfigModule.generic(m.module, m.name.replaceFirst(".*\\.", ""));
            extra.add(new ArchiveEntry() {
                public String getName() {
                    return m.name;
                }

                public InputStream createInputStream() throws FileNotFoundException {
                    return new FileInputStream(f);
                }
            });
        }
        final Packager p = app().getPackagingData(this);
        return pack(new Packager() {
            public boolean validate(StandardData d, Collection f, MessageReporter r) {
                return p.validate(d, f, r);
            }

            public ArchiveEntry[] getJarInput(StandardData d, Collection f) {
                return p.getJarInput(d, f);
            }

            public ArchiveEntry[] getFinalJarInput(StandardData d, Collection f) {
                List l = new ArrayList(extra);
                ArchiveEntry[] a = p.getFinalJarInput(d, f);
                l.addAll(Arrays.asList(a == null ? new ArchiveEntry[0] : a));
                return (ArchiveEntry[]) l.toArray(new ArchiveEntry[0]);
            }

            public void archiveCreated(StandardData d) {
                p.archiveCreated(d);
            }
        }, "ear");
    }

    public AppModule[] getAppModules() {
        return (AppModule[]) modules.toArray(new Mod[0]);
    }

    public Module[] getModule() {
        return (Module[]) modules.toArray(new Mod[0]);
    }

    public SecurityRole[] getSecurityRole() {
        return (SecurityRole[]) roles.toArray(new Role[0]);
    }

    public ArchiveResource getResource(Server server) {
        return new ConfigModule.Archive(ear());
    }

    /** The application's data object, which the IDE packages. */
    public static class Asm extends AsmDataObject {
        private final J2eeApp app;

        Asm(FileObject fo, MultiFileLoader l, J2eeApp app) throws DataObjectExistsException {
            super(fo, l);
            this.app = app;
        }

        public String getEarFilePathName(AppServer server) {
            return app.ear().getPath();
        }
    }

    /** A module of the application, with the module opened beside it as its child. */
    static class Mod extends DataItem implements AppModule, Module {
        final String ejb, java, web, altDd;
        final OpenedModule module;

        Mod(J2eeApp app, DDBean m) throws Exception {
            super(app, m.text("ejb|java|connector|web/web-uri"), ((DDBean) m.getChildBean("ejb|java|connector|web")[0]).node.getNodeName());
            ejb = m.text("ejb");
            java = m.text("java");
            web = m.text("web/web-uri");
            altDd = m.text("alt-dd");
            File f = new File(app.file.getParentFile(), name.replaceFirst("\\.[^.]*$", ""));
            if (!f.exists())
                f = new File(app.file.getParentFile(), name);
            if (!f.exists())
                throw new FileNotFoundException("The module " + name + " of " + app.name + " is not beside it: " + f);
            module = OpenedModule.open(f);
            children.add(module);
        }

        public boolean isEjbModule() {
            return ejb != null;
        }

        public boolean isWebModule() {
            return web != null;
        }

        public boolean isJavaModule() {
            return java != null;
        }

        public ModuleStandardData getModuleStandardData() {
            return module;
        }

        /** Every module is opened, so its standard data serves instead. */
        public Object getAltDDData() {
            return null;
        }

        public Module getApplicationDDData() {
            return this;
        }

        public String getEjb() {
            return ejb;
        }

        public String getJava() {
            return java;
        }

        public String getWeb() {
            return web;
        }

        public String getAltDd() {
            return altDd;
        }
    }

    static class Role extends DataItem implements SecurityRole {
        Role(DataItem parent, String name) {
            super(parent, name, null);
        }

        public String getRoleName() {
            return name;
        }
    }
}
