/* Stand-in for the IDE's J2EE server-integration API: only the members the plug-in uses. */
package org.netbeans.modules.j2ee.server.ejbmodule;

import org.netbeans.modules.j2ee.deployment.api.ConfigBean;
import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.CustomDataRoot;
import org.netbeans.modules.j2ee.server.Packager;
import org.netbeans.modules.j2ee.server.datamodel.DeploymentStandardData;
import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;

/** A server's custom data for an EJB module and its beans. */
public interface EjbModuleCustomData {
    interface Module extends CustomDataRoot {
        /** The bean's item in this module, or null if it has none. */
        Ejb addEjb(EjbModuleStandardData.Ejb ejb);

        Ejb getEjbItem(EjbModuleStandardData.Ejb ejb);

        void removeEjb(EjbModuleStandardData.Ejb ejb);

        void rename(String newName);

        Packager getPackagingData(EjbModuleStandardData.Module module);

        /** The packager for the module inside the application app. */
        Packager getPackagingData(EjbModuleStandardData.Module module, J2eeAppStandardData app);

        ConfigBean getRelationshipsConfigBean(DeploymentStandardData data);
    }

    interface Ejb extends CustomData {
    }
}
