/* Stand-in for the application server's admin server: file helpers (instance logs, archive
 * entries, descriptor parsing without any network access). */
package adminserver;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

final class Files {

    private Files() {
    }

    static String now() {
        return new SimpleDateFormat("dd/MMM/yyyy:HH:mm:ss Z").format(new Date());
    }

    static void append(File f, String line) {
        f.getParentFile().mkdirs();
        try (Writer w = new FileWriter(f, true)) {
            w.write(line + System.lineSeparator());
        } catch (IOException e) {
            System.err.println("Cannot write " + f + ": " + e);
        }
    }

    /** Appends a line to the instance's logs/server.log. */
    static void log(File instanceDir, String msg) {
        append(new File(instanceDir, "logs/server.log"), "[" + now() + "] INFO: " + msg);
    }

    static void delete(File dir) throws IOException {
        if (dir.exists()) {
            try (var s = java.nio.file.Files.walk(dir.toPath())) {
                s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
    }

    /** orders.jar -> orders */
    static String base(String name) {
        name = new File(name).getName();
        return name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name;
    }

    /**
     * The bytes of entry path in an archive or folder f, or in its member uri (itself an archive or,
     * in a folder, possibly a folder); null when absent.
     */
    static byte[] entry(File f, String uri, String path) throws IOException {
        if (uri != null && f.isDirectory()) {
            File m = new File(f, uri);
            return m.isDirectory() || !m.isFile() ? entry(m, null, path)
                : entry(java.nio.file.Files.readAllBytes(m.toPath()), path);
        }
        if (uri != null) {
            byte[] member = entry(f, null, uri);
            return member == null ? null : entry(member, path);
        }
        if (f.isDirectory()) {
            File e = new File(f, path);
            return e.isFile() ? java.nio.file.Files.readAllBytes(e.toPath()) : null;
        }
        try (ZipFile z = new ZipFile(f)) {
            ZipEntry e = z.getEntry(path);
            return e == null ? null : z.getInputStream(e).readAllBytes();
        }
    }

    private static byte[] entry(byte[] zip, String path) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.getName().equals(path)) {
                    return in.readAllBytes();
                }
            }
        }
        return null;
    }

    /** Parses a descriptor; a DTD it names is never fetched. */
    static Document xml(byte[] bytes) throws Exception {
        DocumentBuilder b = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        b.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
        return b.parse(new ByteArrayInputStream(bytes));
    }

    static List<Element> elements(Node parent, String tag) {
        NodeList l = parent instanceof Document ? ((Document) parent).getElementsByTagName(tag)
            : ((Element) parent).getElementsByTagName(tag);
        List<Element> r = new ArrayList<>();
        for (int i = 0; i < l.getLength(); i++) {
            r.add((Element) l.item(i));
        }
        return r;
    }

    /** The trimmed text of the first element tag below e, or null. */
    static String text(Element e, String tag) {
        List<Element> l = elements(e, tag);
        return l.isEmpty() ? null : l.get(0).getTextContent().trim();
    }
}
