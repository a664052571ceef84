/*
 * Stand-in for the IDE's database schema module: a database schema captured into the project. Only
 * the members the plug-in and the mapping stand-ins call. A schema named "a.b.S" is read from the
 * resource a/b/S.dbschema on the class path, which lists its tables and their columns:
 * <schema><table name="EMP"><column name="ID"/>...</table>...</schema>
 */
package com.sun.forte4j.modules.dbmodel;

import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** A schema with its tables by name. */
public class SchemaElement extends DBElement {
    private static final Map schemas = new HashMap();
    /** Not written with a mapping that refers to the schema: the schema has its own file. */
    private final transient Map tables = new LinkedHashMap();

    private SchemaElement(DBIdentifier name) {
        super(name);
    }

    /** The schema named name, read on first use; null when there is no such schema. */
    public static synchronized SchemaElement forName(String name) {
        SchemaElement schema = (SchemaElement) schemas.get(name);
        if (schema != null) return schema;
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = SchemaElement.class.getClassLoader();
        try (InputStream in = loader.getResourceAsStream(name.replace('.', '/') + ".dbschema")) {
            if (in == null) return null;
            schema = new SchemaElement(DBIdentifier.create(name));
            NodeList tables = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                .getElementsByTagName("table");
            for (int i = 0; i < tables.getLength(); i++) {
                Element t = (Element) tables.item(i);
                TableElement table = new TableElement(DBIdentifier.create(t.getAttribute("name")));
                NodeList columns = t.getElementsByTagName("column");
                for (int j = 0; j < columns.getLength(); j++)
                    table.addColumn(new ColumnElement(DBIdentifier.create(((Element) columns.item(j)).getAttribute("name"))));
                schema.tables.put(t.getAttribute("name"), table);
            }
        } catch (Exception e) {
            throw new RuntimeException("cannot read schema " + name + ": " + e.getMessage(), e);
        }
        schemas.put(name, schema);
        return schema;
    }

    /** The table named name, or null. */
    public TableElement getTable(DBIdentifier name) {
        return (TableElement) tables.get(name.getFullName());
    }

    public Collection getTables() {
        return tables.values();
    }
}
