/*
 * Handles an EJB reference on a bean in the EJB descriptor, keeping that descriptor (ejbDD)
 * alongside the reference state inherited from SunEjbRef. Copies share the same descriptor, and
 * additions go through ejbDD.addEjbRef. Removal through this class always fails. Opening the
 * editor first switches to any reference with the same name that is already in the descriptor.
 */
package com.meltatra.ias.tools.forte.common;

import com.meltatra.ias.tools.common.dd.EjbRef;
import com.meltatra.ias.tools.common.dd.ejb.Ejb;
import com.meltatra.ias.tools.forte.common.editors.IASEJBRefPanel;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.CustomDialogPanel;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.util.NbBundle;

public class SunEJBEjbRef extends SunEjbRef implements EjbCustomData.EjbRef {
    Ejb ejbDD;
    private static final ResourceBundle bundle = NbBundle.getBundle(SunEJBEjbRef.class);
    public SunEJBEjbRef(SunEjbRefCategory parent, EjbStandardData.EjbRef dataobj, 
                        Ejb topDD, com.meltatra.ias.tools.common.dd.EjbRef ref) {
        super (parent, dataobj, ref);
        ejbDD = topDD;
    }
  
    /**
     * The copy reuses this instance's ejbDD, so both write to the same descriptor.
     */
    public SunRef createCopy(CustomData parent, StandardData ref, BaseBean copy) {
        SunEJBEjbRef rval = new SunEJBEjbRef(
            (SunEjbRefCategory) parent,
            (EjbStandardData.EjbRef) ref,
            ejbDD,
            (com.meltatra.ias.tools.common.dd.EjbRef) copy
        );
        return rval;
    }
    
    /**
     * Returns whatever ejbDD.addEjbRef returns; theRef must be an EjbRef bean.
     */
    public int addRefToDD(BaseBean theRef){
        int rval = ejbDD.addEjbRef((com.meltatra.ias.tools.common.dd.EjbRef) theRef);
        return rval;
    }
    
    /**
     * Always throws IllegalStateException with a message formatted from the bundle and this class
     * name; nothing is removed.
     */
    public int removeRefFromDD(BaseBean theRef){
        Object[] o ={"SunEJBEjbRef:removeRef", getClass().getName()};
        throw new IllegalStateException( MessageFormat.format(
                   bundle.getString("MSG_Exception_CalledOn"),o));
    }
    
    public com.meltatra.ias.tools.common.dd.EjbRef getDDRef() {
        return (com.meltatra.ias.tools.common.dd.EjbRef) theRef;
    }
    
    public CustomDialogPanel getPanel(BaseBean theRef) {
        //if an EJB Ref with the same name is already in ejbDD, use that one
        com.meltatra.ias.tools.common.dd.EjbRef ejbRefs[];
        com.meltatra.ias.tools.common.dd.EjbRef tmp = null;
        ejbRefs = ejbDD.getEjbRef();
        String name = ((EjbStandardData.EjbRef)refDO).getEjbRefName();
        // Stops at the first ref whose name equals the standard name read from refDO; a null array
        // skips the search. For example, with refs named A and B and a standard name of B, the
        // second ref is chosen.
        for (int i=0;null == tmp && null != ejbRefs && i < ejbRefs.length;i++) {
            if (ejbRefs[i].getEjbRefName().equals(name))
                tmp = ejbRefs[i]; 
        }
        if (null != tmp) { //reset to existing DD bean so getPanel has values.
            theRef = (BaseBean) tmp;
            // Also stored in the inherited theRef field, so later getDDRef calls return the
            // descriptor's own bean rather than the bean that was passed in.
            this.theRef = theRef;
        }
        return new IASEJBRefPanel(
                                  (com.meltatra.ias.tools.common.dd.EjbRef)theRef);
    }
}
