/*
 * Edits a Cache deployment-descriptor value through a JavaBeans property editor whose custom
 * editor is a Swing panel. setValue copies the cache's MaxEntries, TimeoutInSeconds and Enabled
 * attributes into string fields and keeps its CacheMapping array. getCustomEditor then builds a
 * CachePanel that shows the three attributes and gives the mappings, converted to WebPropCacheMap
 * table rows, to a CacheMapArrayEditor. When that table reports a change, CMAPArrayChangeAdapter
 * stores the new rows and converts them back to CacheMapping objects. getPropertyValue writes the
 * fields and mappings into the same Cache object and detaches the listener, so setValue must come
 * before getCustomEditor, and getCustomEditor before getPropertyValue.
 */
package com.meltatra.ias.tools.forte.web;

import com.meltatra.ias.tools.common.dd.webapp.Cache;
import com.meltatra.ias.tools.common.dd.webapp.CacheHelper;
import com.meltatra.ias.tools.common.dd.webapp.CacheMapping;
import com.meltatra.ias.tools.common.dd.webapp.DefaultHelper;
import com.meltatra.ias.tools.common.dd.webapp.MetaData;
import com.meltatra.ias.tools.common.dd.webapp.WebPropCacheMap;
import com.meltatra.ias.tools.common.dd.webapp.WebProperty;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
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

public class CachePropertyEditor extends PropertyEditorSupport {
    /**
     * Holds help IDs; getCustomEditor reads this editor's panel help ID from it.
     */
    static final ResourceBundle helpBundle = ResourceBundle.getBundle("com.meltatra.ias.tools.forte.HelpIDBundle");
    
    
    // all components needed for caching and cache mapping items...
    private Cache cache = null;
    /**
     * Defaults shown in the fields only until setValue replaces all three with the Cache's
     * attribute values.
     */
    String maxEntries = "4096";
    String  timeout = "30";
    /**
     * The first CACHE_KEY_BOOLEAN entry, so the combo box built from that same array starts on a
     * value it contains.
     */
    String enabled = MetaData.CACHE_KEY_BOOLEAN[0];
    
    private WebProperty[] wpaeValue = null;
    
    private DefaultHelper defaultHelper = null;
    private WebProperty[] dhpaeValue = null;
    private CacheHelper[] chValue = null;
    private CacheHelper[] cchValue = null;
    /**
     * Mappings read from the Cache by setValue; while the panel's listener is attached, each table
     * change replaces this array with freshly converted rows, and getPropertyValue writes it back.
     */
    private CacheMapping[] cMapping = null;
    /**
     * Null means the table has not reported a change since the last setValue; getPropertyValue
     * then writes cMapping back without converting.
     */
    private WebPropCacheMap[] wpcMapping = null;
    
    /**
     * Label texts are read from the message bundle once, at class initialization, and are shared
     * by every editor instance; the same strings also serve as accessible names and descriptions.
     */
    private static String maxEntriesStr = NbBundle.getMessage(CachePropertyEditor.class, "LBL_maxEntries");
    private static String timeoutStr = NbBundle.getMessage(CachePropertyEditor.class, "LBL_timeout");
    private static String enabledStr = NbBundle.getMessage(CachePropertyEditor.class, "LBL_enabled");
    private static String servletNameStr = NbBundle.getMessage(CachePropertyEditor.class, "LBL_servletName");
    private static String urlPatternStr = NbBundle.getMessage(CachePropertyEditor.class, "LBL_urlPattern");
    private static String cacheMapTimeoutStr = NbBundle.getMessage(CachePropertyEditor.class, "LBL_cacheMapTimeout");
    private static String cacheMapTimeoutNameStr= NbBundle.getMessage(CachePropertyEditor.class, "LBL_cacheMapTimeoutName");
    private static String cacheMapTimeoutScopeStr = NbBundle.getMessage(CachePropertyEditor.class, "LBL_cacheMapTimeoutScope");
    private static String httpMethodStr = NbBundle.getMessage(CachePropertyEditor.class, "LBL_httpMethod");
    private static String cacheMapKeyFieldStr = NbBundle.getMessage(CachePropertyEditor.class, "LBL_cacheMapKeyField");
    private static String cacheMapKeyFieldNameStr = NbBundle.getMessage(CachePropertyEditor.class, "LBL_cacheMapKeyFieldName");
    private static String cacheMapKeyFieldScopeStr = NbBundle.getMessage(CachePropertyEditor.class, "LBL_cacheMapKeyFieldScope");
    private static String fieldConstraintNameStr = NbBundle.getMessage(CachePropertyEditor.class, "LBL_fieldConstraintName");
    private static String fieldConstraintScopeStr = NbBundle.getMessage(CachePropertyEditor.class, "LBL_fieldConstraintScope");
    private static String fieldConstraintValueStr = NbBundle.getMessage(CachePropertyEditor.class, "LBL_fieldConstraintValue");
    private static String fieldConstraintValueMatchExprStr = NbBundle.getMessage(CachePropertyEditor.class, "LBL_fieldConstraintValueMatchExpr");
    private static String helperClassNameStr = NbBundle.getMessage(CachePropertyEditor.class, "LBL_helperClassName");
    private static String webPropertyNameStr = NbBundle.getMessage(CachePropertyEditor.class, "LBL_webPropertyName");
    private static String webPropertyValueStr = NbBundle.getMessage(CachePropertyEditor.class, "LBL_webPropertyValue");
    private static String webPropertyDescStr = NbBundle.getMessage(CachePropertyEditor.class, "LBL_webPropertyDesc");
    
