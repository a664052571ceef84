/*
 * Provides EJB module custom data for the IDE's deployment framework. The per-EJB, rename,
 * relationship and save operations do nothing or return null, so no custom state is kept. Both
 * packaging lookups return a new TpCmpPackager.
 */
package com.meltatra.ias.tools.forte.ejbmodule;

import com.meltatra.ias.tools.forte.DefaultCustomData;
import com.meltatra.ias.tools.forte.TpCmpPackager;

import java.io.IOException;

import org.netbeans.modules.j2ee.deployment.api.ConfigBean;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.datamodel.DeploymentStandardData;
import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.j2ee.server.ejbmodule.EjbModuleCustomData;

public class TpCmpEjbModuleCustomData extends DefaultCustomData implements EjbModuleCustomData.Module {

    public TpCmpEjbModuleCustomData() {
    }


    /**
     * No per-EJB data is held, so removing an EJB has nothing to discard.
     */
    public void removeEjb(EjbModuleStandardData.Ejb ejb) {

    }


    /**
     * No custom EJB object is created, and callers get null back.
     */
    public EjbModuleCustomData.Ejb addEjb(EjbModuleStandardData.Ejb ejb) {

        return null;
    }


    public void rename(String str) {

    }


    /**
     * Returns null for every EJB, since addEjb never records one.
     */
    public EjbModuleCustomData.Ejb getEjbItem(EjbModuleStandardData.Ejb ejb) {

        return null;
    }


    /**
     * Returns a new packager on each call and ignores the module and the application, so no
     * packager is shared between calls.
     */
    public org.netbeans.modules.j2ee.server.Packager getPackagingData(EjbModuleStandardData.Module module,
                                                                      J2eeAppStandardData j2eeAppStandardData) {
        return new TpCmpPackager();
    }


    public org.netbeans.modules.j2ee.server.Packager getPackagingData(EjbModuleStandardData.Module module) {
        return new TpCmpPackager();
    }


    /**
     * No relationships configuration bean is offered, and callers get null.
     */
    public ConfigBean getRelationshipsConfigBean(DeploymentStandardData deploymentStandardData) {

        return null;
    }


    /**
     * Writes nothing to the given streams and throws nothing.
     */
    public void saved(ConfigOutputStream[] configOutputStream) throws IOException {

    }
}
