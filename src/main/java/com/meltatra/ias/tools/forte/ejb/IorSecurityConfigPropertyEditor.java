/*
 * Lets a NetBeans property sheet edit an IorSecurityConfig through a custom panel. setValue copies
 * eight settings out of the object's transport config, AS context and SAS context into String
 * fields. getCustomEditor then builds IorSecurityConfigPanel, which fills its drop-downs and realm
 * text field from those fields. getPropertyValue writes the fields back into the same object,
 * refusing an invalid realm with a message. So setValue must run before the panel is built, and
 * the editor and panel share state only through the editor's package-visible fields.
 */
package com.meltatra.ias.tools.forte.ejb;

import com.meltatra.ias.tools.common.dd.ejb.IorSecurityConfig;
import com.meltatra.ias.tools.forte.Utils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * Holds one IorSecurityConfig plus a String copy of each of its eight editable settings. It also
 * holds the labels and input components that the nested panel creates, so the panel's builder
 * methods and initAccessibility can reach them through the editor.
 */
public class IorSecurityConfigPropertyEditor extends PropertyEditorSupport
{
	
	
	/**
	  * The resource bundle containing help IDs strings.
	  */
	static final ResourceBundle helpBundle = ResourceBundle.getBundle("com.meltatra.ias.tools.forte.HelpIDBundle");
	
	/**
	  * The global handle to the <code>IorSecurityConfig</code> object.
	  */
	public IorSecurityConfig iorSecurityConfig = null;
	
	/**
	  * The global handle to the <code>integrity</code> value.
	  */
	String integrity = null;
	
	/**
	  * The global handle to the <code>confidentiality</code> value.
	  */
	String confidentiality = null;
	
	/**
	  * The global handle to the <code>establishTrustInTarget</code> value.
	  */
	String establishTrustInTarget = null;
	
	/**
	  * The global handle to the <code>establishTrustInClient</code> value.
	  */
	String establishTrustInClient = null;
	
	/**
	  * The global handle to the <code>authMethod</code> value.
	  */
	String authMethod = null;
	
	/**
	  * The global handle to the <code>realm</code> value.
	  */
	String realm = null;
	
	/**
	  * The global handle to the <code>required</code> value.
	  */
	String required = null;
	
	/**
	  * The global handle to the <code>callerPropagation</code> value.
	  */
	String callerPropagation = null;
	
	/**
	  * Handles to the UI strings
	  */
	private static String integrityStr = NbBundle.getMessage(IorSecurityConfigPropertyEditor.class, "LABEL_integrity");
	/**
	 * Each label text is looked up once, when the class loads, and is reused as the visible label
	 * text and as the accessible name and description of the matching input.
	 */
	private static String confidentialityStr = NbBundle.getMessage(IorSecurityConfigPropertyEditor.class, "LABEL_confidentiality");
    private static String establishTrustInTargetStr = NbBundle.getMessage(IorSecurityConfigPropertyEditor.class, "LABEL_establish_trust_in_target");
    	private static String establishTrustInClientStr = NbBundle.getMessage(IorSecurityConfigPropertyEditor.class, "LABEL_establish_trust_in_client");
  	private static String authMethodStr = NbBundle.getMessage(IorSecurityConfigPropertyEditor.class, "LABEL_auth_method");
    	private static String realmStr = NbBundle.getMessage(IorSecurityConfigPropertyEditor.class, "LABEL_realm");
  	private static String requiredStr = NbBundle.getMessage(IorSecurityConfigPropertyEditor.class, "LABEL_required");
  	private static String callerPropagationStr = NbBundle.getMessage(IorSecurityConfigPropertyEditor.class, "LABEL_caller_propagation");

	/**
	  * Handles to the UI components
	  */
	JLabel integrityLabel = null;
	/**
	 * These are filled in only while an IorSecurityConfigPanel is being built; before
	 * getCustomEditor is called they are all null.
	 */
	JLabel confidentialityLabel = null;
    	JLabel establishTrustInTargetLabel = null;
    	JLabel establishTrustInClientLabel = null;
    	JLabel authMethodLabel = null;
    	JLabel realmLabel = null;
    	JLabel requiredLabel = null;
    	JLabel callerPropagationLabel = null;
	
