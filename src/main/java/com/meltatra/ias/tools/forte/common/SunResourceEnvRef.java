package com.meltatra.ias.tools.forte.common;

import com.meltatra.ias.tools.common.dd.ResourceEnvRef;
import com.meltatra.ias.tools.forte.common.editors.IASResourceEnvRefPanel;

import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.CustomDialogPanel;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.schema2beans.BaseBean;

/** This class represents the resource Environment Reference entry in a Sun specific DD.
 * The Sun DD bean and the corresponding standard data object are passed
 * to a constuctor. It uses these to implement customization routines.
 *
 */
public abstract class SunResourceEnvRef extends SunRef  {


    public SunResourceEnvRef(CustomData par, 
                     StandardData.ResourceEnvRef dataobj, 
                     ResourceEnvRef ref) {
	super(par, dataobj, ref);
    }

    public String typeName() {
	return "ResourceEnv";
    }

    /**
     * "ResourceEnvRef" is also a substring of this name, so SunRef's listener must test for the
     * name first and the delete name second.
     */
    public String getPropNameForName() {
	return "ResourceEnvRefName";
    }

    public String getPropNameForDelete() {
	return "ResourceEnvRef";
    }

    /**
     * The bean must be a ResourceEnvRef, or the cast throws ClassCastException.
     */
    public String getRefName(BaseBean ref) {
	ResourceEnvRef resRef = (ResourceEnvRef) ref;
        return resRef.getResourceEnvRefName();
    }

    public void setRefName(BaseBean ref, String name) {
	ResourceEnvRef resRef = (ResourceEnvRef) ref;
        resRef.setResourceEnvRefName(name);
    }

   public CustomDialogPanel getPanel(BaseBean theRef) {
        return (CustomDialogPanel) new IASResourceEnvRefPanel((ResourceEnvRef)theRef);
    }        

}
