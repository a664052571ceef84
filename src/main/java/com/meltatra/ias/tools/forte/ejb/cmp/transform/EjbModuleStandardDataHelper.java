package com.meltatra.ias.tools.forte.ejb.cmp.transform;

import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;

/**
 * Gives MappingFile what it needs to know of an EJB module: the module itself and its
 * container-managed entity beans by name.
 */
public class EjbModuleStandardDataHelper {
    private final EjbModuleStandardData.Module module;

    public EjbModuleStandardDataHelper(EjbModuleStandardData.Module module) {
        this.module = module;
    }

    public EjbModuleStandardData.Module getModule() {
        return module;
    }

    /** The container-managed entity bean of the module named ejbName, or null. */
    public EjbStandardData.EntityEjb getCmpBean(String ejbName) {
        EjbStandardData.Ejb[] ejbs = module.getBaseEjbs();
        // A module without beans, a null array, gives null.
        for (int i = 0; null != ejbs && i < ejbs.length; i++) {
            // The ejb name must match exactly, and a bean with a null name throws
            // NullPointerException. The persistence type ignores case, so "container" also
            // matches. When names repeat, the first match wins.
            if (ejbs[i] instanceof EjbStandardData.EntityEjb && ejbs[i].getEjbName().equals(ejbName)
                && "Container".equalsIgnoreCase(((EjbStandardData.EntityEjb)ejbs[i]).getPersistenceType())) {
                return (EjbStandardData.EntityEjb)ejbs[i];
            }
        }
        return null;
    }
}
