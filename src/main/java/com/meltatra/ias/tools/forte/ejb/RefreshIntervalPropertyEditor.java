/*
 * Edits a bean's refresh interval as text, either inline through getAsText and setAsText or
 * through a custom panel. The editor's refreshInterval string is the state both paths share:
 * setValue loads it, the panel's key listener rewrites it on every key release, and getAsText,
 * getValue and the panel's getPropertyValue read it back. Text committed with setAsText is handed
 * to the RefreshIntervalPropertySupport, which checks it and writes it to the bean.
 */
package com.meltatra.ias.tools.forte.ejb;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyEditorSupport;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.NbBundle;

/**
 * An Editor for editing RefreshInterval
 */
public class RefreshIntervalPropertyEditor
extends PropertyEditorSupport
{
    /**
     * The support this editor was built for; setAsText uses it for both validation and writing, so
     * it must be non-null.
     */
    private RefreshIntervalPropertySupport refreshIntervalPropertySupport = null;
    String refreshInterval = null;

    /**
     * Label text used for the label and for the accessible name and description of the label and
     * field. Static fields initialize in textual order, so refreshIntervalEditorClass is still
     * null here and this lookup loads and caches it.
     */
    private static String refreshIntervalStr = NbBundle.getMessage(RefreshIntervalPropertyEditor.refreshIntervalEditorClass == null ? (RefreshIntervalPropertyEditor.refreshIntervalEditorClass = classForName("com.meltatra.ias.tools.forte.ejb.RefreshIntervalPropertyEditor")) : RefreshIntervalPropertyEditor.refreshIntervalEditorClass,"LABEL_refresh_interval");
    /**
     * Created by the panel, not by the editor, so both stay null until getCustomEditor has built a
     * panel.
     */
    JLabel refreshIntervalLabel = null;
    JTextField refreshIntervalTextField = null;

    /**
     * Class object that keys the resource bundle lookups, filled on first use through
     * classForName.
     */
    static Class refreshIntervalEditorClass;

    public RefreshIntervalPropertyEditor(Object obj) {
    refreshIntervalPropertySupport = (RefreshIntervalPropertySupport)obj;
    }
    public boolean supportsCustomEditor()
    {
        return true;
    }

    /**
     * @return the current refresh interval
     */
    public String getAsText()
    {
        return refreshInterval;
    }

    /**Description
     * Keeps the value if it is valid and passes it on to the property support.
     */
    public void setAsText(String val)
    {
        // Invalid text leaves the cached value unchanged, but it is still passed to the support,
        // whose setValue then shows the input-error message.
        if (refreshIntervalPropertySupport.isValid(val)) {
            refreshInterval = val;
        }
	    try {
		refreshIntervalPropertySupport.setValue(val);
	    } catch (Exception e) {
		Reporter.error("Error while updating Refresh Interval for Read-only Entity Bean");
	    }
    }

    /**Description
     * Set value of the editor from the propertysupport
     *@param value object value
     */
    public void setValue(Object value)
    {
        // The value must be a String; null makes the String copy constructor throw
        // NullPointerException.
        refreshInterval = new String((String)value);
    }

    public Object getValue()
    {
        return refreshInterval;
    }

    /**
     *@param val object whose class is to be identified
     *@return classname of given object
     */
    private String getClassName(Object val)
    {
        Class clas = val.getClass();
        return clas.getName();
    }

    /**Description
     * This method returns Container which is responsible for the Property Editor.
     */
    public Component getCustomEditor()
    {
        // Each call builds a new panel, which replaces the editor's label and text field
        // references with its own.
        return new RefreshInterval(this);
    }
    // Loads a class by name
    static Class classForName(String className)
    {
	// A missing class becomes NoClassDefFoundError, which is unchecked, so static initializers and
	// the class-object lookups need no checked exception handling.
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

    // -------------------------------------------
    /**
     * An Editor Panel.
     */
    static class RefreshInterval
    extends JPanel
    implements EnhancedCustomPropertyEditor
    {
        final RefreshIntervalPropertyEditor editor;

        public RefreshInterval(final RefreshIntervalPropertyEditor editor)
        {
            this.editor = editor;

            JPanel labelPane = getLabelPane();
            JPanel fieldPane = getTextFieldPane();
            // initAccessibility must come after the two pane builders, because it dereferences the
            // label and text field they store on the editor.
            JPanel contentPane = getContentPane();
            initAccessibility();
            contentPane.add(labelPane, BorderLayout.CENTER);
            contentPane.add(fieldPane, BorderLayout.EAST);
            contentPane.getAccessibleContext().setAccessibleName(NbBundle.getMessage(refreshIntervalEditorClass == null ? (refreshIntervalEditorClass = classForName("com.meltatra.ias.tools.forte.ejb.RefreshIntervalPropertyEditor")) : refreshIntervalEditorClass,"TTL_refresh_interval"));	    
            contentPane.getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(refreshIntervalEditorClass == null ? (refreshIntervalEditorClass = classForName("com.meltatra.ias.tools.forte.ejb.RefreshIntervalPropertyEditor")) : refreshIntervalEditorClass,"DSC_refresh_interval"));	    
            add(contentPane);
            setBounds(10, 10, 300, 80);
            setVisible(true);
        }

        public Object getPropertyValue()
        throws IllegalStateException
        {
            // Returns the shared text as the key listener last copied it; the panel itself does no
            // validation.
            return editor.refreshInterval;
        }

        /**
         * create a JPanel containing a JLabel and return it.
         */
        private JPanel getLabelPane()
        {
            editor.refreshIntervalLabel = new JLabel(refreshIntervalStr);
            JPanel labelPane = new JPanel();
            labelPane.setLayout(new GridLayout(0,1));
            labelPane.add(editor.refreshIntervalLabel);
            return labelPane;
        }

        /**
         * create a JPanel containing a JTextField and return it.
         */
        private JPanel getTextFieldPane()
        {
            editor.refreshIntervalTextField = new JTextField(20);
            // The field starts from the editor's current value, so setValue should run before the
            // panel is built.
            editor.refreshIntervalTextField.setText(editor.refreshInterval);
            editor.refreshIntervalTextField.addKeyListener
                (new KeyAdapter()
             {
                 public void keyReleased(KeyEvent e)
                 {
                     JTextField textField = (JTextField) e.getSource();
                     // Copying on every key release keeps refreshInterval in step with the field,
                     // since the panel has no separate commit step.
                     editor.refreshInterval = new String(textField.getText());
                 }
             }
                );

            JPanel fieldPane = new JPanel();
            fieldPane.setLayout(new GridLayout(0, 1));
            fieldPane.add(editor.refreshIntervalTextField);
            return fieldPane;
        }

        /**
         * create a JPanel as the content pane which TextField and Label are contained in,
         * and return it.
         */
        private JPanel getContentPane()
        {
            JPanel contentPane = new JPanel();
            // A 20-pixel empty border on each side pads the label and field.
            contentPane.setBorder(BorderFactory.createEmptyBorder(20,20,20,20));
            contentPane.setLayout(new BorderLayout());
            return contentPane;
        }

        /**
         * Initialize GUI elements of this Editor Component for accessibility.
         */
        public void initAccessibility()
        {
            editor.refreshIntervalTextField.getAccessibleContext().setAccessibleName(refreshIntervalStr);
            editor.refreshIntervalTextField.getAccessibleContext().setAccessibleDescription(refreshIntervalStr);
            editor.refreshIntervalLabel.setLabelFor(editor.refreshIntervalTextField);
            editor.refreshIntervalLabel.getAccessibleContext().setAccessibleDescription(refreshIntervalStr);
            getAccessibleContext().setAccessibleName(NbBundle.getMessage(refreshIntervalEditorClass == null ? (refreshIntervalEditorClass = classForName("com.meltatra.ias.tools.forte.ejb.RefreshIntervalPropertyEditor")) : refreshIntervalEditorClass,"TTL_refresh_interval"));	    
            getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(refreshIntervalEditorClass == null ? (refreshIntervalEditorClass = classForName("com.meltatra.ias.tools.forte.ejb.RefreshIntervalPropertyEditor")) : refreshIntervalEditorClass,"DSC_refresh_interval"));	    
        }
    }
}
