/* Stand-in for the IDE's J2EE server-integration API: only the members the plug-in uses. */
package org.netbeans.modules.j2ee.server.datamodel;

import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.netbeans.modules.j2ee.server.ejbmodule.EjbModuleRelationInformation;

/** An EJB module and its beans, as the IDE models them from ejb-jar.xml. */
public interface EjbModuleStandardData {
    interface Module extends ModuleStandardData {
        String getName();

        /** The module's beans. */
        Ejb[] getEjbs();

        /** The beans themselves, as EjbStandardData. */
        EjbStandardData.Ejb[] getBaseEjbs();

        AssemblyDescriptor getAssemblyDescriptor();

        /** The database mapping of the ejb-relation the bean stands for, or null. */
        EjbModuleRelationInformation getDBInfo(StandardDDBean relation);
    }

    interface Ejb extends StandardData {
        String getEjbName();

        Module getModuleData();
    }

    interface EntityEjb extends Ejb {
        String getPersistenceType();
    }

    interface AssemblyDescriptor extends StandardData {
        SecurityRole[] getSecurityRole();
    }

    interface SecurityRole extends StandardData {
        String getRoleName();
    }
}
