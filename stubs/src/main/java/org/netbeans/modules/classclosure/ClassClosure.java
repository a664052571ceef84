/* Stand-in for the IDE's class closure module: the classes reachable from given classes, found by
 * reading the class names in their class files' constant pools. */
package org.netbeans.modules.classclosure;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.openide.filesystems.FileObject;

public class ClassClosure {
    private static final Pattern DESCRIPTOR_CLASS = Pattern.compile("L([\\w/$]+)[;<]");
    private final Map<String, FileObject> found = new LinkedHashMap<>();

    public ClassClosure() {
    }

    /** Adds the class ("a.b.C") and every class reachable from it whose class file is under one
     * of the roots; classes found under none (e.g. the JDK's) are left out and not followed. */
    public void addClass(String className, FileObject... roots) throws IOException {
        if (found.containsKey(className)) {
            return;
        }
        String path = className.replace('.', '/') + ".class";
        FileObject fo = null;
        for (int i = 0; fo == null && i < roots.length; i++) {
            fo = roots[i].getFileObject(path);
        }
        if (fo == null) {
            return;
        }
        found.put(className, fo);
        for (String ref : references(fo)) {
            addClass(ref, roots);
        }
    }

    /** The classes of the closure so far, by name, with their class files. */
    public Map<String, FileObject> getClassFiles() {
        return found;
    }

    /** The class names a class file refers to: its class constants and the classes in its descriptors. */
    private static List<String> references(FileObject fo) throws IOException {
        List<String> refs = new ArrayList<>();
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(fo.getInputStream()))) {
            in.skipBytes(8); // magic and version
            int n = in.readUnsignedShort();
            String[] utf = new String[n];
            List<Integer> classes = new ArrayList<>();
            for (int i = 1; i < n; i++) {
                switch (in.readUnsignedByte()) {
                    case 1: utf[i] = in.readUTF(); break;
                    case 7: classes.add(in.readUnsignedShort()); break;
                    case 8: case 16: case 19: case 20: in.skipBytes(2); break;
                    case 15: in.skipBytes(3); break;
                    case 5: case 6: in.skipBytes(8); i++; break;
                    default: in.skipBytes(4); // integer, float, member refs, name and type, dynamic
                }
            }
            for (int c : classes) {
                if (!utf[c].startsWith("[")) {
                    refs.add(utf[c].replace('/', '.'));
                }
            }
            for (String s : utf) {
                for (Matcher m = DESCRIPTOR_CLASS.matcher(s == null ? "" : s); m.find(); ) {
                    refs.add(m.group(1).replace('/', '.'));
                }
            }
        }
        return refs;
    }
}
