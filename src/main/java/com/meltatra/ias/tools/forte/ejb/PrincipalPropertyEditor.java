/*
 * Edits the name of a Principal from a property sheet, either inline as text or through a small
 * panel with a labelled text field. setValue must run first: it stores the Principal and copies
 * its name into the shared name field, which the panel's text field starts from and its key
 * listener rewrites on each key release. getPropertyValue then writes that name back to the
 * Principal when it passes Utils.isValidString. On both entry paths a name that fails the check
 * shows an input-error message and leaves the Principal unchanged. Resource strings are looked up
 * through this class, which is cached lazily in principalPropertyEditorClass.
 */
package com.meltatra.ias.tools.forte.ejb;

import com.meltatra.ias.tools.common.dd.ejb.Principal;
import com.meltatra.ias.tools.forte.Utils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyEditorSupport;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * This class is used to edit the name
 * for the principal DD entity
 *
 */
public class PrincipalPropertyEditor extends PropertyEditorSupport  {

     // Static object

    final static ResourceBundle	helpBundle = ResourceBundle.getBundle ("com.meltatra.ias.tools.forte.HelpIDBundle");

    // Instance Variables
    public Principal		principal	    = null;
    /**
     * Working copy of the principal's name, shared by setValue, setAsText, the panel's key
     * listener and getPropertyValue; it can differ from the Principal until one of the setters
     * copies it back.
     */
    String		name	     = null;
    /**
     * Label text computed when the editor is created; it also serves as the accessible name and
     * description of the text field and label.
     */
    private String		nameStr	     = NbBundle.getMessage((principalPropertyEditorClass == null)
                        ? (principalPropertyEditorClass = loadClass("com.meltatra.ias.tools.forte.ejb.PrincipalPropertyEditor"))
                        : principalPropertyEditorClass,
                        "LABEL_name");
    /**
     * Both components are recreated by each panel that getCustomEditor builds, so they always
     * refer to the most recent panel.
     */
    JLabel		nameLabel	     = null;
    JTextField		nameTextField   = null;


    //**********************************************
    //  Methods
    //**********************************************

    /**
     * @return
     *    true indicating it supports a custom editor
     */
    public boolean supportsCustomEditor() {
	return true;
    }


    /**
     * Returns the value of the property as Text
     *
     * @return      The AsText value
     */
    public String getAsText() {
	// Requires setValue to have run first; with no Principal stored, principal is null and this
	// call throws NullPointerException.
	return principal.getName();
    }


    /**
     * Sets the value of this property to parameter values
     *
     */
    public void setAsText(String val) {
	// assuming it is a name
	if (Utils.isValidString(val)) {
	    // name is updated together with the Principal, so a panel opened later shows the accepted
	    // text.
	    name = val;
	    principal.setName (name);
	} else {
                        String title = NbBundle.getMessage((principalPropertyEditorClass == null)
                        ? (principalPropertyEditorClass = loadClass("com.meltatra.ias.tools.forte.ejb.PrincipalPropertyEditor"))
                        : principalPropertyEditorClass, "TTL_Input_error");
                        String msg = Utils.getValidStringMsgForString((principalPropertyEditorClass == null)
                        ? (principalPropertyEditorClass = loadClass("com.meltatra.ias.tools.forte.ejb.PrincipalPropertyEditor"))
                        : principalPropertyEditorClass, "LABEL_principal");
	    // On invalid input neither name nor the Principal changes; the user only sees the message.
	    Utils.displayMessage(msg, title);
	}
    }


    /**
     * Sets the property value to the given Principal
     *
     *@param  value  
     */
    public void setValue(Object value) {
	principal = (Principal) value;
	// The Principal's name must be non-null here, since the String copy constructor throws
	// NullPointerException on null.
	name = new String (principal.getName());
    }


    /**
     * Gets the property value.
     *@return
     *    Object
     */
    public Object getValue() {
	// Reading the value keeps any unsaved text typed into the custom editor in name.
	return principal;
    }


    /**
     * For the given object, return the name of its class
     *
     *@param  val    an object
     *@return        The ClassName value
     */
    private String getClassName( Object val) {
	Class clas = val.getClass();
	return clas.getName();
    }


    /**
     * This method returns the property editor for editing DD value by the user
     *@return
     *    Component    
     */
    public Component getCustomEditor() {
        // Builds a fresh panel on each call, which replaces the editor's nameLabel and
        // nameTextField.
        return new PrincipalPanel(this);
    }
    
