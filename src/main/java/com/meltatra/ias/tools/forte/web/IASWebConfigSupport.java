package com.meltatra.ias.tools.forte.web;

import com.meltatra.ias.tools.common.dd.webapp.SunWebApp;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.compile.TomcatCompileContext;
import com.meltatra.ias.tools.forte.ejb.IASServer;

import java.io.IOException;
import java.io.InputStream;

import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;
import org.netbeans.modules.j2ee.server.web.FfjJspCompileContext;
import org.netbeans.modules.j2ee.server.web.WebConfigSupport;
import org.netbeans.modules.j2ee.server.web.WebCustomData;

/**
 * Supplies the configuration data of a web module, kept in one file with extension EXT (the
 * sun-web-app graph), and the JSP compiler of the server.
 */
public class IASWebConfigSupport implements WebConfigSupport {

    public IASWebConfigSupport(IASServer svr) {
	Reporter.verbose("");
	Reporter.assertIt(svr);
	server = svr;
    }

    /**
     * data must be the web module. A missing or empty EXT stream gives an empty sun-web-app.
     */
    public WebCustomData getCustomData(StandardData data, ConfigInputStream[] is) {
	InputStream in = null;
	// When several streams have extension EXT, the last one wins. A null array or no match leaves
	// in null, which gives an empty graph.
	for (int i = 0; is != null && i < is.length; i++) {
	    if (EXT.equals(is[i].getFileExtension()))
		in = is[i].getInputStream();
	}
	// Throws ClassCastException if data is not a WebModule.
	return new IASWebConfigurator((WebStandardData.WebModule) data, server, in);
    }

    /**
     * Writes an empty sun-web-app to the first stream. A write error is logged and not rethrown.
     */
    public void newComponentCreated(String fileName, ConfigOutputStream[] outs) {
	Reporter.verbose(fileName);
	try {
	    // Only outs[0] is written, whatever its extension. outs must hold at least one stream.
	    SunWebApp.createGraph().write(outs[0].getOutputStream());
	} catch (IOException e) {
	    Reporter.error("" + e);
	}
    }

    public String[] getFileExtensions() {
	return fileExtensions;
    }

    /** The compile context is made once per server and reused. */
    public FfjJspCompileContext getJspCompileContext() {
	// Made on the first call.
	if (compileContext == null)
	    compileContext = new TomcatCompileContext(server);
	return compileContext;
    }

    private IASServer server = null;
    private TomcatCompileContext compileContext = null;

    static final String EXT = "websun";
    static final String[] fileExtensions = { EXT };
}
