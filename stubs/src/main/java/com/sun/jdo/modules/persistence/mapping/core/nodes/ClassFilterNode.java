/* Stand-in for the IDE's persistence mapping module: the node of a class with its persistence properties. Only its type, which the plug-in names. */
package com.sun.jdo.modules.persistence.mapping.core.nodes;

/** A class's node, filtered to show it as persistence-capable. */
public class ClassFilterNode {
}
