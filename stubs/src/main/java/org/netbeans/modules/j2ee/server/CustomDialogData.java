/* Stand-in for the IDE's J2EE server-integration API: only the members the plug-in uses. */
package org.netbeans.modules.j2ee.server;

import org.netbeans.modules.j2ee.server.datamodel.StandardData;

/** Custom data edited in a dialog on a copy, which is applied back on OK. */
public interface CustomDialogData extends CustomData {
    CustomDialogData getCopy(StandardData data);

    void updateFromCopy(StandardData data, CustomDialogData copy);

    CustomDialogPanel getPanel(StandardData data);
}