	/**
	 * Seven choices are drop-downs with fixed items, and realm is the only free-text input.
	 */
	JComboBox		integrityComboBox = null;
	JComboBox       confidentialityComboBox = null; 
    	JComboBox       establishTrustInTargetComboBox = null; 
    	JComboBox       establishTrustInClientComboBox = null; 
    	JComboBox       authMethodComboBox = null; 
	JTextField      realmTextField = null; 
    	JComboBox       requiredComboBox = null; 
    	JComboBox       callerPropagationComboBox = null; 

    	/**
    	 * Returning true makes the property sheet ask getCustomEditor for a panel instead of
    	 * editing the value as text.
    	 */
    	public boolean supportsCustomEditor()
	{
		return true;
    	}
	
	/**
	 * Returning null means the value has no text form, so the sheet cannot show or parse it as a
	 * string.
	 */
	public String getAsText()
	{
		return null;
	}
	
	/**
	 * With isPaintable true and getAsText null, the sheet shows the value by calling paintValue.
	 */
	public boolean isPaintable()
	{
		return true;
	}
	
	/**
	 * Draws nothing, so the property cell shows no summary of the current settings.
	 */
	public void paintValue(Graphics gfx, Rectangle box)
	{
	}
	
	/**
	  * @param value	The <code>IorSecurityConfig</code> to edit.
	  */
	public void setValue(java.lang.Object value)
	{		
		// The value must be a non-null IorSecurityConfig. Another type fails the cast with
		// ClassCastException, and null fails on the first getTransportConfig call.
		iorSecurityConfig = (com.meltatra.ias.tools.common.dd.ejb.IorSecurityConfig)value;

		// Each setting goes through new String(...), which throws NullPointerException on a null
		// argument. Every sub-object and all eight settings must therefore be non-null, or
		// setValue stops partway with some fields already replaced.
		integrity = new String(iorSecurityConfig.getTransportConfig().getIntegrity());
		establishTrustInTarget = new String(iorSecurityConfig.getTransportConfig().getEstablishTrustInTarget());
		confidentiality = new String(iorSecurityConfig.getTransportConfig().getConfidentiality());
		establishTrustInClient = new String(iorSecurityConfig.getTransportConfig().getEstablishTrustInClient());
		// These three come from the AS context, and callerPropagation below comes from the SAS
		// context.
		authMethod = new String(iorSecurityConfig.getAsContext().getAuthMethod());
		realm = new String(iorSecurityConfig.getAsContext().getRealm());
		required = new String(iorSecurityConfig.getAsContext().getRequired());
		// Only the String fields change here. The IorSecurityConfig itself is not touched until
		// getPropertyValue writes the fields back.
		callerPropagation = new String(iorSecurityConfig.getSasContext().getCallerPropagation());
	}
	
	public Object getValue()
	{
		// The cached fields are left as they are: they hold what the panel picked and
		// getPropertyValue has not yet written back.
 		return iorSecurityConfig;
 	}
	
	/**
	 * Returns the fully qualified runtime class name of val, for example "java.lang.String" for a
	 * String. It throws NullPointerException on null.
	 */
	private String getClassName(Object val) {
		Class clas = val.getClass();
		String className = clas.getName();
		return className;
	}
	
	/**
	 * Each call builds a new panel, whose builders replace the label and input fields set by any
	 * earlier panel.
	 */
	public Component getCustomEditor()
	{
		IorSecurityConfigPanel pane = new IorSecurityConfigPanel(this);
		// The help ID is read from HelpIDBundle under the key ior_secconfig_editor. A missing key
		// throws MissingResourceException and no panel is returned.
		HelpCtx.setHelpIDString(pane, helpBundle.getString("ior_secconfig_editor"));
		return pane;
	}
	
	/**
	  * This class creates the custom property editor for the IorSecurityConfig.
	  */
	static class IorSecurityConfigPanel extends JPanel implements EnhancedCustomPropertyEditor
	{
		/**
		 * The panel keeps no settings of its own. Everything it reads or writes goes through this
		 * editor.
		 */
		final IorSecurityConfigPropertyEditor editor;
		
