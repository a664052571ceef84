/*
 * Edits an MdbConnectionFactory value in a property sheet. setValue keeps the factory and copies
 * its JNDI name, principal name and password into three strings. paintValue shows only a
 * configured or unconfigured label, and getCustomEditor opens a panel that fills its text fields
 * from those strings. The panel stores its label and field references on the editor. When the
 * panel's value is requested, getPropertyValue sorts the strings into a scenario and writes the
 * accepted ones into the same factory object, or shows error dialogs. setValue must run before
 * paintValue or getCustomEditor, since both read the copied strings.
 */
package com.meltatra.ias.tools.forte.ejb;

import com.meltatra.ias.tools.common.dd.ejb.MdbConnectionFactory;
import com.meltatra.ias.tools.forte.Utils;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.beans.PropertyEditorSupport;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import org.openide.explorer.propertysheet.PropertySheetSettings;
import org.openide.util.NbBundle;

/**
 * Custom property editor for <mdb-connection-factory>
 */

public class MdbConnectionFactoryPropertyEditor  extends PropertyEditorSupport {

    /**
     * holds the value of the mdbConnectionFactory
     *
     */
    public MdbConnectionFactory mdbConnectionFactory = null;

    // variables to hold the values edited in UI
    String jndiName = null;
    /**
     * These working copies are filled by setValue and written back to the factory by
     * getPropertyValue; paintValue and the panel read them directly, so they rely on setValue
     * having run first.
     */
    String name = null;
    String password = null;

    // static fields for label strings in UI
    private static String jndiNameStr = NbBundle.getMessage(MdbConnectionFactoryPropertyEditor .class,
                                                        "LABEL_jndiName");
    /**
     * Label texts are read from the resource bundle once, at class initialization, and serve both
     * as visible label text and as accessible names in initAccessibility.
     */
    private static String nameStr = NbBundle.getMessage(MdbConnectionFactoryPropertyEditor .class,
                                                        "LABEL_name");
    private static String passwordStr = NbBundle.getMessage(MdbConnectionFactoryPropertyEditor .class,
                                                        "LABEL_password");
    // UI components
    JLabel jndiNameLabel = null;
    /**
     * The panel's build methods assign these references on the editor itself, so each new
     * getCustomEditor call replaces them with the newest panel's components.
     */
    JLabel nameLabel = null;
    JLabel passwordLabel = null;
    JTextField jndiNameTextField = null;
    JTextField nameTextField = null;
    JTextField passwordTextField = null;

    /**
     * Overrides superclass method.
     *
     * @return always true
     */
    public boolean supportsCustomEditor() {
     // Returning true lets the property sheet ask for getCustomEditor, which is the only editing
     // path because no text form is offered.
     return true;
    }

    /**
     * Overrides superclass method.
     *
     */
    public String getAsText() {
        // Under the PropertyEditorSupport contract a null text means the value has no text form,
        // so the sheet relies on paintValue to draw the cell instead.
        return null;
    }

    public boolean isPaintable() {
        // True makes the sheet call paintValue to draw the cell contents.
        return true;
    }

    public void paintValue(java.awt.Graphics gfx, java.awt.Rectangle box) {
        // The label depends only on whether the cached JNDI name is empty; the principal name and
        // password do not affect it, and no value itself is drawn.
        String label = null;
        if (jndiName.length() != 0)
            label = NbBundle.getMessage(MdbConnectionFactoryPropertyEditor.class,"LABEL_Configured");
        else
            label = NbBundle.getMessage(MdbConnectionFactoryPropertyEditor.class,"LABEL_Unconfigured");
        // Font metrics are read before drawing so the text can be centred vertically in the cell.
        java.awt.FontMetrics fm = gfx.getFontMetrics();
        // The shared property sheet settings object is looked up, with true asking for it to be
        // created if absent, so the text uses the same value color as other cells.
        PropertySheetSettings pss = (PropertySheetSettings) PropertySheetSettings.findObject(PropertySheetSettings.class, true);
        gfx.setColor(pss.getValueColor());
        // The baseline centres the line: for a 20-pixel box, 16-pixel font height and 12-pixel max
        // ascent, y is (20 - 16) / 2 + 1 + 12 = 15; x is a fixed 4-pixel inset.
        gfx.drawString(label, 4, ((box.height - fm.getHeight()) / 2) + 1 + fm.getMaxAscent());
    }

