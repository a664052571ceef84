/*
 * Edits the default resource principal, a name and password pair, of one of several resource
 * references in a property sheet. getCustomEditor returns the nested panel when the support object
 * holds at least one reference, and a message label otherwise. The panel and editor share state
 * through the editor's fields: a combo box pick sets the support's index and loads that
 * reference's principal into the name and password fields, and key releases copy the field text
 * into the cached name and password. When the property sheet commits, getPropertyValue checks
 * those cached strings and writes them to the principal of resourceRef[index].
 */
package com.meltatra.ias.tools.forte.util;

import com.meltatra.ias.tools.common.dd.DefaultResourcePrincipal;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.Utils;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyEditorSupport;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
* This is a property editor  for DefaultResourcePrincipal objects.
* An enhancedCustomPropertyEditor is returned for display in the 
* property sheet for displaying DefaultResourcePrincipals objects .
* A DefaultResourcePrincipal object is made up of two Strings (name and
* password) that constitute the default resource principal in the context
* of an application Deployment descriptor.
*
**/


public class DefaultResourcePrincipalEditor  extends PropertyEditorSupport {
	/**
	 * Gives the help ID that the panel attaches to itself under the key def_res_principal_editor.
	 */
	static final ResourceBundle helpBundle = ResourceBundle.getBundle(
			"com.meltatra.ias.tools.forte.HelpIDBundle");
	/**
	 * The principal being edited. setValue, a combo box pick and getPropertyValue each replace it,
	 * and getValue returns it.
	 */
	public  DefaultResourcePrincipal        defaultResourcePrincipal    = null;
	/**
	 * Shared with the panel, which reads its size, resourceRef array and resourceRefNames, and
	 * reads and writes its index.
	 */
	DefaultResourcePrincipalSupport    defaultResourcePrincipalSupport = null;
	/**
	 * Working copy of the name, made non-null by setValue and overwritten on each key release in
	 * the name field and on each combo box pick.
	 */
	String                            name                = null;
	String                            password            = null;
	/**
	 * Resolved once per editor and used both as label text and as the accessible name and
	 * description of the matching widget.
	 */
	private String                    nameStr             = NbBundle.getMessage(DefaultResourcePrincipalEditor.class,"LABEL_name");
	private String                    passwordStr         = NbBundle.getMessage(DefaultResourcePrincipalEditor.class,"LABEL_password");
	private String                    resourceRefStr      = NbBundle.getMessage(DefaultResourcePrincipalEditor.class,"LABEL_resource_ref");
	/**
	 * The widgets are created by the panel but kept on the editor, so the listeners and
	 * initAccessibility can reach them.
	 */
	JLabel                            nameLabel           = null;
	JLabel                            passwordLabel       = null;
	JLabel                            resourceRefLabel    = null;
	JTextField                        nameTextField       = null;
	JTextField                        passwordTextField   = null;
	JComboBox                         resourceRefComboBox = null;


	/**
	 * Only stores the support object; no value exists until setValue is called or the panel is
	 * built.
	 */
	public DefaultResourcePrincipalEditor(DefaultResourcePrincipalSupport supportObject) {
		this.defaultResourcePrincipalSupport = supportObject;
	}
	
	/**
	* Explicitly let the infrastructure know that graphical custom editor
	* should be shown.
	**/
	public boolean supportsCustomEditor() {
		return true;
	}

	/**
	* No text representation of the property value is provided.
	**/
	public String getAsText(){
		// Under the PropertyEditorSupport contract, a null text means the value has no text form
		// and cannot be edited inline as text.
		return null;
	}

	/**
	* The value is paintable.
	**/	
	public boolean isPaintable(){
		return true;
	}
	/**
	* Paints nothing.
	**/	
	public void paintValue(java.awt.Graphics gfx, java.awt.Rectangle box){
	}
	
	
	/**
	* Set value of this property.
	**/
	public void setValue(Object value){

		// The value must be a DefaultResourcePrincipal. Its name and password are copied right
		// away, and a null name or password is cached as an empty string.
		defaultResourcePrincipal   = (DefaultResourcePrincipal)value;
		// A null value throws NullPointerException here, and a value of another type has already
		// failed the cast with ClassCastException.
		name            = (defaultResourcePrincipal.getName() == null) ? "" : new String(defaultResourcePrincipal.getName());
		password        = (defaultResourcePrincipal.getPassword() == null) ? "" : new String(defaultResourcePrincipal.getPassword());
	
	}

