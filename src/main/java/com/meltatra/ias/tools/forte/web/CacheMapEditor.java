/*
 * Swing panel for editing one WebPropCacheMap: a target combo and text field on its first row, and
 * a reference-kind combo and helper-name combo on its second. setValue loads a map into the
 * widgets and keeps a copy of its reference value in cacheRefVal. getValue builds a new map from
 * the widgets, taking the helper name when the kind is "CacheHelperRef" and otherwise a clone of
 * the stored CacheMapping or an empty one. Calling setValue before getValue is what carries a
 * row's CacheMapping through.
 */
package com.meltatra.ias.tools.forte.web;

import com.meltatra.ias.tools.common.dd.webapp.Cache;
import com.meltatra.ias.tools.common.dd.webapp.CacheHelper;
import com.meltatra.ias.tools.common.dd.webapp.CacheMapping;
import com.meltatra.ias.tools.common.dd.webapp.MetaData;
import com.meltatra.ias.tools.common.dd.webapp.WebPropCacheMap;
import com.sun.forte4j.j2ee.lib.ui.DDTableModelEditor;

import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class CacheMapEditor extends JPanel implements DDTableModelEditor {
    
    /**
     * The class object is looked up once through classForName and cached in cacheMapEditorClass,
     * so the bundle is resolved against this class without a class literal.
     */
    static final ResourceBundle bundle = NbBundle.getBundle(
        (CacheMapEditor.cacheMapEditorClass == null)?
        (CacheMapEditor.cacheMapEditorClass=classForName(
        "com.meltatra.ias.tools.forte.web.CacheMapEditor")):
        CacheMapEditor.cacheMapEditorClass);
        static final ResourceBundle helpBundle = ResourceBundle.getBundle(
    "com.meltatra.ias.tools.forte.HelpIDBundle");
    
    private WebPropCacheMap wpcMap = null;
    /**
     * Holds a String helper name, a cloned CacheMapping, or null; getValue's non-helper branch
     * reuses it only when it is a CacheMapping.
     */
    private Object cacheRefVal = null;
    
    /** Creates a new instance of CacheMapEditor */
    public CacheMapEditor(Cache cache) {
        // initComponents must run first because it creates the widgets that the following lines
        // configure.
        initComponents();
        initAccessibility();
        jComboBox1.setModel(new DefaultComboBoxModel(MetaData.CACHE_TARGET));
        jComboBox2.setModel(new DefaultComboBoxModel(MetaData.CACHE_REF));
        jComboBox2.setSelectedIndex(0);
        // The helper combo is filled once from the cache given here, so helpers added to the cache
        // later do not appear in this editor.
        setCacheRefVals(jComboBox3, cache);
        HelpCtx.setHelpIDString(this, helpBundle.getString("webapp_cache_prop_editor"));
    }
    
    private void initComponents() {//GEN-BEGIN:initComponents
        jComboBox1 = new javax.swing.JComboBox();
        jTextField1 = new javax.swing.JTextField();
        jComboBox2 = new javax.swing.JComboBox();
        jComboBox3 = new javax.swing.JComboBox();

        setLayout(new java.awt.GridBagLayout());

        java.awt.GridBagConstraints gridBagConstraints1;
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        add(jComboBox1, gridBagConstraints1);

        jTextField1.setColumns(15);
        jTextField1.setText("jTextField1");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        add(jTextField1, gridBagConstraints1);

        jComboBox2.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cb2Changed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        add(jComboBox2, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        add(jComboBox3, gridBagConstraints1);

    }//GEN-END:initComponents
    
    /**
     * Swing sends both a deselect and a select event for one change, but each reads the combo's
     * current selection, so both give the same visibility.
     */
    private void cb2Changed(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_cb2Changed
        JComboBox cb = (JComboBox)evt.getSource();
        String newSelection = (String)cb.getSelectedItem();
        if(newSelection.equals("CacheHelperRef")) {
            jComboBox3.setVisible(true);
        } else {
            jComboBox3.setVisible(false);
        }
    }//GEN-LAST:event_cb2Changed
    
    private void initAccessibility() {
        getAccessibleContext().setAccessibleName(
            bundle.getString("LBL_ParamEditorName"));
        getAccessibleContext().setAccessibleDescription(
            bundle.getString("colHdrDescription"));
        
        jComboBox1.getAccessibleContext().setAccessibleName(
            bundle.getString("colHdrTimeoutScope"));
        jComboBox1.getAccessibleContext().setAccessibleDescription(
            bundle.getString("colHdrTimeoutScope"));
        
        jComboBox2.getAccessibleContext().setAccessibleName(
            bundle.getString("colHdrCacheMapTarget"));
        jComboBox2.getAccessibleContext().setAccessibleDescription(
            bundle.getString("colHdrCacheMapTarget"));
        
        jTextField1.getAccessibleContext().setAccessibleName(
            bundle.getString("colHdrCacheMapTarget"));
        jTextField1.getAccessibleContext().setAccessibleDescription(
            bundle.getString("colHdrCacheMapTarget"));
    }
    public JPanel getPanel() {
        return this;
    }
    
    /**
     * Returns a new map each call; the local variable hides the field of the same name.
     */
    public Object getValue(){
        WebPropCacheMap wpcMap = new WebPropCacheMap();
        String text;
        text = (String)jComboBox1.getSelectedItem();
        wpcMap.setCacheTarget(text);
        text = jTextField1.getText();
        wpcMap.setCacheTargetValue(text);
        text = (String)jComboBox2.getSelectedItem();
        wpcMap.setCacheRef(text);
        // Choosing "CacheHelperRef" replaces cacheRefVal with the chosen String, so a later call
        // with another kind finds no CacheMapping and sets a fresh, empty CacheMapping.
        if(text.equals("CacheHelperRef")) {
            this.cacheRefVal = jComboBox3.getSelectedItem();
            wpcMap.setCacheRefValue((String)this.cacheRefVal);
        } else {
            if (cacheRefVal instanceof CacheMapping) {
                CacheMapping cm = (CacheMapping)cacheRefVal;
                // Handing out a clone keeps the caller's map separate from the copy held in
                // cacheRefVal.
                wpcMap.setCacheRefValue((CacheMapping)cm.clone());
            } else {
                wpcMap.setCacheRefValue(new CacheMapping());
            }
        }
        return wpcMap;
    }
    
    public void setValue(Object obj) {
        WebPropCacheMap wpcMap = (WebPropCacheMap)obj;
        // A null argument leaves every widget and cacheRefVal as they were.
        if (wpcMap == null) {
          return;
        }
        // A map with no target falls back to the combo's first entry rather than clearing the
        // selection.
        if(null == wpcMap.getCacheTarget()) {
            jComboBox1.setSelectedIndex(0);
        } else {
            jComboBox1.setSelectedItem(wpcMap.getCacheTarget());
        }
        jTextField1.setText(wpcMap.getCacheTargetValue());
        String cacheRef = wpcMap.getCacheRef();
        if(null == cacheRef) {
            jComboBox2.setSelectedIndex(0);//this does call cb2Changed
        } else {
            jComboBox2.setSelectedItem(wpcMap.getCacheRef());
        }    

        // The reference value is copied so edits in this editor cannot alter the row it came from.
        // A value that is neither String nor CacheMapping clears cacheRefVal.
        Object cRef = wpcMap.getCacheRefValue();
        this.cacheRefVal = null;
         if (cRef instanceof String) {
            this.cacheRefVal = new String((String)wpcMap.getCacheRefValue());
        } else if (cRef instanceof CacheMapping) {
            CacheMapping cm = (CacheMapping)wpcMap.getCacheRefValue();
            this.cacheRefVal = (CacheMapping)cm.clone();      
        }        
           
        // The helper combo follows only when the kind is "CacheHelperRef"; because the combo is
        // not editable, Swing leaves the selection unchanged for a name that is not among its
        // entries.
        if (cacheRef != null && cacheRef.equals("CacheHelperRef")) {
            jComboBox3.setSelectedItem((String)wpcMap.getCacheRefValue());
        }
    }   
    
    /**
     * Builds a model of helper names in array order, then a trailing default entry. For example,
     * helpers named A and B give A, B, defaultCacheRefValue, and a null helper array gives only
     * defaultCacheRefValue.
     */
    private void setCacheRefVals(JComboBox jComboBox3, Cache cache) {
        DefaultComboBoxModel dcm = new DefaultComboBoxModel();
        CacheHelper[] chArr = cache.getCacheHelper();
        int chLen = 0;
        if(chArr != null) {
            chLen = chArr.length;
            for(int i = 0; i < chLen; i++) {
               // Each helper contributes the value of its "Name" attribute, which is what getValue
               // later stores as the reference value.
               dcm.addElement(chArr[i].getAttributeValue("Name"));
            }
        }
        //As a default option
        dcm.addElement("defaultCacheRefValue");
        jComboBox3.setModel(dcm);
        
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JComboBox jComboBox3;
    private javax.swing.JComboBox jComboBox2;
    private javax.swing.JComboBox jComboBox1;
    private javax.swing.JTextField jTextField1;
    // End of variables declaration//GEN-END:variables
    
    static Class cacheMapEditorClass;    
    /**
     * Wraps the checked ClassNotFoundException in NoClassDefFoundError so the lookup can run
     * inside a static field initializer.
     */
    static Class classForName(String className) {
        try {
            return (Class.forName(className));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }    
    
}
