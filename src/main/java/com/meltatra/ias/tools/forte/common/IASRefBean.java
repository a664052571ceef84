/*
 * Links one reference from the standard deployment descriptor (EJB, resource or
 * resource-environment) to the matching reference bean in the iAS descriptor and keeps the two in
 * step. The constructor finds the iAS bean whose name equals the standard one, or creates a bean
 * that is not yet attached. A rename listener on the standard bean copies name changes across, and
 * a removal listener on the parent standard bean deletes the iAS bean when the standard one is
 * removed. The three nested abstract subclasses supply the per-type name path, name accessors,
 * factory and editor panel; descriptor access and the type name are left to concrete subclasses.
 */
package com.meltatra.ias.tools.forte.common;

import com.meltatra.ias.tools.common.dd.EjbRef;
import com.meltatra.ias.tools.common.dd.ResourceEnvRef;
import com.meltatra.ias.tools.common.dd.ResourceRef;
import com.meltatra.ias.tools.forte.common.editors.IASEJBRefPanel;
import com.meltatra.ias.tools.forte.common.editors.IASResourceEnvRefPanel;
import com.meltatra.ias.tools.forte.common.editors.IASResourceRefPanel;

import java.beans.PropertyChangeListener;

import org.netbeans.modules.j2ee.deployment.api.ConfigBean;
import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.netbeans.modules.j2ee.deployment.api.XpathEvent;
import org.netbeans.modules.j2ee.deployment.api.XpathListener;
import org.netbeans.modules.j2ee.server.CustomDialogPanel;
import org.netbeans.modules.schema2beans.BaseBean;

public abstract class IASRefBean implements ConfigBean {
    
    /**
     * Copies a changed reference name from the standard bean onto refToRename. The target is
     * passed separately from refBean so that a customizer copy can keep its own clone in step (see
     * IASRefBeanCustomizer.getCopy).
     */
    public static class RefRenameListener implements XpathListener {

        private IASRefBean refBean;
        private BaseBean refToRename;

        public RefRenameListener(BaseBean refToRename, IASRefBean refBean) {
            this.refToRename = refToRename;
            this.refBean = refBean;
        }
            

        public void fireXpathEvent(XpathEvent xpe) {
            // We're not going to do anything to associated reference if this one is
            // removed
            if (xpe.isRemoveEvent()) {
                return;
            }

            StandardDDBean eventBean = xpe.getBean();
            // Only an event whose bean's parent is this reference's standard bean, and whose xpath
            // ends in the name path (for example "ejb-ref-name"), is acted on. A bean with no
            // parent, or any other element, is ignored.
            StandardDDBean[] parentBean = eventBean.getChildBean(PARENT_XPATH);

            if ((parentBean == null) || (parentBean.length == 0)) {
                return;
            }

            if ((parentBean[0] == refBean.getStandard()) && 
                eventBean.getXpath().endsWith(refBean.getRefNamePath())) {

                String newName = null;

                // A change event carries the new value. For any other event, the current text of
                // the name element is read instead, and newName stays null if there is no text.
                if (xpe.isChangeEvent()) {
                    // We got a new name from the change event... let's sync up the
                    // ref name.
                    newName = (String) xpe.getChangeEvent().getNewValue();
                }
                else {
                    String[] names = eventBean.getText(IASRefBeanCustomizer.HERE_XPATH);
                    if (names != null && names.length != 0) {
                        newName = names[0];
                    }
                }

                // Despite its name, the two-argument getIASRefName overload is the setter in each
                // nested subclass.
                refBean.getIASRefName(refToRename, newName);
            }
        }
    }

    /**
     * Inner class, so it reaches the enclosing bean's standard, ref and parentStandard. It acts
     * only on the removal of this reference's own standard bean. It then deletes ref from the
     * descriptor and unregisters itself from the parent.
     */
    protected class RefRemoveListener implements XpathListener {

        public RefRemoveListener() {
        }

