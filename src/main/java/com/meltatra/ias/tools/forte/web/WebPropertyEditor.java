package com.meltatra.ias.tools.forte.web;

import com.meltatra.ias.tools.common.dd.webapp.WebProperty;
import com.sun.forte4j.j2ee.lib.ui.DDTableModelEditor;

import java.util.ResourceBundle;

import javax.swing.JPanel;

import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * Custom editor panel for one WebProperty table row: name and value in editable combo boxes,
 * description in a text field.
 */
public class WebPropertyEditor extends javax.swing.JPanel
    implements DDTableModelEditor {

    static Class webPropertyEditorClass;

    static final ResourceBundle helpBundle = ResourceBundle.getBundle
	("com.meltatra.ias.tools.forte.HelpIDBundle");
    /**
     * Built during static initialization, after helpBundle. webPropertyEditorClass is still null
     * here, so loadClass runs. A missing class surfaces as NoClassDefFoundError while this class
     * initializes.
     */
    static final ResourceBundle bundle = 
	NbBundle.getBundle(webPropertyEditorClass == null ? 
			   (webPropertyEditorClass = 
			    loadClass("com.meltatra.ias.tools.forte.web.WebPropertyEditor")) :
			   webPropertyEditorClass);

    private int paramType;

    private javax.swing.JComboBox jComboBox2;
    private javax.swing.JComboBox jComboBox1;
    private javax.swing.JTextField jTextField1;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel1;
    
    // //////////////////////////////////////////////////////////////
    // Methods
    public WebPropertyEditor(int type) {	
	paramType = type;
	// initAccessibility must run after initComponents, because it dereferences every label and
	// field created there.
	initComponents ();
	initAccessibility();
	HelpCtx.setHelpIDString 
	    (this, helpBundle.getString ("weapp_prop_editor"));
    }


    /** Creates the editor components only, without accessibility
     * settings or help ID.
     */
    public WebPropertyEditor () {

        initComponents ();
    }

    
    // ////////////////////////////////////////////////////////////
    // Methods
    private void initComponents() {
	jLabel1 = new javax.swing.JLabel();
	jComboBox1 = new javax.swing.JComboBox();
	jLabel2 = new javax.swing.JLabel();
	jComboBox2 = new javax.swing.JComboBox();
	jLabel3 = new javax.swing.JLabel();
	jTextField1 = new javax.swing.JTextField();

	setLayout(new java.awt.GridBagLayout());

	java.awt.GridBagConstraints gridBagConstraints1;
	jLabel1.setText(java.util.ResourceBundle.getBundle("com/meltatra/ias/tools/forte/web/Bundle").getString("colHdrParamName"));
	gridBagConstraints1 = new java.awt.GridBagConstraints();
	gridBagConstraints1.gridx = 0;
	// 13 is GridBagConstraints.EAST and 17 is WEST. Labels sit at the right edge of column 0 and
	// inputs at the left edge of column 1.
	gridBagConstraints1.anchor = 13;
	add(jLabel1, gridBagConstraints1);

	jComboBox1.setEditable(true);
	gridBagConstraints1 = new java.awt.GridBagConstraints();
	gridBagConstraints1.gridx = 1;
	gridBagConstraints1.anchor = 17;
	add(jComboBox1, gridBagConstraints1);

	jLabel2.setText(java.util.ResourceBundle.getBundle("com/meltatra/ias/tools/forte/web/Bundle").getString("colHdrParamValue"));
	gridBagConstraints1 = new java.awt.GridBagConstraints();
	gridBagConstraints1.gridx = 0;
	gridBagConstraints1.anchor = 13;
	add(jLabel2, gridBagConstraints1);

	jComboBox2.setEditable(true);
	gridBagConstraints1 = new java.awt.GridBagConstraints();
	gridBagConstraints1.gridx = 1;
	gridBagConstraints1.anchor = 17;
	add(jComboBox2, gridBagConstraints1);

	jLabel3.setText(java.util.ResourceBundle.getBundle("com/meltatra/ias/tools/forte/web/Bundle").getString("colHdrDescription"));
	gridBagConstraints1 = new java.awt.GridBagConstraints();
	gridBagConstraints1.gridx = 0;
	gridBagConstraints1.anchor = 13;
	add(jLabel3, gridBagConstraints1);

	jTextField1.setColumns(15);
	// Until setValue runs, the field holds this literal, and getValue would return it as the
	// description.
	jTextField1.setText("jTextField1");
	gridBagConstraints1 = new java.awt.GridBagConstraints();
	gridBagConstraints1.gridx = 1;
	gridBagConstraints1.anchor = 17;
	add(jTextField1, gridBagConstraints1);
    }

    private void initAccessibility() {

	this.getAccessibleContext().setAccessibleName(bundle.getString("LBL_WebPropertyEditor"));
	this.getAccessibleContext().setAccessibleDescription(bundle.getString("DSC_WebPropertyEditor"));

	jComboBox1.getAccessibleContext().setAccessibleName(bundle.getString("colHdrParamName"));
	jComboBox1.getAccessibleContext().setAccessibleDescription(bundle.getString("colHdrParamName"));
	jLabel1.setLabelFor(jComboBox1);
	// charAt(0) throws StringIndexOutOfBoundsException if the mnemonic entry is an empty string.
	jLabel1.setDisplayedMnemonic(bundle.getString("colHdrParamName_Mnemonic").charAt(0));
	jLabel1.getAccessibleContext().
	    setAccessibleDescription(bundle.getString("tipParamValue"));

	jComboBox2.getAccessibleContext().setAccessibleName(bundle.getString("colHdrParamValue"));
	jComboBox2.getAccessibleContext().setAccessibleDescription(bundle.getString("colHdrParamValue"));
	jLabel2.setLabelFor(jComboBox2);
	jLabel2.setDisplayedMnemonic(bundle.getString("colHdrParamValue_Mnemonic").charAt(0));
	jLabel2.getAccessibleContext().
	    setAccessibleDescription(bundle.getString("tipParamValue"));

	jTextField1.getAccessibleContext().setAccessibleName(bundle.getString("colHdrDescription"));
	jTextField1.getAccessibleContext().setAccessibleDescription(bundle.getString("colHdrDescription"));
	jLabel3.setLabelFor(jTextField1);
	jLabel3.setDisplayedMnemonic(bundle.getString("colHdrDescription_Mnemonic").charAt(0));
	jLabel3.getAccessibleContext().
	    setAccessibleDescription(bundle.getString("tipParamValue"));

    }


    // /////////////////////////////////////////////////////////////////
    // Methods implementing DDTableModelEditor interface:

    /** (Implements DDTableModelEditor interface)
     * Return the Custom Editor (a JPanel) used to modify table cells. */
    public JPanel getPanel() {
	return this;
    }


    /** (Implements DDTableModelEditor interface)
     * Return the new (possibly modified) table entry.
     * Trim any leading/trailing whitespace from name/value,
     * though it would probably be better to have Custom Editor
     * or tablemodel do this (eg. because user may not notice
     * whitespace etc.)
     */
    public Object getValue() {
	// Precondition: both combos have a selected or typed item. A null item fails at trim() with
	// NullPointerException. Editing an editable combo yields a String, so the casts hold for typed
	// text.
	WebProperty retVal = new WebProperty();
	String text = (String)jComboBox1.getSelectedItem();
	retVal.setAttributeValue("Name", text.trim());
	text = (String)jComboBox2.getSelectedItem();
	retVal.setAttributeValue("Value", text.trim());
	text = jTextField1.getText();
	// The description is trimmed here, but setValue loads it untrimmed. A round trip can therefore
	// change it.
	retVal.setDescription(text.trim());
	return retVal;
    }


    /** (Implements DDTableModelEditor interface)
     * Set the value, ie. CustomPropertyEditor should assume state
     * of passed object; this method is used when user invokes (double-clicks)
     * edit feature in table, so subsequently getValue() method will give
     * a different object if the fields are modified.
     */
    public void setValue(Object obj) {

	// Throws ClassCastException for anything but a WebProperty.
	WebProperty inVal = (WebProperty)obj;

	String tmp = inVal.getAttributeValue("Name");
	if (null != tmp) {
	    jComboBox1.setSelectedItem(tmp.trim());
	} else {
	    // setSelectedIndex(0) requires the combo to hold at least one item.
	    jComboBox1.setSelectedIndex(0);
	}
	tmp = inVal.getAttributeValue("Value");
	if (null != tmp) {
	    jComboBox2.setSelectedItem(tmp.trim());
	} else {
	    jComboBox2.setSelectedIndex(0);
	}
	tmp = inVal.getDescription();
	// Not trimmed, unlike name and value.
	jTextField1.setText(tmp);
    }

    // /////////////////////////////////////////////////////////////////
    // Static Methods

    /**
     * Loads a class by name, turning a missing class into a
     * NoClassDefFoundError.
     *
     * @param  name - fully qualified class name
     *
     * @return the loaded class
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
}