		/**
		 * The panel can only be built after setValue, because the field builders preselect items
		 * from the editor's cached strings.
		 */
		public IorSecurityConfigPanel(IorSecurityConfigPropertyEditor editor)
		{
			
			this.editor = editor;
			
			// Both label and field builders must run before initAccessibility below, which reads
			// every label and input they store on the editor.
			JPanel labelPaneForTransportConfig = getLabelPaneForTransportConfig();
			JPanel labelPaneForAsContext = getLabelPaneForAsContext();
			JPanel labelPaneForSasContext = getLabelPaneForSasContext();
			JPanel fieldPaneForTransportConfig = getFieldPaneForTransportConfig();
			JPanel fieldPaneForAsContext = getFieldPaneForAsContext();
			JPanel fieldPaneForSasContext = getFieldPaneForSasContext();
			
			// In each section the labels take CENTER and the inputs take EAST of a BorderLayout.
			// The label and field grids of a section have the same row count (4, 3 and 1), so each
			// label sits beside its input.
			JPanel contentPaneForTransportConfig = getContentPaneForTransportConfig();
			contentPaneForTransportConfig.add(labelPaneForTransportConfig, BorderLayout.CENTER);
			contentPaneForTransportConfig.add(fieldPaneForTransportConfig, BorderLayout.EAST);
			
			JPanel contentPaneForAsContext = getContentPaneForAsContext();
			contentPaneForAsContext.add(labelPaneForAsContext, BorderLayout.CENTER);
			contentPaneForAsContext.add(fieldPaneForAsContext, BorderLayout.EAST);
			
			JPanel contentPaneForSasContext = getContentPaneForSasContext();		
			contentPaneForSasContext.add(labelPaneForSasContext, BorderLayout.CENTER);
			contentPaneForSasContext.add(fieldPaneForSasContext, BorderLayout.EAST);
			
			// Called here because by now all seven drop-downs, the realm field and the eight
			// labels exist. Moving this call before the builders would throw NullPointerException.
			initAccessibility();

			// The three sections are stacked vertically: transport config, then AS context, then
			// SAS context.
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			
			add(contentPaneForTransportConfig);
			add(contentPaneForAsContext);
			add(contentPaneForSasContext);
			
			this.getAccessibleContext().setAccessibleName(
			NbBundle.getMessage(IorSecurityConfigPropertyEditor.class, "TTL_ior_security_config"));
			this.getAccessibleContext().setAccessibleDescription(
			NbBundle.getMessage(IorSecurityConfigPropertyEditor.class, "DSC_ior_security_config"));
			// Starts the panel at position (10, 10) with a size of 300 by 80 pixels.
			setBounds(10, 10, 300, 80);
			setVisible(true);
		}
		
		/**
		 * Writes the editor's cached strings into the held IorSecurityConfig and returns that same
		 * object, not a copy.
		 */
		public java.lang.Object getPropertyValue() throws IllegalStateException
		{	
			// The four transport settings and the auth method are written without any check. They
			// come from fixed drop-down lists or, if untouched, from the values setValue read.
			editor.iorSecurityConfig.getTransportConfig().setIntegrity(editor.integrity);
			editor.iorSecurityConfig.getTransportConfig().setEstablishTrustInTarget(editor.establishTrustInTarget);
			editor.iorSecurityConfig.getTransportConfig().setConfidentiality(editor.confidentiality);
			editor.iorSecurityConfig.getTransportConfig().setEstablishTrustInClient(editor.establishTrustInClient);
			editor.iorSecurityConfig.getAsContext().setAuthMethod(editor.authMethod);

			// The dialog title is fetched whether or not the realm turns out to be invalid.
			String title = NbBundle.getMessage(IorSecurityConfigPropertyEditor.class, "TTL_Input_error");
			
			// An invalid realm is reported and not stored.
			if ( 
			     Utils.isAbsValidString( editor.realm )
			) {
				// A realm is stored only when Utils.isAbsValidString accepts it. Otherwise the
				// object keeps its previous realm.
				editor.iorSecurityConfig.getAsContext().setRealm(editor.realm);
			}
			else {
				String msg = null;
				// An empty realm gets the "null string" message, and any other rejected realm gets
				// the "valid string" message. For example, "" has length 0 and takes the first
				// branch.
				if (0 == editor.realm.length())
					msg = Utils.getNullStringMsg(IorSecurityConfigPropertyEditor.class, "LABEL_realm");
				else
					msg = Utils.getValidStringMsgForString(IorSecurityConfigPropertyEditor.class, "LABEL_realm");
				
				// The message is only shown. No exception is thrown, so the remaining settings are
				// still written and the object is still returned.
				Utils.displayMessage(msg, title);
			}
			
			// Written after the realm check, so a rejected realm does not stop required and
			// callerPropagation from being saved.
			editor.iorSecurityConfig.getAsContext().setRequired(editor.required);
			editor.iorSecurityConfig.getSasContext().setCallerPropagation(editor.callerPropagation);
			
			// Because this is the same object held by the editor, getValue returns it with these
			// changes applied.
			return editor.iorSecurityConfig;
		}
		
