/*
 * Holds no mapping of its own: every method fetches the bean's mapping class from
 * TpCmpShadowFileManager by ejb and module through getMCE, so all views of it stay in step with
 * the shadow. The constructor seeds that mapping through MappingFile when neither the shadow nor
 * the given map has one yet. addChild and removeChild change the shadow's fields and then call
 * updatePages. updatePages redraws the two property pages, but only after registerPages has handed
 * them over. getMappingStream serializes the mapping with XMLOutputStream, and copyGhostMapping
 * copies that serialized form to an output stream.
 */
package com.meltatra.ias.tools.forte.ejb;

import archiver.XMLOutputStream;

import com.meltatra.ias.tools.common.dd.cmpmapping.EntityMapping;
import com.meltatra.ias.tools.common.dd.cmpmapping.SunCmpMapping;
import com.meltatra.ias.tools.common.dd.cmpmapping.SunCmpMappings;
import com.meltatra.ias.tools.forte.DefaultCustomData;
import com.meltatra.ias.tools.forte.TpCmpShadowFileManager;
import com.meltatra.ias.tools.forte.ejb.cmp.transform.EjbModuleStandardDataHelper;
import com.meltatra.ias.tools.forte.ejb.cmp.transform.MappingFile;
import com.sun.forte4j.modules.dbmodel.ColumnPairElement;
import com.sun.forte4j.modules.dbmodel.SchemaElement;
import com.sun.jdo.api.persistence.model.jdo.PersistenceFieldElement;
import com.sun.jdo.api.persistence.model.mapping.impl.MappingClassElementImpl;
import com.sun.jdo.api.persistence.model.mapping.impl.MappingFieldElementImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.src.FieldElement;
import org.openide.util.NbBundle;

/**
 * The TP/CMP state of one CMP bean in one module: its cmp fields go into the bean's shadow class
 * (TpCmpShadowFileManager), whose mapping this category writes, checks and shows on two pages:
 * the schema, table and class, and each persistent field with its columns.
 */
public class TpCmpCmpFieldCategory extends DefaultCustomData implements EjbCustomData.CmpFieldCategory {
    /**
     * The bean and the module together are the key for every TpCmpShadowFileManager lookup in this
     * class.
     */
    private final EjbStandardData.Ejb ejb;
    private final EjbModuleStandardData.Module module;
    private TpCmpEjb customParent;
    /**
     * Both pages stay null until registerPages, and updatePages skips whichever is still null.
     */
    private Sheet.Set pageOne;
    private Sheet.Set pageTwo;
    /** names of the field properties on page two */
    private List fieldProps = new ArrayList();

    /**
     * A bean without a mapping yet, in mappingClasses or in its shadow, is mapped from what the
     * create-bean wizard left for it (its schema and table, see TpCmpEjbConfigSupport).
     */
    public TpCmpCmpFieldCategory(EjbStandardData.Ejb ejb, EjbModuleStandardData.Module module, Map mappingClasses) {
        this.ejb = ejb;
        this.module = module;
        String name = ejb.getEjbName();
        // Seeds only when the shadow has no mapping yet and the caller's map, if any, has none
        // under this ejb name; a null map counts as empty.
        if (null == TpCmpShadowFileManager.findMCE(ejb, module) && (null == mappingClasses || null == mappingClasses.get(name))) {
            String schema = TpCmpEjbConfigSupport.getSchemaForBean(name);
            EntityMapping em = TpCmpEjbConfigSupport.getMappingForBean(name);
            // Without a wizard schema nothing is seeded, so the bean stays unmapped until a schema
            // is set on page one.
            if (null != schema) {
                // With a schema but no wizard entity mapping, an entity mapping holding only the
                // ejb name is used. That gives a mapping with a schema but no table, so validate
                // still returns false.
                if (null == em) {
                    em = new EntityMapping();
                    em.setEjbName(name);
                }
                SunCmpMapping scm = new SunCmpMapping();
                scm.setSchema(schema);
                scm.addEntityMapping(em);
                SunCmpMappings scms = SunCmpMappings.createGraph();
                scms.addSunCmpMapping(scm);
                // The returned map is dropped; the call matters for its effect. Because findMCE
                // found nothing above, it creates and fills the bean's shadow mapping through
                // MappingFile.fill.
                new MappingFile().intoMappingClasses(scms, new EjbModuleStandardDataHelper(module), null);
            }
        }
    }

