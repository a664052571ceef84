/* Stand-in for the IDE's old Java source model (org.openide.src): a source file, whose content
 * comes from an implementation (SourceElement.Impl) that the IDE or a module supplies. */
package org.openide.src;

public class SourceElement extends Element {
    private final Impl impl;

    public SourceElement(Impl impl) {
        this.impl = impl;
    }

    /** The top-level classes of the source. */
    public ClassElement[] getClasses() {
        return impl.getClasses();
    }

    /** What the source asks of its implementation. */
    public interface Impl {
        ClassElement[] getClasses();
    }
}
