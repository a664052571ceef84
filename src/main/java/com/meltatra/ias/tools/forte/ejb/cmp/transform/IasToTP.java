/*
 * Converts container-managed persistence mappings from a sun-cmp-mappings file and an ejb-jar
 * deployment descriptor into JDO mapping class elements, and writes each one as XML. main parses
 * both files, indexes the container-managed entity beans by ejb name and the relationships by
 * "bean.cmrField", then calls mapFieldsOfBean for every entity-mapping. mapFieldsOfBean builds
 * persistence and mapping fields from the schema's tables and columns, and links each relationship
 * to its inverse through two static maps that main resets for each sun-cmp-mapping. A failing bean
 * is reported with the message of the step it reached plus the shared errArgs array, and it is
 * left out of the output. The static bundle must be loaded before mapFieldsOfBean runs.
 */
package com.meltatra.ias.tools.forte.ejb.cmp.transform;

import archiver.XMLOutputStream;

import com.meltatra.ias.tools.common.dd.cmpmapping.CmpFieldMapping;
import com.meltatra.ias.tools.common.dd.cmpmapping.CmrFieldMapping;
import com.meltatra.ias.tools.common.dd.cmpmapping.ColumnPair;
import com.meltatra.ias.tools.common.dd.cmpmapping.EntityMapping;
import com.meltatra.ias.tools.common.dd.cmpmapping.SecondaryTable;
import com.meltatra.ias.tools.common.dd.cmpmapping.SunCmpMapping;
import com.meltatra.ias.tools.common.dd.cmpmapping.SunCmpMappings;
import com.meltatra.ias.tools.common.j2eedd.ejb.CmrField;
import com.meltatra.ias.tools.common.j2eedd.ejb.EjbJar;
import com.meltatra.ias.tools.common.j2eedd.ejb.EjbRelation;
import com.meltatra.ias.tools.common.j2eedd.ejb.EjbRelationshipRole;
import com.meltatra.ias.tools.common.j2eedd.ejb.EnterpriseBeans;
import com.meltatra.ias.tools.common.j2eedd.ejb.Entity;
import com.meltatra.ias.tools.common.j2eedd.ejb.Relationships;
import com.sun.forte4j.modules.dbmodel.ColumnElement;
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

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;

public class IasToTP {

    /**
     * Normal output and XML go to out, while progress messages, error messages and stack traces go
     * to err.
     */
    private static PrintStream out = System.out;
    private static PrintStream err = System.err;

    /**
     * Loads the named schema, echoes it to err and makes it the database root of the mapping
     * class, so the caller can then look up tables in the returned schema.
     */
    public static SchemaElement setDatabaseRoot(MappingClassElement mce, String schemaElementValue)
    throws ModelException, FileNotFoundException, ClassNotFoundException, IOException {

        SchemaElement schema = SchemaElement.forName(schemaElementValue);

        err.println(schema);
        // If forName yields null, this call throws, so mapFieldsOfBean stops here under its
        // ERR_CANNOT_FIND_SCHEMA message and never sets a null root.
        schema.toString();
        mce.setDatabaseRoot(schema);
        return schema;
    }
    /**
     * Set only from the optional third argument; while it is null, every mapping is written to
     * standard output instead of to a file.
     */
    public static String rootDir = null;
    /**
     * Source of every user message and of the multiplicity constants and collection implementation
     * names used in mapFieldsOfBean; it is assigned in main before any mapping starts.
     */
    public static ResourceBundle bundle;

    /**
     * Holds relationship elements keyed by "ejbName.cmrField" of the side still expected to come,
     * so that when that side is mapped it can find its inverse.
     */
    private static Map inverseRelationships = null;
    /**
     * Parallel to inverseRelationships under the same keys, holding the impl objects whose inverse
     * link gets changed once the partner shows up.
     */
    private static Map inverseRelationshipIs = null;

