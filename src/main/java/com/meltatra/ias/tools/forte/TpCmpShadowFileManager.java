package com.meltatra.ias.tools.forte;

import com.meltatra.ias.tools.common.dd.ejb.Cmp;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.common.util.diagnostics.StackTrace;
import com.sun.forte4j.modules.dbmodel.ColumnPairElement;
import com.sun.forte4j.modules.dbmodel.DBIdentifier;
import com.sun.forte4j.modules.dbmodel.SchemaElement;
import com.sun.forte4j.modules.dbmodel.TableElement;
import com.sun.jdo.api.persistence.model.ModelException;
import com.sun.jdo.api.persistence.model.jdo.PersistenceClassElement;
import com.sun.jdo.api.persistence.model.jdo.PersistenceFieldElement;
import com.sun.jdo.api.persistence.model.jdo.RelationshipElement;
import com.sun.jdo.api.persistence.model.jdo.impl.PersistenceClassElementImpl;
import com.sun.jdo.api.persistence.model.jdo.impl.PersistenceFieldElementImpl;
import com.sun.jdo.api.persistence.model.jdo.impl.RelationshipElementImpl;
import com.sun.jdo.api.persistence.model.mapping.MappingClassElement;
import com.sun.jdo.api.persistence.model.mapping.impl.MappingClassElementImpl;
import com.sun.jdo.api.persistence.model.mapping.impl.MappingFieldElementImpl;
import com.sun.jdo.api.persistence.model.mapping.impl.MappingRelationshipElementImpl;

import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.MissingResourceException;

import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.openide.src.ClassElement;
import org.openide.src.FieldElement;
import org.openide.src.Identifier;
import org.openide.util.NbBundle;

/**
 * Keeps, per module and CMP bean, the bean's shadow persistence class: an in-memory ClassElement
 * named &lt;ejb-class&gt;_&lt;ejb-name&gt;_JDOState with a nested key class Oid, its persistence
 * class, and the MappingClassElement that maps it to database tables. The bean's cmp and cmr
 * fields are mirrored into all three as they are added, removed, renamed or made key.
 */
public class TpCmpShadowFileManager implements TpCmpConstants {

    /** module key -> (ejb name -> Shadow) */
    private static final Map modules = new HashMap();
    /** shadow field -> the Shadow holding it */
    private static final Map owners = new HashMap();

    /** Forgets every module's shadows. */
    static synchronized void release() {
        // Both maps are cleared together. After this, removeField and renameField on field
        // elements handed out earlier find no owner and do nothing.
        modules.clear();
        owners.clear();
    }

    /** The shadow of one bean in one module. */
    private static class Shadow {
        /**
         * The first Ejb and Module objects seen under this bean name are kept, even if later calls
         * pass others with the same name.
         */
        final EjbStandardData.Ejb ejb;
        final EjbModuleStandardData.Module module;
        final ClassElement ce = new ClassElement();
        final PersistenceClassElement pce;
        final MappingClassElementImpl mce;
        /** cmr field name -> {related bean, its cmr field name, field type name} */
        final Map relations = new HashMap();
        /** cmr field name -> its RelationshipElementImpl */
        final Map relImpls = new HashMap();

        Shadow(EjbStandardData.Ejb ejb, EjbModuleStandardData.Module module) {
            this.ejb = ejb;
            this.module = module;
            String name = getShadowPackageName(ejb, module);
            ce.setName(Identifier.create(name));
            ce.setModifiers(Modifier.PUBLIC);
            ClassElement oid = new ClassElement();
            oid.setName(Identifier.create("Oid"));
            oid.setModifiers(Modifier.PUBLIC | Modifier.STATIC);
            ce.addClass(oid);
            PersistenceClassElementImpl impl = new PersistenceClassElementImpl(name);
            impl.setKeyClass(name + ".Oid");
            pce = new PersistenceClassElement(impl);
            mce = new MappingClassElementImpl(name);
            mce.setPersistenceElement(pce);
        }
    }

    /** Modules are told apart by name. */
    public static Object getModuleKey(EjbModuleStandardData.Module m) {
        // Two modules with the same name share one set of shadows.
        return m.getName();
    }

    /** The full name of the bean's shadow class, e.g. "com.x.EmpBean_Emp_JDOState". */
    public static String getShadowPackageName(EjbStandardData.Ejb ejb, EjbModuleStandardData.Module m) {
        // m is not used. Only the bean's class and name decide the shadow class name.
        return ejb.getEjbClass() + "_" + ejb.getEjbName() + SHADOW_SUFFIX;
    }