    private MappingClassElementImpl getMCE() {
        // Looked up afresh on each call, so every read and write here works on whatever mapping
        // the shadow holds at that moment.
        return (MappingClassElementImpl) TpCmpShadowFileManager.getMCE(ejb, module);
    }

    public EjbCustomData.CmpField addChild(EjbStandardData.CmpFieldCategory parent, EjbStandardData.CmpField child) {
        // The shadow field is made from the standard cmp field's FieldElement, with all six
        // further options left null; the page refresh then lists the new field on page two.
        FieldElement f = TpCmpShadowFileManager.addShadowField(ejb, module, child.getFieldElement(), null, null, null, null, null, null);
        updatePages();
        return new TpCmpCmpField(f);
    }

    public void removeChild(EjbStandardData.CmpFieldCategory parent, EjbStandardData.CmpField child, EjbCustomData.CmpField childItem) {
        // The field is found by name in the shadow class, and the cast requires the bean to be an
        // entity bean. When the shadow has no such field, only the pages are refreshed.
        FieldElement f = TpCmpShadowFileManager.getClassElement((EjbStandardData.EntityEjb) ejb, module)
            .getField(child.getFieldElement().getName());
        if (null != f) TpCmpShadowFileManager.removeField(f);
        updatePages();
    }

    public Sheet.Set[] createSheetSets(StandardData data) {
        // No sheet sets are built here; the pages come in through registerPages.
        return null;
    }

    void setCustomParent(TpCmpEjb parent) {
        customParent = parent;
    }

