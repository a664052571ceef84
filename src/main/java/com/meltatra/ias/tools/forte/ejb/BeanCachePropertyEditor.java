/*
 * Edits a BeanCache's six cache settings in a property sheet through a custom Swing panel instead
 * of a text value. setValue copies each setting from the bean into a string field on the editor.
 * getCustomEditor then builds a BeanCachePanel that shows those strings in text fields and combo
 * boxes and stores its components back on the editor. When the panel's getPropertyValue is called,
 * it checks each string copy with Utils and writes only the valid ones into the same BeanCache
 * instance that getValue returns. It shows an error dialog for each value that fails.
 */
package com.meltatra.ias.tools.forte.ejb;

import com.meltatra.ias.tools.common.dd.ejb.BeanCache;
import com.meltatra.ias.tools.forte.Utils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Rectangle;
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

/** BeanCachePropertyEditor for finetuning all bean cache
 *  related settings 
 */
    	
public class BeanCachePropertyEditor extends PropertyEditorSupport {
    
/**
 * Loaded once when the class is initialised; a missing bundle makes class loading fail with
 * MissingResourceException.
 */
static final ResourceBundle helpBundle = ResourceBundle.getBundle(
    "com.meltatra.ias.tools.forte.HelpIDBundle");

    /**
     * The bean of this editor; getPropertyValue writes to and returns it.
     */
    public BeanCache beanCache = null;
    /**
     * String copies of the bean's settings, filled by setValue and read by the panel;
     * getPropertyValue validates these copies, not the text in the widgets.
     */
    String maxCacheSize = null;
    String resizeQuantity = null;
    String isOverflowAllowed = null;
    String cacheIdleTimeout = null;
    String removalTimeOut = null;
    String victimSelectionPolicy = null;

    /**
     * The six label texts are looked up once per class and shared by every editor and panel; they
     * double as accessible names and descriptions in initAccessibility.
     */
    private static String maxCacheSizeStr =  
	NbBundle.getMessage (BeanCachePropertyEditor.class,
			     "LABEL_max_cache_size");

    private static String resizeQuantityStr = 
	NbBundle.getMessage (BeanCachePropertyEditor.class,
			     "LABEL_resize_quantity");

    private static String isOverflowAllowedStr =  
	NbBundle.getMessage (BeanCachePropertyEditor.class,
			     "LABEL_is_cache_overflow_allowed");

    private static String cacheIdleTimeoutStr = 
	NbBundle.getMessage (BeanCachePropertyEditor.class,
			     "LABEL_cache_idle_timeout");
   
    private static String removalTimeOutStr = 
	NbBundle.getMessage (BeanCachePropertyEditor.class,
			     "LABEL_removal_timeout");
   
    private static String victimSelectionPolicyStr = 
	NbBundle.getMessage (BeanCachePropertyEditor.class,
			     "LABEL_victim_selection_policy");
   
    /**
     * Package-visible widget slots that BeanCachePanel fills while it builds itself, so they refer
     * to the components of the most recently built panel.
     */
    JLabel maxCacheSizeLabel = null;
    JLabel resizeQuantityLabel = null;
    JLabel isOverflowAllowedLabel = null;
    JLabel cacheIdleTimeoutLabel =null;
    JLabel removalTimeOutLabel = null;
    JLabel victimSelectionPolicyLabel = null;
    JTextField maxCacheSizeTextField = null;
    JTextField resizeQuantityTextField = null;
    JComboBox isOverflowAllowedComboBox = null;
    JTextField cacheIdleTimeoutTextField = null;
    JTextField removalTimeOutTextField = null; 
    JComboBox victimSelectionPolicyComboBox = null;

  public boolean supportsCustomEditor () {
       return true;
     }

   /**
    * Returning null tells the property sheet the value has no text form, so it relies on
    * isPaintable, paintValue and the custom editor instead.
    */
   public String getAsText () {
	return null;
     }

   public boolean isPaintable() {
	return true;
    }
  
