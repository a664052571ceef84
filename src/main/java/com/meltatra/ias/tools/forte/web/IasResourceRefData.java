/*
 * Binds one resource-ref of a web module to the matching ResourceRef in the SunWebApp descriptor
 * DD, building one from the standard data when none matches. It edits that ResourceRef by copy and
 * commit: getCopy wraps target.clone() with the same DD, the panel changes that instance, and
 * updateFromCopy puts it into DD in place of the original.
 */
package com.meltatra.ias.tools.forte.web;

import com.meltatra.ias.tools.common.dd.ResourceRef;
import com.meltatra.ias.tools.common.dd.webapp.SunWebApp;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.DefaultCustomData;
import com.meltatra.ias.tools.forte.ejb.IASServer;
import com.meltatra.ias.tools.forte.util.ui.JndiNameCustomizerPanel;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JPanel;

import org.netbeans.modules.j2ee.server.CustomDialogData;
import org.netbeans.modules.j2ee.server.CustomDialogPanel;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;
import org.openide.util.HelpCtx;

public class IasResourceRefData extends DefaultCustomData  implements CustomDialogData	{

    static final ResourceBundle helpBundle = ResourceBundle.getBundle("com.meltatra.ias.tools.forte.HelpIDBundle");
    
    ResourceRef target = null;
    private SunWebApp DD = null;
    
    /**
     * Creates new ResourceRefData
     */
    
    public IasResourceRefData(SunWebApp DD, WebStandardData.ResourceRefData arg)	{
	this.DD = DD;
	WebStandardData.ResourceRefData	dd = arg;
	ResourceRef refs[] = DD.getResourceRef();
	// There is no break, so the final match is kept and duplicate res-ref names resolve to the
	// last one in DD's array.
	if (null == target)	{
	    for (int i = 0; null != refs && i < refs.length; i += 1)	{
		String iasRefName = refs[i].getResRefName();
		Reporter.info("ref["+i+"] = " + iasRefName);
		if (null != iasRefName && iasRefName.equals(dd.getResRefName()))	{
		    target = refs[i];
		}
	    }
	}
	if (null == target)	{
	    target = Utilities.createIasResourceRef(dd);
	}
    }

    private IasResourceRefData(SunWebApp sunWebApp, ResourceRef resourceRef)	{
	DD = sunWebApp;
	target = resourceRef;
    }
    
    public Component createCustomizer(StandardData standardData)	{
	JPanel retVal = new JndiNameCustomizerPanel(target);
	HelpCtx.setHelpIDString(retVal, helpBundle.getString("resref_map"));
	return retVal;
    }

    public CustomDialogData getCopy(StandardData arg)	{
	return new IasResourceRefData(DD,(ResourceRef)target.clone());
    }
    
    /**
     * Both casts expect the ResourceRefData this object was built for and a copy made by getCopy;
     * any other type throws ClassCastException.
     */
    public void updateFromCopy(StandardData argOne, CustomDialogData arg2)	{
	WebStandardData.ResourceRefData dd = (WebStandardData.ResourceRefData)argOne;
	IasResourceRefData a2 = (IasResourceRefData)arg2;
	
	if (null != target)	{
	    DD.removeResourceRef(target);
	}
	// The copy takes the standard res-ref name before it is added to DD. If the copy has no
	// target, the old one is still removed from DD and target keeps pointing at it.
	if (null != a2.target)	{
	    a2.target.setResRefName(dd.getResRefName());
	    DD.addResourceRef(a2.target);
	    target = a2.target;
	}
	dd.getWebModule();
    }
    
    public CustomDialogPanel getPanel(StandardData arg)	{
	JPanel retVal = new JndiNameCustomizerPanel(target);
	HelpCtx.setHelpIDString(retVal, helpBundle.getString("resref_map"));
	return (CustomDialogPanel)retVal;
    }

    /** The application server's, not DefaultCustomData's shared default. */
    public Server getServer() {
	return IASServer.getSingleton();
    }

    public ResourceRef getDDData()	{
	return target;
    }

    public String toString()	{
	String retVal = super.toString();
	// The bean dump is appended only when a target exists, so toString works when target is null.
	if (null != target)	{
	    retVal+= "   target = \"" + target.dumpBeanNode();
	}
	return retVal;
    }
}
