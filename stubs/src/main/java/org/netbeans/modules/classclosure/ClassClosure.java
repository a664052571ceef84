/* Stand-in for the IDE's class closure module: only the members the plug-in uses. */
package org.netbeans.modules.classclosure;

/** The classes reachable from given classes; the plug-in only creates one and hands it on. */
public class ClassClosure {
}