    /**
     * Overrides superclass method.
     *
     * @param mdbConnectionFactory MdbConnectionFactory object
     */
    public void setValue(Object mdbConnectionFactory) {
        // Any object that is not an MdbConnectionFactory fails this cast with ClassCastException
        // before any field changes. The factory reference itself is kept, and the panel later
        // mutates that same object in place.
        this.mdbConnectionFactory = (MdbConnectionFactory)mdbConnectionFactory;
        // Each string is copied into a new String, so the editable copies are distinct references;
        // the factory is not written until getPropertyValue stores them.
        this.jndiName = new String(this.mdbConnectionFactory.getJndiName());
        this.password = new String(this.mdbConnectionFactory.getDefaultResourcePrincipal().getPassword());
        this.name = new String(this.mdbConnectionFactory.getDefaultResourcePrincipal().getName());

    }

    /**
     * Overrides superclass method.
     *
     * @return MdbConnectionFactory object
     */
    public Object getValue() {
        // The three edit fields keep any text typed but not yet stored through getPropertyValue.
        return mdbConnectionFactory;
    }

    /**
     * Returns the fully qualified name of the runtime class of val.
     */
    private String getClassName(Object val) {
	Class clas = val.getClass();
	return (clas.getName());
    }

    /**
     * Overrides superclass method.
     *
     * @return Custom GUI component
     */
    public java.awt.Component getCustomEditor() {
        // Each call builds a fresh panel bound to this editor, and that panel reads the cached
        // strings while it is being constructed.
        return new MdbConnectionFactoryPanel(this);
    }

    // input scenarios
    private static final int ALL_NULL = 0;
    /**
     * Scenario codes returned by getScenario and switched on in getPropertyValue;
     * INVALID_JNDI_NAME is getScenario's result whenever the JNDI name check fails.
     */
    private static final int INVALID_JNDI_NAME = 1;
    private static final int JNDI_NAME_AND_PARTIAL_PRINCIPAL = 2;
    private static final int JNDI_NAME_AND_PRINCIPAL = 3;

    /**
     * A helper inner class which represents the <code>mdb-connection-factory</code>
     * custom property editor.
     *
     */
    static class MdbConnectionFactoryPanel extends JPanel
       implements org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor {

        /**
         * holds a reference to <code>mdb-connection-factory</code> property editor
         * object.
         */
        final MdbConnectionFactoryPropertyEditor editor;


        /**
         * Creates a new <code>MdbConnectionFactoryPanel</code> object
         *
         * @param editor PropertyEditor object
         */
        public MdbConnectionFactoryPanel(MdbConnectionFactoryPropertyEditor editor) {
            // The editor reference is stored first because every build method below reads or
            // writes the editor's fields.
            this.editor = editor;
            // The label and field panes are built before initAccessibility runs, since it
            // dereferences the label and text field references these builders store on the editor.
            JPanel labelPane = getLabelPane();
            JPanel labelPaneForDefaultResourcePrincipal = getLabelPaneForDefaultResourcePrincipal();
            JPanel fieldPane = getFieldPane();
            JPanel fieldPaneForDefaultResourcePrincipal = getFieldPaneForDefaultResourcePrincipal();
            JPanel contentPane = getContentPane();
            // Labels take the centre and fields the east side, and both grids have one column, so
            // each label lines up with its field row for row.
            contentPane.add(labelPane, BorderLayout.CENTER);
            contentPane.add(fieldPane, BorderLayout.EAST);
            contentPane.getAccessibleContext().setAccessibleName(NbBundle.getMessage(
                MdbConnectionFactoryPropertyEditor.class, "TTL_mdb_connection_factory"));
            contentPane.getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(
                MdbConnectionFactoryPropertyEditor.class, "TTL_mdb_connection_factory"));

            // The second section holds the principal name and password and is built the same way
            // as the JNDI section.
            JPanel contentPaneForDefaultResourcePrincipal = getContentPaneForDefaultResourcePrincipal();
            contentPaneForDefaultResourcePrincipal.add(labelPaneForDefaultResourcePrincipal, BorderLayout.CENTER);
            contentPaneForDefaultResourcePrincipal.add(fieldPaneForDefaultResourcePrincipal, BorderLayout.EAST);
            contentPaneForDefaultResourcePrincipal.getAccessibleContext().setAccessibleName(NbBundle.getMessage(
                MdbConnectionFactoryPropertyEditor.class, "TTL_mdb_connection_factory"));
            contentPaneForDefaultResourcePrincipal.getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(
                MdbConnectionFactoryPropertyEditor.class, "TTL_mdb_connection_factory"));
            initAccessibility();

