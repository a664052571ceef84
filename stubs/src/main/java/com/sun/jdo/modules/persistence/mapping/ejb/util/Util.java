/* Stand-in for the IDE's persistence mapping module: its EJB helpers. Only the members the plug-in calls. */
package com.sun.jdo.modules.persistence.mapping.ejb.util;

import com.sun.jdo.modules.persistence.mapping.core.nodes.FieldFilterNode;
import java.util.ResourceBundle;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.src.FieldElement;
import org.openide.src.nodes.ElementNodeFactory;
import org.openide.util.NbBundle;

public class Util {
    private static final MappingContext context = new MappingContext();

    /** The context the mapping tools share. */
    public static MappingContext getMappingContext() {
        return context;
    }

    /** A factory of nodes for source elements whose field nodes carry the persistence properties. */
    public static ElementNodeFactory getElementNodeFactory() {
        return new ElementNodeFactory() {
            public Node createFieldNode(FieldElement element) {
                AbstractNode node = new AbstractNode(Children.LEAF);
                node.setName(element.getName().toString());
                return new FieldFilterNode(node);
            }
        };
    }

    /** What the mapping tools share: their resource bundles. */
    public static class MappingContext {
        /** The bundle named name, in its branded variant where there is one. */
        public ResourceBundle getBrandedBundle(String name) {
            return NbBundle.getBundle(name);
        }
    }
}