		/**
		 * Creates a Panel to hold the label components.
		 *
		 * @return	The JPanel holding the integrity, confidentiality,
		 * establishTrustInTarget, establishTrustInClient JLabels.
		 */
		private JPanel getLabelPaneForTransportConfig()
		{
		        editor.integrityLabel  = new JLabel(integrityStr);
			editor.confidentialityLabel = new JLabel(confidentialityStr);
			editor.establishTrustInTargetLabel  = new JLabel(establishTrustInTargetStr);
			editor.establishTrustInClientLabel = new JLabel(establishTrustInClientStr);

 			JPanel labelPane = new JPanel();
			// GridLayout(0, 1) makes a single column with as many rows as components are added,
			// one per setting.
			labelPane.setLayout(new GridLayout(0, 1));
			labelPane.add(editor.integrityLabel);
			labelPane.add(editor.confidentialityLabel);
			labelPane.add(editor.establishTrustInTargetLabel);
			labelPane.add(editor.establishTrustInClientLabel);

			return labelPane;
		}

		/**
		 * Creates a Panel to hold the authMethod, realm and
		 * required JLabels.
		 */
		private JPanel getLabelPaneForAsContext()
		{
		        editor.authMethodLabel = new JLabel(authMethodStr);
			editor.realmLabel = new JLabel(realmStr);
			editor.requiredLabel  = new JLabel(requiredStr);
			
 			JPanel labelPane = new JPanel();
			labelPane.setLayout(new GridLayout(0, 1));
			labelPane.add(editor.authMethodLabel);
			labelPane.add(editor.realmLabel);
			labelPane.add(editor.requiredLabel);

			return labelPane;
		}

		/**
		 * Creates a Panel to hold the label components.
		 */
		private JPanel getLabelPaneForSasContext()
		{
		        editor.callerPropagationLabel = new JLabel(callerPropagationStr);
			
 			JPanel labelPane = new JPanel();
			labelPane.setLayout(new GridLayout(0, 1));
			labelPane.add(editor.callerPropagationLabel);

			return labelPane;
		}

		/**
		 * Creates a Panel to hold the field components.
		 *
		 * @return	The JPanel holding the integrity, confidentiality,
		 * establishTrustInTarget, establishTrustInClient JComboBox elements.
		 */
		private JPanel getFieldPaneForTransportConfig()
		{
			// Sets up the integrity drop-down.
			String[] s1 = {"NONE", "SUPPORTED", "REQUIRED"};
			// The drop-down starts with its first item, NONE, selected. setSelectedItem then
			// switches to the cached value only if that value equals one of the items. A value
			// outside the list leaves NONE showing while the editor field keeps the original text.
			editor.integrityComboBox = new JComboBox(s1);
			editor.integrityComboBox.setSelectedItem(editor.integrity);
			// The listener is added after setSelectedItem. The action event fired by that initial
			// selection therefore reaches no listener; only later user choices do.
			editor.integrityComboBox.addActionListener(new IorIntegrityActionListener(this));
        	
			// Sets up the confidentiality drop-down.
			String[] s2 = {"NONE", "SUPPORTED", "REQUIRED"};
			editor.confidentialityComboBox = new JComboBox(s2);
			editor.confidentialityComboBox.setSelectedItem(editor.confidentiality);
			editor.confidentialityComboBox.addActionListener(new IorConfidentialityActionListener(this));
        	
			// Sets up the establishTrustInTarget drop-down.
			String[] s3 = {"NONE", "SUPPORTED", "REQUIRED"};
			editor.establishTrustInTargetComboBox = new JComboBox(s3);
			editor.establishTrustInTargetComboBox.setSelectedItem(editor.establishTrustInTarget);
			editor.establishTrustInTargetComboBox.addActionListener(new IorEstablishTrustInTargetActionListener(this));
        	
			// Sets up the establishTrustInClient drop-down.
			String[] s4 = {"NONE", "SUPPORTED", "REQUIRED"};
			editor.establishTrustInClientComboBox = new JComboBox(s4);
			editor.establishTrustInClientComboBox.setSelectedItem(editor.establishTrustInClient);
			editor.establishTrustInClientComboBox.addActionListener(new IorEstablishTrustInClientActionListener(this));

 			JPanel fieldPane = new JPanel();
			fieldPane.setLayout(new GridLayout(0, 1));
			fieldPane.add(editor.integrityComboBox);
			fieldPane.add(editor.confidentialityComboBox);
			fieldPane.add(editor.establishTrustInTargetComboBox);
			fieldPane.add(editor.establishTrustInClientComboBox);

			return fieldPane;
		}