	/**
	* Get the value of this property.
	**/
	public Object getValue(){
		// The support object is initialized on every read. The cached name and password keep
		// what was typed into the panel and not yet committed.
		defaultResourcePrincipalSupport.initialize();
		// May be a different object from the one passed to setValue, because combo box picks and
		// getPropertyValue replace it with the principal of the selected reference.
		return (defaultResourcePrincipal);
	}
	
	/**
	* Get the class name of an object.
	**/
	private String getClassName(Object val) {
		// Returns the fully qualified runtime class name, for example java.lang.String for a
		// String.
		Class clas = (Class) val.getClass();
		return (clas.getName() );
	}


	/**
	* Get the component for display in the property Explorer.
	**/
	public java.awt.Component getCustomEditor() {
		// With a size of 0 there is nothing to choose from, so only a message is shown; with a
		// size of 2 the panel offers both references.
		if (defaultResourcePrincipalSupport.size >= 1) {
			return  new DefaultResourcePrincipalPanel(this);
		}
		else {
			JLabel messageLabel = new
				JLabel(NbBundle.getMessage(DefaultResourcePrincipalEditor.class,"MESSAGE_no_resource_references_defined"));
			return messageLabel;
		}
	}

	/**
	 * The custom editor component; the property sheet calls getPropertyValue on it to commit the
	 * edit.
	 */
	static class DefaultResourcePrincipalPanel   extends javax.swing.JPanel  implements EnhancedCustomPropertyEditor {

		final DefaultResourcePrincipalEditor editor;

		public  DefaultResourcePrincipalPanel (DefaultResourcePrincipalEditor editor) {

			// Must be assigned first, because every builder below reads and writes the editor's
			// fields.
			this.editor = editor;

			JPanel    labelPane        = getLabelPane();

			JPanel    fieldPane        = getTextFieldPane();

			JPanel    contentPane      = getContentPane();

			// Must come after getLabelPane and getTextFieldPane, since it uses the labels, text
			// fields and combo box they create.
			initAccessibility();


			// The label column fills the center and the field column sits to its right, so the
			// rows pair up.
			contentPane.add(labelPane, "Center");
			contentPane.add(fieldPane, "East");

			contentPane.getAccessibleContext().setAccessibleName(NbBundle.getMessage(DefaultResourcePrincipalEditor.class,"TTL_default_resource_principal"));
			contentPane.getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(DefaultResourcePrincipalEditor.class,"TTL_default_resource_principal"));

			HelpCtx.setHelpIDString( this, helpBundle.getString("def_res_principal_editor") );

			add(contentPane);

			setBounds( 10, 10, 300, 80);
			setVisible(true);
		}