    /** The mapping as the archiver writes it, the content of the bean's .mapping file. */
    InputStream getMappingStream() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        XMLOutputStream xml = new XMLOutputStream(out);
        // xml is closed before toByteArray so that everything it buffered has reached out.
        xml.writeObject(getMCE());
        xml.close();
        return new ByteArrayInputStream(out.toByteArray());
    }

    /** Writes the shadow's mapping to dest; nothing without a stream. */
    void copyGhostMapping(ConfigOutputStream dest) throws IOException {
        // With a null dest nothing is read or written.
        if (null == dest) return;
        InputStream in = getMappingStream();
        byte[] buf = new byte[4096];
        // Copies 4096 bytes at a time until read returns -1, then flushes; dest itself is left
        // open for its owner.
        for (int n = in.read(buf); n != -1; n = in.read(buf))
            dest.getOutputStream().write(buf, 0, n);
        dest.getOutputStream().flush();
    }

    /** The name of the schema the bean is mapped to, or null. */
    String getSchemaName() {
        SchemaElement schema = getMCE().getDatabaseRoot();
        // The full dotted name, such as a.b.S, which getSchemaStream turns into a resource path.
        return null == schema ? null : schema.getName().getFullName();
    }

    /** The schema file ("a/b/S.dbschema" for schema a.b.S), read from the class path as SchemaElement does. */
    InputStream getSchemaStream() throws IOException {
        String name = getSchemaName();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        // The thread's context class loader is preferred; SchemaElement's own loader is used when
        // the thread has none.
        if (null == loader) loader = SchemaElement.class.getClassLoader();
        InputStream in = null == name ? null : loader.getResourceAsStream(name.replace('.', '/') + ".dbschema");
        // With no schema name nothing is looked up and the message reads "null.dbschema". A schema
        // whose file is not on the class path gives its own name instead; both cases throw
        // FileNotFoundException.
        if (null == in) throw new FileNotFoundException(name + ".dbschema");
        return in;
    }

    /** The persistence-capable class, the bean's shadow class. */
    String getPcImplName() {
        return TpCmpShadowFileManager.getShadowPackageName(ejb, module);
    }

    /** True when the bean is mapped to a schema and a table. */
    boolean validate() {
        MappingClassElementImpl mce = getMCE();
        // Both a schema and at least one table are required. A schema alone, as the constructor
        // seeds from a wizard schema without an entity mapping, is not enough.
        return null != mce.getDatabaseRoot() && !mce.getTables().isEmpty();
    }

    void registerPages(Sheet.Set one, Sheet.Set two) {
        pageOne = one;
        pageTwo = two;
        // Fills the pages at once, so they show the mapping as it is at registration.
        updatePages();
    }

    /** Puts the current mapping on the registered pages. */
    void updatePages() {
        // Final so the schema property's setValue can reach it; that property keeps writing to
        // this instance until the next refresh replaces it.
        final MappingClassElementImpl mce = getMCE();
        if (null != pageOne) {
            pageOne.put(new PropertySupport.ReadWrite("schema", String.class, msg("TTL_TpCmpSchema"), msg("DSC_TpCmpSchema")) {
                public Object getValue() {
                    return getSchemaName();
                }

                public void setValue(Object val) {
                    // The input is trimmed before lookup. An unknown schema throws
                    // IllegalArgumentException with the bundle message, and the mapping keeps its
                    // old schema.
                    SchemaElement schema = SchemaElement.forName(((String) val).trim());
                    if (null == schema) throw new IllegalArgumentException(NbBundle.getMessage(TpCmpCmpFieldCategory.class, "MSG_TpCmpNoSchema", val));
                    mce.setDatabaseRoot(schema);
                }
            });
            // Only the first table is shown, which is the primary one in MappingFile's order, or
            // null when there is none. This value and the class name are snapshots that change
            // only on another updatePages.
            pageOne.put(text("table", msg("TTL_TpCmpTable"), mce.getTables().isEmpty() ? null : mce.getTables().get(0).toString()));
            pageOne.put(text("class", msg("TTL_TpCmpPcImpl"), getPcImplName()));
        }
        if (null != pageTwo) {
            // The old field properties are first removed by their saved names, so a field removed
            // since the last refresh does not stay on the page.
            for (Iterator i = fieldProps.iterator(); i.hasNext();) pageTwo.remove((String) i.next());
            fieldProps.clear();
            // One read-only row per persistent field, in the order the persistence element gives.
            for (Iterator i = mce.getPersistenceElement().getFields().iterator(); i.hasNext();) {
                String name = ((PersistenceFieldElement) i.next()).getName();
                StringBuffer cols = new StringBuffer();
                for (Iterator f = mce.getFields().iterator(); f.hasNext();) {
                    MappingFieldElementImpl mf = (MappingFieldElementImpl) f.next();
                    // Every mapping field is scanned. For one with another name the iterator is
                    // null and the loop body never runs, so only the columns of the field with
                    // this name are gathered.
                    for (Iterator c = name.equals(mf.getName()) ? mf.getColumns().iterator() : null; null != c && c.hasNext();) {
                        Object col = c.next();
                        if (cols.length() > 0) cols.append(", ");
                        // A plain column is shown as it prints, and a relationship's column pair
                        // as local=referenced. Two entries are joined as "first, second".
                        cols.append(col instanceof ColumnPairElement
                            ? ((ColumnPairElement) col).getLocalColumn() + "=" + ((ColumnPairElement) col).getReferencedColumn()
                            : col);
                    }
                }
                // A field with no mapped column gets an empty value; its name serves as both the
                // property name and the display name.
                pageTwo.put(text(name, name, cols.toString()));
                fieldProps.add(name);
            }
        }
    }

    private static String msg(String key) {
        // Looks the key up, without arguments, in the bundle of this class's package.
        return NbBundle.getMessage(TpCmpCmpFieldCategory.class, key);
    }

    /**
     * The value is fixed when the property is made, and there is no short description.
     */
    private static Node.Property text(String name, String displayName, final String value) {
        return new PropertySupport.ReadOnly(name, String.class, displayName, null) {
            public Object getValue() {
                return value;
            }
        };
    }
}
