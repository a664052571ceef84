/* Stand-in for the IDE's J2EE deployment API: only the members the plug-in uses. */
package org.netbeans.modules.j2ee.deployment.api;

/** One element of a module's standard descriptor. Xpaths are relative to this element. */
public interface StandardDDBean {
    /** This element's xpath from the descriptor root. */
    String getXpath();

    /** The text of the elements at xpath. */
    String[] getText(String xpath);

    /** The elements at xpath. */
    StandardDDBean[] getChildBean(String xpath);

    /** Tells the listener of additions, changes and removals of the elements at xpath. */
    void addXpathListener(String xpath, XpathListener listener);

    void removeXpathListener(String xpath, XpathListener listener);
}
