/*
 * Connects an EJB module to the server's configuration framework. It names the two config file
 * extensions it handles. When a module is read, it builds an IASEJBModuleItem from the pair of
 * input streams. When a module is created, it writes an empty SunEjbJar graph to the first output
 * stream, and both EJB-support queries answer true.
 */
package com.meltatra.ias.tools.forte.ejb;

import com.meltatra.ias.tools.common.dd.cmpmapping.SunCmpMappings;
import com.meltatra.ias.tools.common.dd.ejb.SunEjbJar;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;

import java.io.IOException;

import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.CustomDataRoot;
import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejbmodule.EjbModuleConfigSupport;

public class IASEJBModuleSupport implements EjbModuleConfigSupport {

    public IASEJBModuleSupport(IASServer svr) {
	Reporter.verbose("");
	Reporter.assertIt(svr);
	server = svr;
	
    }

    public CustomDataRoot getCustomData(StandardData stdData, 
					ConfigInputStream[] is) {
        CustomDataRoot retVal = null;
	try {
	    // Hands the item the stream whose extension is EXT first, whatever order the streams
	    // arrive in; e.g. is[0] ending in ejbmodcmpsun takes the else branch, so is[1] goes first.
	    // Both branches read is[0] and is[1], so at least two streams are required.
	    if (is[0].getFileExtension().equals(EXT)) {
		retVal = new IASEJBModuleItem((EjbModuleStandardData.Module) stdData, server, 
					      is[0].getInputStream(), 
					      is[1].getInputStream());
	    }
	    else {
		retVal = new IASEJBModuleItem((EjbModuleStandardData.Module) stdData, server, 
					      is[1].getInputStream(), 
					      is[0].getInputStream());
	    }
	} catch (IASEJBModuleException e) {
	    // A failed build is reported and the method returns null rather than throwing.
	    Reporter.error("" + e);
	}

	return retVal;
    }

    public void newComponentCreated(String fileName, 
				    ConfigOutputStream[] outs) {

	Reporter.verbose("");
	SunEjbJar dd = SunEjbJar.createGraph();
	SunCmpMappings sunCmpDd = SunCmpMappings.createGraph();

	try {
	    dd.write(outs[0].getOutputStream());
	} catch (IOException e) {
	    Reporter.error("" + e);
	}
    }

    public String[] getFileExtensions() {
	Reporter.verbose("");
	return fileExtensions;
    }

    // ----------------------------------------------------- EjbModuleConfigSupport

    public boolean requireEjbSupport() {
	Reporter.verbose("");
	return true;
    }

    public boolean requireEjbSupportOnAdd() {
	Reporter.verbose("");
	return true;
    }

    // ----------------------------------------------------- End EjbModuleConfigSupport

    private IASServer server = null;

    static String EXT = "ejbmodsun";
    static String EXT2 = "ejbmodcmpsun";

    static String[] fileExtensions = { EXT, EXT2 };
}
