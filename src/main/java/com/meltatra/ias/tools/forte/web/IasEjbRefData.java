/*
 * Links one standard ejb-ref of a web module to its server-specific EjbRef in the SunWebApp
 * descriptor DD and edits it through a JNDI-name panel. The public constructor finds or creates
 * the EjbRef. getCopy gives the dialog a second instance holding target.clone(), and
 * updateFromCopy puts that instance into DD in place of the current target. The panel methods edit
 * whatever target holds when they are called.
 */
package com.meltatra.ias.tools.forte.web;

import com.meltatra.ias.tools.common.dd.EjbRef;
import com.meltatra.ias.tools.common.dd.webapp.SunWebApp;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.common.util.diagnostics.StackTrace;
import com.meltatra.ias.tools.forte.DefaultCustomData;
import com.meltatra.ias.tools.forte.util.ui.JndiNameCustomizerPanel;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JPanel;

import org.netbeans.modules.j2ee.server.CustomDialogData;
import org.netbeans.modules.j2ee.server.CustomDialogPanel;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;
import org.openide.util.HelpCtx;

public class IasEjbRefData extends DefaultCustomData  implements CustomDialogData	{

    static final ResourceBundle helpBundle = ResourceBundle.getBundle("com.meltatra.ias.tools.forte.HelpIDBundle");
    
    EjbRef target = null;
    private SunWebApp DD = null;
    
    /**
     * Creates new EjbRefData
     */
    
    public IasEjbRefData(SunWebApp DD, WebStandardData.EjbRefData arg)	{
	Reporter.info("C1 arg1="+DD);
	Reporter.info("C1 arg2="+arg);
	
	
	this.DD = DD;
	WebStandardData.EjbRefData dd = arg;
	Reporter.info("Searching for match to " +dd.getEjbRefName());
	EjbRef[] refs = DD.getEjbRef();
	// The scan never stops early, so when several refs share the standard name the last one wins;
	// with refs named a, b, a and a search for a, index 2 is kept. A null array and null names are
	// skipped.
	if (null == target)	{
	    for (int i = 0; null != refs && i < refs.length; i += 1)	{
		String iasRefName = refs[i].getEjbRefName();
		Reporter.info("ref["+i+"] = " + iasRefName);
		if (null != iasRefName && iasRefName.equals(dd.getEjbRefName()))	{
		    target = refs[i];
		}
	    }
	}
	if (null == target)	{
	    target = Utilities.createIasEjbRef(dd);
	}
    }

    private IasEjbRefData(SunWebApp sunWebApp, EjbRef ejbRef)	{
	Reporter.info("C2 arg1="+sunWebApp);
	Reporter.info("C2 arg2="+ejbRef);
	DD = sunWebApp;
	target = ejbRef;
    }
    
    public EjbRef getDDData()	{
	return target;
    }

    /**
     * Uses help ID webapp_ejbref_map, whereas getPanel uses ejbref_map.
     */
    public Component createCustomizer(StandardData standardData)	{
	JPanel retVal = new JndiNameCustomizerPanel(target);
	HelpCtx.setHelpIDString(retVal, helpBundle.getString("webapp_ejbref_map"));
	return retVal;
    }

    public CustomDialogData getCopy(StandardData arg)	{
	return new IasEjbRefData(DD,(EjbRef)target.clone());
    }
    
    public void updateFromCopy(StandardData argOne, CustomDialogData arg2)	{
	Reporter.info("DD=="+DD);
	WebStandardData.EjbRefData dd = (WebStandardData.EjbRefData)argOne;
	Reporter.info(argOne);
	Reporter.info(arg2);
	IasEjbRefData a2 = (IasEjbRefData)arg2;
	
	// The old target is removed before the copy is added, so DD does not hold both. The copy first
	// takes the standard ref name, so the added entry stays matched to the name the constructor
	// searches by, even if the dialog changed it.
	if (null != target)	{
	    DD.removeEjbRef(target);
	}
	if (null != a2.target)	{
	    a2.target.setEjbRefName(dd.getEjbRefName());
	    DD.addEjbRef(a2.target);
	    target = a2.target;
	}
	dd.getWebModule();
    }
    
    public CustomDialogPanel getPanel(StandardData arg)	{
	Reporter.info(arg);
	Reporter.verbose(new StackTrace());
	JPanel retVal = new JndiNameCustomizerPanel(target);
	HelpCtx.setHelpIDString(retVal, helpBundle.getString("ejbref_map"));
	return (CustomDialogPanel)retVal;
    }

}
