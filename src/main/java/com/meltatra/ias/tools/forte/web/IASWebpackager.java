/*
 * Builds a web module's archive contents from the SunWebApp descriptor DD and the module given to
 * the constructor, both shared by every call. getFinalJarInput yields the one entry, validate
 * accepts everything, and getJarInput and archiveCreated add nothing. IterateAndString renders a
 * collection as a multi-line string.
 */
package com.meltatra.ias.tools.forte.web;

import com.meltatra.ias.tools.common.dd.webapp.SunWebApp;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.common.util.diagnostics.StackTrace;
import com.meltatra.ias.tools.forte.util.ArchiveEntryImplementation;

import org.netbeans.modules.j2ee.server.MessageReporter;
import org.netbeans.modules.j2ee.server.Packager;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;
import org.netbeans.modules.jarpackager.api.ArchiveEntry;

public class IASWebpackager implements Packager {

    SunWebApp DD = null;
    private WebStandardData.WebModule module = null;
    
    public IASWebpackager(SunWebApp DD, WebStandardData.WebModule m){
	this.DD = DD;
	module = m;
    }

    
    /**
     * Logs the data and its runtime class, then returns true without reading components or m.
     */
    public boolean validate(StandardData standardData, java.util.Collection components, MessageReporter m) {
	Reporter.info(standardData + " is-a " + standardData.getClass());
	return true;
    }

    /**
     * Marks the module modified, then returns one entry that writes a purged copy of DD, with the
     * sun-web-app doctype, as WEB-INF/sun-web.xml. If building that entry throws, the error is
     * logged and rethrown as an unchecked exception.
     */
    public ArchiveEntry[] getFinalJarInput(StandardData standardData, java.util.Collection components)  {
	Reporter.verbose(standardData);
	// The module is flagged before the entry is built, so it stays flagged even if building fails.
	module.customDataModified();
	ArchiveEntry[]	retVal = null;
	
	try	{
	    retVal = new ArchiveEntryImplementation[1];
	    SunWebApp out = com.meltatra.ias.tools.common.dd.Utils.createNewSunWebApp();
	    com.meltatra.ias.tools.forte.Utils.purgeSunWebApp(DD, out);
	    retVal[0] = new ArchiveEntryImplementation("WEB-INF/sun-web.xml", out);
	    
	}
	catch(Throwable t)  {
	    Reporter.info(new StackTrace(t));
	    throw new RuntimeException(t);
	}

	return retVal;
    }

    
    public ArchiveEntry[] getJarInput(StandardData standardData, java.util.Collection components) {
	return null;
    }

    public void archiveCreated(StandardData standardData) {
    }

    
    class IterateAndString	{
	java.util.Collection col;
	
	public IterateAndString(java.util.Collection col)	{
	    this.col = col;
	}
	
	/**
	 * Adds one tab-indented line per element between the header and the star footer; elements x
	 * and y give header, tab x, tab y, footer, and an empty collection gives only header and
	 * footer.
	 */
	public String toString()	{
	    java.util.Iterator	i = col.iterator();
	    
	    String retVal = "Collection components:\n";
	    
	    while(i.hasNext())	{
		Object element = i.next();
		
		retVal += "\t"+element.toString() + "\n";
	    }
	    
	    retVal += "*************** end of collection ***************";
	    
	    return retVal;
	}
    }
}
