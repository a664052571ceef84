package com.meltatra.ias.tools.forte.common;

import com.meltatra.ias.tools.common.dd.ResourceRef;
import com.meltatra.ias.tools.forte.common.editors.IASResourceRefPanel;

import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.CustomDialogPanel;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.schema2beans.BaseBean;

/** This class represents the resource Reference entry in a Sun specific DD.
 * The Sun DD bean and the corresponding standard data object are passed
 * to a constuctor. It uses these to implement customization routines.
 *
 */
public abstract class SunResourceRef extends SunRef  {


    public SunResourceRef(CustomData par, 
                     StandardData.ResourceRef dataobj, 
                     ResourceRef ref) {
	super(par, dataobj, ref);
    }

    public String typeName() {
	return "Resource";
    }

    /**
     * Matched as a substring of event property names. "ResourceRef" does not contain "ResRefName",
     * so the rename and delete tests cannot overlap.
     */
    public String getPropNameForName() {
	return "ResRefName";
    }

    public String getPropNameForDelete() {
	return "ResourceRef";
    }

    /**
     * The bean must be a ResourceRef, or the cast throws ClassCastException.
     */
    public String getRefName(BaseBean ref) {
	ResourceRef resRef = (ResourceRef) ref;
        return resRef.getResRefName();
    }

    public void setRefName(BaseBean ref, String name) {
	ResourceRef resRef = (ResourceRef) ref;
        resRef.setResRefName(name);
    }

   public CustomDialogPanel getPanel(BaseBean theRef) {
        return (CustomDialogPanel) new IASResourceRefPanel((ResourceRef)theRef);
    }        

}