    JLabel maxEntriesLabel = null;
    JLabel timeoutLabel = null;
    JLabel enabledLabel = null;
    JLabel servletNameLabel = null;
    JLabel urlPatternLabel = null;
    JLabel cacheMapTimeoutLabel = null;
    JLabel cacheMapTimeoutNameLabel = null;
    JLabel cacheMapTimeoutScopeLabel = null;
    JLabel httpMethodLabel = null;
    JLabel cacheMapKeyFieldLabel = null;
    JLabel cacheMapKeyFieldNameLabel = null;
    JLabel cacheMapKeyFieldScopeLabel = null;
    JLabel fieldConstraintNameLabel = null;
    JLabel fieldConstraintScopeLabel = null;
    JLabel fieldConstraintValueLabel = null;
    JLabel fieldConstraintValueMatchExprLabel = null;
    JLabel helperClassNameLabel = null;
    JLabel webPropertyNameLabel = null;
    JLabel webPropertyValueLabel = null;
    JLabel webPropertyDescLabel = null;
    
    /**
     * Created by CachePanel while the custom editor is built, so these stay null until
     * getCustomEditor runs.
     */
    JComboBox enabledCB = null;
    JTextField maxEntriesTF = null;
    JTextField timeoutTF = null;
    JTextField helperClassNameTF = null;
    
    public boolean supportsCustomEditor() { 
	return true;
    }
      
    /**
     * Null tells a property sheet that the value has no text form, so the sheet relies on
     * isPaintable and the custom editor instead.
     */
    public String getAsText() {
        return null;
    }
    
    public boolean isPaintable() {
        return true;
    }
    
    public void paintValue(Graphics g, Rectangle r) {
    }
    
    /**
     * A null value is ignored and leaves the previous Cache and fields in place. Otherwise the
     * attribute strings and the mapping array are read from the Cache, and wpcMapping is cleared
     * so getPropertyValue does not write back rows from an earlier table.
     */
    public void setValue(Object value) {
        if (value != null) {
            cache = (Cache) value;
            
            // all attributes
            maxEntries = cache.getAttributeValue("MaxEntries");
            timeout = cache.getAttributeValue("TimeoutInSeconds");
            enabled = cache.getAttributeValue("Enabled");

            cMapping = cache.getCacheMapping();
            wpcMapping = null;
        }
    }
    
    /**
     * Returns the Cache and leaves the cached fields as they are, so field edits not yet written
     * by getPropertyValue are kept. Null until setValue is given a Cache.
     */
    public Object getValue() {
        return cache;
    }
    
    /** Returns the class name of the given object; could be used for debugging.
     * @param val the object in concern
     * @return String the class name of this object
     */    
    private String getClassName(Object val) {
        Class clazz = val.getClass();
        return clazz.getName();
    }
    
    public Component getCustomEditor() {
        CachePanel pane = new CachePanel(this);
        // Each call builds a new panel with its own table and listener, tagged with the help ID
        // from helpBundle.
        HelpCtx.setHelpIDString (pane, helpBundle.getString("webapp_cache_prop_editor")); 
        return pane;
    }

    /**
     * Non-static inner class, so it updates the fields of the editor that created it; CachePanel
     * builds it with editor.new. The event's new value must be an Object array whose elements are
     * all WebPropCacheMap, or the casts throw ClassCastException.
     */
    class CMAPArrayChangeAdapter implements PropertyChangeListener {

