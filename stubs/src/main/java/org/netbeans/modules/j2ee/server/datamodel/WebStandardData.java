/* Stand-in for the IDE's J2EE server-integration API: only the members the plug-in uses. */
package org.netbeans.modules.j2ee.server.datamodel;

import java.io.File;

/** A web module and its parts, as the IDE models them from its document base and web.xml. */
public interface WebStandardData {
    interface WebModule extends ModuleStandardData {
        File getDocumentBase();

        /** The resource at uri (no leading "/"), or null. */
        WebResource findResource(String uri);

        /** Marks the module's custom data as modified. */
        void customDataModified();

        /** The module's web.xml. */
        WebDDData getWebDD();

        /** listener hears of changes of the module's files. */
        void addWebChangeListener(WebChangeListener listener);
    }

    interface WebResource extends StandardData {
        WebModule getWebModule();

        /** Path in the module, without leading "/". */
        String getResourceURI();
    }

    interface WebJsp extends WebResource {
    }

    /** The module's web.xml. */
    interface WebDDData extends StandardData {
        EjbRefData[] getEjbRefs();

        ResourceRefData[] getResourceRefs();

        ResourceEnvRefData[] getResourceEnvRefs();

        SecurityRoleData[] getSecurityRoles();
    }

    interface EjbRefData extends StandardData.EjbRef {
        WebModule getWebModule();
    }

    interface ResourceRefData extends StandardData.ResourceRef {
        WebModule getWebModule();
    }

    interface ResourceEnvRefData extends StandardData.ResourceEnvRef {
    }

    interface SecurityRoleData extends StandardData {
        String getRoleName();
    }
}