        public void fireXpathEvent(XpathEvent xpe) {
            if (!xpe.isRemoveEvent()) {
                return;
            }

            if (!(xpe.getBean() == standard)) {
                return;
            }

            IASRefBean.this.removeRefFromDD(ref);
            // We aren't interested in being notified after removal
            IASRefBean.this.parentStandard.removeXpathListener(IASRefBeanCustomizer.HERE_XPATH,
                                                               this);
        }
    }

    /**
     * Maps a standard EJB reference to an EjbRef bean keyed by ejb-ref-name. ResourceRefBean and
     * ResourceEnvRefBean follow the same pattern for their own types.
     */
    public abstract static class EjbRefBean extends IASRefBean {

        /**
         * Static, so it is already set when the IASRefBean constructor calls getRefNamePath before
         * this subclass's instance fields exist.
         */
        private static String NAME_IN_REF_PATH = "ejb-ref-name";
        
        public EjbRefBean(BaseBean parent, StandardDDBean parentStandard, StandardDDBean standard) {
            super(parent, parentStandard, standard);
       }

        public String getRefNamePath() {
            return NAME_IN_REF_PATH;
        }
        
        String getIASRefName(BaseBean ref) {
            return ((EjbRef)ref).getEjbRefName();
        }
        
        void getIASRefName(BaseBean ref, String name) {
            ((EjbRef)ref).setEjbRefName(name);
        }

        BaseBean createNewRef(String name) {
            EjbRef newRef = new EjbRef();
            newRef.setEjbRefName(name);
            return newRef;
        }

        CustomDialogPanel getPanel(BaseBean ref) {
            return new IASEJBRefPanel((EjbRef)ref);
        }
    }

    public abstract static class ResourceRefBean extends IASRefBean {

        private static String NAME_IN_REF_PATH = "res-ref-name";
        
        public ResourceRefBean(BaseBean parent, StandardDDBean parentStandard, StandardDDBean standard) {
            super(parent, parentStandard, standard);
       }

        public String getRefNamePath() {
            return NAME_IN_REF_PATH;
        }
        
        String getIASRefName(BaseBean ref) {
            return ((ResourceRef)ref).getResRefName();
        }
        
        void getIASRefName(BaseBean ref, String name) {
            ((ResourceRef)ref).setResRefName(name);
        }

        BaseBean createNewRef(String name) {
            ResourceRef newRef = new ResourceRef();
            newRef.setResRefName(name);
            return newRef;
        }

        CustomDialogPanel getPanel(BaseBean ref) {
            return new IASResourceRefPanel((ResourceRef)ref);
        }
    }
    
    public abstract static class ResourceEnvRefBean extends IASRefBean {

        private static String NAME_IN_REF_PATH = "resource-env-ref-name";
        
        public ResourceEnvRefBean(BaseBean parent, StandardDDBean parentStandard, StandardDDBean standard) {
            super(parent, parentStandard, standard);
       }

        public String getRefNamePath() {
            return NAME_IN_REF_PATH;
        }
        
        String getIASRefName(BaseBean ref) {
            return ((ResourceEnvRef)ref).getResourceEnvRefName();
        }
        
        void getIASRefName(BaseBean ref, String name) {
            ((ResourceEnvRef)ref).setResourceEnvRefName(name);
        }

        BaseBean createNewRef(String name) {
            ResourceEnvRef newRef = new ResourceEnvRef();
            newRef.setResourceEnvRefName(name);
            return newRef;
        }

        CustomDialogPanel getPanel(BaseBean ref) {
            return new IASResourceEnvRefPanel((ResourceEnvRef)ref);
        }
    }
    
    /**
     * The iAS descriptor bean that owns the references; it is only handed out through getParent.
     */
    protected BaseBean parent;

    /**
     * Standard bean one level up from standard; the removal listener is registered here.
     */
    protected StandardDDBean parentStandard;

    protected StandardDDBean standard;

