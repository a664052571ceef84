/* Stand-in for the IDE's support of the modules that servers configure through ConfigBeans
 * (application clients, connectors): the standard descriptor read as DDBeans; each server's
 * ConfigBean of it, restored from <module>.<ext> beside the module (new when there is none) and
 * saved there, shown with the bean's properties (its BeanInfo's); a node for each element at the
 * xpaths it names, edited in the customizer dialog of its child ConfigBean (<class>Customizer of
 * the bean's class or a superclass); the module's generic archive, and a command that hands it to
 * the server (export). */
package org.netbeans.modules.j2ee.impl;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.IntrospectionException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipFile;

import javax.swing.AbstractAction;

import org.netbeans.modules.j2ee.deployment.api.ConfigBean;
import org.netbeans.modules.j2ee.deployment.api.ConfigBeanCustomizer;
import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.CustomDataRoot;
import org.netbeans.modules.j2ee.server.CustomDialogData;
import org.netbeans.modules.j2ee.server.CustomDialogPanel;
import org.netbeans.modules.j2ee.server.MessageReporter;
import org.netbeans.modules.j2ee.server.Packager;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.ServerInstance;
import org.netbeans.modules.j2ee.server.ServerRegistry;
import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.datamodel.DeploymentStandardData;
import org.netbeans.modules.j2ee.server.datamodel.FileArchiveResource;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.jarpackager.api.ArchiveEntry;
import org.openide.nodes.BeanNode;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;

public abstract class ConfigModule extends OpenedModule implements DeploymentStandardData {
    /** A packager adding nothing: the module's own files make its generic archive. */
    static final Packager GENERIC = new Packager() {
        public boolean validate(StandardData d, Collection f, MessageReporter r) {
            return true;
        }

        public ArchiveEntry[] getJarInput(StandardData d, Collection f) {
            return null;
        }

        public ArchiveEntry[] getFinalJarInput(StandardData d, Collection f) {
            return null;
        }

        public void archiveCreated(StandardData d) {
        }
    };

    final DDBean dd;
    /** Extension of the configuration file; of the generic archive. */
    final String ext, archiveExt;
    private final String command;
    /** Each server's config support. */
    final Map supports = new HashMap();

    ConfigModule(File file, String kind, String descriptor, String ext, String archiveExt, String command) throws Exception {
        super(file, kind);
        this.ext = ext;
        this.archiveExt = archiveExt;
        this.command = command;
        try (InputStream in = descriptor(descriptor)) {
            dd = DDBean.read(in);
        }
    }

    /** The server's config support for this kind of module, or null. */
    abstract Object support(AppServer s);

    /** A new ConfigBean of the module when in is null, else the one restored from in. */
    abstract ConfigBean config(Object support, InputStream in) throws Exception;

    abstract void save(Object support, ConfigBean cb, OutputStream out) throws IOException;

    /** Has the server make its archive of the module into out, from the generic archive and the config. */
    abstract void export(Object support, FileArchiveResource generic, InputStream config, File out) throws Exception;

    protected void build() throws Exception {
        dataObject = dataObject(primary, null);
        for (Iterator i = ServerRegistry.getServerRegistry().getServers().iterator(); i.hasNext();) {
            Object o = i.next();
            final Object sup = o instanceof AppServer ? support((AppServer) o) : null;
            if (sup == null)
                continue;
            final AppServer s = (AppServer) o;
            supports.put(s, sup);
            final Config c = (Config) attach(this, s, name, new String[] {ext}, f -> {
                try {
                    return new Config(s, sup, config(sup, f[0].getInputStream()));
                } catch (Exception e) {
                    throw new IOException(e);
                }
            });
            String[] x = c.cb.getXpaths();
            for (int k = 0; x != null && k < x.length; k++) {
                StandardDDBean[] el = dd.getChildBean(x[k]);
                for (int e = 0; e < el.length; e++) {
                    ConfigBean child = c.cb.getConfigBean(el[e]);
                    DataItem item = new DataItem(this, ((DDBean) el[e]).text("*[contains(name(), '-name')]"), x[k]);
                    if (child != null)
                        item.custom.put(s, new Dialog(s, customizer(child)));
                }
            }
        }
        actions.add(new AbstractAction("Save") {
            public void actionPerformed(ActionEvent e) {
                EjbModule.run(() -> save(), "Saved " + name);
            }
        });
        actions.add(new AbstractAction(command) {
            public void actionPerformed(ActionEvent e) {
                EjbModule.run(() -> {
                    if (export())
                        org.openide.awt.StatusDisplayer.getDefault().setStatusText(command + ": " + out());
                }, null);
            }
        });
    }

    /** Where export writes: <module>-server.<archive extension> beside the module. */
    public File out() {
        return new File(file.getParentFile(), name + "-server." + archiveExt);
    }

