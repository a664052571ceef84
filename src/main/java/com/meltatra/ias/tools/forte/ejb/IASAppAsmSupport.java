/*
 * Application-assembly configuration support for this server. It declares "appsun" as its config
 * file extension and does nothing when a new component is created. It wraps application standard
 * data, the server and the config input streams into an IASAppAsmItem custom data root.
 */
package com.meltatra.ias.tools.forte.ejb;

import java.io.IOException;

import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.CustomDataRoot;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.appasm.AppAssemblyConfigSupport;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;

public class IASAppAsmSupport implements AppAssemblyConfigSupport
{

	Server server;

    IASAppAsmSupport(Server server) {
        this.server = server;
    }

	public String [] getFileExtensions()
	{	
		return new String [] { "appsun" };
	}	
	
	public void newComponentCreated	( String fileName, ConfigOutputStream [] files) throws IOException
	{	
	}
	
    /**
     * sd must be a J2eeAppStandardData, or the cast throws ClassCastException.
     */
    public CustomDataRoot getCustomData(StandardData sd, ConfigInputStream[] files)
		throws IOException {
        return new IASAppAsmItem((J2eeAppStandardData)sd,server,files);
    }
}