    /**
     * Callers must hold the class lock. With create false, a missing module or bean yields null
     * and leaves both maps unchanged. Beans are told apart by ejb name only.
     */
    private static Shadow shadow(EjbStandardData.Ejb ejb, EjbModuleStandardData.Module m, boolean create) {
        Object key = getModuleKey(m);
        Map beans = (Map) modules.get(key);
        if (null == beans) {
            if (!create) return null;
            modules.put(key, beans = new HashMap());
        }
        Shadow s = (Shadow) beans.get(ejb.getEjbName());
        if (null == s && create) beans.put(ejb.getEjbName(), s = new Shadow(ejb, m));
        return s;
    }

    /** The bean's mapping class, or null while it has no shadow. */
    public static synchronized MappingClassElement findMCE(EjbStandardData.Ejb ejb, EjbModuleStandardData.Module m) {
        Shadow s = shadow(ejb, m, false);
        return null == s ? null : s.mce;
    }

    /** The bean's mapping class; a new shadow, mapped to nothing yet, is made on first use. */
    public static synchronized MappingClassElement getMCE(EjbStandardData.Ejb ejb, EjbModuleStandardData.Module m) {
        return shadow(ejb, m, true).mce;
    }

    public static synchronized ClassElement getClassElement(EjbStandardData.EntityEjb ejb, EjbModuleStandardData.Module m) {
        return shadow(ejb, m, true).ce;
    }

    /** Points the cmp element at the bean's mapping file, e.g. "com/x/EmpBean_Emp_JDOState.mapping". */
    public static void initCmpElement(EjbStandardData.Ejb ejb, EjbModuleStandardData.Module m, Cmp cmp) {
        // Not synchronized, because it reads no shared map.
        cmp.setMappingProperties(getShadowPackageName(ejb, m).replace('.', '/') + ".mapping");
    }

    /**
     * Adds field fe of the bean to its shadow class and persistence class, unless a field of that
     * name is there, and returns the shadow's field. For a cmr field, related is the other bean and
     * relatedField its cmr field; close and far name this role's and the other role's table with
     * their join columns ("ORDERS.ID.REV"), cjoin and fjoin the join table columns when there is
     * one. With a schema, the relationship is mapped through those columns.
     */
    public static synchronized FieldElement addShadowField(EjbStandardData.Ejb ejb, EjbModuleStandardData.Module m,
            FieldElement fe, EjbStandardData.Ejb related, String relatedField,
            String close, String cjoin, String fjoin, String far) {
        // The shadow is created if missing, so any bean can take a field.
        Shadow s = shadow(ejb, m, true);
        // An existing field of that name is reused as it is; fe's type is not applied to it again.
        FieldElement f = s.ce.getField(fe.getName());
        if (null == f) {
            f = new FieldElement();
            f.setName(fe.getName());
            f.setType(fe.getType());
            f.setModifiers(Modifier.PUBLIC);
            s.ce.addField(f);
            // The returned shadow field is the key here, not fe. removeField, renameField and
            // changeKeyField must be given that field.
            owners.put(f, s);
        }
        String name = f.getName().toString();
        PersistenceFieldElement p = persistent(s, name);
        if (null != related) {
            // This is recorded before addPersistent, which reads relations to decide whether to
            // build a relationship.
            s.relations.put(name, new Object[] {related, relatedField, null == fe.getType() ? null : fe.getType().toString()});
        }
        // a cmp field read from a mapping file becomes a relationship once its relation is known
        if (null == p || (null != related && !(p instanceof RelationshipElement))) {
            // The old plain field is dropped first so only one persistent field has this name.
            s.pce.getFields().remove(p);
            addPersistent(s, name);
        }
        try {
            // A relationship is mapped only once, and only when both ends are given and a schema
            // is set. An existing mapping is left as it is.
            if (null != close && null != far && null != s.mce.getDatabaseRoot() && null == mapping(s, name)) {
                MappingRelationshipElementImpl r = new MappingRelationshipElementImpl(name, s.mce);
                // With no join table, the close columns pair directly with the far ones.
                if (null == cjoin) {
                    pairs(s.mce.getDatabaseRoot(), r, close, far, false);
                } else if (null != fjoin) {
                    pairs(s.mce.getDatabaseRoot(), r, close, cjoin, false);
                    pairs(s.mce.getDatabaseRoot(), r, fjoin, far, true);
                }
                s.mce.addField(r);
            }
        } catch (ModelException e) {
            // The error is only reported, f is still returned, and r is not added.
            Reporter.critical(new StackTrace(e));
        }
        return f;
    }

