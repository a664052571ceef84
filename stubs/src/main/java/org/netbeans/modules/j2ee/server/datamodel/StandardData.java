/* Stand-in for the IDE's J2EE server-integration API: only the members the plug-in uses. */
package org.netbeans.modules.j2ee.server.datamodel;

import java.beans.PropertyChangeListener;

import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.Server;

/** One item of an opened module's standard descriptors, as the IDE models it. */
public interface StandardData {
    /** The server's custom data for this item, or null. */
    CustomData getCustomData(Server server);

    /** Marks the module as modified. */
    void itemModified();

    void addPropertyChangeListener(PropertyChangeListener listener);

    void removePropertyChangeListener(PropertyChangeListener listener);

    /** An ejb-ref, of an enterprise bean or a web module. */
    interface EjbRef extends StandardData {
        String getEjbRefName();

        String getEjbLink();
    }

    /** A resource-ref, of an enterprise bean or a web module. */
    interface ResourceRef extends StandardData {
        String getResRefName();

        String getResType();
    }

    /** A resource-env-ref, of an enterprise bean or a web module. */
    interface ResourceEnvRef extends StandardData {
        String getResourceEnvRefName();
    }
}
