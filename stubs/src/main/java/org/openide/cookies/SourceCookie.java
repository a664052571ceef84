/* Stand-in for the IDE's old cookie of a data object that holds Java source. */
package org.openide.cookies;

import org.openide.nodes.Node;
import org.openide.src.SourceElement;

public interface SourceCookie extends Node.Cookie {
    SourceElement getSource();
}
