package com.meltatra.ias.tools.forte.ejb;

import com.meltatra.ias.tools.common.dd.ejb.Ejb;
import com.meltatra.ias.tools.common.dd.ejb.EnterpriseBeans;
import com.meltatra.ias.tools.common.dd.ejb.PmDescriptor;
import com.meltatra.ias.tools.common.dd.ejb.PmDescriptors;
import com.meltatra.ias.tools.common.dd.ejb.PmInuse;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;

import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;

/**
 * This is where translation takes place from the data model
 * to the deployment descriptor.
 */

class EJBMD2DD
{
    
    EJBMD2DD(EjbModuleStandardData.Module m, IASServer s)
    {
	// A null module fails here instead of later in translate.
	Reporter.assertIt(m);
	module = m;
	server = s;
    }
    
    /**
     * Builds one Ejb element per bean in the module and adds a single PM descriptor block if any
     * of them use CMP. Returns null when the module has no beans.
     */
    public EnterpriseBeans		translate() throws IASEJBException
    {
	EjbModuleStandardData.Ejb[]	ejbMDs = module.getEjbs();
	Reporter.verbose("***********translate*********");
	if (ejbMDs == null || ejbMDs.length <= 0)
	    return null;
	// Multiple ejbs translate to multiple Ejb elements
	// but there is only one CMP set. 
	EnterpriseBeans		eb = new EnterpriseBeans();
	boolean hasCMP = false;

	for (int i = 0; i < ejbMDs.length; i++)
	{
	    EJBMDE2DD	tx = new EJBMDE2DD(ejbMDs[i], server);
	    // A bean without custom server data makes translate return null, and it is skipped.
	    Ejb node = tx.translate();
	    if (node == null)
		continue;
	    // if any ejbs wants to use cmp we have to add pmd so server knows which pm class generator to use.
	    if(node.getCmp()!= null) // only allow defining PmDescriptor once.
		hasCMP = true;
	    // A clone is added, so the element in the bean's custom data is not attached to this tree.
	    eb.addEjb((Ejb) node.clone()); //REMIND: must we clone?
	}

	// Only one descriptor is added however many CMP beans exist, and it is also marked as the one
	// in use.
	if(hasCMP) {
	    Reporter.verbose("***********ADDING PM DESCRIPTOR*********");
	    // default bean pm descriptor.
	    PmDescriptor pmZero = new PmDescriptor();
	    pmZero.setPmIdentifier("SunONE");
	    pmZero.setPmVersion("1.0");
	    pmZero.setPmClassGenerator("com.meltatra.ias.persistence.internal.ejb.ejbc.JDOCodeGenerator");
	    pmZero.setPmMappingFactory("com.meltatra.ias.cmp.NullFactory");

	    PmDescriptors pms = new PmDescriptors();
	    pms.addPmDescriptor(pmZero);
	    setPmInuse(pms, pmZero);
	    eb.setPmDescriptors(pms);
	}
	return eb;
    }

    /**
     * The in-use entry repeats the identifier and version of the chosen descriptor, so both must
     * be set on pmToUse before calling this.
     */
    private void      setPmInuse(PmDescriptors pms, PmDescriptor pmToUse) {
	PmInuse useThis = new PmInuse();
	useThis.setPmIdentifier(pmToUse.getPmIdentifier());
	useThis.setPmVersion(pmToUse.getPmVersion());
	pms.setPmInuse(useThis);
    }

    private EjbModuleStandardData.Module		module = null;
    private IASServer		server = null;
}