		/**
		 * Creates a Panel to hold the field components.
		 */
		private JPanel getFieldPaneForAsContext()
		{
			// Sets up the authmethod drop-down.
			String[] s1 = {"USERNAME_PASSWORD"};
			// Offers USERNAME_PASSWORD as the only choice, so a cached auth method with any other
			// value cannot be shown and stays as it was in the editor field.
			editor.authMethodComboBox = new JComboBox(s1);
			editor.authMethodComboBox.setSelectedItem(editor.authMethod);
			editor.authMethodComboBox.addActionListener(new IorAuthMethodActionListener(this));
        	
			// Sets up the realm text field.
 	       	 	editor.realmTextField = new JTextField(20);
			// Shows the cached realm. The key listener added next gets this panel and, through it,
			// the editor that getPropertyValue later validates.
			editor.realmTextField.setText(editor.realm);
			editor.realmTextField.addKeyListener(new IorRealmKeyListener(this));
    
			// Sets up the required drop-down.
			String[] s2 = {"true", "false"};
			// The required choice is kept as the text "true" or "false", not as a boolean, to
			// match the String the editor caches and writes back.
			editor.requiredComboBox = new JComboBox(s2);
			editor.requiredComboBox.setSelectedItem(editor.required);
			editor.requiredComboBox.addActionListener(new IorRequiredActionListener(this));

 			JPanel fieldPane = new JPanel();
			fieldPane.setLayout(new GridLayout(0, 1));
			
			// These are added in the same order as the labels in getLabelPaneForAsContext: auth
			// method, realm, required.
			fieldPane.add(editor.authMethodComboBox);
			fieldPane.add(editor.realmTextField);
			fieldPane.add(editor.requiredComboBox);

			return fieldPane;
		}

		/**
		 * Creates a Panel to hold the field components.
		 */
		private JPanel getFieldPaneForSasContext()
		{
			// Sets up the callerPropagation drop-down.
			String[] s1 = {"NONE", "SUPPORTED", "REQUIRED"};
			editor.callerPropagationComboBox = new JComboBox(s1);
			editor.callerPropagationComboBox.setSelectedItem(editor.callerPropagation);
			editor.callerPropagationComboBox.addActionListener(new IorCallerPropagationActionListener(this));
        		
 			JPanel fieldPane = new JPanel();
			fieldPane.setLayout(new GridLayout(0, 1));
			
			fieldPane.add(editor.callerPropagationComboBox);

			return fieldPane;
		}

		/**
		 * Creates a Panel for the integrity, confidentiality,
		 * establishTrustInTarget, establishTrustInClient drop-downs.
		 */
		private JPanel getContentPaneForTransportConfig()
		{
			JPanel contentPane = new JPanel();
			contentPane.setBorder(BorderFactory.createEmptyBorder(20,20,20,20));
			Border etched = BorderFactory.createEtchedBorder();
			// Only the etched titled border is left on the pane, since this second setBorder call
			// replaces the empty border set just before.
			TitledBorder titledBorder = BorderFactory.createTitledBorder(etched, NbBundle.getMessage(IorSecurityConfigPropertyEditor.class, "TTL_TransportConfig"));
			titledBorder.setTitleJustification(TitledBorder.LEFT);
			contentPane.setBorder(titledBorder);
        	
			// BorderLayout is what the constructor relies on when it adds the label grid at CENTER
			// and the field grid at EAST.
			contentPane.setLayout(new BorderLayout());
			
			contentPane.getAccessibleContext().setAccessibleName(
			NbBundle.getMessage(IorSecurityConfigPropertyEditor.class, "LABEL_TransportConfig"));
			contentPane.getAccessibleContext().setAccessibleDescription(
			NbBundle.getMessage(IorSecurityConfigPropertyEditor.class, "DSC_TransportConfig"));

			return contentPane;
		}

