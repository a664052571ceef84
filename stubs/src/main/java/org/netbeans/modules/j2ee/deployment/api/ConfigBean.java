/* Stand-in for the IDE's J2EE deployment API: only the members the plug-in uses. */
package org.netbeans.modules.j2ee.deployment.api;

/** A server's configuration of one descriptor element (a StandardDDBean). */
public interface ConfigBean {
    StandardDDBean getStandardDDBean();

    /** Xpaths, relative to this bean's element, of the child elements that get their own ConfigBean. */
    String[] getXpaths();

    /** The ConfigBean for a child element at one of getXpaths(). */
    ConfigBean getConfigBean(StandardDDBean bean) throws ConfigurationException;

    /** Drops a child ConfigBean whose element was removed. */
    void removeConfigBean(ConfigBean bean);

    void notifyStandardDDBeanChanged();
}
