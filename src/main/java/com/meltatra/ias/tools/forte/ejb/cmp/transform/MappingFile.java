/*
 * Works in two directions. intoMappingClasses resolves each sun-cmp-mapping's schema and each
 * entity-mapping's bean through the helper. For a bean with no shadow mapping yet, it lets fill
 * add the tables first, then the cmp fields, then the cmr fields, resolving each column name
 * through column and table. fromMappingClasses goes back the other way: it groups the beans by
 * schema, builds each entity-mapping with entityMapping, and names each column through qualified
 * in the form the reading side parses again. Problems while reading are reported through Reporter
 * rather than thrown.
 */
package com.meltatra.ias.tools.forte.ejb.cmp.transform;

import com.meltatra.ias.tools.common.dd.cmpmapping.CmpFieldMapping;
import com.meltatra.ias.tools.common.dd.cmpmapping.CmrFieldMapping;
import com.meltatra.ias.tools.common.dd.cmpmapping.ColumnPair;
import com.meltatra.ias.tools.common.dd.cmpmapping.EntityMapping;
import com.meltatra.ias.tools.common.dd.cmpmapping.SecondaryTable;
import com.meltatra.ias.tools.common.dd.cmpmapping.SunCmpMapping;
import com.meltatra.ias.tools.common.dd.cmpmapping.SunCmpMappings;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.TpCmpShadowFileManager;
import com.sun.forte4j.modules.dbmodel.ColumnElement;
import com.sun.forte4j.modules.dbmodel.ColumnPairElement;
import com.sun.forte4j.modules.dbmodel.DBIdentifier;
import com.sun.forte4j.modules.dbmodel.SchemaElement;
import com.sun.forte4j.modules.dbmodel.TableElement;
import com.sun.jdo.api.persistence.model.ModelException;
import com.sun.jdo.api.persistence.model.mapping.MappingClassElement;
import com.sun.jdo.api.persistence.model.mapping.impl.MappingClassElementImpl;
import com.sun.jdo.api.persistence.model.mapping.impl.MappingFieldElementImpl;
import com.sun.jdo.api.persistence.model.mapping.impl.MappingRelationshipElementImpl;

import java.io.IOException;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.openide.src.FieldElement;
import org.openide.src.Identifier;
import org.openide.util.NbBundle;

/**
 * Converts between a module's sun-cmp-mappings and the mapping classes of its CMP beans (a Map of
 * ejb name to MappingClassElement, each the bean's shadow mapping in TpCmpShadowFileManager).
 * Columns are written as TABLE.COLUMN; read, a column without a table belongs to the primary
 * table. The last argument of each method is not used (callers pass null).
 */
public class MappingFile {

    /**
     * The mapping class of each CMP bean of the module that mappings names, by ejb name. A bean
     * whose shadow exists keeps its mapping; otherwise its new shadow is filled from its
     * entity-mapping. Other beans are skipped.
     */
    public Map intoMappingClasses(SunCmpMappings mappings, EjbModuleStandardDataHelper helper, Object unused) {
        // Holds the mapping of every bean read, whether kept from its shadow or newly filled.
        Map result = new HashMap();
        SunCmpMapping[] scm = mappings.getSunCmpMapping();
        for (int i = 0; null != scm && i < scm.length; i++) {
            // A missing or unknown schema is reported, but its beans are still processed with a
            // null schema, which leaves them without tables or columns.
            SchemaElement schema = null == scm[i].getSchema() ? null : SchemaElement.forName(scm[i].getSchema());
            if (null == schema) Reporter.error(message("MSG_NO_SCHEMA", scm[i].getSchema()));
            EntityMapping[] ems = scm[i].getEntityMapping();
            for (int j = 0; null != ems && j < ems.length; j++) {
                String ejbName = ems[j].getEjbName();
                EjbStandardData.EntityEjb ejb = helper.getCmpBean(ejbName);
                // A name that is not a container-managed entity bean of the module is warned about
                // and left out of the result.
                if (null == ejb) {
                    Reporter.warn(message("MSG_IGNORING_BEAN_NAMED", ejbName));
                    continue;
                }
                // A bean that already has a shadow mapping keeps it unchanged, and its
                // entity-mapping here is not applied; only a new mapping from getMCE is filled.
                MappingClassElement mce = TpCmpShadowFileManager.findMCE(ejb, helper.getModule());
                if (null == mce) {
                    mce = TpCmpShadowFileManager.getMCE(ejb, helper.getModule());
                    fill((MappingClassElementImpl) mce, ejb, helper, ems[j], schema);
                }
                result.put(ejbName, mce);
            }
        }
        return result;
    }