	public void propertyChange(PropertyChangeEvent e) {
	    
	    Object[] sObj = (Object[]) e.getNewValue();
                    
	    wpcMapping = new WebPropCacheMap[sObj.length];
	    for (int i = 0; i < sObj.length; i++) {
		wpcMapping[i] = (WebPropCacheMap) sObj[i];
	    }
	    // Converted right away so cMapping follows the latest table rows; getPropertyValue
	    // converts wpcMapping again before writing.
	    cMapping = getCMAPfmWPCMAP(wpcMapping);
	}
    }    
    
    /**
     * Turns each CacheMapping into a two-column table row. Column one holds "ServletName" with the
     * servlet name when one is set, else "URLPattern" with the URL pattern, which may itself be
     * null. Column two holds "CacheHelperRef" with the helper ref string when one is set,
     * otherwise "CachePolicyRef" with a clone of the whole mapping. Example: a mapping with
     * servlet name S and no helper ref becomes ServletName/S plus CachePolicyRef/clone. A null
     * array throws NullPointerException.
     */
    private WebPropCacheMap[] getWPCMAPfmCMAP(
	    CacheMapping[] cMapping) {

	int len = cMapping.length;
	WebPropCacheMap[] wpcMapping = new WebPropCacheMap[len];
	
	for (int i = 0; i < len; i++) {
	    wpcMapping[i] = new WebPropCacheMap();

	    // Cache Mapping row[i], first column: servlet name or URL pattern
	    if (cMapping[i].getServletName() != null) {
		wpcMapping[i].setCacheTarget("ServletName"); // refer to the first column of Cache Mapping table
		wpcMapping[i].setCacheTargetValue(cMapping[i].getServletName());
	    } else {
		wpcMapping[i].setCacheTarget("URLPattern");
		wpcMapping[i].setCacheTargetValue(cMapping[i].getUrlPattern());
	    }
	    // Cache Mapping row[i], second column: cache helper ref or cache policy
	    if (cMapping[i].getCacheHelperRef() != null) {
		wpcMapping[i].setCacheRef("CacheHelperRef"); // refer to the second column of the Cache Mapping table
		String val = cMapping[i].getCacheHelperRef();
		if(val == null) {
		    val = "defaultCacheRefValue" ; //NOI18N
		}
		wpcMapping[i].setCacheRefValue(val);
	    } else { // cache policy ref
		wpcMapping[i].setCacheRef("CachePolicyRef");
		wpcMapping[i].setCacheRefValue( (CacheMapping) cMapping[i].clone() );
	    }
	}
	return wpcMapping;
    }

    /**
     * Reverses getWPCMAPfmCMAP row by row into new CacheMapping objects. A CacheHelperRef row
     * yields a fresh mapping holding only the helper ref, and a CachePolicyRef row yields a clone
     * of the stored mapping. A policy value of any other type is reported through Reporter and
     * replaced with an empty mapping.
     */
    private CacheMapping[] getCMAPfmWPCMAP(
	    WebPropCacheMap[] wpcMapping) {
	int len = wpcMapping.length;
	CacheMapping[] cMapping = new CacheMapping[len];
	CacheMapping cm = null;
	
	for (int i = 0; i < len; i++) {
	    // Cache Mapping row[i], second column
	    String cRef = wpcMapping[i].getCacheRef();
	    if (cRef.equals("CacheHelperRef")) {
		cMapping[i] = new CacheMapping();
		// The value is cast to String, so a CacheHelperRef row must carry a string.
		String val  = (String) wpcMapping[i].getCacheRefValue(); // refer to the second column of the Cache Mapping table
		// the placeholder value maps back to no helper ref
		if(val.equals("defaultCacheRefValue")) {
		    val = null;
		}
		cMapping[i].setCacheHelperRef(val);
	    } else if (cRef.equals("CachePolicyRef")) {
		Object obj = wpcMapping[i].getCacheRefValue();
		if (obj instanceof CacheMapping) {
		    cm = (CacheMapping) wpcMapping[i].getCacheRefValue(); // refer to the second column of the Cache Mapping table
		    cMapping[i] = (CacheMapping)cm.clone();
		} else {
		    Reporter.error("CachePropertyEditor.getCMAPfmWPCMAP(): expecting CacheMapping object, get other obj instead. "); // NOI18N
		    cMapping[i] = new CacheMapping();
		}
	    }
	    // Cache Mapping row[i], first column
	    String str = wpcMapping[i].getCacheTarget();
	    if (str.equals("ServletName")) {
		cMapping[i].setServletName(wpcMapping[i].getCacheTargetValue());
		cMapping[i].setUrlPattern(null);
	    } else {
		cMapping[i].setUrlPattern(wpcMapping[i].getCacheTargetValue());
		cMapping[i].setServletName(null);
	    }
	}
	return cMapping;
    }

