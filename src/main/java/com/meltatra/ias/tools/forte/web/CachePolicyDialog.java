package com.meltatra.ias.tools.forte.web;

import com.meltatra.ias.tools.common.dd.webapp.CacheMapping;
import com.meltatra.ias.tools.common.dd.webapp.WebPropCacheMap;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.openide.DialogDescriptor;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.util.NbBundle;

/**
 * Modal OK/Cancel dialog that edits the embedded cache mapping of one row and reports the accepted
 * result to listeners as a "CacheMapping" property change.
 */
public class CachePolicyDialog {

    static final ResourceBundle bundle = NbBundle.getBundle(
            (CachePolicyDialog.cachePolicyDialogClass == null)
            ? (CachePolicyDialog.cachePolicyDialogClass = classForName(
            "com.meltatra.ias.tools.forte.web.CachePolicyDialog"))
            : CachePolicyDialog.cachePolicyDialogClass);
    /**
     * oldVal and currentVal hold the previous and latest values sent in the property change event.
     */
    private java.lang.Object oldVal      = null;
    private java.lang.Object currentVal  = null;
    /**
     * The row must be set with setRow before show; with the default of -1 the array lookup fails.
     */
    private int row                      = -1;
    private int paramType                = 0;
    private java.lang.Object webAppObj     = null;
    private Component c                  = null;
    private boolean modal                = true;
    private String title                 = null;
    private Dialog editDialog            = null;
    private CachePolicyEditor cpe        = null;
    private java.beans.PropertyChangeSupport changes = new java.beans.PropertyChangeSupport(this);


    /**
     * Adds a PropertyChangeListener to the listener list.
     * The listener is registered for all properties.
     * The same listener object may be added more than once,  and will be called
     * as many times as it is added.
     * If listener is null, no exception is thrown and no action is taken.
     *
     * @param l The PropertyChangeListener to be added
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changes.addPropertyChangeListener(l);
    }


    /**
     * Removes a PropertyChangeListener from the listener list.
     * This removes a PropertyChangeListener that was registered
     * for all properties.
     * If listener was added more than once to the same event source,
     * it will be notified one less time after being removed.
     * If listener is null, or was never added, no exception is
     * thrown and no action is taken.
     *
     * @param l The PropertyChangeListener to be removed
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changes.removePropertyChangeListener(l);
    }


    /** Creates new CachePolicyDialog.
     * @param c Component that is the basis of this dialog
     * @param modal whether dialog is modal
     *
     */
    public CachePolicyDialog(final java.awt.Component c, boolean modal,
            java.lang.Object webAppObj,int paramType) {
        this.c         = c ;
        this.modal     = modal;
        this.webAppObj = webAppObj;
        this.paramType = paramType;
    }

    /**
     * show the Cache policy editor
     */
    public void show() {

        JPanel tPane = new JPanel();

        // Only type 12 builds an editor. For other types the dialog opens empty with no title, and
        // pressing OK then fails because cpe is null.
        switch (paramType) {
            case 12:
                title  = bundle.getString("TTL_CachePolicy");
                WebPropCacheMap[]  wpcMapArr = (WebPropCacheMap[])webAppObj;
                // The row's reference value is cast to CacheMapping, so it must not be a helper
                // name.
                CacheMapping cMap = (CacheMapping)wpcMapArr[row].getCacheRefValue();
                // The unedited mapping is recorded first, so the event fired on OK carries it as
                // the old value.
                setValue(cMap);
                cpe    = new CachePolicyEditor();
                cpe.setValue(cMap);
                tPane.add(cpe.getPanel(), BorderLayout.NORTH);
                break ;
            default:
                break;
        }

        final DialogDescriptor dd = new DialogDescriptor(tPane, title, true,
            DialogDescriptor.OK_CANCEL_OPTION, null, JOptionPane.YES_NO_OPTION,
            null, new ActionListener() {
                public void actionPerformed(final ActionEvent evt) {

                    if (evt.getSource() == NotifyDescriptor.CANCEL_OPTION) {
                        processCancelEvent();
                        closeEditDialog();
                        return ;
                    }

                    if (evt.getSource() == NotifyDescriptor.OK_OPTION) {
                        JButton btn = (JButton)c;
                        if (isProcessOKEvent()) {
                            closeEditDialog();
                        }
                        return ;
                    }
                }
            });

        // An empty closing-options list keeps the buttons from closing the dialog themselves. The
        // listener decides, so an invalid OK leaves the dialog open.
        dd.setClosingOptions (new Object[] {});
        editDialog = TopManager.getDefault().createDialog(dd);
        editDialog.show();
    }

    /**
     * Accepts the edit only when the timeout has a non-empty Name attribute. Otherwise it shows an
     * error and returns false so the dialog stays open.
     */
    private boolean isProcessOKEvent() {

        CacheMapping cMap
           = (CacheMapping)cpe.getValue();
        String toName = cMap.getAttributeValue("Timeout", "Name");
        
        if (null != toName && toName.length() != 0) {
            // getValue is called a second time, so the stored value is whatever the editor returns
            // now, not necessarily the cMap checked above.
            setValue(cpe.getValue());
            // No event is sent when the old and new values are equal and not null, as
            // PropertyChangeSupport skips such changes.
            changes.firePropertyChange("CacheMapping", oldVal, currentVal);
            return (true);
        } else {
            javax.swing.JOptionPane.showMessageDialog(
                javax.swing.JOptionPane.getFrameForComponent(editDialog),
                NbBundle.getMessage(cachePropertyEditorClass == null ?
            (cachePropertyEditorClass = classForName("com.meltatra.ias.tools.forte.web.CachePropertyEditor")) :
                cachePropertyEditorClass, "ERR_TIMEOUT_NAME"),
                NbBundle.getMessage(cachePropertyEditorClass == null ?
            (cachePropertyEditorClass = classForName("com.meltatra.ias.tools.forte.web.CachePropertyEditor")) :
                cachePropertyEditorClass, "ERR_MSG_TTL"),
                JOptionPane.OK_OPTION);
            return (false);
        }
    }

    private void processCancelEvent() {
    }
    
    public java.lang.Object getValue() {
        return currentVal;
    }

    /**
     * Each call moves the current value to oldVal, so only the last two values are kept.
     */
    public void setValue(java.lang.Object obj) {
        oldVal      = currentVal;
        currentVal  = obj;
    }
    
    /** sets the row number which is to be modified.
     */
    public void setRow(int row) {
        this.row = row;
    } 
    
    /** Close the edit dialog.
    */
    private void closeEditDialog() {
        // The field is cleared after dispose so a closed dialog is not reused. A second close call
        // would fail on the null field.
        editDialog.setVisible(false);
        editDialog.dispose();
        editDialog  = null;
    }

    private void printData(String label, java.lang.Object obj) {
        System.out.println(label + " START");
        CacheMapping cMap = (CacheMapping)obj;
        System.out.println("timeout name = " + cMap.getAttributeValue("Timeout", "Name"));
        System.out.println("timeout scope = " + cMap.getAttributeValue("Timeout", "Scope"));
        System.out.println("timeout value = " + cMap.getTimeout());
        System.out.println(label + " END");
    }

    static Class cachePolicyDialogClass;

    static Class classForName(String className) {
        try {
            return (Class.forName(className));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static Class cachePropertyEditorClass;
}