    /**
     * Draws nothing, so the property's cell stays blank while isPaintable reports true.
     */
    public void paintValue(Graphics gfx, Rectangle box) {
    }

    /**
     * Overrides the superclass without calling it, so the value lives only in beanCache; getValue
     * is overridden to read the same field.
     */
    public void setValue(Object value) {
        // The bean is kept per editor, for it and its panels. The cast throws ClassCastException
        // for anything but a BeanCache; a null value fails below with NullPointerException.
        beanCache = (BeanCache)value;
        // Each setting is copied into a field so that the panel edits these strings rather than
        // the bean itself.
        maxCacheSize = new String(beanCache.getMaxCacheSize());
        resizeQuantity = new String(beanCache.getResizeQuantity());
        isOverflowAllowed = beanCache.getIsCacheOverflowAllowed();
        cacheIdleTimeout = new String( 
                            beanCache.getCacheIdleTimeoutInSeconds());
        removalTimeOut = new String(beanCache.getRemovalTimeoutInSeconds());
        victimSelectionPolicy = new String(
                                beanCache.getVictimSelectionPolicy());
    }
    
    /**
     * Returns the instance given to setValue, which getPropertyValue updates in place; before any
     * setValue it returns null.
     */
    public Object getValue() {
	// The copies keep any text typed into the panel that getPropertyValue has not yet
	// written back.
	return beanCache;
     } 

    private String getClassName(Object val) {
        Class clas = val.getClass();    
        return  clas.getName();
    }
    
    /**
     * Each call builds a new panel, which replaces the editor's widget fields with fresh
     * components initialised from the current string copies.
     */
    public Component getCustomEditor() {
        return new BeanCachePanel(this);
    }
    
    /**
     * Holds the editor that created it, and reads and writes that editor's string copies and
     * widget fields rather than keeping its own state.
     */
    static class BeanCachePanel extends JPanel implements EnhancedCustomPropertyEditor {
	final BeanCachePropertyEditor editor;

        /**
         * The two panes must be built before initAccessibility, which dereferences every label and
         * field they create; calling it first would throw NullPointerException.
         */
        public BeanCachePanel(final BeanCachePropertyEditor editor) {
	   this.editor = editor;
           JPanel labelPane = getLabelPane(); 
           JPanel fieldPane = getTextFieldPane();
           JPanel contentPane = getContentPane();
           initAccessibility();
           // Under BorderLayout the CENTER and EAST regions share one height, so the two
           // single-column grids split it into the same six rows and each label lines up with its
           // field.
           contentPane.add(labelPane, BorderLayout.CENTER);
           contentPane.add(fieldPane, BorderLayout.EAST);
           contentPane.getAccessibleContext().setAccessibleName(
		NbBundle.getMessage(BeanCachePropertyEditor.class,
		"TTL_bean_cache"));
           contentPane.getAccessibleContext().setAccessibleDescription(
		NbBundle.getMessage(BeanCachePropertyEditor.class,
		"DSC_bean_cache"));

	   // Throws MissingResourceException if the help bundle has no "beancache_editor" key.
	   HelpCtx.setHelpIDString(this, helpBundle.getString("beancache_editor"));
           add(contentPane);
           // The content pane goes into this panel's default FlowLayout, so it is shown at its
           // preferred size.
           setBounds(10, 10, 300, 80);
           setVisible(true);
	}