    /**
     * Tables go first so that column lookups find them in the tables map, then cmp fields, then
     * cmr fields. field holds the name being worked on, for the error report. It starts as the
     * primary table name, so a failure while adding tables names that table.
     */
    private void fill(MappingClassElementImpl mce, EjbStandardData.EntityEjb ejb, EjbModuleStandardDataHelper helper,
            EntityMapping em, SchemaElement schema) {
        String primary = em.getTableName();
        Map tables = new HashMap();
        CmpFieldMapping[] cmp = em.getCmpFieldMapping();
        CmrFieldMapping[] cmr = em.getCmrFieldMapping();
        String field = primary;
        try {
            if (null != schema) {
                mce.setDatabaseRoot(schema);
                SecondaryTable[] st = em.getSecondaryTable();
                // k runs from -1 for the primary table through each secondary table: primary EMP
                // with secondary ADDR gives EMP at -1 and ADDR at 0. With no primary table name no
                // table is added, secondary ones included.
                for (int k = -1; null != primary && k < (null == st ? 0 : st.length); k++) {
                    String name = k < 0 ? primary : st[k].getTableName();
                    TableElement t = schema.getTable(DBIdentifier.create(name));
                    mce.addTable(t);
                    tables.put(name, t);
                }
            }
            for (int k = 0; null != cmp && k < cmp.length; k++) {
                field = cmp[k].getFieldName();
                // Each mapped field is also added to the shadow class, as a field carrying only
                // its name.
                TpCmpShadowFileManager.addShadowField(ejb, helper.getModule(), field(field), null, null, null, null, null, null);
                MappingFieldElementImpl f = new MappingFieldElementImpl(field, mce);
                String[] cols = cmp[k].getColumnName();
                // Without a schema no column is resolved, so the field is added unmapped.
                for (int c = 0; null != schema && null != cols && c < cols.length; c++) {
                    f.addColumn(column(schema, tables, cols[c], primary));
                }
                mce.addField(f);
            }
            for (int k = 0; null != cmr && k < cmr.length; k++) {
                field = cmr[k].getCmrFieldName();
                TpCmpShadowFileManager.addShadowField(ejb, helper.getModule(), field(field), null, null, null, null, null, null);
                MappingRelationshipElementImpl r = new MappingRelationshipElementImpl(field, mce);
                ColumnPair[] pairs = cmr[k].getColumnPair();
                for (int p = 0; null != schema && null != pairs && p < pairs.length; p++) {
                    ColumnPairElement pair = new ColumnPairElement();
                    // The first column of the pair is the local one and the second the referenced
                    // one, the order entityMapping writes them in. With primary EMP, "DEPT_ID" or
                    // "EMP.DEPT_ID" lies in the bean's own tables, while "EMP_PROJ.EMP_ID" from a
                    // join table goes to the associated columns.
                    pair.setLocalColumn(column(schema, tables, pairs[p].getColumnName(0), primary));
                    pair.setReferencedColumn(column(schema, tables, pairs[p].getColumnName(1), primary));
                    // a pair from the bean's own tables leads to the related (or join) table, one
                    // from elsewhere joins the join table to the related table
                    if (tables.containsKey(table(pairs[p].getColumnName(0), primary))) r.addColumn(pair);
                    else r.addAssociatedColumn(pair);
                }
                mce.addField(r);
            }
        } catch (ModelException e) {
            // the rest of this bean's mapping is dropped; the other beans are still read
            Reporter.error(em.getEjbName() + "." + field + ": " + e.getMessage());
        }
    }

    /**
     * Carries only the name, which is all addShadowField is given to create the field from.
     */
    private static FieldElement field(String name) {
        FieldElement f = new FieldElement();
        f.setName(Identifier.create(name));
        return f;
    }

    /** The column named name ("TABLE.COLUMN" or "COLUMN"), or null. */
    private static ColumnElement column(SchemaElement schema, Map tables, String name, String primary) {
        // The table is everything before the last dot: "ADDR.CITY" gives table ADDR and column
        // CITY, and "CITY" with primary EMP gives EMP.CITY. A table not among the bean's own, such
        // as a related or join table, is looked up in the schema, and an unknown table yields
        // null.
        String table = table(name, primary);
        TableElement t = (TableElement) tables.get(table);
        if (null == t && null != schema) t = schema.getTable(DBIdentifier.create(table));
        return null == t ? null : t.getColumn(DBIdentifier.create(name.substring(name.lastIndexOf('.') + 1)));
    }

    private static String table(String column, String primary) {
        int dot = column.lastIndexOf('.');
        // Since dot must be above 0, a name starting with a dot, such as ".CITY", also falls to
        // the primary table.
        return dot > 0 ? column.substring(0, dot) : primary;
    }

    private static String message(String key, String arg) {
        // The bundle text is a MessageFormat pattern whose {0} receives arg.
        return MessageFormat.format(NbBundle.getMessage(MappingFile.class, key), new Object[] {arg});
    }

