/* Stand-in for the IDE's EJB module support: the data model of an opened EJB module, read from its
 * META-INF/ejb-jar.xml with the project's own ejb-jar beans. Its beans with their references, env
 * entries, security role references, CMP fields and finder methods (the queries' and the home
 * interfaces' find methods), its security roles; each registered server's custom data of the
 * module, of each bean and its parts; the module's data object, whose writeEJBJar packages it with
 * the server's Packager into <module>.ejbjar beside it. Only what the plug-in calls. */
package org.netbeans.modules.j2ee.impl;

import com.meltatra.ias.tools.common.j2eedd.ejb.AssemblyDescriptor;
import com.meltatra.ias.tools.common.j2eedd.ejb.EjbJar;
import com.meltatra.ias.tools.common.j2eedd.ejb.EnterpriseBeans;
import com.meltatra.ias.tools.common.j2eedd.ejb.Entity;
import com.meltatra.ias.tools.common.j2eedd.ejb.Query;
import com.meltatra.ias.tools.common.j2eedd.ejb.Session;
import com.sun.forte4j.j2ee.ejbmodule.EJBModuleDataObject;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;

import org.netbeans.modules.classclosure.ClassClosure;
import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.ServerInstance;
import org.netbeans.modules.j2ee.server.ServerRegistry;
import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbConfigSupport;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.netbeans.modules.j2ee.server.ejbmodule.EjbModuleConfigSupport;
import org.netbeans.modules.j2ee.server.ejbmodule.EjbModuleCustomData;
import org.netbeans.modules.j2ee.server.ejbmodule.EjbModuleRelationInformation;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;
import org.openide.src.FieldElement;
import org.openide.src.Identifier;
import org.openide.src.MethodElement;
import org.openide.util.Utilities;

public class EjbModule extends OpenedModule implements EjbModuleStandardData.Module {
    static final int EJB_REF = 0, LOCAL_REF = 1, RES_REF = 2, RES_ENV_REF = 3, ENV = 4, ROLE_REF = 5, CMP = 6, FINDER = 7;

    private final EjbJar dd;
    private final List beans = new ArrayList();
    private final List ejbs = new ArrayList();
    private Assembly assembly;

    EjbModule(File file) throws Exception {
        super(file, "EJB Module");
        try (InputStream in = descriptor("META-INF/ejb-jar.xml")) {
            dd = EjbJar.createGraph(in);
        }
    }

    protected void build() throws Exception {
        EnterpriseBeans eb = dd.getEnterpriseBeans();
        for (int i = 0; i < eb.sizeSession(); i++)
            beans.add(new SessionBean(this, eb.getSession(i)));
        for (int i = 0; i < eb.sizeEntity(); i++)
            beans.add(new EntityBean(this, eb.getEntity(i)));
        for (int i = 0; i < eb.sizeMessageDriven(); i++)
            beans.add(new MdbBean(this, eb.getMessageDriven(i)));
        assembly = new Assembly(this, dd.getAssemblyDescriptor());
        for (Iterator i = beans.iterator(); i.hasNext();) {
            Bean b = (Bean) i.next();
            ejbs.add(b instanceof EntityBean ? new ModEntity(b) : new ModEjb(b));
        }
        dataObject = dataObject(primary, (fo, l) -> new Data(fo, l, this));
        for (Iterator i = ServerRegistry.getServerRegistry().getServers().iterator(); i.hasNext();) {
            Object s = i.next();
            if (s instanceof AppServer && ((AppServer) s).supportsEjbJarFiles())
                attachServer((AppServer) s);
        }
        actions.add(new AbstractAction("Save") {
            public void actionPerformed(ActionEvent e) {
                run(() -> save(), "Saved " + name);
            }
        });
        actions.add(new AbstractAction("Package") {
            public void actionPerformed(ActionEvent e) {
                run(() -> ((Data) dataObject).writeEJBJar(false, packagingServer(), null, new ClassClosure()), "Packaged " + name + ".ejbjar");
            }
        });
        actions.addAll(Utilities.actionsForPath("J2EE/EjbModule/Actions")); // the plug-ins' actions, as their layers register them
    }