    /**
     * Panel returned by getCustomEditor; it reads and writes the outer editor's fields directly
     * rather than keeping its own copy of the name.
     */
    static class PrincipalPanel extends javax.swing.JPanel 
    implements EnhancedCustomPropertyEditor {
    
        final PrincipalPropertyEditor editor;
            
        /** Creates new form PrincipalPanel */
        public PrincipalPanel( PrincipalPropertyEditor editor ) {

            this.editor = editor;

            // The label and text field must exist before initAccessibility links and describes
            // them, so these builders run first.
            JPanel labelPane = getLabelPane();
            JPanel fieldPane = getTextFieldPane();
            JPanel contentPane = getContentPane();

            initAccessibility();

            contentPane.add(labelPane, BorderLayout.CENTER);
            contentPane.add(fieldPane, BorderLayout.EAST);
            contentPane.getAccessibleContext().setAccessibleName(NbBundle.getMessage(
                         (principalPropertyEditorClass == null)
                         ? (principalPropertyEditorClass = loadClass("com.meltatra.ias.tools.forte.ejb.PrincipalPropertyEditor"))
                         : principalPropertyEditorClass,
                            "TTL_principal")
                    );
            contentPane.getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(
                                            (principalPropertyEditorClass == null)
                                            ? (principalPropertyEditorClass = loadClass("com.meltatra.ias.tools.forte.ejb.PrincipalPropertyEditor"))
                                            : principalPropertyEditorClass,
                                            "DSC_principal"));
            // The help id comes from HelpIDBundle; a missing key makes ResourceBundle.getString
            // throw MissingResourceException.
            HelpCtx.setHelpIDString (this, helpBundle.getString ("ejb_principal_editor"));
            add(contentPane);
            setBounds(10,10, 300, 80);
            setVisible(true);
        }

        public Object getPropertyValue()  throws IllegalStateException {
            String title = NbBundle.getMessage((principalPropertyEditorClass == null)
                    ? (principalPropertyEditorClass = loadClass("com.meltatra.ias.tools.forte.ejb.PrincipalPropertyEditor"))
                    : principalPropertyEditorClass, "TTL_Input_error");

            // Validates the last text captured by the key listener; for example, after typing
            // "role1" the Principal's name becomes "role1" if that string passes the check.
            if (Utils.isValidString(editor.name)) {
                editor.principal.setName (editor.name);
            } else {
                String msg = Utils.getValidStringMsgForString((principalPropertyEditorClass == null)
                        ? (principalPropertyEditorClass = loadClass("com.meltatra.ias.tools.forte.ejb.PrincipalPropertyEditor"))
                        : principalPropertyEditorClass, "LABEL_principal");
                Utils.displayMessage(msg, title);
            }
            // The Principal is returned whether or not the name was accepted, so a rejected entry
            // leaves the previous name on it.
            return editor.principal;
        }

        private JPanel getLabelPane( ) {
        
            editor.nameLabel = new JLabel(editor.nameStr);

            JPanel labelPane = new JPanel();
            labelPane.setLayout(new GridLayout(0, 1));
            labelPane.add(editor.nameLabel);
        
            return labelPane;
        }
    
    
        private JPanel getTextFieldPane( ) {
        
            editor.nameTextField = new JTextField(20);
            editor.nameTextField.setText(editor.name);
            editor.nameTextField.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    JTextField textField = (JTextField)e.getSource();
                    // Captured on each key release, so name follows every keystroke, deletions
                    // included.
                    editor.name = new String(textField.getText());
                }
            });

            JPanel fieldPane = new JPanel();
            fieldPane.setLayout(new GridLayout(0, 1));
            fieldPane.add(editor.nameTextField);
            
            return fieldPane;
        }
    
    
        private JPanel getContentPane( ) {
        
            JPanel contentPane = new JPanel();
            // The 20-pixel empty border keeps the label and field away from the dialog edge.
            contentPane.setBorder(BorderFactory.createEmptyBorder(20,20,20,20));
            contentPane.setLayout(new BorderLayout());
            
            return contentPane;
        }

        
        public void initAccessibility() {
            editor.nameTextField.getAccessibleContext().setAccessibleName(editor.nameStr);
            editor.nameTextField.getAccessibleContext().setAccessibleDescription(editor.nameStr);
            editor.nameLabel.setLabelFor(editor.nameTextField);
            // Uses the first character of LABEL_name_Mnemonic as the label's mnemonic, so that
            // message must not be empty or charAt throws.
            editor.nameLabel.setDisplayedMnemonic(
                                                    NbBundle.getMessage((principalPropertyEditorClass == null)
                                                    ? (principalPropertyEditorClass = loadClass("com.meltatra.ias.tools.forte.ejb.PrincipalPropertyEditor"))
                                                    : principalPropertyEditorClass,
                                                    "LABEL_name_Mnemonic").charAt(0));
            editor.nameLabel.getAccessibleContext().setAccessibleDescription(editor.nameStr);
            this.getAccessibleContext().setAccessibleName(NbBundle.getMessage(
                      (principalPropertyEditorClass == null)
                      ? (principalPropertyEditorClass = loadClass("com.meltatra.ias.tools.forte.ejb.PrincipalPropertyEditor"))
                      : principalPropertyEditorClass,
                      "TTL_principal"));
            this.getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(
                      (principalPropertyEditorClass == null)
                      ? (principalPropertyEditorClass = loadClass("com.meltatra.ias.tools.forte.ejb.PrincipalPropertyEditor"))
                      : principalPropertyEditorClass,
                      "DSC_principal"));
        }
    }
    static Class principalPropertyEditorClass;
    /**
     * Turns a missing class into NoClassDefFoundError, so the lazy bundle lookups need no checked
     * exception handling.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
