/*
 * Handles a resource environment reference on a bean in the EJB descriptor, keeping that
 * descriptor (ejbDD) alongside the reference state inherited from SunResourceEnvRef. createCopy
 * builds a sibling that shares ejbDD, and addRefToDD inserts through ejbDD.addResourceEnvRef.
 * removeRefFromDD always throws. getPanel prefers a reference with the same name that already
 * exists in the descriptor, so the editor opens with its stored values.
 */
package com.meltatra.ias.tools.forte.common;

import com.meltatra.ias.tools.common.dd.ResourceEnvRef;
import com.meltatra.ias.tools.common.dd.ejb.Ejb;
import com.meltatra.ias.tools.forte.common.editors.IASResourceEnvRefPanel;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.CustomDialogPanel;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.util.NbBundle;

public class SunEJBResourceEnvRef extends SunResourceEnvRef implements EjbCustomData.ResourceEnvRef{
    Ejb ejbDD;
    private static final ResourceBundle bundle = NbBundle.getBundle(SunEJBResourceEnvRef.class);
    public SunEJBResourceEnvRef( SunResourceEnvRefCategory parent, EjbStandardData.ResourceEnvRef dataobj, Ejb topDD, com.meltatra.ias.tools.common.dd.ResourceEnvRef ref) {
        super (parent, dataobj, ref);
        ejbDD = topDD;
    }
    
    
    /**
     * The copy wraps the given bean but shares this instance's ejbDD, so adding from either writes
     * to the same descriptor.
     */
    public SunRef createCopy(CustomData parent, StandardData ref, BaseBean copy) {
        SunEJBResourceEnvRef rval = new SunEJBResourceEnvRef(
            (SunResourceEnvRefCategory) parent,
            (EjbStandardData.ResourceEnvRef) ref,
            ejbDD,
            (com.meltatra.ias.tools.common.dd.ResourceEnvRef) copy
        );
        
        return rval;
    }
    
    /**
     * Passes on the int returned by ejbDD.addResourceEnvRef; theRef must be a ResourceEnvRef bean.
     */
    public int addRefToDD(BaseBean theRef){
        int rval = ejbDD.addResourceEnvRef((com.meltatra.ias.tools.common.dd.ResourceEnvRef) theRef);
        return rval;
    }
    
    /**
     * Always throws IllegalStateException with a bundle message naming this class, so removal
     * never happens through this object.
     */
    public int removeRefFromDD(BaseBean theRef){
        Object[] o ={"SunEJBResourceEnvRef:removeRef", getClass().getName()};
        throw new IllegalStateException( MessageFormat.format(
                   bundle.getString("MSG_Exception_CalledOn"),o));
    }
    
    public com.meltatra.ias.tools.common.dd.ResourceEnvRef getDDRef() {
        return (com.meltatra.ias.tools.common.dd.ResourceEnvRef) theRef;
    }
    public CustomDialogPanel getPanel(BaseBean theRef) { 
        //if a resource env ref with the same name is already in ejbDD, use that one
        com.meltatra.ias.tools.common.dd.ResourceEnvRef ejbRefs[];
        com.meltatra.ias.tools.common.dd.ResourceEnvRef tmp = null;
        ejbRefs = ejbDD.getResourceEnvRef();
        String name = ((EjbStandardData.ResourceEnvRef)refDO).getResourceEnvRefName();
        // Linear search that ends at the first name match, or at once if the descriptor returns
        // null. The name comes from refDO read as EjbStandardData.ResourceEnvRef.
        for (int i=0;null == tmp && null != ejbRefs && i < ejbRefs.length;i++) {
            if (ejbRefs[i].getResourceEnvRefName().equals(name))
                tmp = ejbRefs[i]; 
        }
        if (null != tmp) { //reset to existing DD bean so getPanel has values.
            theRef = (BaseBean) tmp;
            // Also replaces the inherited theRef field, so getDDRef afterwards returns the
            // descriptor's existing bean. When there is no match, both the parameter and the field
            // are left unchanged.
            this.theRef = theRef;
        }
        return new IASResourceEnvRefPanel(
                                  (com.meltatra.ias.tools.common.dd.ResourceEnvRef)theRef);
    }
}
