/*
 * A form panel that edits one WebPropConstraintField: a name text field plus three combo boxes for
 * scope, cache on match and cache on match failure, filled from MetaData lists. setValue loads a
 * field into the controls and keeps a copy of its constraint-field-value array. getValue builds a
 * new WebPropConstraintField from the trimmed control values and attaches that stored array. The
 * value array is not edited here; it passes through unchanged. getValue attaches whatever setValue
 * last stored, which is null if setValue has not yet run.
 */
package com.meltatra.ias.tools.forte.web;

import com.meltatra.ias.tools.common.dd.webapp.MetaData;
import com.meltatra.ias.tools.common.dd.webapp.WebPropConstraintField;
import com.meltatra.ias.tools.common.dd.webapp.WebPropConstraintFieldValue;
import com.sun.forte4j.j2ee.lib.ui.DDTableModelEditor;

import java.util.ResourceBundle;

import javax.swing.JPanel;

public class ConstraintFieldEditor extends javax.swing.JPanel implements DDTableModelEditor {


    /** Resource bundle for internationalization */
    static final ResourceBundle bundle =  org.openide.util.NbBundle.getBundle(ConstraintFieldEditor.class);

    /**
     * Holds the cache-on-match-failure choices from MetaData.CACHE_KEY_BOOLEAN.
     */
    private javax.swing.JComboBox jComboBox3;
    /**
     * Holds the cache-on-match choices from MetaData.CACHE_KEY_BOOLEAN.
     */
    private javax.swing.JComboBox jComboBox2;
    /**
     * Holds the scope choices from MetaData.CACHE_KEY_SCOPE.
     */
    private javax.swing.JComboBox jComboBox1;
    /**
     * Holds the field name. getValue trims it before storing.
     */
    private javax.swing.JTextField jTextField1;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel1;

    /**
     * Copy of the value array taken in setValue and handed back by getValue.
     */
    private WebPropConstraintFieldValue[] wpcfvArr = null;

    /**
     * Creates and initializes the form.
     *
     */
    public ConstraintFieldEditor() {

        // Must run before initAccessibility and before the combo models are set, because both use
        // the components created here.
        initComponents();

        initAccessibility();

        // These models replace the empty default models, so setValue's setSelectedIndex(0) has a
        // first entry to select.
        jComboBox1.setModel(new javax.swing.DefaultComboBoxModel(MetaData.CACHE_KEY_SCOPE));
        jComboBox2.setModel(new javax.swing.DefaultComboBoxModel(MetaData.CACHE_KEY_BOOLEAN));
        jComboBox3.setModel(new javax.swing.DefaultComboBoxModel(MetaData.CACHE_KEY_BOOLEAN));
    }


    /** This method is called from the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jLabel1 = new javax.swing.JLabel();
        jTextField1 = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jComboBox1 = new javax.swing.JComboBox();
        jLabel3 = new javax.swing.JLabel();
        jComboBox2 = new javax.swing.JComboBox();
        jLabel4 = new javax.swing.JLabel();
        jComboBox3 = new javax.swing.JComboBox();
        // Two-column grid: labels sit in column 0 anchored east, inputs in column 1 anchored west,
        // across rows 0 to 3.
        setLayout(new java.awt.GridBagLayout());
        java.awt.GridBagConstraints gridBagConstraints1;
        
        // The label texts come from the Bundle resource loaded by path, not through the bundle
        // field.
        jLabel1.setText(java.util.ResourceBundle.getBundle("com/meltatra/ias/tools/forte/web/Bundle").getString("colHdrKeyFieldName"));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        add(jLabel1, gridBagConstraints1);
        
        // Placeholder text; setValue overwrites it before the form is used.
        jTextField1.setColumns(10);
        jTextField1.setText("jTextField1");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        add(jTextField1, gridBagConstraints1);
        
        jLabel2.setText(java.util.ResourceBundle.getBundle("com/meltatra/ias/tools/forte/web/Bundle").getString("colHdrKeyFieldScope"));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        add(jLabel2, gridBagConstraints1);
        
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        add(jComboBox1, gridBagConstraints1);
        
        jLabel3.setText(java.util.ResourceBundle.getBundle("com/meltatra/ias/tools/forte/web/Bundle").getString("colHdrConstraintFieldVCacheOnMatch"));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        add(jLabel3, gridBagConstraints1);
        
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        add(jComboBox2, gridBagConstraints1);
        
        jLabel4.setText(java.util.ResourceBundle.getBundle("com/meltatra/ias/tools/forte/web/Bundle").getString("colHdrConstraintFieldCacheOnMatchFailure"));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        add(jLabel4, gridBagConstraints1);
        
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        add(jComboBox3, gridBagConstraints1);
        
    }//GEN-END:initComponents


    /**
     * Each label is tied to its control with setLabelFor, so its mnemonic moves focus to that
     * control. The mnemonic is the first character of a bundle string, which therefore must not be
     * empty.
     */
    private void initAccessibility() {
        // These accessbile names and descriptions are not displayed anywhere on the screen
        this.getAccessibleContext().setAccessibleName(bundle.getString("LBL_ConstraintFieldEditor"));
        this.getAccessibleContext().setAccessibleDescription(bundle.getString("DSC_ConstraintFieldEditor"));

        // Constraint field name
        jTextField1.getAccessibleContext().setAccessibleName(bundle.getString("colHdrConstraintFieldName"));
        jTextField1.getAccessibleContext().setAccessibleDescription(bundle.getString("colHdrConstraintFieldName"));
        jLabel1.setLabelFor(jTextField1);
        jLabel1.setDisplayedMnemonic(bundle.getString("colHdrKeyFieldName_Mnemonic").charAt(0));
        jLabel1.getAccessibleContext().setAccessibleDescription(bundle.getString("tipParamValue"));

        // Scope
        jComboBox1.getAccessibleContext().setAccessibleName(bundle.getString("colHdrConstraintFieldScope"));
        jComboBox1.getAccessibleContext().setAccessibleDescription(bundle.getString("colHdrConstraintFieldScope"));
        jLabel2.setLabelFor(jComboBox1);
        jLabel2.setDisplayedMnemonic(bundle.getString("colHdrKeyFieldScope_Mnemonic").charAt(0));
        jLabel2.getAccessibleContext().setAccessibleDescription(bundle.getString("tipParamValue"));

        // Cache on match
        jComboBox2.getAccessibleContext().setAccessibleName(bundle.getString("colHdrConstraintFieldCacheOnMatch"));
        jComboBox2.getAccessibleContext().setAccessibleDescription(bundle.getString("colHdrConstraintFieldCacheOnMatch"));
        jLabel3.setLabelFor(jComboBox2);
        jLabel3.setDisplayedMnemonic(bundle.getString("colHdrConstraintFieldVCacheOnMatch_Mnemonic").charAt(0));
        jLabel3.getAccessibleContext().setAccessibleDescription(bundle.getString("tipParamValue"));

        // Cache on match failure
        jComboBox3.getAccessibleContext().setAccessibleName(bundle.getString("colHdrConstraintFieldCacheOnMatchFailure"));
        jComboBox3.getAccessibleContext().setAccessibleDescription(bundle.getString("colHdrConstraintFieldCacheOnMatchFailure"));
        jLabel4.setLabelFor(jComboBox3);
        jLabel4.setDisplayedMnemonic(bundle.getString("colHdrConstraintFieldCacheOnMatchFailure_Mnemonic").charAt(0));
        jLabel4.getAccessibleContext().setAccessibleDescription(bundle.getString("tipParamValue"));
    }