            // The JNDI section and the principal section are stacked vertically, JNDI first.
            setLayout( new BoxLayout(this, BoxLayout.Y_AXIS));
            add(contentPane);
            add(contentPaneForDefaultResourcePrincipal);
            setBounds(10,10,300,80);
            setVisible(true);
        }

        /**
         * Implements an interface method
         *
         * @return Property value
         */
        public Object getPropertyValue() throws IllegalStateException {
            // the values are stored when all fields are empty, or when the
            // jndi name is valid and the principal name and password are
            // either both valid or both empty

            int scenario = getScenario();
            // title and errMsg are built only in the error branches; strArray collects keys of
            // principal fields that failed their check, so each can be reported separately.
            StringBuffer errMsg = null;
            String element    = null;
            ArrayList strArray = new ArrayList();
            String title = null;

            switch(scenario) {
                case ALL_NULL:
                // Full or empty input writes all three cached strings; for ALL_NULL this repeats
                // the writes that allNull already made while the scenario was computed.
                case JNDI_NAME_AND_PRINCIPAL:
                    editor.mdbConnectionFactory.setJndiName(editor.jndiName);
                    editor.mdbConnectionFactory.getDefaultResourcePrincipal().setPassword(editor.password);
                    editor.mdbConnectionFactory.getDefaultResourcePrincipal().setName(editor.name);
                    break;
                case JNDI_NAME_AND_PARTIAL_PRINCIPAL:
                    title = NbBundle.getMessage(MdbConnectionFactoryPropertyEditor .class,
                                                             "TTL_Input_error");
                    errMsg = new StringBuffer();
                    // In this case the JNDI name has already passed its check in getScenario, so
                    // it is stored unconditionally.
                    editor.mdbConnectionFactory.setJndiName(editor.jndiName);
                    // A passing name is stored only when the password is non-empty, and a passing
                    // password only when the name is non-empty, so a passing field paired with an
                    // empty one leaves the factory unchanged.
                    if(Utils.isAbsValidString(editor.name, errMsg,
                         MdbConnectionFactoryPropertyEditor .class, "LABEL_name")) {
                        if(0 != editor.password.length())
                            editor.mdbConnectionFactory.getDefaultResourcePrincipal().setName(editor.name);
                    } else {
                        // Failing fields are recorded by key rather than reported at once, because
                        // errMsg here is shared by both checks.
                        element = new String("name");
                        strArray.add(element);
                    }

                    if(Utils.isAbsValidString(editor.password, errMsg,
                         MdbConnectionFactoryPropertyEditor .class, "LABEL_password")) {
                        if(0 != editor.name.length())
                            editor.mdbConnectionFactory.getDefaultResourcePrincipal().setPassword(editor.password);
                    } else {
                        element = new String("password");
                        strArray.add(element);
                    }
                    // Each failing field is checked again into a fresh buffer so every dialog
                    // carries only that field's text; if both fail, the user sees two dialogs,
                    // name first.
                    int size = strArray.size();
                    for(int i = 0; i < size; i++) {
                        errMsg = new StringBuffer();
                        if((strArray.get(i)).equals("name") ) {
                            Utils.isAbsValidString(editor.name, errMsg,
                            MdbConnectionFactoryPropertyEditor.class, "LABEL_name");
                            Utils.displayMessage(errMsg.toString(), title);
                        }
                        if((strArray.get(i)).equals("password") ) {
                            Utils.isAbsValidString(editor.password, errMsg,
                            MdbConnectionFactoryPropertyEditor.class, "LABEL_password");
                            Utils.displayMessage(errMsg.toString(), title);
                        }
                    }
                    break;
                case INVALID_JNDI_NAME:
                    // An invalid JNDI name stores nothing; the check is rerun into a new buffer,
                    // since getScenario's buffer is local to it, and that text is shown as the
                    // error.
                    title = NbBundle.getMessage(MdbConnectionFactoryPropertyEditor.class,
                                                                 "TTL_Input_error");
                    errMsg = new StringBuffer();
                    Utils.isAbsValidString(editor.jndiName, errMsg,
                    MdbConnectionFactoryPropertyEditor.class, "LABEL_jndi_name");
                    Utils.displayMessage(errMsg.toString(), title);
                    break;
                default:
                    break;
            }
            // Every branch returns the same factory object, so after an error the caller gets the
            // factory with earlier values, plus any fields the partial case did store; no
            // exception is thrown here.
            return editor.mdbConnectionFactory;
        }


        /**
         * Validates if all three input fields are empty
         *
         * @return true if all three fields are empty
         */
        private boolean allNull() {
            // Besides testing, a true result writes the three empty strings into the factory, so
            // getScenario has that side effect.
            if( 0 == editor.jndiName.length() &&
                0 == editor.password.length() &&
                0 == editor.name.length()
              ) {
                editor.mdbConnectionFactory.setJndiName(editor.jndiName);
                editor.mdbConnectionFactory.getDefaultResourcePrincipal().setPassword(editor.password);
                editor.mdbConnectionFactory.getDefaultResourcePrincipal().setName(editor.name);
                return true;
            } else {
                return false;
            }
        }

        /**
         * returns an integer which determines various combination of inputs
         *
         * @return integer , any of 4 possible combinations.
         */
        int getScenario() {
            // Check if all the input arguments are empty string
            if (allNull()) {
                // Tested first so that an all-empty form is accepted without running the check on
                // an empty JNDI name.
                return ALL_NULL;
            }

            // The result stays INVALID_JNDI_NAME unless the JNDI name check passes.
            int returnValue = INVALID_JNDI_NAME;
            StringBuffer errMsg = new StringBuffer();

            if(Utils.isAbsValidString(editor.jndiName, errMsg,
                 MdbConnectionFactoryPropertyEditor .class, "LABEL_jndi_name"))
            {
                // Because && binds tighter than ||, this reads (name passes and password passes)
                // or (both empty). If the JNDI name passes, the name passes and the password
                // fails, and they are not both empty, the result is
                // JNDI_NAME_AND_PARTIAL_PRINCIPAL; if the name fails, short-circuiting skips the
                // password check.
                if(Utils.isAbsValidString(editor.name, errMsg,
                     MdbConnectionFactoryPropertyEditor .class, "LABEL_name") &&
                     Utils.isAbsValidString(editor.password, errMsg,
                     MdbConnectionFactoryPropertyEditor .class, "LABEL_password") ||
                   (0 == editor.name.length() && 0 == editor.password.length())
                  ) {
                    returnValue = JNDI_NAME_AND_PRINCIPAL;
                } else {
                    returnValue = JNDI_NAME_AND_PARTIAL_PRINCIPAL;
                }
            }
            return returnValue;
        }

        /**
         * Builds a panel with text labels for displaying property data
         *
         * @return a <code>JPanel</code> object
         */
        private JPanel getLabelPane() {
                editor.jndiNameLabel  = new JLabel(jndiNameStr);
                JPanel labelPane = new JPanel();
                // GridLayout(0, 1) allows any number of rows in a single column.
                labelPane.setLayout( new GridLayout( 0, 1));
                labelPane.add(editor.jndiNameLabel) ;
            return labelPane;
        }
        /**
         * Builds a panel with text labels for displaying default-principal property data
         *
         * @return a <code>JPanel</code> object
         */
        private JPanel getLabelPaneForDefaultResourcePrincipal() {
                // Name is added before password, matching the order of the text fields in the
                // field pane so rows align.
                editor.nameLabel  = new JLabel(nameStr);
                editor.passwordLabel  = new JLabel(passwordStr);
                JPanel labelPane = new JPanel();
                labelPane.setLayout( new GridLayout( 0, 1));
                labelPane.add(editor.nameLabel) ;
                labelPane.add(editor.passwordLabel) ;
            return labelPane;
        }

        /**
         * Builds a panel with text fields for user input
         *
         * @return a <code>JPanel</code> object
         */
        private JPanel getFieldPane() {
            // The field is 20 columns wide and starts with the cached JNDI name; the key listener
            // attached to it is given this panel.
            editor.jndiNameTextField  = new JTextField(20);
            editor.jndiNameTextField.setText(editor.jndiName);
            editor.jndiNameTextField.addKeyListener(new ConnectionFactoryJndiNameKeyListener(this));


            JPanel fieldPane = new JPanel();
            fieldPane.setLayout( new GridLayout( 0, 1));
            fieldPane.add(editor.jndiNameTextField);
            return fieldPane;

        }

        /**
         * Builds a panel with text fields for default-principal user input
         *
         * @return a <code>JPanel</code> object
         */
        private JPanel getFieldPaneForDefaultResourcePrincipal() {
            // Both principal fields start with the cached strings and are 20 columns wide, each
            // with its own key listener built on this panel.
            editor.nameTextField  = new JTextField(20);
            editor.nameTextField.setText(editor.name);
            editor.nameTextField.addKeyListener(new ConnectionFactoryPrincipalNameKeyListener(this));

            editor.passwordTextField  = new JTextField(20);
            editor.passwordTextField.setText(editor.password);
            editor.passwordTextField.addKeyListener(new ConnectionFactoryPasswordKeyListener(this));


            JPanel fieldPane = new JPanel();
            fieldPane.setLayout( new GridLayout( 0, 1));
            fieldPane.add(editor.nameTextField);
            fieldPane.add(editor.passwordTextField);
            return fieldPane;

        }
        /**
         * Builds content panel
         *
         * @return a <code>JPanel</code> object
         */
        private JPanel getContentPane() {
                JPanel contentPane = new JPanel();
                // A 20-pixel empty margin surrounds the JNDI section.
                contentPane.setBorder(BorderFactory.createEmptyBorder(20,20,20,20));
                contentPane.setLayout( new BorderLayout());
            return contentPane;
        }

        /**
         * Builds content panel for default-principal
         *
         * @return a <code>JPanel</code> object
         */
        private JPanel getContentPaneForDefaultResourcePrincipal() {
                JPanel contentPane = new JPanel();
                contentPane.setBorder(BorderFactory.createEmptyBorder(20,20,20,20));
                Border etched = BorderFactory.createEtchedBorder();
                TitledBorder titledBorder = BorderFactory.createTitledBorder(etched, NbBundle.getMessage
					(MdbConnectionFactoryPropertyEditor .class, "TTL_Principal"));
                titledBorder.setTitleJustification(TitledBorder.LEFT);
                // This replaces the empty border set above, so the principal section keeps only
                // the etched border with its left-aligned title.
                contentPane.setBorder(titledBorder);
                contentPane.setLayout( new BorderLayout());
            return contentPane;
        }
        /**
         * Initializes Accessibility related info
         */
        public void initAccessibility() {
            // Each text field takes its label text as accessible name and description, and
            // setLabelFor ties the label to the field so the mnemonic, the first character of a
            // bundle string, moves focus there.
            editor.jndiNameTextField.getAccessibleContext().
                setAccessibleName(jndiNameStr);
            editor.jndiNameTextField.getAccessibleContext().
                setAccessibleDescription(jndiNameStr);
            editor.jndiNameLabel.setLabelFor(editor.jndiNameTextField);
            editor.jndiNameLabel.setDisplayedMnemonic(
                NbBundle.getMessage(
                    MdbConnectionFactoryPropertyEditor.class,"LABEL_jndiName_Mnemonic").charAt(0));
            editor.jndiNameLabel.getAccessibleContext().
                setAccessibleDescription(jndiNameStr);


            editor.nameTextField.getAccessibleContext().
                setAccessibleName(nameStr);
            editor.nameTextField.getAccessibleContext().
                setAccessibleDescription(nameStr);
            editor.nameLabel.setLabelFor(editor.nameTextField);
            editor.nameLabel.setDisplayedMnemonic(
                NbBundle.getMessage(
                    MdbConnectionFactoryPropertyEditor.class,"LABEL_name_Mnemonic").charAt(0));
            editor.nameLabel.getAccessibleContext().
                setAccessibleDescription(nameStr);

            editor.passwordTextField.getAccessibleContext().
                setAccessibleName(passwordStr);
            editor.passwordTextField.getAccessibleContext().
                setAccessibleDescription(passwordStr);
            editor.passwordLabel.setLabelFor(editor.passwordTextField);
            editor.passwordLabel.setDisplayedMnemonic(
                NbBundle.getMessage(
                    MdbConnectionFactoryPropertyEditor.class,"LABEL_password_Mnemonic").charAt(0));
            editor.passwordLabel.getAccessibleContext().
                setAccessibleDescription(passwordStr);

            // The outer panel gets the same accessible title as the two section panels.
            getAccessibleContext().setAccessibleName(NbBundle.getMessage(
                MdbConnectionFactoryPropertyEditor.class, "TTL_mdb_connection_factory"));
            getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(
                MdbConnectionFactoryPropertyEditor.class, "TTL_mdb_connection_factory"));
        }
    }
}
