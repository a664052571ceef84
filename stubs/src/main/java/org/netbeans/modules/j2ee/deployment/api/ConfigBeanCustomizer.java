/* Stand-in for the IDE's J2EE deployment API: only the members the plug-in uses. */
package org.netbeans.modules.j2ee.deployment.api;

import org.netbeans.modules.j2ee.server.CustomDialogPanel;

/** Edits a ConfigBean in a dialog, on a copy that is applied back on OK. */
public interface ConfigBeanCustomizer {
    void setConfigBean(ConfigBean config);

    ConfigBeanCustomizer getCopy();

    void updateFromCopy(ConfigBeanCustomizer copy);

    CustomDialogPanel getPanel();
}
