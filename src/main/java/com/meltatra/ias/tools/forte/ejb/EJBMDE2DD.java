/*
 * Translates one bean of an EJB module data model into the IAS Ejb descriptor element. The
 * constructor pairs the module bean with the module's base bean of the same name, and translate
 * reads the IAS custom data attached to that base bean for the given server.
 */
package com.meltatra.ias.tools.forte.ejb;

import com.meltatra.ias.tools.common.dd.ejb.Cmp;
import com.meltatra.ias.tools.common.dd.ejb.Ejb;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.TpCmpShadowFileManager;
import com.meltatra.ias.tools.forte.util.BundleHelper;

import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;

/**
 * This is where ejb to ejb translate takes place i.e. to Ejb element in ejb.xml.
 */
class EJBMDE2DD
{
    EJBMDE2DD(EjbModuleStandardData.Ejb e, Server theServer)
    {
	Reporter.assertIt(e);
	ejb = e;
	server = theServer;
	bundleHelper = new BundleHelper(this);
	EjbModuleStandardData.Module	m = ejb.getModuleData();

	// find the ejb model
	EjbStandardData.Ejb	a[] = m.getBaseEjbs();

	// The first base bean whose name equals the module bean's name wins; with no match, ejbstddata
	// stays null.
	for (int i=0; i < a.length; i++)
	{
	    if (a[i].getEjbName().equals(e.getEjbName()))
		{
		    ejbstddata = a[i];
		    return;
		}
	}
    }
    
    public Ejb		translate() throws IASEJBException
    {
	// find the EJB custom data which contains the DD
	IASEJBTopItem		topi = (IASEJBTopItem) ejbstddata.getCustomData(server);
	if (topi != null) {
	    Ejb retVal = topi.getEJBDD();
	    Cmp entry = retVal.getCmp();
	    // A CMP section is filled in from the base bean and module data before return; without IAS
	    // custom data the result is null, which EJBMD2DD skips.
	    if(null != entry) {		
		TpCmpShadowFileManager.initCmpElement(ejbstddata, ejb.getModuleData(), entry);
	    }
	    return retVal;
	}
	return null;
    }
    
    private EjbStandardData.Ejb			ejbstddata = null;
    private EjbModuleStandardData.Ejb		ejb = null;
    private BundleHelper bundleHelper = null;
    private Server server;
}