    /**
     * The iAS-side counterpart of standard. It is found or created in the constructor and never
     * reassigned in this class, so property listeners added through this bean stay attached to it.
     */
    protected BaseBean ref;
    
    public static final String HERE_XPATH = ".";
    public static final String PARENT_XPATH = "..";
    
    /**
     * The first iAS bean whose name exactly equals the standard name is used. If none matches, a
     * new bean is created but not added to the descriptor, and no removal listener is registered
     * until addRef runs. Abstract methods are called here, so overrides must not rely on subclass
     * instance fields.
     */
    IASRefBean(BaseBean parent, StandardDDBean parentStandard, StandardDDBean standard) {
        this.parent = parent;
        this.parentStandard = parentStandard;
        this.standard = standard;
        
        String refName = getStandardRefName(standard);
        BaseBean[] refs = getRefsFromDD();

        if (refs != null && refName != null) {
            for (int i = 0; i < refs.length; i++) {
                if (refName.equals(getIASRefName(refs[i]))) {
                    this.ref = refs[i];
                    break;
                }
            }
        }

        if (this.ref == null) {
            this.ref = createNewRef(refName);
        }
        else {
            // The ref is already in the DD, so remove it from there when the
            // standard ref is removed
            listenForRemoval();
        }
            
        // If the ref is renamed in the standard DD, we should propagate the
        // change to the iAS DD.
        standard.addXpathListener(HERE_XPATH, new RefRenameListener(this.ref, this));
    }
    
    /**
     * Returns the first text at the type's name path, or an empty string when there is none. This
     * keeps null out of the constructor's match and out of createNewRef.
     */
    public String getStandardRefName(StandardDDBean standardRef) {
        String[] names = standardRef.getText(getRefNamePath());
        if (names == null || names.length == 0) {
            return "";
        }
        return names[0];
    }
    
    public abstract String getRefPath();

    public abstract BaseBean[] getRefsFromDD();

    public abstract void removeRefFromDD(BaseBean ref);

    public abstract void addRefToDD(BaseBean ref);

    abstract String getRefNamePath();

    abstract String getIASRefName(BaseBean ref);

    abstract void getIASRefName(BaseBean ref, String name);

    abstract BaseBean createNewRef(String name);

    abstract CustomDialogPanel getPanel(BaseBean ref);

    public abstract String getTypeName();

    /**
     * Returns null rather than an empty array. Together with getConfigBean returning null and
     * removeConfigBean doing nothing, this bean exposes no child config beans.
     */
    public String[] getXpaths() {
        return null;
    }

    public BaseBean getRef() {
        return ref;
    }

    public BaseBean getParent() {
        return parent;
    }
    
    public StandardDDBean getStandard() {
        return standard;
    }

    /**
     * Puts the bean created by the constructor into the descriptor and starts watching for its
     * removal. Each call registers another removal listener, so it should run once;
     * IASRefBeanCustomizer ensures this by first checking that the bean has no parent.
     */
    public void addRef() {
        this.addRefToDD(this.ref);
        listenForRemoval();
    }

    public ConfigBean getConfigBean(StandardDDBean bean) {
        return null;
    }

    public void removeConfigBean(ConfigBean bean) {
    }

    public StandardDDBean getStandardDDBean() {
        return standard;
    }

    public void notifyStandardDDBeanChanged() {
    }

    /**
     * Listeners attach to the iAS-side ref, not to this object.
     */
    public void addPropertyChangeListener(PropertyChangeListener pcl) {
        ref.addPropertyChangeListener(pcl);
    }

    public void removePropertyChangeListener(PropertyChangeListener pcl) {
        ref.removePropertyChangeListener(pcl);
    }

    private void listenForRemoval() {
        // Listen on the parent; the listener only reacts to the removal of
        // our own standard bean
        this.parentStandard.addXpathListener(HERE_XPATH, new RefRemoveListener());
    }

}