    /** The custom data of the server for each bean and its parts, then for the module. */
    private void attachServer(final AppServer s) throws IOException {
        final EjbConfigSupport es = s.getEjbConfigSupport();
        for (Iterator i = beans.iterator(); es != null && i.hasNext();) {
            final Bean b = (Bean) i.next();
            b.attachParts((EjbCustomData.Ejb) attach(b, s, name + "." + b.name, es.getFileExtensions(), f -> es.getCustomData(b, f)));
        }
        final EjbModuleConfigSupport ms = s.getEjbModuleConfigSupport();
        EjbModuleCustomData.Module cd = ms == null ? null
            : (EjbModuleCustomData.Module) attach(this, s, name, ms.getFileExtensions(), f -> ms.getCustomData(this, f));
        for (Iterator i = ejbs.iterator(); cd != null && i.hasNext();) {
            ModEjb me = (ModEjb) i.next();
            EjbModuleCustomData.Ejb e = cd.addEjb(me);
            if (e != null) {
                me.custom.put(s, e);
                me.bean.shownToo.add(e);
                if (e instanceof EjbCustomData.Ejb)
                    me.bean.attachParts((EjbCustomData.Ejb) e);
            }
        }
    }

    /** The default instance's server, else the first server with custom data of the module. */
    AppServer packagingServer() {
        ServerInstance si = ServerRegistryImpl.getRegistry().getDefaultAppInstance();
        if (si != null && custom.containsKey(si.getServer()))
            return (AppServer) si.getServer();
        return (AppServer) custom.keySet().iterator().next();
    }

    interface Job {
        void run() throws Exception;
    }

