/*
 * Supplies a configuration handler that does nothing: it reports no file extensions, returns null
 * custom data for every component and takes no action when a component is created, logging an
 * entry marker on each call. Its only state is one static extension array, shared by the instance
 * method and the static accessor.
 */
package com.meltatra.ias.tools.forte;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;

import java.io.IOException;

import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.CustomDataRoot;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;

public class DefaultConfigSupport implements DefaultConstants {
        
        /**
         * Zero-length and shared, so both accessors return the same non-null instance.
         */
        private static String[] exts = new String[0];
    	
    public DefaultConfigSupport() {
    }

    
    public String[] getFileExtensions(){
        Reporter.info(STRING_ENTER);
        return exts;
    }
    
    public CustomDataRoot getCustomData(StandardData standardData, 
                                        ConfigInputStream[] configInputStreams)
        throws IOException {
        
        Reporter.info(STRING_ENTER);
	CustomDataRoot retVal = null;
	return retVal;
    }
    
    public void newComponentCreated(String name, 
                                    ConfigOutputStream[] configOutputStreams)
        throws IOException {
        Reporter.info(STRING_ENTER);			     
    }

    public static String[] getExts(){
	return exts;
    }
}