		/**
		 * Creates a Panel for the authmethod, realm,
		 *required.
		 */
		private JPanel getContentPaneForAsContext()
		{
			JPanel contentPane = new JPanel();
			contentPane.setBorder(BorderFactory.createEmptyBorder(20,20,20,20));
			Border etched = BorderFactory.createEtchedBorder();
			TitledBorder titledBorder = BorderFactory.createTitledBorder(etched, NbBundle.getMessage(IorSecurityConfigPropertyEditor.class, "TTL_AsContext"));
			titledBorder.setTitleJustification(TitledBorder.LEFT);
			contentPane.setBorder(titledBorder);
        	
			contentPane.setLayout(new BorderLayout());
			
			contentPane.getAccessibleContext().setAccessibleName(
			NbBundle.getMessage(IorSecurityConfigPropertyEditor.class, "LABEL_AsContext"));
			contentPane.getAccessibleContext().setAccessibleDescription(
			NbBundle.getMessage(IorSecurityConfigPropertyEditor.class, "DSC_AsContext"));

			return contentPane;
		}

		/**
		 * Creates a Panel for the callerPropagation drop-down.
		 */
		private JPanel getContentPaneForSasContext()
		{
			JPanel contentPane = new JPanel();
			contentPane.setBorder(BorderFactory.createEmptyBorder(20,20,20,20));
			Border etched = BorderFactory.createEtchedBorder();
			TitledBorder titledBorder = BorderFactory.createTitledBorder(etched, NbBundle.getMessage(IorSecurityConfigPropertyEditor.class, "TTL_SasContext"));
			titledBorder.setTitleJustification(TitledBorder.LEFT);
			contentPane.setBorder(titledBorder);
        	
			contentPane.setLayout(new BorderLayout());
			
			contentPane.getAccessibleContext().setAccessibleName(
			NbBundle.getMessage(IorSecurityConfigPropertyEditor.class, "LABEL_SasContext"));
			contentPane.getAccessibleContext().setAccessibleDescription(
			NbBundle.getMessage(IorSecurityConfigPropertyEditor.class, "DSC_SasContext"));

			return contentPane;
		}