	/**
	 * Checks the six settings one by one. A failing check does not stop the others and does not
	 * throw. Instead it shows a dialog and leaves that attribute unchanged on the bean, so one
	 * call can open up to six dialogs.
	 */
	public Object getPropertyValue() throws IllegalStateException {
           String title = NbBundle.getMessage(BeanCachePropertyEditor.class, "TTL_Input_error");
           // Same object the editor holds, so the setters below change what getValue returns.
           BeanCache beanCache = editor.beanCache;
           // Validate all values once again and return propertyValue
           String msg = null;
           if (Utils.isValidInt0(editor.maxCacheSize)) {
               beanCache.setMaxCacheSize(editor.maxCacheSize);
           } else {
               msg = Utils.getRangeStringForInt0(BeanCachePropertyEditor.class, "LABEL_max_cache_size");
               Utils.displayMessage(msg, title);
           }
           // Like the maximum size, the resize quantity is checked with the int variant of the
           // Utils check.
           if (Utils.isValidInt0(editor.resizeQuantity)) {
               beanCache.setResizeQuantity(editor.resizeQuantity);
           } else { 
               msg = Utils.getRangeStringForInt0(BeanCachePropertyEditor.class, "LABEL_resize_quantity");
               Utils.displayMessage(msg, title);
           }
           // Only checked with isValidString, not against the combo box's two choices.
           if (Utils.isValidString(editor.isOverflowAllowed)) {
               beanCache.setIsCacheOverflowAllowed(editor.isOverflowAllowed);
           } else {
               msg = Utils.getValidStringMsgForString(
                            BeanCachePropertyEditor.class, 
                            "LABEL_is_cache_overflow_allowed");
               Utils.displayMessage(msg, title);
           }
           // The two timeouts use the long variant of the Utils check and its range message,
           // unlike the two sizes above.
           if (Utils.isValidLong0(editor.cacheIdleTimeout)) {
                beanCache.setCacheIdleTimeoutInSeconds(
                            editor.cacheIdleTimeout);
            }
           else {
               msg = Utils.getRangeStringForLong0(
                            BeanCachePropertyEditor.class,
                            "LABEL_cache_idle_timeout");
               Utils.displayMessage(msg, title);
           }
           if (Utils.isValidLong0(editor.removalTimeOut)) {
                beanCache.setRemovalTimeoutInSeconds(editor.removalTimeOut);
            }
           else {
               msg = Utils.getRangeStringForLong0(
                            BeanCachePropertyEditor.class,
                            "LABEL_removal_timeout");
               Utils.displayMessage(msg, title);
           }
           if (Utils.isValidString(editor.victimSelectionPolicy)) {
                beanCache.setVictimSelectionPolicy(
                            editor.victimSelectionPolicy);
            }
           else {
               msg = Utils.getValidStringMsgForString(
                            BeanCachePropertyEditor.class,
                            "LABEL_victim_selection_policy");
               Utils.displayMessage(msg, title);
           }

	   // Returned even after failed checks; the bean then mixes newly written values with the old
	   // ones it kept for each rejected setting.
	   return beanCache; 
	}

	private JPanel getLabelPane() {
	    
	    editor.maxCacheSizeLabel = new JLabel(maxCacheSizeStr);
	    editor.resizeQuantityLabel = new JLabel(resizeQuantityStr);
	    editor.isOverflowAllowedLabel = new JLabel(isOverflowAllowedStr);
	    editor.cacheIdleTimeoutLabel = new JLabel(cacheIdleTimeoutStr);
	    editor.removalTimeOutLabel = new JLabel(removalTimeOutStr);
	    editor.victimSelectionPolicyLabel = new JLabel(
		victimSelectionPolicyStr);
	    
	    JPanel labelPane = new JPanel();
	    // Zero rows with one column gives one entry per row, six rows in all.
	    labelPane.setLayout(new GridLayout(0, 1));
	    labelPane.add(editor.maxCacheSizeLabel);
	    labelPane.add(editor.resizeQuantityLabel);
	    labelPane.add(editor.isOverflowAllowedLabel);
	    labelPane.add(editor.cacheIdleTimeoutLabel);
	    labelPane.add(editor.removalTimeOutLabel);
	    labelPane.add(editor.victimSelectionPolicyLabel);
	    
	    return labelPane;
	}
    
