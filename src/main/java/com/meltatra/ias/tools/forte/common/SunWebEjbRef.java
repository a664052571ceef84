package com.meltatra.ias.tools.forte.common;

import com.meltatra.ias.tools.common.dd.EjbRef;
import com.meltatra.ias.tools.common.dd.webapp.SunWebApp;
import com.meltatra.ias.tools.forte.web.IASWebConfigurator;

import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;
import org.netbeans.modules.schema2beans.BaseBean;

/** This class represents the EJB Reference entry in the Sun specific DD -
 * Sun-web.xml. The data object representing the Sun web DD dbean tree
 * and the corresponding dobbeans of web.xml are passed to a constuctor. It uses these 
 * to implement customization routines.
 *
 */
public class SunWebEjbRef extends SunEjbRef  {

    SunWebApp webDD;

    public SunWebEjbRef(IASWebConfigurator parent, 
                     WebStandardData.EjbRefData dataobj, 
                     SunWebApp topDD,
                     EjbRef ref) {
	super(parent, dataobj, ref);
        webDD = topDD;
    }


    /**
     * parent must be an IASWebConfigurator and ref must be an EjbRefData, or the casts throw. The
     * copy shares webDD.
     */
    public SunRef createCopy(CustomData parent, StandardData ref, 
                           BaseBean copy) {
	SunWebEjbRef rval = new SunWebEjbRef(
            (IASWebConfigurator)parent,
            (WebStandardData.EjbRefData)ref, webDD, (EjbRef)copy);
	return rval;
    }

    /**
     * Appends without any name check, so calling it twice for one bean adds a duplicate entry.
     */
    public int addRefToDD(BaseBean theRef) {
	int rval = webDD.addEjbRef((EjbRef)theRef);
	return rval;
    }

    /**
     * Called by SunRef's listener when the standard entry with the same name is deleted.
     */
    public int removeRefFromDD(BaseBean theRef) {
	int rval = webDD.removeEjbRef((EjbRef)theRef);
	return rval;
    }

}
