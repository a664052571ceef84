/* Stand-in for the IDE's J2EE server-integration API: only the members the plug-in uses. */
package org.netbeans.modules.j2ee.server.datamodel;

import org.openide.loaders.MultiDataObject;
import org.openide.src.ClassElement;
import org.openide.src.FieldElement;
import org.openide.src.MethodElement;

/** An enterprise bean and its parts, as the IDE models them from ejb-jar.xml and the bean's classes. */
public interface EjbStandardData {
    interface Ejb extends StandardData {
        String getEjbName();

        String getEjbClass();

        /** The bean's data object in the IDE. */
        MultiDataObject getMultiDataObject();

        EjbRefCategory getEjbRefCategory();

        ResourceRefCategory getResourceRefCategory();

        ResourceEnvRefCategory getResourceEnvRefCategory();
    }

    interface SessionOrEntityEjb extends Ejb {
        /** Remote interface class name, or null. */
        String getRemote();

        /** Local interface class name, or null. */
        String getLocal();
    }

    interface SessionEjb extends SessionOrEntityEjb {
        /** Stateful or Stateless. */
        String getSessionType();
    }

    interface EntityEjb extends SessionOrEntityEjb {
        /** Container or Bean. */
        String getPersistenceType();

        String getCmpVersion();

        String getPrimKeyClass();

        /** The primkey-field, or null. */
        String getPrimkeyField();

        ClassElement getPrimaryKeyClassElement();
    }

    interface MessageDrivenEjb extends Ejb {
    }

    interface EjbRef extends StandardData.EjbRef {
    }

    interface ResourceRef extends StandardData.ResourceRef {
    }

    interface ResourceEnvRef extends StandardData.ResourceEnvRef {
    }

    interface CmpField extends StandardData {
        FieldElement getFieldElement();
    }

    interface Method extends StandardData {
        MethodElement getMethodElement();
    }

    interface EnvEntry extends StandardData {
    }

    interface SecurityRoleRef extends StandardData {
    }

    interface EjbRefCategory extends StandardData {
        EjbStandardData.EjbRef[] getEjbRef();
    }

    interface EjbLocalRefCategory extends StandardData {
    }

    interface ResourceRefCategory extends StandardData {
        EjbStandardData.ResourceRef[] getResourceRef();
    }

    interface ResourceEnvRefCategory extends StandardData {
        EjbStandardData.ResourceEnvRef[] getResourceEnvRef();
    }

    interface CmpFieldCategory extends StandardData {
    }

    interface MethodCategory extends StandardData {
        /** Which methods the category holds; 3 is the finder methods. */
        int getMethodType();
    }

    interface EnvEntryCategory extends StandardData {
    }

    interface SecurityRoleRefCategory extends StandardData {
    }
}