		/**
		 * Reports invalid input through Utils.displayMessage instead of throwing, then returns the
		 * current principal. For example, name "app" with password "pw": both checks pass, and
		 * both values are written to resourceRef[index]'s principal. Name "app" with an empty
		 * password: the name is not written and an empty-password message is shown, so the
		 * principal is left unchanged.
		 */
		public Object getPropertyValue() throws IllegalStateException{
			String title = NbBundle.getMessage(DefaultResourcePrincipalEditor.class,"TTL_Input_error");
			// Both fields empty: store the empty name and password as they are.
			if ((0 == editor.name.length()) &&
			   (0 == editor.password.length())) {
				// Both fields empty clears the selected reference's principal to empty strings
				// without any validation.
				editor.defaultResourcePrincipal = ((editor.defaultResourcePrincipalSupport.resourceRef)[editor.defaultResourcePrincipalSupport.index]).getDefaultResourcePrincipal();
				editor.defaultResourcePrincipal.setName(editor.name);
				editor.defaultResourcePrincipal.setPassword(editor.password);
			} 
			else {
				if (!Utils.isAbsValidString(editor.name)) {
					String msg = "";
					if (0 == editor.name.length()) {
						msg = Utils.getNullStringMsg(DefaultResourcePrincipalEditor.class,"LABEL_name");
					}
					else {
						msg = Utils.getValidStringMsgForString(DefaultResourcePrincipalEditor.class,"LABEL_name");
					}
					Utils.displayMessage(msg,title);
				}
				else {
					// A valid name is stored only when a password was also given, so a half-filled
					// pair does not change the stored name.
					if (0 != editor.password.length() ) {
						editor.defaultResourcePrincipal = ((editor.defaultResourcePrincipalSupport.resourceRef)[editor.defaultResourcePrincipalSupport.index]).getDefaultResourcePrincipal();
						editor.defaultResourcePrincipal.setName(editor.name);
					}
				}
				if (!Utils.isAbsValidString(editor.password)) {
					String msg = "";
					if (0 == editor.password.length()) {
						msg = Utils.getNullStringMsg(DefaultResourcePrincipalEditor.class,"LABEL_password");
					}
					else {
						msg = Utils.getValidStringMsgForString(DefaultResourcePrincipalEditor.class,"LABEL_password");
					}
					Utils.displayMessage(msg,title);
				}
				else {
					// Mirrors the name branch: a valid password is stored only when a name was
					// also given.
					if (0 != editor.name.length() ) {
						editor.defaultResourcePrincipal = ((editor.defaultResourcePrincipalSupport.resourceRef)[editor.defaultResourcePrincipalSupport.index]).getDefaultResourcePrincipal();
						editor.defaultResourcePrincipal.setPassword(editor.password);
					}
				}
			}
			

			// On error paths this is the principal last loaded by setup or by a combo box pick.
			return (editor.defaultResourcePrincipal);
		}


		private JPanel getLabelPane() {
			editor.nameLabel = new JLabel(editor.nameStr);
			editor.passwordLabel = new JLabel(editor.passwordStr);
			editor.resourceRefLabel = new JLabel(editor.resourceRefStr);
			JPanel labelPane = new JPanel();
			// A single-column grid; the labels are added in the same order as the fields so that
			// each label sits beside its field.
			labelPane.setLayout(new GridLayout(0,1));
			labelPane.add(editor.resourceRefLabel);
			labelPane.add(editor.nameLabel);
			labelPane.add(editor.passwordLabel);
			return labelPane;
		}

