/* Stand-in for the IDE's J2EE deployment API: only the members the plug-in uses. */
package org.netbeans.modules.j2ee.deployment.api;

public interface XpathListener {
    void fireXpathEvent(XpathEvent event);
}