    /** Runs a command, with its outcome in the status line (done, unless null) or an error dialog. */
    static void run(Job job, String done) {
        try {
            job.run();
            if (done != null)
                org.openide.awt.StatusDisplayer.getDefault().setStatusText(done);
        } catch (Exception e) {
            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(e.getMessage(), NotifyDescriptor.ERROR_MESSAGE));
        }
    }

    public String getName() {
        return name;
    }

    public EjbModuleStandardData.Ejb[] getEjbs() {
        return (EjbModuleStandardData.Ejb[]) ejbs.toArray(new ModEjb[0]);
    }

    public EjbStandardData.Ejb[] getBaseEjbs() {
        return (EjbStandardData.Ejb[]) beans.toArray(new Bean[0]);
    }

    public EjbModuleStandardData.AssemblyDescriptor getAssemblyDescriptor() {
        return assembly;
    }

    /** No database mapping of relations is known here. */
    public EjbModuleRelationInformation getDBInfo(StandardDDBean relation) {
        return null;
    }

    /** The module's data object, which the IDE packages. */
    public static class Data extends EJBModuleDataObject {
        private final EjbModule module;

        Data(FileObject fo, MultiFileLoader l, EjbModule module) throws DataObjectExistsException {
            super(fo, l);
            this.module = module;
        }

        public void writeEJBJar(boolean flag, AppServer server, J2eeAppStandardData app, ClassClosure closure) throws IOException {
            module.save();
            EjbModuleCustomData.Module cd = (EjbModuleCustomData.Module) module.getCustomData(server);
            module.pack(app == null ? cd.getPackagingData(module) : cd.getPackagingData(module, app), "ejbjar");
        }
    }

    /** An enterprise bean with its parts as children. */
    static class Bean extends DataItem implements EjbStandardData.Ejb {
        final String ejbClass;
        private final MultiDataObject dob;

        Bean(EjbModule m, BaseBean b, String kind) throws IOException {
            super(m, (String) b.getValue("EjbName"), kind);
            ejbClass = (String) b.getValue("EjbClass");
            props.put("Class", ejbClass);
            new Category(this, "EJB References", EJB_REF, b.getValues("EjbRef"), "EjbRefName", "EjbLink", "EJB Link");
            new Category(this, "EJB Local References", LOCAL_REF, b.getValues("EjbLocalRef"), "EjbRefName", "EjbLink", "EJB Link");
            new Category(this, "Resource References", RES_REF, b.getValues("ResourceRef"), "ResRefName", "ResType", "Type");
            new Category(this, "Resource Environment References", RES_ENV_REF, b.getValues("ResourceEnvRef"),
                "ResourceEnvRefName", "ResourceEnvRefType", "Type");
            new Category(this, "Environment Entries", ENV, b.getValues("EnvEntry"), "EnvEntryName", "EnvEntryValue", "Value");
            String path = String.valueOf(ejbClass).replace('.', '/');
            FileObject fo = m.content.findResource(path + ".class");
            if (fo == null)
                fo = m.content.findResource(path + ".java");
            if (fo == null) // a bean whose class the module lacks has a data object of its own
                fo = FileUtil.createData(FileUtil.createMemoryFileSystem().getRoot(), path + ".class");
            dob = dataObject(fo, null);
        }

        Category category(int type) {
            for (Iterator i = children.iterator(); i.hasNext();) {
                Category c = (Category) i.next();
                if (c.type == type)
                    return c;
            }
            return null;
        }

        /** The parts of the bean get the custom data that top (the bean's) gives them. */
        void attachParts(EjbCustomData.Ejb top) {
            for (Iterator i = children.iterator(); top != null && i.hasNext();) {
                Category c = (Category) i.next();
                Ref[] r = c.refs();
                switch (c.type) {
                case EJB_REF:
                    EjbCustomData.EjbRefCategory er = top.addChild(this, (EjbStandardData.EjbRefCategory) c);
                    if (c.show(er))
                        for (int k = 0; k < r.length; k++)
                            r[k].show(er.addChild(c, r[k]));
                    break;
                case RES_REF:
                    EjbCustomData.ResourceRefCategory rr = top.addChild(this, (EjbStandardData.ResourceRefCategory) c);
                    if (c.show(rr))
                        for (int k = 0; k < r.length; k++)
                            r[k].show(rr.addChild(c, r[k]));
                    break;
                case RES_ENV_REF:
                    EjbCustomData.ResourceEnvRefCategory re = top.addChild(this, (EjbStandardData.ResourceEnvRefCategory) c);
                    if (c.show(re))
                        for (int k = 0; k < r.length; k++)
                            r[k].show(re.addChild(c, r[k]));
                    break;
                case CMP:
                    EjbCustomData.CmpFieldCategory cf = top.addChild(this, (EjbStandardData.CmpFieldCategory) c);
                    if (c.show(cf))
                        for (int k = 0; k < r.length; k++)
                            r[k].show(cf.addChild(c, r[k]));
                    break;
                case FINDER:
                    EjbCustomData.MethodCategory mc = top.addChild(this, (EjbStandardData.MethodCategory) c);
                    if (c.show(mc))
                        for (int k = 0; k < r.length; k++)
                            r[k].show(mc.addChild(c, r[k]));
                    break;
                case LOCAL_REF:
                    c.show(top.addChild(this, (EjbStandardData.EjbLocalRefCategory) c));
                    break;
                case ENV:
                    c.show(top.addChild(this, (EjbStandardData.EnvEntryCategory) c));
                    break;
                default:
                    c.show(top.addChild(this, (EjbStandardData.SecurityRoleRefCategory) c));
                }
            }
        }

        public String getEjbName() {
            return name;
        }

        public String getEjbClass() {
            return ejbClass;
        }

        public MultiDataObject getMultiDataObject() {
            return dob;
        }

        public EjbStandardData.EjbRefCategory getEjbRefCategory() {
            return category(EJB_REF);
        }

        public EjbStandardData.ResourceRefCategory getResourceRefCategory() {
            return category(RES_REF);
        }

        public EjbStandardData.ResourceEnvRefCategory getResourceEnvRefCategory() {
            return category(RES_ENV_REF);
        }
    }

    static class MdbBean extends Bean implements EjbStandardData.MessageDrivenEjb {
        MdbBean(EjbModule m, BaseBean b) throws IOException {
            super(m, b, "Message-Driven Bean");
        }
    }

    static class SessionBean extends Bean implements EjbStandardData.SessionEjb {
        private final Session s;

        SessionBean(EjbModule m, Session s) throws IOException {
            super(m, s, s.getSessionType() + " Session Bean");
            this.s = s;
            new Category(this, "Security Role References", ROLE_REF, s.getSecurityRoleRef(), "RoleName", "RoleLink", "Role Link");
        }

        public String getSessionType() {
            return s.getSessionType();
        }

        public String getRemote() {
            return s.getRemote();
        }

        public String getLocal() {
            return s.getLocal();
        }
    }

    static class EntityBean extends Bean implements EjbStandardData.EntityEjb {
        private final Entity e;

        EntityBean(EjbModule m, Entity e) throws IOException {
            super(m, e, "Entity Bean, " + e.getPersistenceType());
            this.e = e;
            props.put("CMP Version", e.getCmpVersion());
            new Category(this, "Security Role References", ROLE_REF, e.getSecurityRoleRef(), "RoleName", "RoleLink", "Role Link");
            new Category(this, "CMP Fields", CMP, e.getCmpField(), "FieldName", null, null);
            Category finders = new Category(this, "Finder Methods", FINDER, new Object[0], null, null, null);
            List names = new ArrayList();
            Query[] q = e.getQuery();
            for (int i = 0; i < q.length; i++)
                names.add(q[i].getQueryMethod().getMethodName());
            String[] homes = {e.getHome(), e.getLocalHome()};
            for (int i = 0; i < homes.length; i++) {
                try {
                    java.lang.reflect.Method[] ms = Class.forName(String.valueOf(homes[i]), false, m.loader).getMethods();
                    for (int k = 0; k < ms.length; k++)
                        names.add(ms[k].getName());
                } catch (ClassNotFoundException | LinkageError x) {
                    // the module lacks the interface: only its queries are known
                }
            }
            for (Iterator i = names.iterator(); i.hasNext();) {
                String n = (String) i.next();
                if (n.startsWith("find") && finders.children.stream().noneMatch(r -> ((Ref) r).name.equals(n)))
                    new Ref(finders, n, null);
            }
        }

        public String getPersistenceType() {
            return e.getPersistenceType();
        }

        public String getCmpVersion() {
            return e.getCmpVersion();
        }

        public String getPrimKeyClass() {
            return e.getPrimKeyClass();
        }

        public String getPrimkeyField() {
            return e.getPrimkeyField();
        }

        /** The key class's source is not modelled here. */
        public org.openide.src.ClassElement getPrimaryKeyClassElement() {
            return null;
        }

        public String getRemote() {
            return e.getRemote();
        }

        public String getLocal() {
            return e.getLocal();
        }
    }

    /** A category of a bean's parts; one class for every kind, told apart by type. */
    static class Category extends DataItem implements EjbStandardData.EjbRefCategory, EjbStandardData.EjbLocalRefCategory,
            EjbStandardData.ResourceRefCategory, EjbStandardData.ResourceEnvRefCategory, EjbStandardData.EnvEntryCategory,
            EjbStandardData.SecurityRoleRefCategory, EjbStandardData.CmpFieldCategory, EjbStandardData.MethodCategory {
        final int type;

        Category(Bean b, String label, int type, Object[] dds, String nameProp, String valueProp, String valueLabel) {
            super(b, label, null);
            this.type = type;
            for (int i = 0; i < dds.length; i++) {
                BaseBean d = (BaseBean) dds[i];
                Ref r = new Ref(this, (String) d.getValue(nameProp), valueProp == null ? null : (String) d.getValue(valueProp));
                if (valueLabel != null)
                    r.props.put(valueLabel, r.value);
            }
        }

        Ref[] refs() {
            return (Ref[]) children.toArray(new Ref[0]);
        }

        public EjbStandardData.EjbRef[] getEjbRef() {
            return refs();
        }

        public EjbStandardData.ResourceRef[] getResourceRef() {
            return refs();
        }

        public EjbStandardData.ResourceEnvRef[] getResourceEnvRef() {
            return refs();
        }

        /** Only finder methods are modelled. */
        public int getMethodType() {
            return 3;
        }
    }

    /** One part of a bean: a reference, env entry, role reference, CMP field or finder method. */
    static class Ref extends DataItem implements EjbStandardData.EjbRef, EjbStandardData.ResourceRef, EjbStandardData.ResourceEnvRef,
            EjbStandardData.EnvEntry, EjbStandardData.SecurityRoleRef, EjbStandardData.CmpField, EjbStandardData.Method {
        final String value;
        private FieldElement field;
        private MethodElement method;

        Ref(Category c, String name, String value) {
            super(c, name, null);
            this.value = value;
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

        public synchronized FieldElement getFieldElement() {
            if (field == null) {
                field = new FieldElement();
                field.setName(Identifier.create(name));
            }
            return field;
        }

        public synchronized MethodElement getMethodElement() {
            if (method == null) {
                method = new MethodElement();
                method.setName(Identifier.create(name));
            }
            return method;
        }
    }

    /** A bean as its module sees it. */
    static class ModEjb extends DataItem implements EjbModuleStandardData.Ejb {
        final Bean bean;

        ModEjb(Bean bean) {
            super(null, bean.name, null);
            this.bean = bean;
        }

        public void itemModified() {
            bean.itemModified();
        }

        public String getEjbName() {
            return name;
        }

        public EjbModuleStandardData.Module getModuleData() {
            return (EjbModule) bean.parent;
        }
    }

    static class ModEntity extends ModEjb implements EjbModuleStandardData.EntityEjb {
        ModEntity(Bean bean) {
            super(bean);
        }

        public String getPersistenceType() {
            return ((EntityBean) bean).getPersistenceType();
        }
    }

    /** The assembly descriptor: the security roles. */
    static class Assembly extends DataItem implements EjbModuleStandardData.AssemblyDescriptor {
        Assembly(EjbModule m, AssemblyDescriptor ad) {
            super(m, "Security Roles", null);
            for (int i = 0; ad != null && i < ad.sizeSecurityRole(); i++)
                new Role(this, ad.getSecurityRole(i).getRoleName());
        }

        public EjbModuleStandardData.SecurityRole[] getSecurityRole() {
            return (EjbModuleStandardData.SecurityRole[]) children.toArray(new Role[0]);
        }
    }

    static class Role extends DataItem implements EjbModuleStandardData.SecurityRole {
        Role(Assembly a, String name) {
            super(a, name, null);
        }

        public String getRoleName() {
            return name;
        }
    }
}
