/* Stand-in for the IDE's web module support: the data model of an opened web module (a folder or a
 * WAR with WEB-INF/web.xml), read from web.xml as a plain DOM whose entities resolve to nothing
 * (never the network): its JSPs, servlets, ejb-refs, resource-refs, resource-env-refs and security
 * roles; each registered server's custom data of the module (in WEB-INF/web.<ext> of a folder) and
 * of its references; Save and Package (the server's Packager, into <module>.war beside it); on a
 * JSP, Compile JSP and View Servlet through the server's JSP compile context; on WEB-INF, the
 * Import Localized JSPs window that a plug-in's layer registers; changes anywhere in the module's
 * tree told to its web change listeners. Only what the plug-in calls and the IDE stand-in shows. */
package org.netbeans.modules.j2ee.impl;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.ZipFile;

import javax.swing.AbstractAction;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.CustomDialogData;
import org.netbeans.modules.j2ee.server.ServerInstance;
import org.netbeans.modules.j2ee.server.ServerRegistry;
import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.datamodel.WebChangeEvent;
import org.netbeans.modules.j2ee.server.datamodel.WebChangeListener;
import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;
import org.netbeans.modules.j2ee.server.web.FfjJspCompileContext;
import org.netbeans.modules.j2ee.server.web.JspSourceMapper;
import org.netbeans.modules.j2ee.server.web.WebConfigSupport;
import org.netbeans.modules.j2ee.server.web.WebCustomData;
import org.netbeans.modules.web.webdata.WebModuleImpl;
import org.netbeans.modules.web.webdata.WebResourceImpl;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.filesystems.FileChangeAdapter;
import org.openide.filesystems.FileEvent;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class WebModule extends WebModuleImpl implements WebStandardData.WebDDData {
    private final Element webApp;
    private final Map resources = new HashMap();
    private final Set servletClasses = new HashSet();
    private final List listeners = new ArrayList();
    private Ref[][] refs;

    WebModule(File file) throws Exception {
        super(file);
        DocumentBuilder b = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        b.setEntityResolver((pub, sys) -> new InputSource(new StringReader("")));
        try (InputStream in = descriptor("WEB-INF/web.xml")) {
            webApp = b.parse(in).getDocumentElement();
        }
    }

    /** Whether file (a folder or an archive) holds WEB-INF/web.xml. */
    static boolean isWeb(File file) throws IOException {
        if (file.isDirectory())
            return new File(file, "WEB-INF/web.xml").isFile();
        try (ZipFile z = new ZipFile(file)) {
            return z.getEntry("WEB-INF/web.xml") != null;
        }
    }

    protected void build() throws Exception {
        props.put("Document Base", file.getPath());
        dataObject = dataObject(primary, null);
        if (file.isDirectory())
            new WebInf(this);
        for (Enumeration e = content.getRoot().getData(true); e.hasMoreElements();) {
            FileObject fo = (FileObject) e.nextElement();
            if ("jsp".equals(fo.getExt()))
                resources.put(fo.getPath(), new Jsp(this, fo.getPath()));
        }
        DataItem servlets = new DataItem(this, "Servlets", null);
        for (Iterator i = elements(webApp, "servlet").iterator(); i.hasNext();) {
            Element s = (Element) i.next();
            DataItem it = new DataItem(servlets, text(s, "servlet-name"), "Servlet");
            String cls = text(s, "servlet-class");
            if (cls != null)
                servletClasses.add(cls);
            it.props.put(cls != null ? "Class" : "JSP File", cls != null ? cls : text(s, "jsp-file"));
        }
        refs = new Ref[][] {refs("EJB References", "ejb-ref", "ejb-ref-name", "ejb-link", "EJB Link"),
            refs("Resource References", "resource-ref", "res-ref-name", "res-type", "Type"),
            refs("Resource Environment References", "resource-env-ref", "resource-env-ref-name", "resource-env-ref-type", "Type"),
            refs("Security Roles", "security-role", "role-name", null, null)};
        for (Iterator i = ServerRegistry.getServerRegistry().getServers().iterator(); i.hasNext();) {
            Object s = i.next();
            if (s instanceof AppServer && ((AppServer) s).supportsWarFiles() && ((AppServer) s).getWebConfigSupport() != null)
                attachServer((AppServer) s);
        }
        actions.add(new AbstractAction("Save") {
            public void actionPerformed(ActionEvent e) {
                EjbModule.run(() -> save(), "Saved " + name);
            }
        });
        actions.add(new AbstractAction("Package") {
            public void actionPerformed(ActionEvent e) {
                EjbModule.run(() -> pack(), "Packaged " + name + ".war");
            }
        });
        if (file.isDirectory()) // files changed outside the IDE are noticed as the IDE does, by refreshing the whole tree
            new Timer(true).schedule(new TimerTask() {
                /** Every file and folder of the module, held so that the refresh compares each of them. */
                List tree = Collections.list(content.getRoot().getChildren(true));

                public void run() {
                    content.refresh(false);
                    tree = Collections.list(content.getRoot().getChildren(true));
                }
            }, 2000, 2000);
        content.addFileChangeListener(new FileChangeAdapter() {
            public void fileFolderCreated(FileEvent fe) {
                for (Enumeration e = fe.getFile().getData(true); e.hasMoreElements();)
                    fire(2, (FileObject) e.nextElement());
            }

            public void fileDataCreated(FileEvent fe) {
                fire(2, fe.getFile());
            }

            public void fileChanged(FileEvent fe) {
                fire(2, fe.getFile());
            }

            public void fileDeleted(FileEvent fe) {
                fire(1, fe.getFile());
            }
        });
    }

    /** The server's custom data of the module; each reference's is asked for as its dialog opens,
     * so that it starts from the module's settings of that moment. */
    private void attachServer(final AppServer s) throws IOException {
        final WebConfigSupport ws = s.getWebConfigSupport();
        final WebCustomData cd = (WebCustomData) attach(this, s, file.isDirectory() ? file.getName() + "/WEB-INF/web" : name,
            ws.getFileExtensions(), f -> ws.getCustomData(this, f));
        for (int k = 0; cd != null && k < 3; k++)
            for (int i = 0; i < refs[k].length; i++) {
                final int kind = k;
                final Ref r = refs[k][i];
                r.actions.add(new AbstractAction(s.getShortName() + " Settings...") {
                    public void actionPerformed(ActionEvent e) {
                        CustomData c = kind == 0 ? cd.addChild((WebStandardData.EjbRefData) r)
                            : kind == 1 ? cd.addChild((WebStandardData.ResourceRefData) r) : cd.addChild((WebStandardData.ResourceEnvRefData) r);
                        r.custom.put(s, c);
                        if (c instanceof CustomDialogData)
                            r.editInDialog((CustomDialogData) c);
                    }
                });
            }
    }

    /** The default web instance's server, else the first server with custom data of the module. */
    AppServer server() {
        ServerInstance si = ServerRegistryImpl.getRegistry().getDefaultWebInstance();
        if (si != null && custom.containsKey(si.getServer()))
            return (AppServer) si.getServer();
        return (AppServer) custom.keySet().iterator().next();
    }

    /** Saves the servers' files, which the module's file system then sees. */
    public void save() throws IOException {
        super.save();
        content.refresh(false);
    }

    /** Saves the module, then writes <name>.war with the server's entries. */
    public FileObject pack() throws IOException {
        save();
        return pack(((WebCustomData) getCustomData(server())).getPackagingData(this), "war");
    }

    private Ref[] refs(String label, String tag, String nameTag, String valueTag, String valueLabel) {
        DataItem cat = new DataItem(this, label, null);
        List l = elements(webApp, tag);
        Ref[] r = new Ref[l.size()];
        for (int i = 0; i < r.length; i++) {
            Element e = (Element) l.get(i);
            r[i] = new Ref(cat, text(e, nameTag), valueTag == null ? null : text(e, valueTag));
            if (valueLabel != null)
                r[i].props.put(valueLabel, r[i].value);
        }
        return r;
    }

    static List elements(Element parent, String tag) {
        List l = new ArrayList();
        NodeList nl = parent.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++)
            if (nl.item(i) instanceof Element && tag.equals(((Element) nl.item(i)).getTagName()))
                l.add(nl.item(i));
        return l;
    }

    static String text(Element parent, String tag) {
        List l = elements(parent, tag);
        return l.isEmpty() ? null : ((Element) l.get(0)).getTextContent().trim();
    }

    /** What changed at fo: 1 JSP, 2 servlet, 3 static file, 4 class, 5 jar, 6 descriptor. */
    int dataType(FileObject fo) {
        String p = fo.getPath();
        if (p.equals("WEB-INF/web.xml"))
            return 6;
        if (fo.hasExt("jsp"))
            return 1;
        if (fo.hasExt("jar"))
            return 5;
        if (!fo.hasExt("class"))
            return 3;
        String cls = p.startsWith("WEB-INF/classes/") ? p.substring(16, p.length() - 6).replace('/', '.') : p;
        return servletClasses.contains(cls) ? 2 : 4;
    }

    void fire(final int type, final FileObject fo) {
        final int data = dataType(fo);
        final Object res = findResource(fo.getPath());
        WebChangeEvent ev = new WebChangeEvent() {
            public int getEventType() {
                return type;
            }

            public int getDataType() {
                return data;
            }

            public Object getWebData() {
                return res;
            }

            public Object getData() {
                return fo;
            }

            public Object getSource() {
                return WebModule.this;
            }

            public String toString() {
                return (type == 1 ? "deleted " : "changed ") + fo.getPath();
            }
        };
        for (Iterator i = new ArrayList(listeners).iterator(); i.hasNext();)
            ((WebChangeListener) i.next()).fireWebChangeEvent(ev);
    }

    public void addWebChangeListener(WebChangeListener l) {
        listeners.add(l);
    }

    public File getDocumentBase() {
        return file;
    }

    /** The resource at uri (a leading "/" is allowed), or null if the module has no such file. */
    public WebStandardData.WebResource findResource(String uri) {
        uri = uri.startsWith("/") ? uri.substring(1) : uri;
        WebStandardData.WebResource r = (WebStandardData.WebResource) resources.get(uri);
        if (r == null && content.findResource(uri) != null && !content.findResource(uri).isFolder())
            resources.put(uri, r = uri.endsWith(".jsp") ? new Jsp(null, uri) : new Resource(null, uri, null));
        return r;
    }

    public void customDataModified() {
        itemModified();
    }

    public WebStandardData.WebDDData getWebDD() {
        return this;
    }

    public WebStandardData.EjbRefData[] getEjbRefs() {
        return refs[0];
    }

    public WebStandardData.ResourceRefData[] getResourceRefs() {
        return refs[1];
    }

    public WebStandardData.ResourceEnvRefData[] getResourceEnvRefs() {
        return refs[2];
    }

    public WebStandardData.SecurityRoleData[] getSecurityRoles() {
        return refs[3];
    }

    /** Shows text in a window of the IDE. */
    static void text(String title, String text) {
        JTextArea a = new JTextArea(text);
        a.setEditable(false);
        JScrollPane sp = new JScrollPane(a);
        sp.setPreferredSize(new Dimension(640, 420));
        NotifyDescriptor d = new NotifyDescriptor.Message(sp);
        d.setTitle(title);
        DialogDisplayer.getDefault().notify(d);
    }

    /** A file of the module. */
    class Resource extends WebResourceImpl {
        Resource(DataItem parent, String uri, String kind) {
            super(parent, uri, kind);
        }

        public WebStandardData.WebModule getWebModule() {
            return WebModule.this;
        }

        public String getResourceURI() {
            return name;
        }
    }

    /** A JSP page, with the server's compilation of it. */
    public class Jsp extends Resource implements WebStandardData.WebJsp {
        Jsp(DataItem parent, String uri) {
            super(parent, uri, parent == null ? null : "JSP");
            actions.add(new AbstractAction("Compile JSP") {
                public void actionPerformed(ActionEvent e) {
                    text("Compile " + name, compile());
                }
            });
            actions.add(new AbstractAction("View Servlet") {
                public void actionPerformed(ActionEvent e) {
                    text("Servlet of " + name, servlet());
                }
            });
        }

        FfjJspCompileContext context() {
            return server().getWebConfigSupport().getJspCompileContext();
        }

        /** Translates the page to its servlet: the errors, each at uri:line:column, or the servlet's file. */
        public String compile() {
            try {
                FfjJspCompileContext.DevelopmentCompilation dc = context().getDevelopmentCompilation(this);
                FfjJspCompileContext.DevelopmentCompilation.ErrorDescriptor[] err = dc.compileJspToServlet(false, "/" + name, null, loader);
                StringBuffer b = new StringBuffer();
                for (int i = 0; err != null && i < err.length; i++)
                    b.append(err[i].getResource().getResourceURI()).append(':').append(err[i].getLine()).append(':')
                        .append(err[i].getColumn()).append(": ").append(err[i].getMessage()).append('\n');
                return err != null ? b.toString() : "Compiled to " + context().getDevelopmentCompilation(this).getServletFileName();
            } catch (IOException e) {
                return e.toString();
            }
        }

        /** The generated servlet, each line headed by the JSP line the source mapper maps it back to. */
        public String servlet() {
            try {
                InputStream in = context().getServletSource(this);
                if (in == null)
                    return "No servlet: compile the page first.";
                JspSourceMapper m = context().createSourceMapper(this);
                StringBuffer b = new StringBuffer();
                LineNumberReader r = new LineNumberReader(new InputStreamReader(in, "UTF-8"));
                for (String l; (l = r.readLine()) != null;) {
                    int n = r.getLineNumber();
                    boolean mapped = m.isJavaCodeInJspPage(n, 1) || "MappedCharData".equals(m.getJavaLineType(n, 1));
                    b.append(mapped ? String.format("%4d| ", m.unmangle(n)) : "    | ").append(l).append('\n');
                }
                r.close();
                return b.toString();
            } catch (IOException e) {
                return e.toString();
            }
        }
    }

    /** WEB-INF, shown with its folder's data object. */
    class WebInf extends DataItem {
        WebInf(DataItem parent) {
            super(parent, "WEB-INF", null);
            FileObject reg = FileUtil.getConfigFile("J2EE/WebModule/ImportLocalizedJSPs");
            for (int i = 0; reg != null && i < reg.getChildren().length; i++) {
                final FileObject w = reg.getChildren()[i];
                actions.add(new AbstractAction("Import Localized JSPs...") {
                    public void actionPerformed(ActionEvent e) {
                        EjbModule.run(() -> importLocalized(w, getNode()), "");
                    }
                });
            }
        }

        protected Lookup lookup() {
            try {
                return Lookups.singleton(DataObject.find(content.findResource("WEB-INF")));
            } catch (IOException e) {
                return Lookup.EMPTY;
            }
        }

        /** Opens a new window of the class that a plug-in's layer registers at reg on the node, through the
         * interface it names (instanceOf), when the module maps locales to charsets. */
        void importLocalized(FileObject reg, Node node) throws Exception {
            Class c = Class.forName((String) reg.getAttribute("instanceOf"));
            Object w = Class.forName(reg.getName().replace('-', '.')).getDeclaredConstructor().newInstance();
            if (!((Boolean) c.getMethod("isNLSDefined", Node.class).invoke(w, node)).booleanValue())
                throw new IOException("Save a locale-charset map of the module first.");
            c.getMethod("setNode", Node.class).invoke(w, node);
        }
    }

    /** One reference or security role of web.xml. */
    class Ref extends DataItem implements WebStandardData.EjbRefData, WebStandardData.ResourceRefData,
            WebStandardData.ResourceEnvRefData, WebStandardData.SecurityRoleData {
        final String value;

        Ref(DataItem parent, String name, String value) {
            super(parent, name, null);
            this.value = value;
        }

        public WebStandardData.WebModule getWebModule() {
            return WebModule.this;
        }

        public String getEjbRefName() {
            return name;
        }

        public String getEjbLink() {
            return value;
        }

        public String getResRefName() {
            return name;
        }

        public String getResType() {
            return value;
        }

        public String getResourceEnvRefName() {
            return name;
        }

        public String getRoleName() {
            return name;
        }
    }
}