    public static synchronized void removeField(FieldElement f) {
        // The owner entry goes first, so a second call for the same field returns at once.
        Shadow s = (Shadow) owners.remove(f);
        if (null == s) return;
        String name = f.getName().toString();
        s.ce.removeField(f);
        s.pce.getFields().remove(persistent(s, name));
        MappingFieldElementImpl mf = mapping(s, name);
        if (null != mf) s.mce.removeField(mf);
        s.relations.remove(name);
        s.relImpls.remove(name);
    }

    /** Renames the shadow field f; its key flag and its columns go with it. */
    public static synchronized void renameField(FieldElement f, String newName) {
        // The field keeps its owner entry, because the same object is renamed in place.
        Shadow s = (Shadow) owners.get(f);
        if (null == s) return;
        String old = f.getName().toString();
        PersistenceFieldElement p = persistent(s, old);
        // The relImpls entry is dropped here. addPersistent puts it back under the new name when
        // the field is a relation.
        s.pce.getFields().remove(p);
        s.relImpls.remove(old);
        // The relation moves to the new name before addPersistent, so the field is rebuilt as a
        // relationship.
        Object rel = s.relations.remove(old);
        if (null != rel) s.relations.put(newName, rel);
        f.setName(Identifier.create(newName));
        // The old key flag overrides the one isKey gives, so a key set by changeKeyField survives
        // the rename.
        addPersistent(s, newName).setKey(null != p && p.isKey());
        // The mapping is found by the old name. A new mapping field is made under the new name,
        // carrying the old field's columns.
        MappingFieldElementImpl mf = mapping(s, old);
        if (null != mf) {
            MappingFieldElementImpl nf;
            if (mf instanceof MappingRelationshipElementImpl) {
                nf = new MappingRelationshipElementImpl(newName, s.mce);
                ((MappingRelationshipElementImpl) nf).getAssociatedColumns().addAll(((MappingRelationshipElementImpl) mf).getAssociatedColumns());
            } else {
                nf = new MappingFieldElementImpl(newName, s.mce);
            }
            nf.getColumns().addAll(mf.getColumns());
            s.mce.removeField(mf);
            s.mce.addField(nf);
        }
    }

    /** Makes the shadow field f the only key field of its class. */
    public static synchronized void changeKeyField(FieldElement f) {
        Shadow s = (Shadow) owners.get(f);
        if (null == s) return;
        // Every other field loses its key flag. Fields are matched by name.
        for (Iterator i = s.pce.getFields().iterator(); i.hasNext();) {
            PersistenceFieldElement p = (PersistenceFieldElement) i.next();
            p.setKey(p.getName().equals(f.getName().toString()));
        }
    }

    /** The bean has no primkey-field: its key fields are those of its primary key class. */
    public static void changeKeyField(EjbStandardData.EntityEjb ejb, EjbModuleStandardData.Module m) {
        // Without a primary key class, every key flag is cleared.
        changeKeyClass(ejb.getPrimaryKeyClassElement(), ejb, m);
    }

    /** The key fields become the fields named like those of keyClass. */
    public static synchronized void changeKeyClass(ClassElement keyClass, EjbStandardData.EntityEjb ejb, EjbModuleStandardData.Module m) {
        // Keys are matched by field name only. A null keyClass clears every key.
        Shadow s = shadow(ejb, m, true);
        for (Iterator i = s.pce.getFields().iterator(); i.hasNext();) {
            PersistenceFieldElement p = (PersistenceFieldElement) i.next();
            p.setKey(null != keyClass && null != keyClass.getField(Identifier.create(p.getName())));
        }
    }

    /**
     * A linear search by name. It returns the first match, or null.
     */
    private static PersistenceFieldElement persistent(Shadow s, String name) {
        for (Iterator i = s.pce.getFields().iterator(); i.hasNext();) {
            PersistenceFieldElement p = (PersistenceFieldElement) i.next();
            if (p.getName().equals(name)) return p;
        }
        return null;
    }

    private static MappingFieldElementImpl mapping(Shadow s, String name) {
        for (Iterator i = s.mce.getFields().iterator(); i.hasNext();) {
            // Every mapping field added in this class is a MappingFieldElementImpl.
            MappingFieldElementImpl f = (MappingFieldElementImpl) i.next();
            if (f.getName().equals(name)) return f;
        }
        return null;
    }

