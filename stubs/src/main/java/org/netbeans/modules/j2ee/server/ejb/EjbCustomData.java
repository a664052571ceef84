/* Stand-in for the IDE's J2EE server-integration API: only the members the plug-in uses. */
package org.netbeans.modules.j2ee.server.ejb;

import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.CustomDataRoot;
import org.netbeans.modules.j2ee.server.MessageReporter;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;

/** A server's custom data for an enterprise bean and its parts. */
public interface EjbCustomData {
    interface Ejb extends CustomDataRoot {
        EnvEntryCategory addChild(EjbStandardData.Ejb ejb, EjbStandardData.EnvEntryCategory category);

        SecurityRoleRefCategory addChild(EjbStandardData.Ejb ejb, EjbStandardData.SecurityRoleRefCategory category);

        CmpFieldCategory addChild(EjbStandardData.Ejb ejb, EjbStandardData.CmpFieldCategory category);

        EjbRefCategory addChild(EjbStandardData.Ejb ejb, EjbStandardData.EjbRefCategory category);

        EjbLocalRefCategory addChild(EjbStandardData.Ejb ejb, EjbStandardData.EjbLocalRefCategory category);

        ResourceEnvRefCategory addChild(EjbStandardData.Ejb ejb, EjbStandardData.ResourceEnvRefCategory category);

        MethodCategory addChild(EjbStandardData.Ejb ejb, EjbStandardData.MethodCategory category);

        ResourceRefCategory addChild(EjbStandardData.Ejb ejb, EjbStandardData.ResourceRefCategory category);

        /** Deployment-time check of the bean's configuration. */
        boolean validate(MessageReporter reporter);
    }

    interface EjbRefCategory extends CustomData {
        EjbRef addChild(EjbStandardData.EjbRefCategory parent, EjbStandardData.EjbRef child);

        void removeChild(EjbStandardData.EjbRefCategory parent, EjbStandardData.EjbRef child, EjbRef childItem);
    }

    interface ResourceRefCategory extends CustomData {
        ResourceRef addChild(EjbStandardData.ResourceRefCategory parent, EjbStandardData.ResourceRef child);

        void removeChild(EjbStandardData.ResourceRefCategory parent, EjbStandardData.ResourceRef child, ResourceRef childItem);
    }

    interface ResourceEnvRefCategory extends CustomData {
        ResourceEnvRef addChild(EjbStandardData.ResourceEnvRefCategory parent, EjbStandardData.ResourceEnvRef child);

        void removeChild(EjbStandardData.ResourceEnvRefCategory parent, EjbStandardData.ResourceEnvRef child, ResourceEnvRef childItem);
    }

    interface CmpFieldCategory extends CustomData {
        CmpField addChild(EjbStandardData.CmpFieldCategory parent, EjbStandardData.CmpField child);

        void removeChild(EjbStandardData.CmpFieldCategory parent, EjbStandardData.CmpField child, CmpField childItem);
    }

    interface MethodCategory extends CustomData {
        Method addChild(EjbStandardData.MethodCategory parent, EjbStandardData.Method child);

        void removeChild(EjbStandardData.MethodCategory parent, EjbStandardData.Method child, Method childItem);
    }

    interface EjbLocalRefCategory extends CustomData {
    }

    interface EnvEntryCategory extends CustomData {
    }

    interface SecurityRoleRefCategory extends CustomData {
    }

    interface EjbRef extends CustomData {
    }

    interface ResourceRef extends CustomData {
    }

    interface ResourceEnvRef extends CustomData {
    }

    interface CmpField extends CustomData {
    }

    interface Method extends CustomData {
    }
}
