/*
 * Wraps one resource-ref bean of an EJB's Sun descriptor for editing and keeps the Ejb bean that
 * holds such refs alongside what SunResourceRef already stores. SunRef.getCopy calls createCopy to
 * wrap a cloned bean, and SunRef.updateFromCopy calls addRefToDD when the wrapped bean has no
 * parent. Before building its editor, getPanel switches to the live Ejb entry with the same name.
 */
package com.meltatra.ias.tools.forte.common;

import com.meltatra.ias.tools.common.dd.ResourceRef;
import com.meltatra.ias.tools.common.dd.ejb.Ejb;
import com.meltatra.ias.tools.forte.common.editors.IASResourceRefPanel;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.CustomDialogPanel;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.util.NbBundle;

public class SunEJBResourceRef extends SunResourceRef
                               implements EjbCustomData.ResourceRef {

    /**
     * Ejb bean handed to every copy made by createCopy; addRefToDD appends to it and getPanel
     * searches it.
     */
    Ejb ejbDD;
    private static final ResourceBundle bundle = NbBundle.getBundle(
        SunEJBResourceRef.class);

    public SunEJBResourceRef(SunResourceRefCategory parent, 
                          EjbStandardData.ResourceRef dataobj, 
                          Ejb topDD,
                          ResourceRef ref) {    
	super(parent, dataobj, ref);
        ejbDD = topDD;
    }


    public SunRef createCopy(CustomData parent, StandardData ref, 
                           BaseBean copy) {
	SunEJBResourceRef rval = new SunEJBResourceRef(
            (SunResourceRefCategory)parent, 
            (EjbStandardData.ResourceRef)ref, ejbDD, (ResourceRef)copy);
	return rval;
    }

    public int addRefToDD(BaseBean theRef) {
	int rval = ejbDD.addResourceRef((ResourceRef)theRef);
	return rval;
    }

    /**
     * Always throws IllegalStateException, with a bundle message naming this method and the
     * runtime class. Removal from the Ejb bean goes through SunResourceRefCategory.removeChild
     * instead.
     */
    public int removeRefFromDD(BaseBean theRef) {
        Object messageArgs[] = { "SunEJBResourceRef:removeRef", 
                                 this.getClass().getName() };
        throw new IllegalStateException(
            MessageFormat.format(bundle.getString("MSG_Exception_CalledOn"), 
                                 messageArgs));
    }

    public ResourceRef getDDRef() {
        return (ResourceRef) theRef;
    }

    public CustomDialogPanel getPanel(BaseBean theRef) {
        BaseBean tmp = null;
        ResourceRef[] refs = ejbDD.getResourceRef();
        String name = ((EjbStandardData.ResourceRef)refDO).getResRefName();
        // Stops at the first entry whose ResRefName equals the standard object's name. A null
        // array skips the search.
        for (int i = 0; null == tmp && null != refs && i < refs.length; i++) {
            if (refs[i].getResRefName().equals(name)) {
                tmp = refs[i];
            }
        }
        // On a match, both the argument and the field now point at the descriptor's own bean. With
        // no match, the field is left as it was and the panel edits the argument.
        if (null != tmp) {
            theRef = tmp;
            this.theRef = tmp;
        }

        return (CustomDialogPanel) new IASResourceRefPanel((ResourceRef)theRef);
    }

    /**
     * Loads a class by name and turns ClassNotFoundException into NoClassDefFoundError carrying
     * the same message.
     */
    static Class class$ (String className) {
        try {
            return Class.forName (className);  
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError (e.getMessage());
        }
    }

   
}
