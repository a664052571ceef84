/*
 * Swing form for a single PmDescriptor, used as the row editor that the descriptor table model
 * hands out. The constructor first builds the widgets, then gives them accessible names and
 * descriptions, then sets the panel's own accessible text and help ID. initAccessibility must run
 * after initComponents because it dereferences the fields created there. setValue copies a
 * descriptor's five values into two combo boxes and three text fields. getValue builds a new
 * descriptor from their trimmed contents, so the form does not keep the object it was given.
 */
package com.meltatra.ias.tools.forte.ejbmodule;

import com.meltatra.ias.tools.common.dd.ejb.PmDescriptor;
import com.sun.forte4j.j2ee.lib.ui.DDTableModelEditor;

import java.util.ResourceBundle;

import javax.swing.JPanel;

import org.openide.util.HelpCtx;

public class PmDescriptorMapEditor extends JPanel implements DDTableModelEditor {

    /**
     * Read in the constructor for the webmod_locale_add key; a missing key makes getString throw
     * MissingResourceException and construction fail.
     */
    static final ResourceBundle helpBundle = ResourceBundle.getBundle("com.meltatra.ias.tools.forte.HelpIDBundle");  //NOI18N

    /** Creates new form PmDescriptorMapEditor */
    public PmDescriptorMapEditor() {
        initComponents();
        // Accessible names and descriptions of the child components.
        initAccessibility();
        this.getAccessibleContext().setAccessibleName(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/ejbmodule/Bundle").getString("PmDescriptorMapModel_modelName")); //NOI18N
        this.getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/ejbmodule/Bundle").getString("DSC_PmDescriptorMapModel"));  //NOI18N
        HelpCtx.setHelpIDString(this, helpBundle.getString("webmod_locale_add"));   //NOI18N
    }

    /**
     * Labels receive only descriptions, being tied to their inputs by setLabelFor. Each input
     * takes its accessible name from the same colHdr key used for its table column header, and its
     * description from the matching tip key.
     */
    private void initAccessibility(){
        jLabel1.getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/ejbmodule/Bundle").getString("tipIdentifier"));  //NOI18N
        jLabel2.getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/ejbmodule/Bundle").getString("tipVersion"));   //NOI18N
        jLabel3.getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/ejbmodule/Bundle").getString("tipConfigFile"));  //NOI18N
        jLabel4.getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/ejbmodule/Bundle").getString("tipClassGen"));    //NOI18N
        jLabel5.getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/ejbmodule/Bundle").getString("tipMappingFactory"));   //NOI18N

        jComboBox1.getAccessibleContext().setAccessibleName(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/ejbmodule/Bundle").getString("colHdrPmVersion")); //NOI18N
        jComboBox1.getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/ejbmodule/Bundle").getString("tipVersion"));   //NOI18N

        jComboBox2.getAccessibleContext().setAccessibleName(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/ejbmodule/Bundle").getString("colHdrPmIdentifier"));    //NOI18N
        jComboBox2.getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/ejbmodule/Bundle").getString("tipIdentifier"));   //NOI18N

        jTextField1.getAccessibleContext().setAccessibleName(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/ejbmodule/Bundle").getString("colHdrPmConfigFile"));    //NOI18N
        jTextField1.getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/ejbmodule/Bundle").getString("tipConfigFile"));   //NOI18N

        jTextField2.getAccessibleContext().setAccessibleName(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/ejbmodule/Bundle").getString("colHdrPmClassGenerator"));  //NOI18N
        jTextField2.getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/ejbmodule/Bundle").getString("tipClassGen"));  //NOI18N

        jTextField3.getAccessibleContext().setAccessibleName(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/ejbmodule/Bundle").getString("colHdrPmMappingFactory"));  //NOI18N
        jTextField3.getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/ejbmodule/Bundle").getString("tipMappingFactory"));    //NOI18N
    }

    /**
     * Builds a two-column GridBagLayout with labels in column 0 anchored east and inputs in column
     * 1 anchored west. Rows 0 to 4 hold identifier, version, config file, class generator and
     * mapping factory. Components are added in creation order rather than row order, which is
     * harmless because placement comes from each constraint.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        java.awt.GridBagConstraints gridBagConstraints;

        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jComboBox1 = new javax.swing.JComboBox();
        jComboBox2 = new javax.swing.JComboBox();
        jTextField1 = new javax.swing.JTextField();
        jTextField2 = new javax.swing.JTextField();
        jTextField3 = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();

        setLayout(new java.awt.GridBagLayout());

        jLabel1.setText("Identifier :  "); // NOI18N
        jLabel1.setLabelFor(jComboBox2);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        // jLabel1 sets no gridx or gridy, so its relative placement resolves to column 0, row 0
        // because it is the first component added.
        this.add(jLabel1, gridBagConstraints);

        jLabel2.setText("Version :  "); // NOI18N
        jLabel2.setLabelFor(jComboBox1);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        this.add(jLabel2, gridBagConstraints);

        jComboBox1.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Version1", "Vesion2", "Vesion3", "Vesion4" }));
        // Editable, so a version not in the list can be typed; the typed text becomes the selected
        // item that getValue reads.
        jComboBox1.setEditable(true);
        jComboBox1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBox1ActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        this.add(jComboBox1, gridBagConstraints);

        // This box is not editable, so JComboBox.setSelectedItem ignores an identifier missing
        // from this list and the earlier selection stays.
        jComboBox2.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Pm-Desc-1", "Pm-Desc2", "Pm-Desc3", "Pm-Desc4", "Pm-Desc5" }));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        this.add(jComboBox2, gridBagConstraints);

        // These starting texts remain until setValue supplies a non-null value for the field.
        jTextField1.setText("Configuration File"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        this.add(jTextField1, gridBagConstraints);

        jTextField2.setText("Class Generator"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        this.add(jTextField2, gridBagConstraints);

        jTextField3.setText("Mapping Factory"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        this.add(jTextField3, gridBagConstraints);

        jLabel3.setText("Configuration File :  "); // NOI18N
        jLabel3.setLabelFor(jTextField1);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        this.add(jLabel3, gridBagConstraints);

        jLabel4.setText("Class Generator :  "); // NOI18N
        jLabel4.setLabelFor(jTextField2);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        this.add(jLabel4, gridBagConstraints);

        jLabel5.setText("Mapping Factory :  "); // NOI18N
        jLabel5.setLabelFor(jTextField3);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        this.add(jLabel5, gridBagConstraints);

    }//GEN-END:initComponents

    private void jComboBox1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBox1ActionPerformed
    }//GEN-LAST:event_jComboBox1ActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextField jTextField3;
    private javax.swing.JTextField jTextField2;
    private javax.swing.JTextField jTextField1;
    /**
     * jComboBox2 holds the identifier in row 0 and jComboBox1 the version in row 1; the numbering
     * follows creation order, not screen order.
     */
    private javax.swing.JComboBox jComboBox2;
    private javax.swing.JComboBox jComboBox1;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel1;
    // End of variables declaration//GEN-END:variables


    public JPanel getPanel() {
        // The editor is itself the panel, so the returned component shares all widget state with
        // this form.
        return this;
    }


    /**
     * Reads each widget at call time and trims the text; for example, a typed version " 2.0 " is
     * stored as "2.0". Both combo boxes' selected items are cast to String.
     */
    public Object getValue() {
        PmDescriptor retVal = new PmDescriptor();
        String text = (String)jComboBox2.getSelectedItem();
        retVal.setPmIdentifier(text.trim());

        text = (String)jComboBox1.getSelectedItem();
        retVal.setPmVersion(text.trim());

        // jTextField1 = ConfigFile
        text = jTextField1.getText();
        retVal.setPmConfig(text.trim());

        // jTextField2 = ClassGenerator
        text = jTextField2.getText();
        retVal.setPmClassGenerator(text.trim());

        // jTextField3 = MappingFactory
        text = jTextField3.getText();
        retVal.setPmMappingFactory(text.trim());

        return retVal;
    }


    /**
     * Identifier and version are trimmed before selection and fall back to the first list entry
     * when null. The three text fields are set untrimmed and keep their earlier text when null,
     * leaving trimming to getValue.
     */
    public void setValue(Object obj) {
        try {
            PmDescriptor inVal = (PmDescriptor)obj;
            String tmp = inVal.getPmIdentifier();
            if (null != tmp)
                jComboBox2.setSelectedItem(tmp.trim());
            else
                jComboBox2.setSelectedIndex(0);

            tmp = inVal.getPmVersion();
            if (null != tmp)
                jComboBox1.setSelectedItem(tmp.trim());
            else
                jComboBox1.setSelectedIndex(0);

            tmp = inVal.getPmConfig();
            if (null != tmp)
                jTextField1.setText(tmp);

            tmp = inVal.getPmClassGenerator();
            if (null != tmp)
                jTextField2.setText(tmp);

            tmp = inVal.getPmMappingFactory();
            if (null != tmp)
                jTextField3.setText(tmp);
        } catch (ClassCastException cce) {
            // not a PmDescriptor: leave the fields unchanged
        }
    }


}
