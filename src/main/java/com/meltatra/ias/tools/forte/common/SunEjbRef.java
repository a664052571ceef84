package com.meltatra.ias.tools.forte.common;

import com.meltatra.ias.tools.common.dd.EjbRef;
import com.meltatra.ias.tools.forte.common.editors.IASEJBRefPanel;

import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.CustomDialogPanel;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.schema2beans.BaseBean;

/** This class represents the EJB Reference entry in a Sun specific DD.
 * The Sun DD bean and the corresponding standard data object are passed
 * to a constuctor. It uses these to implement customization routines.
 *
 */
public  abstract class SunEjbRef extends SunRef  {


    public SunEjbRef(CustomData par, 
                     StandardData.EjbRef dataobj, 
                     EjbRef ref) {
	super(par, dataobj, ref);
    }

    public String typeName() {
	return "EJB";
    }

    /**
     * Used both as the event substring for renames and as the property read from the removed bean.
     */
    public String getPropNameForName() {
	return "EjbRefName";
    }

    public String getPropNameForDelete() {
	return "EjbRef";
    }

    /**
     * The bean must be an EjbRef, or the cast throws ClassCastException.
     */
    public String getRefName(BaseBean ref) {
	EjbRef resRef = (EjbRef) ref;
        return resRef.getEjbRefName();
    }

    public void setRefName(BaseBean ref, String name) {
	EjbRef resRef = (EjbRef) ref;
        resRef.setEjbRefName(name);
    }

    public CustomDialogPanel getPanel(BaseBean theRef) {
        return (CustomDialogPanel) new IASEJBRefPanel((EjbRef)theRef);
    } 

}
