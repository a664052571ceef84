/*
 * Edits the class-loader settings of a web application descriptor through a custom panel instead
 * of a text value. setValue caches the ExtraClassPath and Delegate attributes of the given
 * SunWebApp in the editor's extraClassPath and delegate fields. The panel built by getCustomEditor
 * shows those values, and its listeners write user changes back into the same fields.
 * getPropertyValue then copies them into the SunWebApp, so it needs setValue to have supplied dd
 * first. Panel and editor share state through the editor's package-private value and widget
 * fields.
 */
package com.meltatra.ias.tools.forte.web;

import com.meltatra.ias.tools.common.dd.webapp.MetaData;
import com.meltatra.ias.tools.common.dd.webapp.SunWebApp;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Rectangle;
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

public class ClassLoaderPropertyEditor extends PropertyEditorSupport {

    static final ResourceBundle helpBundle = ResourceBundle.getBundle("com.meltatra.ias.tools.forte.HelpIDBundle");
    /**
     * Working copies of the two attributes. They differ from dd between a user edit and the next
     * getPropertyValue.
     */
    String extraClassPath = null;
    /**
     * Starts as "false", but setValue replaces it with the stored attribute, which may be null.
     */
    String delegate = "false";
    private SunWebApp dd = null;

    /** supportsCustomEditor
    */
    public boolean supportsCustomEditor(){
        return true;
    }

    /** This editor has no text representation.
     *  @return null
     */
    public String getAsText() {
        return null;
    }
    
    /** 
     * @return Returns true to indicate the editor is paintable
     */
    public boolean isPaintable(){
        return true;
    }
    
    /** paintValue
     */
    public void paintValue(Graphics gfx, Rectangle box) {
	
    }
    
    /** setValue
     */
    public void setValue(Object value) {
        // The value must be a SunWebApp. Only the reference is kept, so getPropertyValue later
        // writes into this same object.
        dd = (SunWebApp) value;
        extraClassPath = dd.getAttributeValue("ClassLoader", "ExtraClassPath");
        delegate = dd.getAttributeValue("ClassLoader", "Delegate");
    }

    /** getValue
     */
    public Object getValue() {
        // The cached fields keep edits the panel has not yet committed through getPropertyValue.
        return (Object)dd;
    }

    /** This little utility method returns the class name of 'val'.
     */
    private String getClassName(Object val) {
        Class clas = val.getClass();
        return clas.getName();
    }

    /** getCustomEditor
     */
    public Component getCustomEditor() {
        // Each call builds a new panel, which replaces the editor's label, text-field and
        // combo-box fields with fresh widgets.
        ClassLoaderPanel pane = new ClassLoaderPanel (this);
	HelpCtx.setHelpIDString (pane,
			 helpBundle.getString ("webapp_classloader_editor"));
        return pane;
    }

    /** The editor for the 'class-loader' class. It provides two fields:
     * 'extraClassPath' and 'delegate'.
     */
    static class ClassLoaderPanel extends JPanel
        implements EnhancedCustomPropertyEditor {

        /**
         * Shared with the listeners below, so every read and write of the class-loader values goes
         * through this editor.
         */
        final ClassLoaderPropertyEditor editor;

        public ClassLoaderPanel(ClassLoaderPropertyEditor editor) {
            this.editor = editor;

            // The label and field panes must be built before initAccessibility, which dereferences
            // the widgets they store on the editor.
            JPanel labelPane = getLabelPane();
            JPanel fieldPane = getTextFieldPane();
            JPanel contentPane = getContentPane();

	    initAccessibility();

            // Labels take the BorderLayout center and inputs the east edge, so the input column
            // keeps its preferred width.
            contentPane.add(labelPane, "Center");
            contentPane.add(fieldPane, "East");

            contentPane.getAccessibleContext().setAccessibleName(
                    bundle.getString("TTL_CLASS_LOADER"));
            
            contentPane.getAccessibleContext().setAccessibleDescription(
                    bundle.getString("DSC_CLASS_LOADER"));

            add(contentPane);
            setBounds(10, 10, 300, 80);
            setVisible(true);
        }

        /** Updates the property's value with the 'ClassLoaderPanel'
         * widgets (text field and combo box).
         * This function is called by the propertysheet to
         * get the property's value.
         * @return the updated 'SunWebApp'.
         */
        public Object getPropertyValue() throws IllegalStateException {

            // A non-empty path marks the class loader present and stores the path. A null or empty
            // path writes null for ExtraClassPath; for example, clearing the text field and
            // committing drops the typed path.
            if (editor.extraClassPath!=null && editor.extraClassPath.length()>0) {
                editor.dd.setClassLoader(true);
                editor.dd.setAttributeValue("ClassLoader", "ExtraClassPath",
                                         editor.extraClassPath);
            } else {
                editor.dd.setAttributeValue("ClassLoader", "ExtraClassPath",
                                         null);
                editor.dd.setClassLoader(false);
            }

            // Both branches end with setClassLoader(true). A null or empty delegate, as when the
            // stored descriptor had none and the user picked nothing, is written as "false".
            if (editor.delegate!=null && editor.delegate.length()>0) {
                editor.dd.setAttributeValue("ClassLoader", "Delegate",
                                         editor.delegate);
                editor.dd.setClassLoader(true);
            } else {
                editor.dd.setAttributeValue("ClassLoader", "Delegate", "false");
                editor.dd.setClassLoader(true);
            }

            //Return the updated object
            return editor.dd;
        }

        private JPanel getLabelPane() {
            // Label row 1.
            editor.extraClassPathLBL = new JLabel(editor.extraClassPathStr);
            editor.delegateLBL = new JLabel(editor.delegateStr);

            JPanel labelPane = new JPanel();
            labelPane.setLayout(new GridLayout(0,1));
            // Delegate comes before the extra class path here and in getTextFieldPane, so each
            // label lines up with its input across the two one-column grids.
            labelPane.add(editor.delegateLBL);
            labelPane.add(editor.extraClassPathLBL);

            return labelPane;
        }

        private JPanel getTextFieldPane() {
            // TextField row 1.
            editor.extraClassPathTF = new JTextField(20);

            /* Set the text to the current extra class path */
            editor.extraClassPathTF.setText(editor.extraClassPath);

            // Keep the extra class path in sync with the typed text.
            editor.extraClassPathTF.addKeyListener( new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    JTextField textField = (JTextField)e.getSource();
                    // Every key release copies the whole current text, so editor.extraClassPath
                    // follows what is typed.
                    editor.extraClassPath = new String(textField.getText());
                }
            });

