/*
 * Configuration support for EJB modules. getCustomData ignores the config streams and returns a
 * new TpCmpEjbModuleCustomData only when the standard data is an EjbModuleStandardData.Module, and
 * null for any other kind. newComponentCreated writes nothing to its output streams.
 */
package com.meltatra.ias.tools.forte.ejbmodule;

import com.meltatra.ias.tools.forte.DefaultConfigSupport;

import java.io.IOException;

import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.CustomDataRoot;
import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejbmodule.EjbModuleConfigSupport;

public class TpCmpEjbModuleConfigSupport
    extends DefaultConfigSupport
    implements EjbModuleConfigSupport {

    public CustomDataRoot getCustomData(StandardData standardData, 
                ConfigInputStream[] configInputStream) throws IOException {

        TpCmpEjbModuleCustomData retval = null;

        if(standardData instanceof EjbModuleStandardData.Module) {
            retval = new TpCmpEjbModuleCustomData();
        }
        return retval;
    }

    public void newComponentCreated(String name,
                     ConfigOutputStream[] configOutputStream)
            throws IOException {
    }

}