		private JPanel getTextFieldPane() {
			editor.resourceRefComboBox = new JComboBox(editor.defaultResourcePrincipalSupport.resourceRefNames);
			// Index 0 must exist, because JComboBox.setSelectedIndex throws
			// IllegalArgumentException when the list is empty.
			editor.resourceRefComboBox.setSelectedIndex(0);
			// Set by hand because the action listener is not attached yet, so this first selection
			// fires no event.
			editor.defaultResourcePrincipalSupport.index = 0;
			try {
				// As on a pick in the combo box, the support gives resourceRef[0] a principal
				// when it has none, so there is one to show and to write to.
				editor.defaultResourcePrincipalSupport.getValue();
			}
			catch (Exception exception){
				// A failure is only logged in verbose mode, and setup goes on to read whatever
				// principal resourceRef[0] holds.
				Reporter.verbose("Exception"+exception);
			}
			editor.defaultResourcePrincipal = ((editor.defaultResourcePrincipalSupport.resourceRef)[0]).getDefaultResourcePrincipal();
			// When the principal is null, setValue is skipped, and name and password keep their
			// earlier values.
			if (editor.defaultResourcePrincipal != null ) {
				editor.setValue(editor.defaultResourcePrincipal);
			}
			editor.resourceRefComboBox.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					JComboBox comboBox = (JComboBox) e.getSource();
					// The pick becomes the support's index, which getPropertyValue later uses to
					// choose which principal to write.
					editor.defaultResourcePrincipalSupport.index = comboBox.getSelectedIndex();
					try {
						editor.defaultResourcePrincipalSupport.getValue();
					}
					catch (Exception exception){
						Reporter.verbose("Exception"+exception);
					}
					editor.defaultResourcePrincipal = ((editor.defaultResourcePrincipalSupport.resourceRef)[editor.defaultResourcePrincipalSupport.index]).getDefaultResourcePrincipal();
					DefaultResourcePrincipal principal = editor.defaultResourcePrincipal;
					// A missing principal, or a null name or password, is shown as an empty
					// string, which keeps the cached strings non-null for the length checks in
					// getPropertyValue.
					editor.name = (principal == null || principal.getName() == null) ? "" : principal.getName();
					editor.nameTextField.setText(editor.name);
					editor.password = (principal == null || principal.getPassword() == null) ? "" : principal.getPassword();
					editor.passwordTextField.setText(editor.password);
				}
			});
			
			// Created after the combo box listener is registered, but that listener only fires on
			// later picks, by which time this field exists.
			editor.nameTextField = new JTextField(20);
			editor.nameTextField.setText(editor.name);
			editor.nameTextField.addKeyListener(new KeyAdapter() {
			    public void keyReleased(KeyEvent e) {
				JTextField textField = (JTextField) e.getSource();
				// Copies the field text on every key release, so the cached name follows what was
				// typed.
				editor.name =  new String(textField.getText());
			    }
			});

			editor.passwordTextField = new JTextField(20);
			editor.passwordTextField.setText(editor.password);
			editor.passwordTextField.addKeyListener(new KeyAdapter() {
			    public void keyReleased(KeyEvent e) {
				JTextField textField = (JTextField) e.getSource();
				editor.password = new String(textField.getText());
			    }
			});

			JPanel fieldPane = new JPanel();
			fieldPane.setLayout(new GridLayout(0,1));
			fieldPane.add(editor.resourceRefComboBox);
			fieldPane.add(editor.nameTextField );
			fieldPane.add(editor.passwordTextField );

			return fieldPane ;
		}

		private JPanel getContentPane(){
			JPanel contentPane = new JPanel();
			// Leaves 20 pixels of empty space on each side of the label and field columns.
			contentPane.setBorder(BorderFactory.createEmptyBorder(20,20,20,20));
			contentPane.setLayout(new BorderLayout());
			return contentPane;
		}

		public void initAccessibility(){
			editor.nameTextField.getAccessibleContext().setAccessibleName(editor.nameStr);
			editor.nameTextField.getAccessibleContext().setAccessibleDescription(editor.nameStr);
			editor.nameLabel.setLabelFor(editor.nameTextField);
			// Only the first character of the bundle's mnemonic string is used as the mnemonic.
			editor.nameLabel.setDisplayedMnemonic((NbBundle.getMessage(DefaultResourcePrincipalEditor.class,"LABEL_name_Mnemonic")).charAt(0));
			editor.nameLabel.getAccessibleContext().setAccessibleDescription(editor.nameStr);

			editor.passwordTextField.getAccessibleContext().setAccessibleName(editor.passwordStr);
			editor.passwordTextField.getAccessibleContext().setAccessibleDescription(editor.passwordStr);
			editor.passwordLabel.setLabelFor(editor.passwordTextField);
			editor.passwordLabel.setDisplayedMnemonic((NbBundle.getMessage(DefaultResourcePrincipalEditor.class,"LABEL_password_Mnemonic")).charAt(0));
			editor.passwordLabel.getAccessibleContext().setAccessibleDescription(editor.passwordStr);

			editor.resourceRefComboBox.getAccessibleContext().setAccessibleName(editor.resourceRefStr);
			editor.resourceRefComboBox.getAccessibleContext().setAccessibleDescription(editor.resourceRefStr);
			editor.resourceRefLabel.setLabelFor(editor.resourceRefComboBox);
			editor.resourceRefLabel.setDisplayedMnemonic((NbBundle.getMessage(DefaultResourcePrincipalEditor.class,"LABEL_resource_ref_Mnemonic")).charAt(0));
			editor.resourceRefLabel.getAccessibleContext().setAccessibleDescription(editor.resourceRefStr);

			getAccessibleContext().setAccessibleName(NbBundle.getMessage(DefaultResourcePrincipalEditor.class,"TTL_default_resource_principal"));
			getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(DefaultResourcePrincipalEditor.class,"TTL_default_resource_principal"));

		}

		
	}

}
