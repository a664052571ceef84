/* Stand-in for the IDE's J2EE library module: the wrapper of an ejb-jar descriptor, which the IDE hands to the plug-in as the alternate descriptor data of an EJB module in an application. Only its type and the members the plug-in calls; the module data model supplies the implementation. */
package com.sun.forte4j.j2ee.lib.dd.ejb2;

import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;

/** The beans of a wrapped ejb-jar descriptor. */
public interface EjbJarWrapper {
    /** The enterprise beans of the descriptor. */
    EjbModuleStandardData.Ejb[] getEjbs();

    /** An entity bean of the descriptor. */
    interface EntityWrapper extends EjbModuleStandardData.Ejb {
    }

    /** A session bean of the descriptor. */
    interface SessionWrapper extends EjbModuleStandardData.Ejb {
        /** The bean's ejb-refs. */
        EjbStandardData.EjbRef[] getEjbRef();
    }
}