    /**
     * Adds the persistent field name: a relationship to the related bean's shadow class when it is
     * a cmr field (a collection when typed java.util.*), else a plain field, key as the bean says.
     */
    private static PersistenceFieldElement addPersistent(Shadow s, String name) {
        Object[] rel = (Object[]) s.relations.get(name);
        PersistenceFieldElement p;
        if (null == rel) {
            p = new PersistenceFieldElement(new PersistenceFieldElementImpl(name), s.pce);
        } else {
            RelationshipElementImpl ri = new RelationshipElementImpl(name);
            EjbStandardData.Ejb related = (EjbStandardData.Ejb) rel[0];
            String type = (String) rel[2];
            // The related end is the related bean's shadow class in this same module.
            ri.setElementClass(getShadowPackageName(related, s.module));
            // A java.util type makes the field many-valued. Its collection class is read from the
            // bundle under type + "_IMPL", for example "java.util.Collection_IMPL". If that key is
            // missing, a warning is logged and the type name itself is used.
            if (null != type && type.startsWith("java.util.")) {
                ri.setUpperBound(Integer.MAX_VALUE);
                String impl = type;
                try {
                    impl = NbBundle.getBundle("com.meltatra.ias.tools.forte.ejb.cmp.transform.Bundle").getString(type + "_IMPL");
                } catch (MissingResourceException e) {
                    Reporter.warn(e);
                }
                ri.setCollectionClass(impl);
            } else {
                ri.setUpperBound(1);
            }
            RelationshipElement re = new RelationshipElement(ri, s.pce);
            // This is kept so the other bean's field, added later, can link back to it.
            s.relImpls.put(name, ri);
            // Without a related cmr field the relation is one-way. Otherwise the related bean's
            // shadow is made if missing.
            Shadow other = null == rel[1] ? null : shadow(related, s.module, true);
            PersistenceFieldElement inverse = null == other ? null : persistent(other, (String) rel[1]);
            // The two ends are linked only once both exist as relationships, so whichever side is
            // added second links both.
            if (inverse instanceof RelationshipElement) {
                ri.changeInverseRelationship((RelationshipElement) inverse);
                ((RelationshipElementImpl) other.relImpls.get(rel[1])).changeInverseRelationship(re);
            }
            p = re;
        }
        // The key flag comes from the bean's descriptor and is set before the field joins the
        // class.
        p.setKey(isKey(s.ejb, name));
        s.pce.addField(p);
        return p;
    }

    /** A key field is the bean's primkey-field or, without one, a field of its primary key class. */
    private static boolean isKey(EjbStandardData.Ejb ejb, String name) {
        // Only entity beans have key fields.
        if (!(ejb instanceof EjbStandardData.EntityEjb)) return false;
        EjbStandardData.EntityEjb e = (EjbStandardData.EntityEjb) ejb;
        // A primkey-field, when set, alone decides.
        if (null != e.getPrimkeyField()) return e.getPrimkeyField().equals(name);
        ClassElement keyClass = e.getPrimaryKeyClassElement();
        return null != keyClass && null != keyClass.getField(Identifier.create(name));
    }

    /** Adds to r the column pairs joining the columns of path from to those of path to, in order. */
    private static void pairs(SchemaElement schema, MappingRelationshipElementImpl r, String from, String to,
            boolean associated) throws ModelException {
        // For example, "ORDERS.ID.REV" gives table ORDERS with columns ID and REV. The k-th column
        // of from pairs with the k-th column of to.
        String[] a = from.split("\\.");
        String[] b = to.split("\\.");
        TableElement ta = schema.getTable(DBIdentifier.create(a[0]));
        TableElement tb = schema.getTable(DBIdentifier.create(b[0]));
        // An unknown table adds nothing. Columns beyond the shorter path are ignored.
        for (int k = 1; null != ta && null != tb && k < a.length && k < b.length; k++) {
            ColumnPairElement pair = new ColumnPairElement();
            pair.setLocalColumn(ta.getColumn(DBIdentifier.create(a[k])));
            pair.setReferencedColumn(tb.getColumn(DBIdentifier.create(b[k])));
            // A pair with an unknown column is skipped and the rest are still tried.
            if (null == pair.getLocalColumn() || null == pair.getReferencedColumn()) continue;
            if (associated) r.addAssociatedColumn(pair);
            else r.addColumn(pair);
        }
    }
}