    /** Expected args:
     *	args[0] : ias cmp mapping file
     *	args[1] : beans ie ejb-jar.xml
     *	args[2] : (optional) root directory under which to write mapping files.
     */
    public static void main(String[] args) {
        FileInputStream iasMapping = null;
        FileInputStream ejbJar = null;
        try {
            Collection mces = new ArrayList();
            // Loaded before the argument check because the usage message itself comes from the
            // bundle.
            bundle = ResourceBundle.getBundle("com.meltatra.ias.tools.forte.ejb.cmp.transform.Bundle");

            // Only two or three arguments are accepted; any other count prints usage and exits
            // without opening a file.
            if ((args.length < 2) || (args.length > 3)) {
                out.println(MessageFormat.format(bundle.getString("USAGE_MESSAGE"), null));
                return;
            }

            iasMapping = new FileInputStream(args[0]);
            ejbJar = new FileInputStream(args[1]);
            if (args.length == 3) {
                rootDir = args[2];
            }

            SunCmpMappings mappingContent = SunCmpMappings.createGraph(iasMapping);
            EjbJar jarContent = EjbJar.createGraph(ejbJar);

            Map j2eeBeans = new HashMap();
            Map j2eeRelations = new HashMap();
            Map iasBeans = new HashMap();

            //get j2ee beans and relations
            EnterpriseBeans beans = jarContent.getEnterpriseBeans();
            for (int i = 0; i < beans.sizeEntity(); i++) {
                Entity aBean = beans.getEntity(i);

                // Only beans with persistence type "Container" are indexed, so an entity-mapping
                // that names any other bean later fails the lookup in mapFieldsOfBean and is
                // reported as a mismatch.
                if (aBean.getPersistenceType().equals("Container")) {
                    j2eeBeans.put(aBean.getEjbName(), aBean);
                    err.println(MessageFormat.format(bundle.getString("MSG_BEAN_ADDED"), new Object[]{aBean.getEjbName()}));
                } else {
                    err.println(MessageFormat.format(bundle.getString("MSG_IGNORING_BEAN_NAMED"), new Object[] {aBean.getEjbName()}));
                }
            }

            Relationships relations = jarContent.getRelationships();
            int sizer = 0;
            // The relationships section is optional; when it is absent sizer stays 0 and no
            // relation is indexed.
            if (null != relations) {
                sizer = relations.sizeEjbRelation();
            }
            for (int i = 0; i < sizer; i++) {
                EjbRelation aRelation = relations.getEjbRelation(i);
                // Each ejb-relation is read as exactly two roles, indices 0 and 1.
                for (int j = 0; j < 2; j++) {
                    EjbRelationshipRole roleOne = aRelation.getEjbRelationshipRole(j);
                    String sourceEjb = roleOne.getRelationshipRoleSource().getEjbName();
                    CmrField fieldDef = roleOne.getCmrField();
                    // A role without a cmr-field, such as the far side of a one-way relationship,
                    // gets no index entry.
                    if (null != fieldDef) {
                        String fieldName = fieldDef.getCmrFieldName();

                        fieldName = roleOne.getCmrField().getCmrFieldName();
                        String fullName = sourceEjb + "." + fieldName;
                        // The key is "sourceEjb.fieldName", the same form mapFieldsOfBean builds;
                        // if the same pair appears in two relations, the later one replaces the
                        // earlier.
                        j2eeRelations.put(fullName, aRelation);
                    }
                }
            }

            //get the job done
            SunCmpMapping [] beansAndSchemas = null;
            for (int i = 0; i < mappingContent.sizeSunCmpMapping(); i++) {
                // Fresh maps for each sun-cmp-mapping, so relationship inverses are only paired
                // between beans mapped in the same sun-cmp-mapping.
                inverseRelationships = new HashMap();
                inverseRelationshipIs = new HashMap();
                beansAndSchemas = mappingContent.getSunCmpMapping();

                SunCmpMapping beansAndSchema = beansAndSchemas[i]; // this pass's sun-cmp-mapping
                String schemaName = beansAndSchema.getSchema();

                for (int k = 0; k < beansAndSchema.sizeEntityMapping(); k++) {
                    EntityMapping aMapping = beansAndSchema.getEntityMapping(k);
                    String ejbName = aMapping.getEjbName();

                    MappingClassElementImpl theMapping = mapFieldsOfBean(j2eeBeans, aMapping, schemaName, j2eeRelations);
                    // A null result means mapFieldsOfBean has already printed the error for this
                    // bean, which is then skipped.
                    if (null != theMapping) {
                        mces.add(theMapping);
                    }
                }
            }

            Iterator iter = mces.iterator();
            while (iter.hasNext()) {
                MappingClassElementImpl anMCE = (MappingClassElementImpl)iter.next();

                String className = anMCE.getName();
                PrintStream myOut = out;
                String pathName;
                if (null != rootDir) {
                    //translate to path
                    pathName = className.replace('.', File.separatorChar);

                    //make necessary directories
                    int separatorIndex = pathName.lastIndexOf(File.separatorChar);
                    // The index is greater than 0 whenever the class has a package, for example
                    // "com/acme/OrderBean_Order_JDOState" makes "rootDir/com/acme" before the
                    // .mapping file is opened.
                    if (separatorIndex > 0) {
                        File necessaryDir = new File(rootDir + File.separator + pathName.substring(0, separatorIndex));

                        necessaryDir.mkdirs();
                    }
                    //dump to file
                    myOut = new PrintStream(new FileOutputStream(rootDir + File.separator + pathName + ".mapping"));
                }

                // Standard output is kept open for the classes written after the first.
                XMLOutputStream xmlOutput = new XMLOutputStream(null != rootDir ? myOut : new FilterOutputStream(out) {
                    // Overriding close to only flush lets each class's XMLOutputStream be closed
                    // without closing standard output.
                    public void close() throws IOException {
                        flush();
                    }
                });
                xmlOutput.writeObject(anMCE);
                xmlOutput.close();
            }
        } catch (Throwable t) {
            // Any failure outside a single bean, such as an unreadable input file or a parse
            // error, ends the run with a stack trace on err.
            t.printStackTrace(err);
        } finally {
            // Both input streams are closed whether or not parsing succeeded; a failure while
            // closing is only printed.
            try {
                if (iasMapping != null) {
                    iasMapping.close();
                }
                if (ejbJar != null) {
                    ejbJar.close();
                }
            } catch (Throwable t) {
                t.printStackTrace(err);
            }
        }
    }

