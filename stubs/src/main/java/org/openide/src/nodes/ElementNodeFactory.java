/* Stand-in for the IDE's old factory of nodes for Java source elements: only the members the plug-in uses. */
package org.openide.src.nodes;

import org.openide.nodes.Node;
import org.openide.src.FieldElement;

public interface ElementNodeFactory {
    Node createFieldNode(FieldElement element);
}