    /** Saves the module, then has the packaging server make its archive anew; whether it wrote a whole
     * one (the server's plug-in tells of its failures itself). */
    public boolean export() throws Exception {
        save();
        AppServer s = server(this);
        out().delete();
        try (InputStream in = new FileInputStream(new File(file.getParentFile(), name + "." + ext))) {
            export(supports.get(s), new Archive(generic(this, archiveExt)), in, out());
        }
        try (ZipFile z = new ZipFile(out())) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public ConfigBean getConfigBean(Server server) {
        Config c = (Config) getCustomData(server);
        return c == null ? null : c.cb;
    }

    public StandardDDBean getStandardDDBean() {
        return dd;
    }

    /** The module at file, by its standard descriptor: an application, a client, a connector, else an EJB module. */
    static OpenedModule create(File file) throws Exception {
        String[] dd = {"META-INF/application.xml", "META-INF/application-client.xml", "META-INF/ra.xml"};
        int k = 0;
        try (ZipFile z = file.isDirectory() ? null : new ZipFile(file)) {
            while (k < dd.length && !(z == null ? new File(file, dd[k]).isFile() : z.getEntry(dd[k]) != null))
                k++;
        }
        return k == 0 ? new J2eeApp(file) : k == 1 ? new AppClientModule(file) : k == 2 ? new ConnectorModule(file) : new EjbModule(file);
    }

    /** The default instance's server, else the first server with custom data of the module. */
    static AppServer server(DataItem m) {
        ServerInstance si = ServerRegistryImpl.getRegistry().getDefaultAppInstance();
        if (si != null && m.custom.containsKey(si.getServer()))
            return (AppServer) si.getServer();
        return (AppServer) m.custom.keySet().iterator().next();
    }

    /** The module's archive: its file, or <module>.<ext> packed beside its folder. */
    static File generic(OpenedModule m, String ext) throws IOException {
        if (m.file.isFile())
            return m.file;
        m.pack(GENERIC, ext);
        return new File(m.file.getParentFile(), m.name + "." + ext);
    }

    static ConfigBeanCustomizer customizer(ConfigBean cb) throws Exception {
        for (Class c = cb.getClass(); c != null; c = c.getSuperclass()) {
            try {
                ConfigBeanCustomizer z = (ConfigBeanCustomizer) Class.forName(c.getName() + "Customizer", true, c.getClassLoader())
                    .getDeclaredConstructor().newInstance();
                z.setConfigBean(cb);
                return z;
            } catch (ClassNotFoundException e) {
                // try the superclass's
            }
        }
        throw new ClassNotFoundException(cb.getClass().getName() + "Customizer");
    }

    public static class Archive implements FileArchiveResource {
        private final File f;

        public Archive(File f) {
            this.f = f;
        }

        public File getFile() {
            return f;
        }

        public String getArchiveFileName() {
            return f.getPath();
        }
    }

    /** A server's ConfigBean of the module, saved with it; its sheet is the bean's properties. */
    class Config implements CustomDataRoot {
        final Server s;
        final Object sup;
        final ConfigBean cb;

        Config(Server s, Object sup, ConfigBean cb) {
            this.s = s;
            this.sup = sup;
            this.cb = cb;
        }

        public void saved(ConfigOutputStream[] files) throws IOException {
            save(sup, cb, files[0].getOutputStream());
        }

        public Sheet.Set[] createSheetSets(StandardData d) {
            Sheet.Set set = new Sheet.Set();
            set.setName(s.getShortName());
            try {
                Node.PropertySet[] ps = new BeanNode(cb).getPropertySets();
                for (int i = 0; i < ps.length; i++)
                    set.put(ps[i].getProperties());
            } catch (IntrospectionException e) {
                throw new IllegalStateException(e);
            }
            return new Sheet.Set[] {set};
        }

        public Node[] getChildren(StandardData d) {
            return null;
        }

        public Component createCustomizer(StandardData d) {
            return null;
        }

        public boolean forServer(Server server) {
            return server == s;
        }

        public Server getServer() {
            return s;
        }
    }

    /** A child ConfigBean, edited in its customizer's dialog on a copy. */
    static class Dialog implements CustomData, CustomDialogData {
        final Server s;
        final ConfigBeanCustomizer c;

        Dialog(Server s, ConfigBeanCustomizer c) {
            this.s = s;
            this.c = c;
        }

        public CustomDialogData getCopy(StandardData d) {
            return new Dialog(s, c.getCopy());
        }

        public void updateFromCopy(StandardData d, CustomDialogData copy) {
            c.updateFromCopy(((Dialog) copy).c);
        }

        public CustomDialogPanel getPanel(StandardData d) {
            return c.getPanel();
        }

        public Node[] getChildren(StandardData d) {
            return null;
        }

        public Sheet.Set[] createSheetSets(StandardData d) {
            return null;
        }

        public Component createCustomizer(StandardData d) {
            return null;
        }

        public boolean forServer(Server server) {
            return server == s;
        }

        public Server getServer() {
            return s;
        }
    }
}