    /**
     * Shared MessageFormat arguments: 0 ejb name, 2 schema, 3 table, 4 column, 5 cmr field, 6
     * collection type or multiplicity, 7 role dump, 8 relation dump, 9 class path. Slot 1 is never
     * set, and values stay from earlier beans until they are overwritten.
     */
    private static Object[] errArgs = new Object[10];

    /**
     * Builds one mapping class for an entity-mapping: persistence class, schema root, primary and
     * secondary tables, CMP fields, then CMR fields with column pairs. errorMessage is moved
     * forward before each risky step, so if anything throws, the catch reports the last step
     * reached and null is returned.
     */
    public static MappingClassElementImpl mapFieldsOfBean(Map j2eeBeans,
            EntityMapping mapping,
            String schemaArg,
            Map j2eeRelations) {
        String errorMessage = bundle.getString("ERR_J2EE_IAS_MISMATCH");
        errArgs[0] = mapping.getEjbName();
        // Null when the mapping names a bean that is not a container-managed entity; the next
        // getEjbClass call then throws under ERR_J2EE_IAS_MISMATCH.
        Entity j2ee = (Entity)j2eeBeans.get(errArgs[0]);

        MappingClassElementImpl mce = null;

        try {
            String ejbClassName = j2ee.getEjbClass();
            // For example, ejb-class "com.acme.OrderBean" and ejb-name "Order" give
            // "com.acme.OrderBean_Order_JDOState"; relationship element classes are built with the
            // same pattern.
            String jdoClassName = ejbClassName + "_" + mapping.getEjbName() + "_JDOState";

            mce = new MappingClassElementImpl(jdoClassName);

            PersistenceClassElementImpl persistElImpl = new PersistenceClassElementImpl(jdoClassName);
            // The key class is named as a nested "Oid" of the JDO class, such as
            // "com.acme.OrderBean_Order_JDOState.Oid".
            persistElImpl.setKeyClass(jdoClassName +  ".Oid");
            mce.setPersistenceElement(new PersistenceClassElement(persistElImpl));

            errorMessage = bundle.getString("ERR_CANNOT_FIND_SCHEMA");
            errArgs[2] = schemaArg;
            // The class path is kept for the schema error message.
            errArgs[9] = System.getProperty("java.class.path");

            SchemaElement schema = setDatabaseRoot(mce, schemaArg);
            CmpFieldMapping [] mapOfFields = mapping.getCmpFieldMapping();
            String primaryTableName = mapping.getTableName();

            DBIdentifier tableDbId = DBIdentifier.create(primaryTableName);

            errorMessage = bundle.getString("ERR_INVALID_TABLE");
            errArgs[3] = primaryTableName;
            TableElement primTabEl = schema.getTable(tableDbId);
            mce.addTable(primTabEl);

            // Table names resolved from column references map to their TableElement; it starts
            // with the primary table and the secondary tables, and the column-pair code adds more
            // tables as it meets them.
            Map knownTables = new HashMap();
            knownTables.put(primaryTableName, primTabEl);

            loadSecondaryTables(mapping.getSecondaryTable(), knownTables, mce, schema);

            for (int i = 0; i < mapOfFields.length; i++) {
                CmpFieldMapping mapForOneField = mapOfFields[i];
                String fieldName = mapForOneField.getFieldName();
                String [] columnNames = mapForOneField.getColumnName();

                PersistenceFieldElementImpl pfei = new PersistenceFieldElementImpl(fieldName);
                PersistenceFieldElement pfe = new PersistenceFieldElement(pfei, mce.getPersistenceElement());
                // Every CMP field is created as a non-key field here.
                pfe.setKey(false);
                mce.getPersistenceElement().addField(pfe);

                MappingFieldElementImpl mfei = new MappingFieldElementImpl(fieldName, mce);
                errorMessage = bundle.getString("ERR_INVALID_COLUMN");
                for (int j = 0; j < columnNames.length; j++) {
                    // A column given as "ORDERS.ID" resolves to table "ORDERS" and column "ID"; a
                    // bare "ID" uses the primary table.
                    String sourceTableName = getTableName(columnNames[j], primaryTableName);
                    errArgs[3] = sourceTableName;
                    String sourceColumnName = getColumnName(columnNames[j]);
                    errArgs[4] = sourceColumnName;
                    // Only primary and secondary tables are known at this point, so a column
                    // naming any other table gets a null table and the next line throws under
                    // ERR_INVALID_COLUMN.
                    TableElement sourceTableEl = (TableElement)knownTables.get(sourceTableName);
                    mfei.addColumn(sourceTableEl.getColumn(DBIdentifier.create(sourceColumnName)));
                }
                mce.addField(mfei);
            }

            CmrFieldMapping [] mapOfRelations = mapping.getCmrFieldMapping();

            // A bean may have no cmr-field-mapping at all, in which case this loop does nothing.
            for (int i = 0; (null != mapOfRelations) && i < mapOfRelations.length; i++) {
                CmrFieldMapping aRelation = mapOfRelations[i];
                //relation


                String fieldName = aRelation.getCmrFieldName();

                RelationshipElementImpl rei = new RelationshipElementImpl(fieldName);
                RelationshipElement rel = new RelationshipElement(rei, mce.getPersistenceElement());

                //lookup other end of relation
                String ejbName = j2ee.getEjbName();
                // A cmr-field that does not appear in the ejb-jar relationships leaves aRel null,
                // which makes getOtherRole throw under ERR_CMR_FIELD_NOT_DEFINED.
                EjbRelation aRel = (EjbRelation)j2eeRelations.get(ejbName + "." + fieldName);


                errArgs[5] = fieldName;
                errorMessage = bundle.getString("ERR_CMR_FIELD_NOT_DEFINED");
                EjbRelationshipRole otherRole = getOtherRole(aRel, ejbName, fieldName);
                errArgs[8] = aRel.dumpBeanNode();
                errorMessage = bundle.getString("ERR_IN_EJB-RELATION");
                String beanInField = otherRole.getRelationshipRoleSource().getEjbName();
                Entity bean = (Entity)j2eeBeans.get(beanInField);
                String ejbClassOfBean = bean.getEjbClass();
                // The element class of a many-valued relationship is the JDO class of the bean on
                // the other role.
                String classInJdoField = ejbClassOfBean + "_" + beanInField + "_JDOState";

                EjbRelationshipRole myRole = getMyRole(aRel, ejbName, fieldName);

                //check for relationship that might already exist (inverse set by the other side)
                //if already set, blend in this relationship
                String key = ejbName + "." + fieldName;
                // If the other side was mapped earlier, it stored its element under this bean's
                // key, so a hit means the two ends can be linked now.
                RelationshipElement inverse = (RelationshipElement)inverseRelationships.get(key);
                RelationshipElementImpl inverseI = (RelationshipElementImpl)inverseRelationshipIs.get(key);

                if (null == inverse) {
                    try {
                        // Stores this element under the other side's key for when that side is
                        // mapped; if the other role has no cmr-field the exception is swallowed
                        // and no inverse is recorded.
                        key = beanInField + "." + otherRole.getCmrField().getCmrFieldName();
                        inverseRelationships.put(key, rel);
                        inverseRelationshipIs.put(key, rei);
                    } catch (Throwable t) {
                    }
                } else {
                    // Links the two ends both ways: the earlier element points to this one and
                    // this one points to the earlier.
                    inverseI.changeInverseRelationship(rel);
                    rei.changeInverseRelationship(inverse);
                }




                String plicity = otherRole.getMultiplicity();
                String otherBean = otherRole.getRelationshipRoleSource().getEjbName();

                // Multiplicity is compared with the bundle's MANY_CONST and ONE_CONST values; many
                // sets an unbounded upper bound and a collection class, one sets an upper bound of
                // 1.
                if (plicity.equals(bundle.getString("MANY_CONST"))) {
                    rei.setUpperBound(Integer.MAX_VALUE);
                    rei.setElementClass(classInJdoField);

                    String collectionClass = myRole.getCmrField().getCmrFieldType();
                    errArgs[6] = collectionClass;
                    errArgs[7] = myRole.dumpBeanNode();
                    errorMessage = bundle.getString("ERR_BAD_FIELD_TYPE");
                    // The implementation comes from the bundle key formed by the declared
                    // cmr-field type plus "_IMPL"; a type with no such key throws, which is
                    // reported as ERR_BAD_FIELD_TYPE.
                    rei.setCollectionClass(bundle.getString(collectionClass + "_IMPL"));
                } else if (plicity.equals(bundle.getString("ONE_CONST"))) {
                    rei.setUpperBound(1);
                } else {
                    errArgs[6] = plicity;
                    errArgs[7] = otherRole.dumpBeanNode();
                    errorMessage = bundle.getString("ERR_BAD_MULTIPLICTY");
                    // Any other multiplicity stops this bean with ERR_BAD_MULTIPLICTY and the
                    // offending value in errArgs[6].
                    throw new RuntimeException();
                }

                mce.getPersistenceElement().addField(rel);

                MappingRelationshipElementImpl mrei = new MappingRelationshipElementImpl(fieldName, mce);
                ColumnPair [] pairs = aRelation.getColumnPair();


                // Each column pair holds two names, read in order as index 0 and then 1; the order
                // decides which column becomes local.
                for (int k = 0; (null != pairs) && (k < pairs.length); k++) {
                    ColumnPairElement cpe = new ColumnPairElement();
                    boolean localSet = false;
                    boolean referencedSet = false;
                    ColumnPair pair = pairs[k];
                    //one column at a time
                    for (int j = 0; j < 2; j++) {

                        String nameOne = pair.getColumnName(j);
                        String sourceTableName = getTableName(nameOne, primaryTableName);

                        errArgs[3] = sourceTableName;
                        String sourceColumnName = getColumnName(nameOne);
                        errArgs[4] = sourceColumnName;
                        TableElement sourceTableEl = (TableElement)knownTables.get(sourceTableName);
                        // Tables not yet known, such as a join table or the other bean's table,
                        // are fetched from the schema and cached in knownTables but not added to
                        // the mapping class.
                        if (null == sourceTableEl) {
                            DBIdentifier dbId = DBIdentifier.create(sourceTableName);
                            TableElement te = schema.getTable(dbId);
                            errorMessage = bundle.getString("ERR_INVALID_TABLE");
                            // Throws if the schema has no such table, so the failure is reported
                            // as ERR_INVALID_TABLE.
                            te.toString();
                            knownTables.put(sourceTableName, te);
                            sourceTableEl = te;
                        }

                        //now, map the columns to the new column pair
                        errorMessage = bundle.getString("ERR_INVALID_COLUMN");
                        DBIdentifier dbId = DBIdentifier.create(sourceColumnName);
                        ColumnElement ce = sourceTableEl.getColumn(dbId);

                        // Likewise throws if the column does not exist, giving ERR_INVALID_COLUMN.
                        ce.toString();
                        DBIdentifier name = ce.getName();
                        name.getFullName();

                        // A primary-table column becomes local only while the local slot is empty;
                        // any other column fills local first and then referenced. Pair (ORDERS.ID,
                        // ITEMS.OID) gives local ID and referenced OID with both flags set, while
                        // (ITEMS.OID, ORDERS.ID) sets only referencedSet.
                        if (sourceTableName.equals(primaryTableName) && null == cpe.getLocalColumn()) {
                            cpe.setLocalColumn(ce);
                            localSet = true;
                        } else {
                            if (cpe.getLocalColumn() == null) {
                                cpe.setLocalColumn(ce);
                            } else {
                                cpe.setReferencedColumn(ce);
                            }
                            referencedSet = true;
                        }
                    }
                    // Both flags set means a direct foreign-key pair, which becomes a named column
                    // of the relationship; the name uses the cmr index i, so bean "Order" at i = 1
                    // gives "OrderRelationship1" for each of its pairs.
                    if (localSet && referencedSet) {
                        //one column in the primary table, the other elsewhere
                        //make name up
                        DBIdentifier dbId = DBIdentifier.create(mapping.getEjbName() + "Relationship" + i);
                        cpe.setName(dbId);
                        mrei.addColumn(cpe);
                    }
                    // Pairs with no local primary-table column, such as both columns in a join
                    // table, are kept as associated columns.
                    if (referencedSet && !localSet) {
                        mrei.addAssociatedColumn(cpe);
                    }
                }
                mce.addField(mrei);
            }

        } catch (Throwable t) {
            // Formats the message of the last step reached with errArgs; slots not set for this
            // bean may still hold values from earlier beans.
            err.println(MessageFormat.format(errorMessage, errArgs));
            t.printStackTrace(err);
            mce = null;
        }

        return mce;
    }

