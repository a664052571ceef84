/* Stand-in for the IDE web module's class loader for JSP compilation: loads through its parent. */
package org.netbeans.modules.web.core.jsploader;

public class CompilationClassLoader extends ClassLoader {
    public CompilationClassLoader(ClassLoader parent) {
        super(parent);
    }
}
