/*
 * Edits the JMS durable subscription name of an EJB, holding the current name in jmsDrblSubName,
 * which setValue, setAsText and the custom panel's text field all write. setAsText keeps only
 * names the property support accepts, then forwards the text to the support and reports any
 * exception. getCustomEditor builds a JmsDrblSubName panel whose constructor creates the label and
 * text field and stores them in the editor's fields; only after that can getCustomEditor set the
 * field's editability. The panel's getPropertyValue hands back whatever name the editor holds at
 * that moment.
 */
package com.meltatra.ias.tools.forte.ejb;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyEditorSupport;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.NbBundle;

/**
 * JmsDrblSubNamePropertyEditor provides a panelized custom property editor
 * for the EJB JMS durable subscription name.
 *
 */
public class JmsDrblSubNamePropertyEditor extends PropertyEditorSupport {
	/**
	 * The support and the current name belong to each editor instance.
	 */
	private JmsDrblSubNamePropertySupport jmsDrblSubNamePropertySupport = null;
        /**
         * Package-private so the panel and its key listener can write it directly; null until a
         * value arrives.
         */
        String jmsDrblSubName = null;

	/**
	 * Both stay null until getCustomEditor builds a panel, and each new panel replaces them.
	 */
	JLabel jmsDrblSubNameLabel = null;
	JTextField jmsDrblSubNameTextField = null;
        /**
         * Resolved once during class initialization and reused as the label text and as the
         * accessible name and description of label and field.
         */
        private static String jmsDrblSubNameStr = NbBundle.getMessage(JmsDrblSubNamePropertyEditor.jmsDrblSubNamePropertyEditorClass == null ? (JmsDrblSubNamePropertyEditor.jmsDrblSubNamePropertyEditorClass = loadClass("com.meltatra.ias.tools.forte.ejb.JmsDrblSubNamePropertyEditor")) : JmsDrblSubNamePropertyEditor.jmsDrblSubNamePropertyEditorClass , "LABEL_jms_durable_subsciption_name");
	

        /**
         * obj must be a JmsDrblSubNamePropertySupport, or the cast throws ClassCastException.
         */
        public JmsDrblSubNamePropertyEditor(Object obj) {
                jmsDrblSubNamePropertySupport = (JmsDrblSubNamePropertySupport) obj;
        }

	public boolean supportsCustomEditor () { return true; }

	// Returns the current subscription name as text.
	public String getAsText() {
		return jmsDrblSubName;
	}

	// Keeps the text as the current value if it is valid and passes it
	// on to the property support.
	public void setAsText(String val) {
		if(jmsDrblSubNamePropertySupport.isValid(val)) {
                	jmsDrblSubName = val;
        	}

		// Any exception from the support is caught here and shown through Reporter, with the
		// literal property name filled into the bundle message by MessageFormat.
		try {
			jmsDrblSubNamePropertySupport.setValue(val);
		} catch ( Exception ex)  {
 			Reporter.error(MessageFormat.format(NbBundle.getMessage((jmsDrblSubNamePropertyEditorClass == null ? (JmsDrblSubNamePropertyEditor.jmsDrblSubNamePropertyEditorClass = loadClass("com.meltatra.ias.tools.forte.ejb.JmsDrblSubNamePropertyEditor")) : JmsDrblSubNamePropertyEditor.jmsDrblSubNamePropertyEditorClass), "ERR_set_jms_dur_sub_name"), "JmsDurableSubscriptName"));
		}

	}


	/**
	 * Unlike setAsText, there is no validation and no call to the support; a null value throws
	 * NullPointerException from the String constructor.
	 */
	public void setValue(Object value) {
		jmsDrblSubName = new String( (String)value);
	}



        public Object getValue() {
                return jmsDrblSubName;
        }



	

 /**
  * Gives the runtime class name of val.
  */
 private String getClassName(Object val) {
        Class clas = val.getClass();
        return clas.getName();
    }

        /**
         * The panel constructor creates jmsDrblSubNameTextField, so setEditable must come after
         * it; the field is read-only when the support cannot be written.
         */
        public Component getCustomEditor () {
                JmsDrblSubName jn = new JmsDrblSubName(this);
		jmsDrblSubNameTextField.setEditable( jmsDrblSubNamePropertySupport.canWrite() );
                return jn;
        }


    /**
     * Custom editor panel with a label and a text field that updates the editor's name on every key
     * release.
     */
    static class JmsDrblSubName extends JPanel implements EnhancedCustomPropertyEditor {

        private final JmsDrblSubNamePropertyEditor editor;