    /**
     * Returns the part before the last dot, or defaultName when there is none or the dot is first;
     * for example, "S.T.C" gives "S.T".
     */
    private static String getTableName(String columnName, String defaultName) {
        String retVal = defaultName;
        int len = columnName.lastIndexOf('.');
        if (len > 0) {
            retVal = columnName.substring(0, len);
        }
        return retVal;
    }

    /**
     * Returns the part after the last dot, or the whole name when there is none or the dot is
     * first; for example, "S.T.C" gives "C" and ".C" stays ".C".
     */
    private static String getColumnName(String columnName) {
        String retVal = columnName;
        int len = columnName.lastIndexOf('.');

        if (len > 0) {
            retVal = columnName.substring((len + 1));
        }
        return retVal;
    }

    /**
     * Adds each secondary table to the mapping class and to knownValues under its declared name; a
     * null list adds nothing. errArgs[3] holds the current name so a failure reports the right
     * table.
     */
    private static void loadSecondaryTables(SecondaryTable [] tableList,
            Map knownValues,
            MappingClassElement mce,
            SchemaElement schema) throws ModelException {
        for (int i = 0; (null != tableList) && i < tableList.length; i++) {
            errArgs[3] = tableList[i].getTableName();
            TableElement te = schema.getTable(DBIdentifier.create((String)errArgs[3]));
            mce.addTable(te);
            knownValues.put(errArgs[3], te);
        }
    }