		/**
		 *	Initializes accessibility to the objects used in defining
		 *	the custom property editor.
		 */
		public void initAccessibility()
		{
                        // Each input gets its label text as accessible name and description. The
                        // label is then tied to its input with setLabelFor, so the label's
                        // mnemonic moves focus to that input.
                        editor.integrityComboBox.getAccessibleContext().setAccessibleName(integrityStr);
                        editor.integrityComboBox.getAccessibleContext().setAccessibleDescription(integrityStr);
			editor.integrityLabel.setLabelFor(editor.integrityComboBox);
			// The mnemonic is the first character of the bundle message; an empty message would
			// throw StringIndexOutOfBoundsException here.
			editor.integrityLabel.setDisplayedMnemonic(
			NbBundle.getMessage(IorSecurityConfigPropertyEditor.class, "LABEL_integrity_Mnemonic").charAt(0));
			editor.integrityLabel.getAccessibleContext().setAccessibleDescription(integrityStr);

			editor.confidentialityComboBox.getAccessibleContext().setAccessibleName(confidentialityStr);
			editor.confidentialityComboBox.getAccessibleContext().setAccessibleDescription(confidentialityStr);
			editor.confidentialityLabel.setLabelFor(editor.confidentialityComboBox);
			editor.confidentialityLabel.setDisplayedMnemonic(
			NbBundle.getMessage(IorSecurityConfigPropertyEditor.class, "LABEL_confidentiality_Mnemonic").charAt(0));
			editor.confidentialityLabel.getAccessibleContext().setAccessibleDescription(confidentialityStr);

			editor.establishTrustInTargetComboBox.getAccessibleContext().setAccessibleName(establishTrustInTargetStr);
			editor.establishTrustInTargetComboBox.getAccessibleContext().setAccessibleDescription(establishTrustInTargetStr);
			editor.establishTrustInTargetLabel.setLabelFor(editor.establishTrustInTargetComboBox);
			editor.establishTrustInTargetLabel.setDisplayedMnemonic(
			NbBundle.getMessage(IorSecurityConfigPropertyEditor.class, "LABEL_establish_trust_in_target_Mnemonic").charAt(0));
			editor.establishTrustInTargetLabel.getAccessibleContext().setAccessibleDescription(establishTrustInTargetStr);

			editor.establishTrustInClientComboBox.getAccessibleContext().setAccessibleName(establishTrustInClientStr);
			editor.establishTrustInClientComboBox.getAccessibleContext().setAccessibleDescription(establishTrustInClientStr);
			editor.establishTrustInClientLabel.setLabelFor(editor.establishTrustInClientComboBox);
			editor.establishTrustInClientLabel.setDisplayedMnemonic(
			NbBundle.getMessage(IorSecurityConfigPropertyEditor.class, "LABEL_establish_trust_in_client_Mnemonic").charAt(0));
			editor.establishTrustInClientLabel.getAccessibleContext().setAccessibleDescription(establishTrustInClientStr);

			editor.authMethodComboBox.getAccessibleContext().setAccessibleName(authMethodStr);
			editor.authMethodComboBox.getAccessibleContext().setAccessibleDescription(authMethodStr);
			editor.authMethodLabel.setLabelFor(editor.authMethodComboBox);
			editor.authMethodLabel.setDisplayedMnemonic(
			NbBundle.getMessage(IorSecurityConfigPropertyEditor.class, "LABEL_auth_method_Mnemonic").charAt(0));
			editor.authMethodLabel.getAccessibleContext().setAccessibleDescription(authMethodStr);

			editor.realmTextField.getAccessibleContext().setAccessibleName(realmStr);
			editor.realmTextField.getAccessibleContext().setAccessibleDescription(realmStr);
			editor.realmLabel.setLabelFor(editor.realmTextField);
			editor.realmLabel.setDisplayedMnemonic(
			NbBundle.getMessage(IorSecurityConfigPropertyEditor.class, "LABEL_realm_Mnemonic").charAt(0));
			editor.realmLabel.getAccessibleContext().setAccessibleDescription(realmStr);

			editor.requiredComboBox.getAccessibleContext().setAccessibleName(requiredStr);
			editor.requiredComboBox.getAccessibleContext().setAccessibleDescription(requiredStr);
			editor.requiredLabel.setLabelFor(editor.requiredComboBox);
			editor.requiredLabel.setDisplayedMnemonic(
			NbBundle.getMessage(IorSecurityConfigPropertyEditor.class, "LABEL_required_Mnemonic").charAt(0));
			editor.requiredLabel.getAccessibleContext().setAccessibleDescription(requiredStr);

			editor.callerPropagationComboBox.getAccessibleContext().setAccessibleName(callerPropagationStr);
			editor.callerPropagationComboBox.getAccessibleContext().setAccessibleDescription(callerPropagationStr);
			editor.callerPropagationLabel.setLabelFor(editor.callerPropagationComboBox);
			editor.callerPropagationLabel.setDisplayedMnemonic(
			NbBundle.getMessage(IorSecurityConfigPropertyEditor.class, "LABEL_caller_propagation_Mnemonic").charAt(0));
			editor.callerPropagationLabel.getAccessibleContext().setAccessibleDescription(callerPropagationStr);

			// Sets the same title and description on the whole panel that the constructor sets
			// after this method returns.
			getAccessibleContext().setAccessibleName(
			NbBundle.getMessage(IorSecurityConfigPropertyEditor.class, "TTL_ior_security_config"));
			getAccessibleContext().setAccessibleDescription(
			NbBundle.getMessage(IorSecurityConfigPropertyEditor.class, "DSC_ior_security_config"));
			
		}
	}
}