	private JPanel getTextFieldPane() {
	    
	    editor.maxCacheSizeTextField = new JTextField(20);
	    editor.maxCacheSizeTextField.setText(editor.maxCacheSize);
	    editor.maxCacheSizeTextField.addKeyListener(new MaxCacheSizeKeyListener(this));
	    editor.resizeQuantityTextField = new JTextField(20);
	    editor.resizeQuantityTextField.setText(editor.resizeQuantity);
	    editor.resizeQuantityTextField.addKeyListener(new ResizeQuantityKeyListener(this));
	    // Fixed choices; the stored value is not added to the list.
	    String [] isOverflowAllowedStrings = { "true", "false"};
	    editor.isOverflowAllowedComboBox = new JComboBox(
							isOverflowAllowedStrings);
	    // A non-editable JComboBox ignores an item that is not in its list, so an unlisted bean
	    // value leaves "true" selected on screen while the editor's copy keeps the bean's value.
	    // Selecting before the listener is attached keeps this initial choice from firing it.
	    editor.isOverflowAllowedComboBox.setSelectedItem(
		editor.isOverflowAllowed);
	    editor.isOverflowAllowedComboBox.addActionListener(new OverflowAllowedActionListener(this));
	    editor.cacheIdleTimeoutTextField = new JTextField(20);
            editor.cacheIdleTimeoutTextField.setText(editor.cacheIdleTimeout);
            editor.cacheIdleTimeoutTextField.addKeyListener(new CacheIdleTimeoutKeyListener(this));
	    editor.removalTimeOutTextField = new JTextField(20);
            editor.removalTimeOutTextField.setText(editor.removalTimeOut);
            editor.removalTimeOutTextField.addKeyListener(new RemovalTimeOutKeyListener(this));
	    // Fixed choices, handled the same way as the overflow box: an unlisted stored value leaves
	    // "nru" shown.
	    String [] victimSelectionPolicyStrings = { "nru", "fifo", "lru"};
	    editor.victimSelectionPolicyComboBox = new JComboBox(
						victimSelectionPolicyStrings);
	    editor.victimSelectionPolicyComboBox.setSelectedItem(
		editor.victimSelectionPolicy);
	    editor.victimSelectionPolicyComboBox.addActionListener(new VictimSelectionPolicyActionListener(this));

	    JPanel fieldPane = new JPanel();
	    fieldPane.setLayout(new GridLayout(0, 1));
	    // Must follow the same order as the labels in getLabelPane, or labels and fields end up on
	    // different rows.
	    fieldPane.add(editor.maxCacheSizeTextField);
	    fieldPane.add(editor.resizeQuantityTextField);
	    fieldPane.add(editor.isOverflowAllowedComboBox);
	    fieldPane.add(editor.cacheIdleTimeoutTextField);
	    fieldPane.add(editor.removalTimeOutTextField);
	    fieldPane.add(editor.victimSelectionPolicyComboBox);
	    
	    return fieldPane;
	}
    
	private JPanel getContentPane() {
	    JPanel contentPane = new JPanel();
	    // Leaves a 20-pixel margin on all four sides of the labels and fields.
	    contentPane.setBorder(
                BorderFactory.createEmptyBorder(20, 20, 20, 20));
	    contentPane.setLayout(new java.awt.BorderLayout());
	    return contentPane;
	}