    /**
     * Static nested class holding an explicit editor reference; it reads and writes the editor's
     * fields directly, and implements EnhancedCustomPropertyEditor so the property sheet takes the
     * final value from getPropertyValue.
     */
    static class CachePanel extends JPanel
	implements EnhancedCustomPropertyEditor {

        private CacheMapArrayEditor cmae;
        private CMAPArrayChangeAdapter cmaeAdapter;
	final CachePropertyEditor editor;
        
        public CachePanel(CachePropertyEditor e) {
	    this.editor = e;
	    cmae = null;
	    cmaeAdapter = null;	    
            
	    // The label and field panes must be built before initAccessibility, which dereferences the
	    // labels, text fields and combo box these calls create.
	    JPanel lPane = getLabelPaneForCache();
	    JPanel fPane = getFieldPaneForCache();
	    JPanel cont = getContentPaneForCache();
	    // Labels fill the center and fields sit at the east edge, each pane a single column, so
	    // row n of one lines up with row n of the other.
	    cont.add(lPane, "Center"); //NOI18N
	    cont.add(fPane, "East"); //NOI18N
            
            JPanel cmapPane = getContentPaneForCacheMapping();
            
	    // editor.cMapping must be non-null here, which holds only after setValue has received a
	    // Cache; the table starts from converted copies of the rows.
	    cmae = new CacheMapArrayEditor(editor.getWPCMAPfmCMAP(editor.cMapping), editor.cache);
	    cmapPane.add(cmae.getCustomEditor());
	    cmaeAdapter = this.editor.new CMAPArrayChangeAdapter();
	    // From now on each table change updates editor.wpcMapping and editor.cMapping, until
	    // getPropertyValue removes this listener.
	    cmae.addPropertyChangeListener(cmaeAdapter);
	    
            initAccessibility();
            // Stacks the attribute block above the mapping table.
            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
	    add(cont);
	    add(cmapPane);
            
            getAccessibleContext().setAccessibleName(
                    NbBundle.getMessage(CachePropertyEditor.class, "TTL_cache"));
            getAccessibleContext().setAccessibleDescription(
                    NbBundle.getMessage(CachePropertyEditor.class, "DSC_cache"));
            
            setBounds(10, 10, 1100, 500);
            setVisible(true);
        }
        
        /**
         * Writes the three attribute strings and the mappings into the Cache given to setValue and
         * returns that same object. When the table reported no change since setValue, wpcMapping
         * is null and the original cMapping array is written back. The listener is removed
         * afterwards, so later changes in this panel's table no longer reach the editor.
         */
        public Object getPropertyValue() throws IllegalStateException {

	    editor.cache.setAttributeValue("MaxEntries", editor.maxEntries);
            editor.cache.setAttributeValue("TimeoutInSeconds", editor.timeout);
            editor.cache.setAttributeValue("Enabled", editor.enabled);
	    
	    if (editor.wpcMapping != null) {
		editor.cMapping = editor.getCMAPfmWPCMAP(editor.wpcMapping);
	    }
	    editor.cache.setCacheMapping(editor.cMapping);
            
            if (cmaeAdapter !=null && cmae != null) {
		cmae.removePropertyChangeListener(cmaeAdapter);
            }
	    
	    return editor.cache;
        }

	private JPanel getLabelPaneForCache() {

	    editor.maxEntriesLabel = new JLabel(maxEntriesStr);
	    editor.timeoutLabel = new JLabel(timeoutStr);
	    editor.enabledLabel = new JLabel(enabledStr);

	    JPanel labelPane = new JPanel();

	    // Zero rows with one column lets the grid grow by one row per added label, in the same
	    // order as the field pane.
	    labelPane.setLayout(new GridLayout(0, 1));
	    labelPane.add(editor.maxEntriesLabel);
	    labelPane.add(editor.timeoutLabel);
	    labelPane.add(editor.enabledLabel);

	    return labelPane;
	}
	
	private JPanel getFieldPaneForCache() {

	    // The combo box offers the same CACHE_KEY_BOOLEAN entries the default comes from; its
	    // listener, like the key listeners below, receives this panel rather than the editor.
	    editor.enabledCB = new JComboBox(MetaData.CACHE_KEY_BOOLEAN);
	    editor.enabledCB.setSelectedItem(editor.enabled);
	    editor.enabledCB.addActionListener(new CachePanelEnabledListener(this));
	    
	    editor.maxEntriesTF = new JTextField(20);
	    editor.maxEntriesTF.setText(editor.maxEntries);
	    editor.maxEntriesTF.addKeyListener(new CachePanelMaxEntriesListener(this));
	    
	    editor.timeoutTF = new JTextField(20);
	    editor.timeoutTF.setText(editor.timeout);
	    editor.timeoutTF.addKeyListener(new CachePanelTimeoutListener(this));
	    
	    JPanel fieldPane = new JPanel();
	    fieldPane.setLayout(new GridLayout(0, 1));
	    fieldPane.add(editor.maxEntriesTF);
	    fieldPane.add(editor.timeoutTF);
	    fieldPane.add(editor.enabledCB);

	    return fieldPane;
	}
	
	private JPanel getContentPaneForCache() {
	    
	  JPanel contentPane = new JPanel();
	  contentPane.setBorder(BorderFactory.createEmptyBorder
				(20,20,20,20));
	  
	    Border etched = BorderFactory.createEtchedBorder();
	    TitledBorder titledBorder = BorderFactory.createTitledBorder(etched, 
	      NbBundle.getMessage(CachePropertyEditor.class, "TTL_ServletCache"));
		titledBorder.setTitleJustification(TitledBorder.LEFT);
	    contentPane.setBorder(titledBorder);

	    contentPane.setLayout(new BorderLayout());
	    
	    contentPane.getAccessibleContext().setAccessibleName(
		NbBundle.getMessage(CachePropertyEditor.class, "TTL_cache"));
	    contentPane.getAccessibleContext().setAccessibleDescription(
		NbBundle.getMessage(CachePropertyEditor.class, "DSC_cache"));
	    
	    return contentPane;
	}
	private JPanel getContentPaneForCacheMapping() {
	    
	  JPanel contentPane = new JPanel();
	  contentPane.setBorder(BorderFactory.createEmptyBorder
				(20,20,20,20));
	  
	    Border etched = BorderFactory.createEtchedBorder();
	    TitledBorder titledBorder = BorderFactory.createTitledBorder(etched, 
	      NbBundle.getMessage(CachePropertyEditor.class, "TTL_CacheMapping"));
		titledBorder.setTitleJustification(TitledBorder.LEFT);
	    contentPane.setBorder(titledBorder);

	    contentPane.setLayout(new BorderLayout());
	    return contentPane;
	}
	
	/**
	 * Links each label to its component, so the label's mnemonic moves focus to that field, and
	 * gives each field an accessible name and description taken from the label text. Each mnemonic
	 * is the first character of its bundle entry, so an empty entry throws
	 * StringIndexOutOfBoundsException.
	 */
	public void initAccessibility () {

	    editor.maxEntriesTF.getAccessibleContext().setAccessibleName(maxEntriesStr);
	    editor.maxEntriesTF.getAccessibleContext().setAccessibleDescription(maxEntriesStr);
	    editor.maxEntriesLabel.setLabelFor(editor.maxEntriesTF);
	    editor.maxEntriesLabel.setDisplayedMnemonic(
		NbBundle.getMessage(CachePropertyEditor.class, "LBL_maxEntries_Mnemonic").charAt(0));
	    editor.maxEntriesLabel.getAccessibleContext().setAccessibleDescription(maxEntriesStr);

	    editor.timeoutTF.getAccessibleContext().setAccessibleName(timeoutStr);
	    editor.timeoutTF.getAccessibleContext().setAccessibleDescription(timeoutStr);
	    editor.timeoutLabel.setLabelFor(editor.timeoutTF);
	    editor.timeoutLabel.setDisplayedMnemonic(
		NbBundle.getMessage(CachePropertyEditor.class, "LBL_timeout_Mnemonic").charAt(0));
	    editor.timeoutLabel.getAccessibleContext().setAccessibleDescription(timeoutStr);
	    
	    editor.enabledCB.getAccessibleContext().setAccessibleName(enabledStr);
	    editor.enabledCB.getAccessibleContext().setAccessibleDescription(enabledStr);
	    editor.enabledLabel.setLabelFor(editor.enabledCB);
	    editor.enabledLabel.setDisplayedMnemonic(
		NbBundle.getMessage(CachePropertyEditor.class, "LBL_enabled_Mnemonic").charAt(0));
	    editor.enabledLabel.getAccessibleContext().setAccessibleDescription(enabledStr);
	    
	    getAccessibleContext().setAccessibleName(
		NbBundle.getMessage(CachePropertyEditor.class, "TTL_cache"));
	    getAccessibleContext().setAccessibleDescription(
		NbBundle.getMessage(CachePropertyEditor.class, "DSC_cache"));
	}
	
    }
    
}