    /**
     * Returns the role whose source bean and cmr-field are the given ones.
     */
    private static EjbRelationshipRole getMyRole(EjbRelation root, String ejbName, String fieldName) {
        return findRelationshipRole(root, ejbName, fieldName, true);
    }

    /**
     * Returns the role opposite the one with the given bean and cmr-field.
     */
    private static EjbRelationshipRole getOtherRole(EjbRelation root, String ejbName, String fieldName) {
        return findRelationshipRole(root, ejbName, fieldName, false);
    }

    /**
     * Decides only by role 0: if its bean and cmr-field match, role 0 is "mine" and role 1 is
     * "other", otherwise the reverse. Checking the field as well keeps the two ends of a bean's
     * relationship to itself apart.
     */
    private static EjbRelationshipRole findRelationshipRole(EjbRelation root, String ejbName, String fieldName, boolean match) {
        EjbRelationshipRole retVal = null;
        EjbRelationshipRole one = root.getEjbRelationshipRole(0);
        EjbRelationshipRole two = root.getEjbRelationshipRole(1);
        String oneBean = one.getRelationshipRoleSource().getEjbName();
        // Role 0 may lack a cmr-field; the empty default then never equals a real field name, so
        // role 1 is taken as "mine".
        String oneField = "";
        try {
            oneField = one.getCmrField().getCmrFieldName();
        } catch (Throwable t) {
        }
        if (!(oneBean.equals(ejbName) && oneField.equals(fieldName))) {
            if (match) {
                retVal = two;
            } else
                retVal = one;
        } else {
            if (match) {
                retVal = one;
            } else
                retVal = two;
        }
        return retVal;
    }
}
