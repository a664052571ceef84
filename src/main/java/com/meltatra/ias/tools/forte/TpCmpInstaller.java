/*
 * Connects the module to the IDE lifecycle. On install or restore it registers the single app
 * server instance with the server registry; on uninstall or close it releases the shadow file
 * systems.
 */
package com.meltatra.ias.tools.forte;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.common.util.diagnostics.StackTrace;
import com.meltatra.ias.tools.forte.app.TpCmpAppServer;

import org.netbeans.modules.j2ee.server.ServerRegistry;
import org.openide.modules.ModuleInstall;

/**
 * This manages the module's initialization code
 */
public class TpCmpInstaller 
    extends ModuleInstall
    implements com.meltatra.ias.tools.forte.DefaultConstants {
    
    
    public TpCmpInstaller() {
        Reporter.setSeverityLevel(2);
    }

    public void installed() {
        // A fresh install runs the same registration as a restart.
        this.restored();
    }
    
    public void restored() {
        Reporter.info(STRING_ENTER);
        try {
            ServerRegistry.getServerRegistry().add(TpCmpAppServer.getInstance());
        }
        catch (Throwable t) {
            Reporter.critical(new StackTrace(t));
            t.printStackTrace();
        }
    }

    public void uninstalled() {
        Reporter.info(STRING_ENTER);
        ShadowFileManager.releaseFileSystems();
    }
    
        
    public void close() {
        Reporter.info(STRING_ENTER);
        ShadowFileManager.releaseFileSystems();
    }
}