        public JmsDrblSubName(JmsDrblSubNamePropertyEditor editor) {

                this.editor = editor;

		// Label and field must exist before initAccessibility, which dereferences both through the
		// editor.
		JPanel labelPane = getLabelPane();
		JPanel fieldPane = getTextFieldPane();

		JPanel contentPane = getContentPane();

		initAccessibility();

		// In BorderLayout the label pane in CENTER takes the leftover width while the field pane
		// in EAST keeps its preferred width.
		contentPane.add(labelPane, BorderLayout.CENTER);
		contentPane.add(fieldPane, BorderLayout.EAST);

		contentPane.getAccessibleContext().setAccessibleName(NbBundle.getMessage((jmsDrblSubNamePropertyEditorClass == null ? (JmsDrblSubNamePropertyEditor.jmsDrblSubNamePropertyEditorClass = loadClass("com.meltatra.ias.tools.forte.ejb.JmsDrblSubNamePropertyEditor")) : JmsDrblSubNamePropertyEditor.jmsDrblSubNamePropertyEditorClass) , "TTL_jms_durable_subsciption_name"));
                contentPane.getAccessibleContext().setAccessibleDescription(NbBundle.getMessage((jmsDrblSubNamePropertyEditorClass == null ? (JmsDrblSubNamePropertyEditor.jmsDrblSubNamePropertyEditorClass = loadClass("com.meltatra.ias.tools.forte.ejb.JmsDrblSubNamePropertyEditor")) : JmsDrblSubNamePropertyEditor.jmsDrblSubNamePropertyEditorClass) , "DSC_jms_durable_subsciption_name"));

                add(contentPane);
                // Gives the panel a fixed 300 by 80 size at offset 10,10 within its parent.
                setBounds(10, 10, 300, 80);
                setVisible(true);
        }



        /** Returns the edited durable subscription name.
         */
        public Object getPropertyValue()
                throws IllegalStateException {

                // The key listener keeps this current, so it reflects the field's text as of the
                // last key release.
                return editor.jmsDrblSubName;
        }

	/**
	 * Returns the label pane
	 *
	 * @return  label pane for the durable subscription name
	 */

	private JPanel getLabelPane() {

                editor.jmsDrblSubNameLabel = new JLabel( jmsDrblSubNameStr);
                JPanel labelPane = new JPanel();
                labelPane.setLayout(new GridLayout(0,1));
                labelPane.add(editor.jmsDrblSubNameLabel);

                return labelPane;
	}


	/**
	 * Returns the text field pane
	 *
	 * @return  text field pane for the durable subscription name
	 */

	private JPanel getTextFieldPane() {

                // The field starts with the editor's current name, and a null name leaves it empty.
                editor.jmsDrblSubNameTextField = new JTextField(20);
                editor.jmsDrblSubNameTextField.setText(editor.jmsDrblSubName);
                editor.jmsDrblSubNameTextField.addKeyListener( new KeyAdapter() {
                        public void keyReleased(KeyEvent evt) {
                                        JTextField tf = (JTextField)evt.getSource();
                                        // The whole field text replaces the name on each release,
                                        // with no check against the support.
                                        editor.jmsDrblSubName = new String( tf.getText());
                        }
                });

                JPanel fieldPane = new JPanel();
                fieldPane.setLayout(new GridLayout(0,1));
                fieldPane.add(editor.jmsDrblSubNameTextField);

		return fieldPane;

        }

       /**
         * Returns the content pane
         *
         * @return  panel  with border layout
         */

        private JPanel getContentPane() {

                JPanel contentPane = new JPanel();
                // Leaves 20 pixels of empty space on every side.
                contentPane.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
                contentPane.setLayout(new BorderLayout());

                return contentPane;

        }

	/**
         * Initialise Accessibility objects for various components.
         */
        public void initAccessibility() {
		editor.jmsDrblSubNameTextField.getAccessibleContext().setAccessibleName(jmsDrblSubNameStr);
                editor.jmsDrblSubNameTextField.getAccessibleContext().setAccessibleDescription(jmsDrblSubNameStr);
                editor.jmsDrblSubNameLabel.setLabelFor(editor.jmsDrblSubNameTextField);
                // The mnemonic is the first character of the bundle string.
                editor.jmsDrblSubNameLabel.setDisplayedMnemonic(NbBundle.getMessage(jmsDrblSubNamePropertyEditorClass == null ? (JmsDrblSubNamePropertyEditor.jmsDrblSubNamePropertyEditorClass = loadClass("com.meltatra.ias.tools.forte.ejb.JmsDrblSubNamePropertyEditor")) : JmsDrblSubNamePropertyEditor.jmsDrblSubNamePropertyEditorClass , "LABEL_jms_durable_subsciption_name_Mnemonic").charAt(0));
                editor.jmsDrblSubNameLabel.getAccessibleContext().setAccessibleDescription(jmsDrblSubNameStr);
                getAccessibleContext().setAccessibleName(NbBundle.getMessage(jmsDrblSubNamePropertyEditorClass == null ? (JmsDrblSubNamePropertyEditor.jmsDrblSubNamePropertyEditorClass = loadClass("com.meltatra.ias.tools.forte.ejb.JmsDrblSubNamePropertyEditor")) : JmsDrblSubNamePropertyEditor.jmsDrblSubNamePropertyEditorClass, "TTL_jms_durable_subsciption_name"));
                this.getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(jmsDrblSubNamePropertyEditorClass == null ? (JmsDrblSubNamePropertyEditor.jmsDrblSubNamePropertyEditorClass = loadClass("com.meltatra.ias.tools.forte.ejb.JmsDrblSubNamePropertyEditor")) : JmsDrblSubNamePropertyEditor.jmsDrblSubNamePropertyEditorClass, "DSC_jms_durable_subsciption_name"));
        }

    }


    /**
     * Filled on first use by the lazy lookups and then reused.
     */
    static Class jmsDrblSubNamePropertyEditorClass;
    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError so it can run inside a static field
     * initializer, which cannot throw checked exceptions.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}
