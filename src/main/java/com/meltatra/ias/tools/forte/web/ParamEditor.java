/*
 * Provides a Swing form for editing one parameter row: a name combo box, a value combo box and a
 * description text field, laid out in a two-column GridBagLayout. The constructor fills the name
 * list from MetaData for the given parameter type and the value list for the first name. Picking
 * another name reloads the value list and locks it when that name's type is boolean. setValue
 * loads a WebProperty into the widgets, and getValue builds a new WebProperty from them, so the
 * table framework can round-trip one row through this panel.
 */
package com.meltatra.ias.tools.forte.web;

import com.meltatra.ias.tools.common.dd.webapp.MetaData;
import com.meltatra.ias.tools.common.dd.webapp.WebProperty;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.sun.forte4j.j2ee.lib.ui.DDTableModelEditor;

import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JPanel;

import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class ParamEditor extends JPanel implements DDTableModelEditor {
    
    /**
     * Parameter type code given to MetaData to choose the name list, the value lists, the help ID
     * and whether names may be typed freely.
     */
    private int paramType;
    
    static final ResourceBundle bundle = 
		NbBundle.getBundle(ParamEditor.class);
    
    private String oldParamName = "";
    /**
     * Index of the last name picked in jComboBox1, updated only by its action handler; -1 until a
     * pick is made.
     */
    private int oldIndex = -1;
    private javax.swing.JComboBox jComboBox2;
    private javax.swing.JComboBox jComboBox1;
    private javax.swing.JTextField descriptionField;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel1;

    
    /** Creates new form ParamEditor */
    public ParamEditor(int type) {
	Reporter.info(new Integer(type));
	paramType = 0;
        
	paramType = type;
	// Must run first, because every later step dereferences widgets that initComponents creates.
	initComponents();
	
        initAccessibility();
        
	String[] pNames = MetaData.getParamNames(paramType);
	// Replaces the placeholder names from initComponents; a DefaultComboBoxModel built from a
	// non-empty array selects its first entry.
	jComboBox1.setModel(new DefaultComboBoxModel(pNames));

	// With names {"a","b"} this is "a"; with an empty name list it is null.
	String firstElem = (String)jComboBox1.getSelectedItem();

	HelpCtx.setHelpIDString(this, MetaData.getHelpID(paramType));
	Reporter.info("###### setting props for comb2 firstElem = "+firstElem);
	if (firstElem != null) {
	    String[] vals = MetaData.getParamValues(paramType, firstElem);
	    jComboBox2.setModel(new DefaultComboBoxModel(vals));
	}

	// only these parameter types accept names outside the predefined list
	if (paramType == 1 ||
	    paramType == 8) 
	    jComboBox1.setEditable(true);
	else
	    jComboBox1.setEditable(false);
	
	// A boolean parameter may only take values from the fixed list, so its value box is not
	// editable; a type such as " Boolean " also matches after trim and a case-insensitive compare,
	// and a null or other type allows free text.
	String pType = MetaData.getType(paramType, firstElem);
	if (pType != null && pType.trim().equalsIgnoreCase("boolean"))
	    jComboBox2.setEditable(false);
	else 
	    jComboBox2.setEditable(true);
    }
    
    /** Inits component's accessibility stuff */
    private void initAccessibility(){
        // Each mnemonic below is the first character of a bundle string, so those bundle entries
        // must be non-empty.
        this.getAccessibleContext().setAccessibleName(bundle.getString("LBL_ParamEditorName"));
        this.getAccessibleContext().setAccessibleDescription(bundle.getString("colHdrDescription"));

        jComboBox1.getAccessibleContext().setAccessibleName(bundle.getString("colHdrParamName"));
        jComboBox1.getAccessibleContext().setAccessibleDescription(bundle.getString("ParamModel_modelName"));
        jLabel1.setDisplayedMnemonic((bundle.getString("colHdrParamName_Mnemonic")).charAt(0));
        jLabel1.getAccessibleContext().setAccessibleDescription(bundle.getString("ParamModel_modelName"));
        
        jComboBox2.getAccessibleContext().setAccessibleName(bundle.getString("colHdrParamValue"));
        jComboBox2.getAccessibleContext().setAccessibleDescription(bundle.getString("tipParamValue"));
        jLabel2.setDisplayedMnemonic((bundle.getString("colHdrParamValue_Mnemonic")).charAt(0));
        jLabel2.getAccessibleContext().setAccessibleDescription(bundle.getString("tipParamValue"));
        
        descriptionField.getAccessibleContext().setAccessibleDescription(bundle.getString("description"));
        descriptionField.getAccessibleContext().setAccessibleDescription(bundle.getString("colHdrDescription"));
        jLabel3.setDisplayedMnemonic((bundle.getString("description_Mnemonic")).charAt(0));
        jLabel3.getAccessibleContext().setAccessibleDescription(bundle.getString("colHdrDescription"));
    }
    
    /**
     * Builds the grid with labels in column 0 and inputs in column 1: name in row 0, value in row
     * 1, description in row 2; the constructor replaces the placeholder name list and the
     * editability set here.
     */
    private void initComponents() {
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jComboBox1 = new javax.swing.JComboBox();
        jComboBox2 = new javax.swing.JComboBox();
        descriptionField = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        setLayout(new java.awt.GridBagLayout());

        java.awt.GridBagConstraints gridBagConstraints1;
        jLabel1.setText(java.util.ResourceBundle.getBundle("com/meltatra/ias/tools/forte/web/Bundle").getString("colHdrParamName"));
        jLabel1.setLabelFor(jComboBox1);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        add(jLabel1, gridBagConstraints1);

        jLabel2.setText(java.util.ResourceBundle.getBundle("com/meltatra/ias/tools/forte/web/Bundle").getString("colHdrParamValue"));
        jLabel2.setLabelFor(jComboBox2);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        add(jLabel2, gridBagConstraints1);

        jComboBox1.setEditable(true);
        jComboBox1.setModel(new DefaultComboBoxModel(new String[] { "Param1", "Param2" }));
        // Ties name selection to the value list through jComboBox1ActionPerformed.
        jComboBox1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBox1ActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        add(jComboBox1, gridBagConstraints1);

        jComboBox2.setModel(new DefaultComboBoxModel(new String[] { "Val1", "Val2" }));
        jComboBox2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBox2ActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        add(jComboBox2, gridBagConstraints1);

        descriptionField.setColumns(10);
        descriptionField.setText("jTextField2");
        descriptionField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                descriptionFieldActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        add(descriptionField, gridBagConstraints1);

        jLabel3.setText(java.util.ResourceBundle.getBundle("com/meltatra/ias/tools/forte/web/Bundle").getString("description"));
        jLabel3.setLabelFor(descriptionField);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        add(jLabel3, gridBagConstraints1);

    }

    /**
     * Reloads the value choices whenever a name is chosen, whether by the user or by setValue.
     */
    private void jComboBox1ActionPerformed(java.awt.event.ActionEvent evt) {
	
	int selIndex = jComboBox1.getSelectedIndex();
	// A negative index means nothing is selected or typed text matches no list entry; the value
	// list is then left as it is.
	if (selIndex < 0)
	    return;
	
	String selItem = (String)jComboBox1.getSelectedItem();
	String[] vals = MetaData.getParamValues(paramType, selItem);
	// The new model selects the first allowed value for the chosen name.
	jComboBox2.setModel(new DefaultComboBoxModel(vals));
	
	String pType = MetaData.getType(paramType, selItem);
	if (pType != null && pType.trim().equalsIgnoreCase("boolean"))
	    jComboBox2.setEditable(false);
	else 
	    jComboBox2.setEditable(true);

	// Updated only after the value list has been reloaded for this index.
	oldIndex = selIndex;
    }

    private void jComboBox2ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void descriptionFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }
    
    
    
    /**
     * The editor is itself the panel shown by the table framework.
     */
    public JPanel getPanel() { 
	return this; 
    }
    
    /** @return a WebProperty built from the current name, value and description */
    public Object getValue() {

	WebProperty retVal = new WebProperty();
	String text = (String)jComboBox1.getSelectedItem();

	// A null selection becomes an empty name; surrounding blanks are trimmed, so " port " is
	// stored as "port".
	retVal.setAttributeValue("Name", (text != null) ? text.trim() : "");

	text = (String)jComboBox2.getSelectedItem();
	if (text != null) {
	    text = text.trim();
	} else {
	    text = "";
	}

	retVal.setAttributeValue("Value", text);

	text = descriptionField.getText();

	// The description is trimmed too, unlike in setValue, which copies it as given.
	retVal.setDescription(text.trim());

	return retVal;
    }

    /** @param obj A WebProperty object to establish initial conditions if it needs to */
    public void setValue(Object obj) {
        // We don't make any string checks here since these are the initial values of the model
        String tmp;
	try {
            WebProperty inVal = (WebProperty) obj;

            tmp = inVal.getAttributeValue("Name");
            if (null != tmp) {
                // Setting the name fires jComboBox1's action handler, which reloads the value
                // list; this is why the name is set before the value. A non-editable box ignores a
                // name that is not in its list.
                jComboBox1.setSelectedItem(tmp.trim());
            } else {
                // A row with no name falls back to the first predefined name.
                jComboBox1.setSelectedIndex(0);
            }

            // Counted after the name is set, so it reflects the value list for the new name.
            int count = jComboBox2.getItemCount();
            tmp = inVal.getAttributeValue("Value");
            if (null != tmp) {
                jComboBox2.setSelectedItem(tmp.trim());
            } else if (count > 0) {
                jComboBox2.setSelectedIndex(0);
            }

            tmp = inVal.getDescription();
            descriptionField.setText(tmp);

	} catch (ClassCastException cce) {
	}
    }
}
