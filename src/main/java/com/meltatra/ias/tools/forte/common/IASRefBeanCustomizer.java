/*
 * Edits one IASRefBean through a copy-and-commit cycle. setConfigBean binds the customizer to the
 * bean, its standard bean and its iAS-side ref. getCopy makes an editable copy that holds a clone
 * of that ref and its own rename listener. getPanel builds the type-specific editor on whichever
 * ref this instance holds. updateFromCopy merges the clone back, adds it to the descriptor when
 * needed, and drops the copy's listener.
 */
package com.meltatra.ias.tools.forte.common;

import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.deployment.api.ConfigBean;
import org.netbeans.modules.j2ee.deployment.api.ConfigBeanCustomizer;
import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.netbeans.modules.j2ee.deployment.api.XpathListener;
import org.netbeans.modules.j2ee.server.CustomDialogPanel;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.util.NbBundle;

public class IASRefBeanCustomizer implements ConfigBeanCustomizer {
    public IASRefBean refBean;
    public StandardDDBean standardRef;
    public BaseBean ref;
    private XpathListener listener;

    public static final String HERE_XPATH = ".";
    private boolean isCopy = false;

    private static final ResourceBundle bundle = NbBundle.getBundle(IASRefBeanCustomizer.class);

    /**
     * Sets the configuration bean for this customizer.
     */
    public void setConfigBean(ConfigBean config) {
        // config must be an IASRefBean, and this must run before getCopy or getPanel, which read
        // these fields.
        refBean = (IASRefBean) config;
        standardRef = config.getStandardDDBean();
        ref = refBean.getRef();
    }

  
    public ConfigBeanCustomizer getCopy() {
        // to prevent the copy from being a copy of a copy,
        // return this, if this customizer is already a copy
        if (!isCopy()) {
            IASRefBeanCustomizer copy = new IASRefBeanCustomizer();
            copy.isCopy = true;
            copy.ref = (BaseBean) ref.clone();
            copy.refBean = refBean;

            copy.standardRef = standardRef;
            // A separate rename listener keeps the clone's name in step with the standard bean
            // while it is being edited; updateFromCopy removes it.
            copy.listener = new IASRefBean.RefRenameListener(copy.ref, refBean);
            standardRef.addXpathListener(HERE_XPATH, copy.listener);
            return copy;
        }

        return this;
    }

    public void updateFromCopy(ConfigBeanCustomizer theCopy) {
        BaseBean editedRef = ((IASRefBeanCustomizer) theCopy).ref;

        // Only an original merges. Committing into a copy just releases theCopy's listener.
        if (!isCopy) {
            ref.merge(editedRef);
            // Check to make sure that we have a position in the DD on which to
            // add the reference
            if (ref.parent() == null) {
                // A ref with no parent was created in IASRefBean's constructor and is not in the
                // descriptor yet.
                refBean.addRef();
            }
        }

        XpathListener l = ((IASRefBeanCustomizer) theCopy).listener;
        if (l != null) {
            standardRef.removeXpathListener(HERE_XPATH, l);
        }
    }
    
    public CustomDialogPanel getPanel() {
        CustomDialogPanel panel = refBean.getPanel(ref);
        panel.getPanel().setName(bundle.getString("TTL_TabName"));
        return panel;
    }

    private BaseBean getParent() {
        return refBean.getParent();
    }

    private boolean isCopy() {
        return isCopy;
    }
}
