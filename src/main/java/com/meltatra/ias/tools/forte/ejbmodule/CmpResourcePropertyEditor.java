/*
 * Provides a property-sheet editor for a CMP resource bean made of a JNDI name and a default
 * resource principal with a name and a password. setValue copies the bean's three strings into
 * editor fields. In the sheet itself, the editor paints only a Configured or Unconfigured label,
 * chosen from the JNDI name. getCustomEditor builds a panel that shares the editor's fields and
 * components. When asked for its value, the panel classifies the three strings, writes the
 * accepted ones back into the same bean and shows input-error dialogs for the rejected ones. The
 * bean is edited in place, so getValue hands back the object that was set.
 */
package com.meltatra.ias.tools.forte.ejbmodule;

import com.meltatra.ias.tools.common.dd.ejb.CmpResource;
import com.meltatra.ias.tools.forte.Utils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import org.openide.explorer.propertysheet.PropertySheetSettings;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class CmpResourcePropertyEditor extends PropertyEditorSupport{

	/**
	 * Supplies the help ID that the custom panel registers through HelpCtx, under the key
	 * cmp_res_prop_editor.
	 */
	static final ResourceBundle helpBundle = ResourceBundle.getBundle("com.meltatra.ias.tools.forte.HelpIDBundle");
	

    // Member variables -------------------------------------------------------

    public CmpResource cmpResource = null; // The edited JavaBean
    String jndiName = null; // Temp variables to hold property...
    String name = null; // ...values during editing
    String password = null;
	
    /**
     * Label texts are read once, at class initialisation, and are reused both as visible labels
     * and as accessible names and descriptions.
     */
    private static String jndiNameStr = NbBundle.getMessage(CmpResourcePropertyEditor.class, "LABEL_jndi_name");
	private static String nameStr = NbBundle.getMessage(CmpResourcePropertyEditor.class, "LABEL_name");
	private static String passwordStr = NbBundle.getMessage(CmpResourcePropertyEditor.class, "LABEL_password");

    /**
     * These components are created by the panel and stored on the editor, so each getCustomEditor
     * call replaces them with the newest panel's components.
     */
    JLabel jndiNameLabel = null;
	JLabel nameLabel = null;
	JLabel passwordLabel = null;
    JTextField jndiNameTextField = null;
    JTextField nameTextField = null;
    JTextField passwordTextField = null;
    

    // Constructor ------------------------------------------------------------

    public CmpResourcePropertyEditor() {
        super();
    }


    // Property editor required method(s) -------------------------------------

    public boolean supportsCustomEditor() {
        return true;
    }

	/**
	 * Returning null tells the property sheet that the value has no text form; together with
	 * isPaintable returning true, this makes the sheet draw the value through paintValue.
	 */
	public String getAsText() {
		return null;
	}

	public boolean isPaintable() {
		return true;
	}

	/**
	 * Shows only whether a JNDI name is present, never the name or the credentials themselves.
	 */
	public void paintValue(Graphics gfx, Rectangle box) {
		String str = null;
		
		if(jndiName.length() != 0) {
			str = NbBundle.getMessage(CmpResourcePropertyEditor.class, "LABEL_Configured");
		}else {
			str = NbBundle.getMessage(CmpResourcePropertyEditor.class, "LABEL_Unconfigured");
		}
		FontMetrics fm = gfx.getFontMetrics();
		// The second argument true makes findObject create the settings object if none exists yet,
		// so pss can be dereferenced directly.
		PropertySheetSettings pss = (PropertySheetSettings) PropertySheetSettings.findObject(
				PropertySheetSettings.class, true);
		gfx.setColor(pss.getValueColor());
		// The text starts 4 pixels from the left and is centred vertically. For example, with a
		// box height of 20, a font height of 16 and a max ascent of 12, the baseline y is
		// (20-16)/2 + 1 + 12 = 15.
		gfx.drawString(str, 4, (box.height - fm.getHeight()) / 2 + 1 + fm.getMaxAscent());
	}

    /**
     * The value must be a CmpResource with a default resource principal, because the cast and the
     * getter chains run unguarded. The editor keeps a reference to the bean and copies its three
     * strings into jndiName, password and name.
     */
    public void setValue(Object value) {
        cmpResource = (CmpResource)value;

        // Assign temporary variables
        jndiName = new String(cmpResource.getJndiName());
        password = new String(cmpResource.getDefaultResourcePrincipal().getPassword());
        name = new String(cmpResource.getDefaultResourcePrincipal().getName());
    }

    /**
     * The copies keep any text typed but not yet committed through getPropertyValue.
     */
    public Object getValue() {
        return cmpResource;
    }

    private String getClassName(Object val) {
        Class cls = val.getClass();

        return cls.getName();
    }

    /**
     * Builds a fresh panel on every call, and that panel reads and writes this editor's fields
     * directly.
     */
    public Component getCustomEditor() {
        return new CmpResourcePanel(this);
    }
    
    /**
     * Implements EnhancedCustomPropertyEditor, so the property sheet takes the committed value
     * from getPropertyValue rather than from the editor.
     */
    static class CmpResourcePanel extends JPanel implements EnhancedCustomPropertyEditor {
        final CmpResourcePropertyEditor editor;

        public CmpResourcePanel(CmpResourcePropertyEditor editor) {
            this.editor = editor;

            // The four builders must run before initAccessibility, which dereferences the labels
            // and text fields they store on the editor.
            JPanel labelPane = getLabelPane();
			JPanel labelPaneForDefaultResourcePrincipal = getLabelPaneForDefaultResourcePrincipal();
            JPanel fieldPane = getFieldPane();
			JPanel fieldPaneForDefaultResourcePrincipal = getFieldPaneForDefaultResourcePrincipal();


            JPanel contentPane = getContentPane();
            contentPane.add(labelPane, BorderLayout.CENTER);
            contentPane.add(fieldPane, BorderLayout.EAST);
			
			JPanel contentPaneForDefaultResourcePrincipal = getContentPaneForDefaultResourcePrincipal();
			contentPaneForDefaultResourcePrincipal.add(labelPaneForDefaultResourcePrincipal, BorderLayout.CENTER);
			contentPaneForDefaultResourcePrincipal.add(fieldPaneForDefaultResourcePrincipal, BorderLayout.EAST);

			initAccessibility();

			// Stacks the JNDI pane above the titled principal pane.
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            add(contentPane);
            add(contentPaneForDefaultResourcePrincipal);
			
			getAccessibleContext().setAccessibleName(NbBundle.getMessage(CmpResourcePropertyEditor.class,
																		 "TTL_cmp_resource"));
			getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(CmpResourcePropertyEditor.class,
																		"TTL_cmp_resource"));
			HelpCtx.setHelpIDString(this, helpBundle.getString("cmp_res_prop_editor"));
            //
            // Gives the JPanel an initial size.
            //
            setBounds(10, 10, 300, 80);
            setVisible(true);
        }

        /**
         * Commits as much of the edit as the scenario allows and returns the same bean in every
         * case, so rejected input leaves the old values in place.
         */
        public Object getPropertyValue() throws IllegalStateException {
        
	    	int scenario = getScenario();

			switch (scenario) {
			   // Scenario 0 is reached only after allNull has already written the three empty
			   // strings, so these writes repeat them.
			   case 0:
			   		editor.cmpResource.setJndiName(editor.jndiName);
			   		editor.cmpResource.getDefaultResourcePrincipal().setPassword(editor.password);
			   		editor.cmpResource.getDefaultResourcePrincipal().setName(editor.name);
					break;
			   case 3:	
			   		editor.cmpResource.setJndiName(editor.jndiName);
			   		editor.cmpResource.getDefaultResourcePrincipal().setPassword(editor.password);
			   		editor.cmpResource.getDefaultResourcePrincipal().setName(editor.name);
					break;
			   // Nothing is written. The check is run again only to fill a fresh buffer with the
			   // error text for the dialog.
			   case 1:
					String title = NbBundle.getMessage(CmpResourcePropertyEditor.class,"TTL_Input_error");
					StringBuffer errMsg = new StringBuffer();
					Utils.isAbsValidString(editor.jndiName, errMsg ,CmpResourcePropertyEditor.class,
								"LABEL_jndi_name");
					Utils.displayMessage(errMsg.toString(), title);		
					break;
			   case 2:
      				title = NbBundle.getMessage(CmpResourcePropertyEditor.class,"TTL_Input_error");
			   		errMsg = new StringBuffer();
			   		// The JNDI name is stored even though the principal is rejected.
			   		editor.cmpResource.setJndiName(editor.jndiName);
				    ArrayList strArray = new ArrayList();

					// name is non-empty check
					if (Utils.isAbsValidString(editor.name, errMsg, CmpResourcePropertyEditor.class, "LABEL_name")) {
			    		// A name that passes the check is stored only when the password is
			    		// non-empty. For example, name "sa" with an empty password leaves the
			    		// bean's principal name unchanged.
			    		if (0 != editor.password.length()) {
			   				editor.cmpResource.getDefaultResourcePrincipal().setName(editor.name);
						}	 
					}else {
						String str = new String("name");
			    		strArray.add(str);
	      			}

					// password is non-empty check
					if (Utils.isAbsValidString(editor.password, errMsg, CmpResourcePropertyEditor.class, 
									"LABEL_password")) {
			    		// Mirrors the name branch: a password that passes the check is stored only
			    		// when the name is non-empty.
			    		if (0 != editor.name.length()) {
			   				editor.cmpResource.getDefaultResourcePrincipal().setPassword(editor.password);
						}	 
					}else {
						String str = new String("password");
			    		strArray.add(str);
					}

					// Each rejected field gets its own buffer and its own dialog, so up to two
					// dialogs appear, the name's before the password's.
					int size = strArray.size();
	    			for (int i = 0; i < size; i++) {
						errMsg = new StringBuffer();
				 		if ((strArray.get(i)).equals("name")) {
							Utils.isAbsValidString(editor.name, errMsg, CmpResourcePropertyEditor.class, "LABEL_name");
			    			Utils.displayMessage(errMsg.toString(), title);
			   			}
						
						if ((strArray.get(i)).equals("password")) {
							Utils.isAbsValidString(editor.password, errMsg, CmpResourcePropertyEditor.class,
											  "LABEL_password");
			  				Utils.displayMessage(errMsg.toString(), title);
							}
					 }
			       	 
					break;
				default:			
						break; 
			}

	        return editor.cmpResource;
    	}

		/**
		 * Has a side effect: when all three strings are empty, it writes them into the bean before
		 * returning true.
		 */
		private boolean allNull(){
			if ((0 == editor.jndiName.length())&&
	      		(0 == editor.password.length())&&
	      		(0 == editor.name.length())) {
	    		editor.cmpResource.setJndiName(editor.jndiName);
		   		editor.cmpResource.getDefaultResourcePrincipal().setPassword(editor.password);
		   		editor.cmpResource.getDefaultResourcePrincipal().setName(editor.name);
	    		return true;
	  		}
			return false;
		}

		/**
		 * Returns 0 when all fields are empty, 1 when the JNDI name is rejected, 2 when the
		 * principal is rejected, and 3 when everything can be stored. The errMsg buffer here is
		 * filled and then dropped, and getPropertyValue rebuilds the messages itself.
		 */
		int getScenario() {
			int returnValue;

			if(allNull()) {
				return 0;
			 } 
			 
			StringBuffer errMsg = new StringBuffer();
    		// jndi_name is non-empty check
    		if (Utils.isAbsValidString(editor.jndiName, errMsg, CmpResourcePropertyEditor.class, "LABEL_jndi_name")) {
				// name and password both valid, or both empty
				if (Utils.isAbsValidString(editor.name, errMsg, CmpResourcePropertyEditor.class, "LABEL_name") &&
					Utils.isAbsValidString(editor.password, errMsg, CmpResourcePropertyEditor.class, "LABEL_password") ||
	      			((0 == editor.name.length()) && (0 == editor.password.length()))) {
		  				returnValue = 3; // everything can be stored
				
				}else {
		  			returnValue = 2; // invalid principal name or password
	  			}
			
			}else {
	  			returnValue = 1; // invalid jndi name
      		}

			return returnValue;
		}
	
        private JPanel getLabelPane() {
        	editor.jndiNameLabel = new JLabel(jndiNameStr);


            JPanel labelPane = new JPanel();
            // GridLayout(0, 1) means any number of rows in one column. The label grid and the
            // field grid hold the same number of rows, so each label lines up with its field.
            labelPane.setLayout(new GridLayout(0, 1));
            labelPane.add(editor.jndiNameLabel);

            return labelPane;
        }

		private JPanel getLabelPaneForDefaultResourcePrincipal() {
        	editor.nameLabel = new JLabel(nameStr);
			editor.passwordLabel = new JLabel(passwordStr);

            JPanel labelPane = new JPanel();
            labelPane.setLayout(new GridLayout(0, 1));
            labelPane.add(editor.nameLabel);
			labelPane.add(editor.passwordLabel);

            return labelPane;
		}
        
        private JPanel getFieldPane() {
            // First, our JNDI name
            editor.jndiNameTextField = new JTextField(20);
            editor.jndiNameTextField.setText(editor.jndiName);
            editor.jndiNameTextField.addKeyListener(new CmpResourceJndiNameKeyListener(this));
	    


	    	JPanel fieldPane = new JPanel();
            fieldPane.setLayout(new GridLayout(0, 1));
            fieldPane.add(editor.jndiNameTextField);
            return fieldPane;
        }

		/**
		 * Like the JNDI field, the name and password fields start from the editor's copies, not
		 * from the bean.
		 */
		private JPanel getFieldPaneForDefaultResourcePrincipal() {
            editor.nameTextField = new JTextField(20);
            editor.nameTextField.setText(editor.name);
            editor.nameTextField.addKeyListener(new CmpResourcePrincipalNameKeyListener(this));
			
			editor.passwordTextField = new JTextField(20);
            editor.passwordTextField.setText(editor.password);
            editor.passwordTextField.addKeyListener(new CmpResourcePasswordKeyListener(this));
            
	    	JPanel fieldPane = new JPanel();
            fieldPane.setLayout(new GridLayout(0, 1));
            fieldPane.add(editor.nameTextField);
			fieldPane.add(editor.passwordTextField);
            return fieldPane;
		}
        
        private JPanel getContentPane() {
            JPanel contentPane = new JPanel();
            contentPane.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
            contentPane.setLayout(new BorderLayout());
            return contentPane;
        }

		/**
		 * The titled border set below replaces this empty border, so this pane keeps only the
		 * etched, titled frame.
		 */
		private JPanel getContentPaneForDefaultResourcePrincipal() {
            JPanel contentPane = new JPanel();
            contentPane.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
			Border etched = BorderFactory.createEtchedBorder();
			TitledBorder titledBorder = BorderFactory.createTitledBorder(etched,
						NbBundle.getMessage(CmpResourcePropertyEditor.class,"TTL_DefaultResourcePrincipal"));
			titledBorder.setTitleJustification(TitledBorder.LEFT);
			contentPane.setBorder(titledBorder);
            contentPane.setLayout(new BorderLayout());
            return contentPane;
		}
        public void initAccessibility() {
			editor.jndiNameTextField.getAccessibleContext().setAccessibleName(jndiNameStr);
			editor.jndiNameTextField.getAccessibleContext().setAccessibleDescription(jndiNameStr);
			editor.jndiNameLabel.setLabelFor(editor.jndiNameTextField);
			// charAt(0) takes the first character of the mnemonic resource, so that resource must
			// be non-empty.
			editor.jndiNameLabel.setDisplayedMnemonic((NbBundle.getMessage(CmpResourcePropertyEditor.class,"LABEL_jndi_name_Mnemonic")).charAt(0));
			editor.jndiNameLabel.getAccessibleContext().setAccessibleDescription(jndiNameStr);

		    editor.nameTextField.getAccessibleContext().setAccessibleName(nameStr);
		    editor.nameTextField.getAccessibleContext().setAccessibleDescription(nameStr);
			editor.nameLabel.setLabelFor(editor.nameTextField);
			editor.nameLabel.setDisplayedMnemonic((NbBundle.getMessage(CmpResourcePropertyEditor.class,"LABEL_name_Mnemonic")).charAt(0));
			editor.nameLabel.getAccessibleContext().setAccessibleDescription(nameStr);

		    editor.passwordTextField.getAccessibleContext().setAccessibleName(passwordStr);
		    editor.passwordTextField.getAccessibleContext().setAccessibleDescription(passwordStr);
			editor.passwordLabel.setLabelFor(editor.passwordTextField);
			editor.passwordLabel.setDisplayedMnemonic((NbBundle.getMessage(CmpResourcePropertyEditor.class,"LABEL_password_Mnemonic")).charAt(0));
			editor.passwordLabel.getAccessibleContext().setAccessibleDescription(passwordStr);

			getAccessibleContext().setAccessibleName(NbBundle.getMessage(CmpResourcePropertyEditor.class,
										"TTL_cmp_resource"));
			getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(CmpResourcePropertyEditor.class,
										"TTL_cmp_resource"));
		}
    }
}
