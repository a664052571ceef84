/*
 * Stand-in for the IDE's archiver library: writes objects as XML. Each object is an <object> element
 * with its class and an id, holding an element per field (named by the field's name attribute);
 * strings, numbers, booleans and other JDK values are <value> elements with their text; an object
 * written before is a <ref> to its id, so cycles end.
 */
package archiver;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;

public class XMLOutputStream {
    private final PrintWriter out;
    private final Map ids = new IdentityHashMap();

    /** Starts the document, an <archive> of the objects written next. */
    public XMLOutputStream(OutputStream out) {
        this.out = new PrintWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8));
        this.out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        this.out.println("<archive>");
    }

    /** Writes o and, nested, the objects its fields hold. */
    public void writeObject(Object o) throws IOException {
        write(o, "", "  ");
        out.flush();
        if (out.checkError()) throw new IOException("cannot write the archive");
    }

    private void write(Object o, String field, String indent) {
        if (o == null) {
            out.println(indent + "<null" + field + "/>");
            return;
        }
        Class c = o.getClass();
        Integer id = (Integer) ids.get(o);
        if (id != null) {
            out.println(indent + "<ref" + field + " id=\"" + id + "\"/>");
            return;
        }
        boolean jdk = c.getName().startsWith("java.");
        if (jdk && !(o instanceof Collection) && !(o instanceof Map)) {
            out.println(indent + "<value" + field + " class=\"" + c.getName() + "\">" + escape(o.toString()) + "</value>");
            return;
        }
        ids.put(o, id = Integer.valueOf(ids.size()));
        out.println(indent + "<object" + field + " class=\"" + c.getName() + "\" id=\"" + id + "\">");
        String in = indent + "  ";
        if (c.isArray()) {
            for (int i = 0; i < Array.getLength(o); i++) write(Array.get(o, i), "", in);
        } else if (o instanceof Collection) {
            for (Iterator i = ((Collection) o).iterator(); i.hasNext();) write(i.next(), "", in);
        } else if (o instanceof Map) {
            for (Iterator i = ((Map) o).entrySet().iterator(); i.hasNext();) {
                Map.Entry e = (Map.Entry) i.next();
                write(e.getKey(), " field=\"key\"", in);
                write(e.getValue(), " field=\"value\"", in);
            }
        } else {
            for (Class k = c; k != null && !k.getName().startsWith("java."); k = k.getSuperclass()) {
                Field[] fields = k.getDeclaredFields();
                for (int i = 0; i < fields.length; i++) {
                    int m = fields[i].getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || fields[i].isSynthetic()) continue;
                    fields[i].setAccessible(true);
                    try {
                        write(fields[i].get(o), " field=\"" + fields[i].getName() + "\"", in);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        out.println(indent + "</object>");
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Ends the document and closes the stream. */
    public void close() throws IOException {
        out.println("</archive>");
        out.close();
    }
}