    /**
     * The sun-cmp-mappings of the given mapping classes: one sun-cmp-mapping per schema, one
     * entity-mapping per bean mapped to a schema, a field only when mapped to a column.
     */
    public SunCmpMappings fromMappingClasses(Map mappingClasses, Object unused) {
        SunCmpMappings result = SunCmpMappings.createGraph();
        Map bySchema = new LinkedHashMap();
        // The TreeMap visits the beans in ejb name order, so the same input always gives the same
        // output. The LinkedHashMap keeps the schema groups in the order their first bean came up.
        for (Iterator i = new TreeMap(mappingClasses).entrySet().iterator(); i.hasNext();) {
            Map.Entry e = (Map.Entry) i.next();
            MappingClassElementImpl mce = (MappingClassElementImpl) e.getValue();
            // Beans without a mapping or without a schema get no entity-mapping.
            if (null == mce || null == mce.getDatabaseRoot()) continue;
            String schema = mce.getDatabaseRoot().getName().getFullName();
            SunCmpMapping scm = (SunCmpMapping) bySchema.get(schema);
            if (null == scm) {
                bySchema.put(schema, scm = new SunCmpMapping());
                scm.setSchema(schema);
            }
            scm.addEntityMapping(entityMapping((String) e.getKey(), mce));
        }
        for (Iterator i = bySchema.values().iterator(); i.hasNext();) {
            result.addSunCmpMapping((SunCmpMapping) i.next());
        }
        return result;
    }

    public void fromMappingClasses(OutputStream out, Map mappingClasses, Object unused) throws IOException {
        // Writes the whole graph to out and leaves the stream open.
        fromMappingClasses(mappingClasses, unused).write(out);
    }

    private static EntityMapping entityMapping(String ejbName, MappingClassElementImpl mce) {
        EntityMapping em = new EntityMapping();
        em.setEjbName(ejbName);
        List tables = mce.getTables();
        // The first table becomes the primary table and the rest secondary ones, matching the
        // order fill adds them in.
        for (int k = 0; k < tables.size(); k++) {
            String name = ((TableElement) tables.get(k)).getName().getFullName();
            if (0 == k) {
                em.setTableName(name);
            } else {
                SecondaryTable st = new SecondaryTable();
                st.setTableName(name);
                em.addSecondaryTable(st);
            }
        }
        // Every table of the schema is searched when naming a column, so columns of related and
        // join tables are qualified too.
        Collection all = mce.getDatabaseRoot().getTables();
        for (Iterator i = mce.getFields().iterator(); i.hasNext();) {
            MappingFieldElementImpl f = (MappingFieldElementImpl) i.next();
            if (f instanceof MappingRelationshipElementImpl) {
                // Local and associated pairs go into one list, and fill sorts them apart again by
                // the table of each pair's local column. A relationship without any pair is left
                // out.
                List pairs = new ArrayList(f.getColumns());
                pairs.addAll(((MappingRelationshipElementImpl) f).getAssociatedColumns());
                if (pairs.isEmpty()) continue;
                CmrFieldMapping c = new CmrFieldMapping();
                c.setCmrFieldName(f.getName());
                for (Iterator p = pairs.iterator(); p.hasNext();) {
                    ColumnPairElement pair = (ColumnPairElement) p.next();
                    ColumnPair cp = new ColumnPair();
                    // Local column first and referenced second, as fill reads them with
                    // getColumnName(0) and getColumnName(1).
                    cp.addColumnName(qualified(all, pair.getLocalColumn()));
                    cp.addColumnName(qualified(all, pair.getReferencedColumn()));
                    c.addColumnPair(cp);
                }
                em.addCmrFieldMapping(c);
            } else if (!f.getColumns().isEmpty()) {
                CmpFieldMapping c = new CmpFieldMapping();
                c.setFieldName(f.getName());
                for (Iterator p = f.getColumns().iterator(); p.hasNext();) {
                    c.addColumnName(qualified(all, (ColumnElement) p.next()));
                }
                em.addCmpFieldMapping(c);
            }
        }
        return em;
    }

    /** "TABLE.COLUMN" for the table of tables holding column, else the bare column name. */
    private static String qualified(Collection tables, ColumnElement column) {
        for (Iterator i = tables.iterator(); i.hasNext();) {
            TableElement t = (TableElement) i.next();
            // The first table holding the column wins; for example, CITY of ADDR gives
            // "ADDR.CITY". A column found in none is written bare, which fill then reads as a
            // column of the primary table.
            if (t.getColumns().contains(column)) return t.getName().getFullName() + "." + column.getName().getFullName();
        }
        return column.getName().getFullName();
    }
}