            // ComboBox row 1.
            editor.delegateCB = new JComboBox(MetaData.CACHE_KEY_BOOLEAN);

            /* Select the current delegate value */
            editor.delegateCB.setSelectedItem(editor.delegate);

            // The combo box is not editable, so a stored delegate that is not among its items,
            // including null, leaves the first item shown. editor.delegate keeps the stored value
            // until the user picks an item.
            editor.delegateCB.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        JComboBox comboBox = (JComboBox)e.getSource();
                        // The cast assumes the combo box items are strings.
                        editor.delegate = new String((String)comboBox.getSelectedItem());
                    }
            });

            JPanel fieldPane = new JPanel();
            fieldPane.setLayout(new GridLayout(0,1));
            fieldPane.add(editor.delegateCB);
            fieldPane.add(editor.extraClassPathTF);

            return fieldPane;
        }

        private JPanel getContentPane() {
            JPanel contentPane = new JPanel();
            contentPane.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
            contentPane.setLayout(new BorderLayout());
            return contentPane;
        }

        /**
         * setLabelFor lets each label's mnemonic move focus to its input. Each mnemonic is the
         * first character of its bundle string, which must be non-empty.
         */
        public void initAccessibility() {
            this.editor.extraClassPathTF.getAccessibleContext().setAccessibleName(this.editor.extraClassPathStr);
            this.editor.extraClassPathTF.getAccessibleContext().setAccessibleDescription(this.editor.extraClassPathStr);
            this.editor.extraClassPathLBL.setLabelFor(this.editor.extraClassPathTF);
            this.editor.extraClassPathLBL.setDisplayedMnemonic(bundle.getString("LBL_CL_EXTRA_CLASS_PATH_Mnemonic").charAt(0));
            this.editor.extraClassPathLBL.getAccessibleContext().setAccessibleDescription(this.editor.extraClassPathStr);
            this.editor.delegateCB.getAccessibleContext().setAccessibleName(this.editor.delegateStr);
            this.editor.delegateCB.getAccessibleContext().setAccessibleDescription(this.editor.delegateStr);
            this.editor.delegateLBL.setLabelFor(this.editor.delegateCB);
            this.editor.delegateLBL.setDisplayedMnemonic(bundle.getString("LBL_CL_DELEGATE_Mnemonic").charAt(0));
            this.editor.delegateLBL.getAccessibleContext().setAccessibleDescription(this.editor.delegateStr);
            getAccessibleContext().setAccessibleName(bundle.getString("TTL_CLASS_LOADER"));
            getAccessibleContext().setAccessibleDescription(bundle.getString("DSC_CLASS_LOADER"));
        }

    } // end ClassLoaderPanel
    
    /**
     * Static, so it is loaded before any instance exists, and the instance initializers for the
     * two label strings below can read it.
     */
    final static ResourceBundle bundle = NbBundle.getBundle(ClassLoaderPropertyEditor.class);

    String extraClassPathStr = bundle.getString("LBL_CL_EXTRA_CLASS_PATH");
    String delegateStr= bundle.getString("LBL_CL_DELEGATE");

    /* Properties */
    JLabel extraClassPathLBL = null;
    /**
     * Widgets of whichever panel getCustomEditor built last; they stay null until then.
     */
    JLabel delegateLBL = null;
    JTextField extraClassPathTF = null;
    JComboBox delegateCB = null;
}
