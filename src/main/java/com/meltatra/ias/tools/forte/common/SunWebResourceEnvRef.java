package com.meltatra.ias.tools.forte.common;

import com.meltatra.ias.tools.common.dd.ResourceEnvRef;
import com.meltatra.ias.tools.common.dd.webapp.SunWebApp;
import com.meltatra.ias.tools.forte.web.IASWebConfigurator;

import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;
import org.netbeans.modules.schema2beans.BaseBean;

/** This class represents the Resource Environment Reference entry in the Sun specific DD -
 * Sun-web.xml. The data object representing the Sun web DD dbean tree
 * and the corresponding dobbeans of web.xml are passed to a constuctor. It uses these 
 * to implement customization routines.
 *
 */
public class SunWebResourceEnvRef extends SunResourceEnvRef  {

    SunWebApp webDD;

    public SunWebResourceEnvRef(IASWebConfigurator parent, 
                     WebStandardData.ResourceEnvRefData dataobj, 
                     SunWebApp topDD,
                     ResourceEnvRef ref) {
	super(parent, dataobj, ref);
        webDD = topDD;
    }


    /**
     * parent must be an IASWebConfigurator and ref must be a ResourceEnvRefData, or the casts
     * throw. The copy writes into the same webDD.
     */
    public SunRef createCopy(CustomData parent, StandardData ref, 
                           BaseBean copy) {
	SunWebResourceEnvRef rval = new SunWebResourceEnvRef(
            (IASWebConfigurator)parent,
            (WebStandardData.ResourceEnvRefData)ref, webDD, (ResourceEnvRef)copy);
	return rval;
    }

    /**
     * Appends without any name check, so a second call for the same bean adds another entry.
     */
    public int addRefToDD(BaseBean theRef) {
	int rval = webDD.addResourceEnvRef((ResourceEnvRef)theRef);
	return rval;
    }

    /**
     * Called by SunRef's listener when the standard entry with a matching name is deleted, and
     * returns the DD's result.
     */
    public int removeRefFromDD(BaseBean theRef) {
	int rval = webDD.removeResourceEnvRef((ResourceEnvRef)theRef);
	return rval;
    }

}