        /**
         * Requires both panes to have been built, since it reads every label and field from the
         * editor.
         */
        public void initAccessibility() {
            editor.maxCacheSizeTextField.getAccessibleContext().
                setAccessibleName(maxCacheSizeStr);
            editor.maxCacheSizeTextField.getAccessibleContext().
                setAccessibleDescription(maxCacheSizeStr);
            // Linking the label to its field lets the mnemonic move focus to that field.
            editor.maxCacheSizeLabel.setLabelFor(editor.maxCacheSizeTextField);
            // Only the first character of the mnemonic text from the bundle is used.
            editor.maxCacheSizeLabel.setDisplayedMnemonic(NbBundle.getMessage(BeanCachePropertyEditor.class,
                "LABEL_max_cache_size_Mnemonic").charAt(0));
            editor.maxCacheSizeLabel.getAccessibleContext().
                setAccessibleDescription(maxCacheSizeStr);
            editor.resizeQuantityTextField.getAccessibleContext().
                setAccessibleName(resizeQuantityStr);
            editor.resizeQuantityTextField.getAccessibleContext().
                setAccessibleDescription(resizeQuantityStr);
            editor.resizeQuantityLabel.setLabelFor(editor.resizeQuantityTextField);
            editor.resizeQuantityLabel.setDisplayedMnemonic(NbBundle.getMessage(BeanCachePropertyEditor.class,
                "LABEL_resize_quantity_Mnemonic").charAt(0));
            editor.resizeQuantityLabel.getAccessibleContext().
                setAccessibleDescription(resizeQuantityStr);
            editor.isOverflowAllowedComboBox.getAccessibleContext().
                setAccessibleName(isOverflowAllowedStr);
            editor.isOverflowAllowedComboBox.getAccessibleContext().
                setAccessibleDescription(isOverflowAllowedStr);
            editor.isOverflowAllowedLabel.setLabelFor(editor.isOverflowAllowedComboBox);
            editor.isOverflowAllowedLabel.setDisplayedMnemonic(NbBundle.getMessage(BeanCachePropertyEditor.class,
                "LABEL_is_cache_overflow_allowed_Mnemonic").charAt(0));
            editor.isOverflowAllowedLabel.getAccessibleContext().
                setAccessibleDescription(isOverflowAllowedStr);
            editor.cacheIdleTimeoutTextField.getAccessibleContext().
                setAccessibleName(cacheIdleTimeoutStr);
            editor.cacheIdleTimeoutTextField.getAccessibleContext().
                setAccessibleDescription(cacheIdleTimeoutStr);
            editor.cacheIdleTimeoutLabel.setLabelFor(editor.cacheIdleTimeoutTextField);
            editor.cacheIdleTimeoutLabel.setDisplayedMnemonic(NbBundle.getMessage(BeanCachePropertyEditor.class,
                "LABEL_cache_idle_timeout_Mnemonic").charAt(0));
            editor.cacheIdleTimeoutLabel.getAccessibleContext().
                setAccessibleDescription(cacheIdleTimeoutStr);
            editor.removalTimeOutTextField.getAccessibleContext().
                setAccessibleName(removalTimeOutStr);
            editor.removalTimeOutTextField.getAccessibleContext().
                setAccessibleDescription(removalTimeOutStr);
            editor.removalTimeOutLabel.setLabelFor(editor.removalTimeOutTextField);
            editor.removalTimeOutLabel.setDisplayedMnemonic(NbBundle.getMessage(BeanCachePropertyEditor.class,
                "LABEL_removal_timeout_Mnemonic").charAt(0));
            editor.removalTimeOutLabel.getAccessibleContext().
                setAccessibleDescription(removalTimeOutStr);
            editor.victimSelectionPolicyComboBox.getAccessibleContext().
                setAccessibleName(victimSelectionPolicyStr);
            editor.victimSelectionPolicyComboBox.getAccessibleContext().
                setAccessibleDescription(victimSelectionPolicyStr);
            editor.victimSelectionPolicyLabel.setLabelFor(editor.victimSelectionPolicyComboBox);
            editor.victimSelectionPolicyLabel.setDisplayedMnemonic(NbBundle.getMessage(BeanCachePropertyEditor.class,
                "LABEL_victim_selection_policy_Mnemonic").charAt(0));
            editor.victimSelectionPolicyLabel.getAccessibleContext().
                setAccessibleDescription(victimSelectionPolicyStr);
            // Names and describes this outer panel as well, with the same texts the constructor
            // gives the inner content pane.
            getAccessibleContext().setAccessibleName(NbBundle.getMessage(BeanCachePropertyEditor.class,
                "TTL_bean_cache"));
            getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(BeanCachePropertyEditor.class,
                "DSC_bean_cache"));
        }   
    }    
  
}