    /**
     * The form is itself the panel shown to the user.
     */
    public JPanel getPanel() {
        return this;
    }

    /**
     * Every value is trimmed. Example: a name typed as "  id " is stored as "id". The combo
     * selections are cast to String, which matches the MetaData entries the combos were filled
     * with.
     */
    public Object getValue() {
        WebPropConstraintField wpcf = new WebPropConstraintField();
        String tstr = jTextField1.getText();
        wpcf.setName(tstr.trim());
        tstr = (String)jComboBox1.getSelectedItem();
        wpcf.setScope(tstr.trim());
        tstr = (String)jComboBox2.getSelectedItem();
        wpcf.setCacheOnMatch(tstr.trim());
        tstr = (String)jComboBox3.getSelectedItem();
        wpcf.setCacheOnMatchFailure(tstr.trim());
        setConstraintFieldFmValue(wpcf);
        return wpcf;
    }


    /**
     * A null property shows as empty text or as the first combo entry. The combos are not
     * editable, so a value missing from a list leaves that combo's earlier selection unchanged.
     */
    public void setValue(Object obj) {
        WebPropConstraintField wpcf = (WebPropConstraintField)obj;
        if (null == wpcf.getName()) {
            jTextField1.setText("");
        } else {
            jTextField1.setText(wpcf.getName());
        }
        if (null == wpcf.getScope()) {
            jComboBox1.setSelectedIndex(0);
        } else {
            jComboBox1.setSelectedItem(wpcf.getScope());
        }
        if (null == wpcf.getCacheOnMatch()) {
            jComboBox2.setSelectedIndex(0);
        } else {
            jComboBox2.setSelectedItem(wpcf.getCacheOnMatch());
        }
        if (null == wpcf.getCacheOnMatchFailure()) {
            jComboBox3.setSelectedIndex(0);
        } else {
            jComboBox3.setSelectedItem(wpcf.getCacheOnMatchFailure());
        }
        // Must run for getValue to attach the right value array.
        setValueFmConstraintField(wpcf);
    }

    /**
     * Copies each element's four properties into a new object, so the form shares no value objects
     * with the field passed in. Example: a field with two values gives two fresh copies.
     * getConstraintFieldValue must not be null here.
     */
    private void setValueFmConstraintField(WebPropConstraintField wpcf) {

        WebPropConstraintFieldValue cfvArr[] = wpcf.getConstraintFieldValue();
        wpcfvArr = new WebPropConstraintFieldValue[cfvArr.length];
        for (int i =  0; i < cfvArr.length; i++) {
            wpcfvArr[i] = new WebPropConstraintFieldValue();
            wpcfvArr[i].setCacheOnMatch(cfvArr[i].getCacheOnMatch());
            wpcfvArr[i].setCacheOnMatchFailure(cfvArr[i].getCacheOnMatchFailure());
            wpcfvArr[i].setMatchExpr(cfvArr[i].getMatchExpr());
            wpcfvArr[i].setValue(cfvArr[i].getValue());
        }
    }

    /**
     * Attaches the stored array itself, not a copy, so fields returned by repeated getValue calls
     * share one array.
     */
    private void setConstraintFieldFmValue(WebPropConstraintField wpcf) {
        wpcf.setConstraintFieldValue(wpcfvArr);
    }
}
