/*
 * Configures a single EJB for the server and delegates CMP handling to a TpCmpEjbConfigSupport
 * helper. Reading builds an IASEJBTopItem from the input streams. Creating writes an empty
 * SunEjbJar graph to the stream registered for EXT, then passes the same streams to the helper.
 * Output streams are indexed by file extension in outMap, which loadOutMap refreshes on each
 * creation, so getOutputStream only has data after loadOutMap has run.
 */
package com.meltatra.ias.tools.forte.ejb;

import com.meltatra.ias.tools.common.dd.ejb.SunEjbJar;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;

import java.io.OutputStream;
import java.util.HashMap;

import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.CustomDataRoot;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbConfigSupport;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.netbeans.modules.j2ee.server.ejb.EjbTableInformation;

public class IASEJBSupport implements EjbConfigSupport {

    // ----------------------------------------------------- ConfigSupport

    public void newComponentCreated(String fileName, 
				    ConfigOutputStream[] outs) {
	Reporter.verbose("");
	newEjbCreated(fileName, outs, null);
    }

    public CustomDataRoot getCustomData(StandardData stdData, 
					ConfigInputStream[] is) {
	Reporter.verbose("");
	return getEjbCustomData((EjbStandardData.Ejb) stdData, is);
    }

    // -----------------------------------------------------  End ConfigSupport

    // ----------------------------------------------------- EjbConfigSupport

    public EjbCustomData.Ejb getEjbCustomData(EjbStandardData.Ejb data, 
					      ConfigInputStream[] inputStreams) {
	Reporter.verbose("");
	try {
	    data.itemModified();
	    return new IASEJBTopItem(data, 
				     server,
				     inputStreams);
	} catch (IASEJBException e) {
	    Reporter.error("Got exception creating top EJB item for the iPlanet " +
			 "Server: " + e);
	    Reporter.error(e);
	    return null;
	}
    }

    public void newEjbCreated(String fileName, ConfigOutputStream[] outs, 
			      EjbTableInformation ejbTableInformation) {
	// Must come first, because getOutputStream(EXT) looks streams up in the map this fills, and
	// its assertion fails when the map is empty.
	loadOutMap(outs);
	Reporter.verbose("");

	SunEjbJar dd = null;

	try {
	    dd = SunEjbJar.createGraph();
	    dd.write(getOutputStream(EXT));
	    tpSupport.newEjbCreated(fileName, outs, ejbTableInformation);
	} catch (Exception t) {
	    t.printStackTrace();
	    // Any failure, including one from the helper, surfaces as an unchecked exception that
	    // carries only the original message.
	    throw new RuntimeException(t.getMessage());
	}
    }

    // -----------------------------------------------------  End EjbConfigSupport

    public IASEJBSupport(IASServer svr) {
	server = svr;
	tpSupport = new TpCmpEjbConfigSupport();
    }

    private static String[] extArray = null;

    /**
     * The array is built on the first call and cached in the static extArray, so every instance
     * returns that first result: EXT at index 0, then the helper's extensions shifted up one slot.
     * E.g. helper extensions {a, b} give {ejbsun, a, b}, and a null helper array gives just
     * {ejbsun}.
     */
    public String[] getFileExtensions() {
        // Do this so we can concat
        if(null == extArray) {
            String[] tpCmpExts = tpSupport.getFileExtensions();
            int tpExtLen = 0;
            if(null != tpCmpExts) {
                tpExtLen = tpCmpExts.length;
            }
            extArray = new String[extensions.length + tpExtLen];
            // copy in each extension
            for(int i = 1; i < extArray.length; i++) {
                extArray[i] = tpCmpExts[i - 1];
            }
            // Now the iASEjb extension
            extArray[0] = extensions[0];
        }

        return extArray;
    }

    private HashMap outMap = new HashMap();
    public static final String EXT = "ejbsun";
    /**
     * Keys each stream by its file extension, so a later stream with the same extension replaces
     * an earlier one, and a null array leaves the map empty.
     */
    void loadOutMap(ConfigOutputStream[] ages) {
	outMap.clear();
	int len = 0;
	if (null != ages) {
	    len = ages.length;
	}
	for (int i = 0; i < len; i++) {
	    outMap.put(ages[i].getFileExtension(), ages[i]);
	    Reporter.info(ages[i].getFileExtension());
	}
    }

    /**
     * Returns null when no stream was registered for ext.
     */
    OutputStream getOutputStream(String ext) {
	Reporter.assertIt((outMap.size() > 0),
	                  "BadState: no data in outMap");
	OutputStream retVal = null;
	ConfigOutputStream tmp =
	    (ConfigOutputStream)outMap.get(ext);
	Reporter.verbose(tmp);
	if (null != tmp) {
	    retVal = tmp.getOutputStream();
	}
	Reporter.verbose(retVal);
	return retVal;
    }

    void clearOutMap() {
	outMap.clear();
    }    

    private static final String[] extensions = { EXT };
    /**
     * Set by the constructor; each instance keeps its own server.
     */
    private IASServer server = null;
    private TpCmpEjbConfigSupport tpSupport = null;
}
