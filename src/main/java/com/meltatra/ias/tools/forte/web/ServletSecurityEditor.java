/*
 * A Swing form that edits one Servlet row of a deployment-descriptor table: a servlet-name field
 * and a principal-name field, each with its label, in a two-column GridBagLayout. setValue copies
 * a Servlet's two names into the fields. getValue reads the fields back into a new Servlet. The
 * constructor must build the components before wiring accessibility, because that step
 * dereferences the fields the first step creates.
 */
package com.meltatra.ias.tools.forte.web;

import com.meltatra.ias.tools.common.dd.webapp.Servlet;
import com.sun.forte4j.j2ee.lib.ui.DDTableModelEditor;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.openide.util.NbBundle;

/**
 * Serves as its own editor panel: getPanel hands this instance to the table framework.
 */
public class ServletSecurityEditor extends JPanel implements DDTableModelEditor {
    
     /** Resource bundle */
     static final ResourceBundle bundle = NbBundle.getBundle(ServletSecurityEditor.class);
     /**
      * The text fields and labels are assigned only in initComponents, so they are null until the
      * constructor has run it.
      */
     private JTextField jTextField2;
     private JTextField jTextField1;
     private JLabel jLabel2;
     private JLabel jLabel1;
     
	/*
	* Constructor
	*/
	public ServletSecurityEditor() {
            initComponents();
            // This must follow initComponents; before it, the label and field references would
            // still be null.
            initAccessibility();
	}
        private void initComponents() {
            jLabel1 = new JLabel();
            jTextField1 = new JTextField();
            jLabel2 = new JLabel();
            jTextField2 = new JTextField();
            
            setLayout(new GridBagLayout());
            
            // Label text comes from a separate ResourceBundle.getBundle lookup by path rather than
            // the static bundle; the key is the same one used for the accessible name below.
            jLabel1.setText(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/web/Bundle").getString("colHdrServletName"));
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 0;
            // Column 0, row 0, anchored east, so the label sits right-aligned against its field in
            // column 1.
            gridBagConstraints1.anchor = GridBagConstraints.EAST;
            add(jLabel1, gridBagConstraints1);
            
            jTextField1.setColumns(10);
            // This placeholder text stays visible until setValue replaces it.
            jTextField1.setText("jTextField1");
            // A fresh constraints object is made for each component rather than mutating the one
            // already passed to add.
            gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 1;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            add(jTextField1, gridBagConstraints1);
            
            jLabel2.setText(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/web/Bundle").getString("colHdrPrincipalName"));
            gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 1;
            gridBagConstraints1.anchor = GridBagConstraints.EAST;
            add(jLabel2, gridBagConstraints1);
            
            jTextField2.setColumns(10);
            jTextField2.setText("jTextField2");
            gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 1;
            gridBagConstraints1.gridy = 1;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            add(jTextField2, gridBagConstraints1);

        }
        
        private void initAccessibility() {
            this.getAccessibleContext().setAccessibleName(bundle.getString("LBL_ParamEditorName"));
            this.getAccessibleContext().setAccessibleDescription(bundle.getString("colHdrDescription"));

            jTextField1.getAccessibleContext().setAccessibleName(bundle.getString("colHdrServletName"));
            jTextField1.getAccessibleContext().setAccessibleDescription(bundle.getString("colHdrServletName"));
            jLabel1.setLabelFor(jTextField1);
            // The mnemonic is the first character of the resource string, so an empty string there
            // would throw StringIndexOutOfBoundsException.
            jLabel1.setDisplayedMnemonic(bundle.getString ("colHdrServletName_Mnemonic").charAt (0));
            jLabel1.getAccessibleContext().setAccessibleDescription(bundle.getString("tipParamValue"));

            jTextField2.getAccessibleContext().setAccessibleName(bundle.getString("colHdrPrincipalName"));
            jTextField2.getAccessibleContext().setAccessibleDescription(bundle.getString("colHdrPrincipalName"));
            jLabel2.setLabelFor(jTextField2);
            jLabel2.setDisplayedMnemonic(bundle.getString ("colHdrPrincipalName_Mnemonic").charAt (0));
            jLabel2.getAccessibleContext().setAccessibleDescription(bundle.getString("tipParamValue"));
        }
        
	/** 
	* Panel to return for displaying
	* 
	*/
	public javax.swing.JPanel getPanel() {
		return this;
	}
	 /** 
	 * Returns the object that the Panel represents
	 */
	public java.lang.Object getValue() {
                // Each call builds a new Servlet rather than changing the object given to
                // setValue, so the caller receives an edited copy.
                Servlet servlet = new Servlet();

                String tstr = jTextField1.getText();
                // Surrounding whitespace is dropped, e.g. "  MyServlet " is stored as "MyServlet".
                servlet.setServletName(tstr.trim());

                tstr = jTextField2.getText();
                servlet.setPrincipalName(tstr.trim());
		return servlet;
	}
	/**
	* Sets the value for the panel to display
	*
	*/
	public void setValue(java.lang.Object obj) {
            // A non-Servlet argument throws ClassCastException here, and a null argument fails on
            // the getter call below.
            Servlet servlet = (Servlet) obj;
            // A null name is shown as an empty field, so getValue would then return "" for it
            // rather than null.
            if(null == servlet.getServletName()) {
                jTextField1.setText("");
            } else {
                jTextField1.setText(servlet.getServletName());
            }
            if(null == servlet.getPrincipalName()) {
                jTextField2.setText("");
            } else {
                jTextField2.setText(servlet.getPrincipalName());
            }
	}
}
