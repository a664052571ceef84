/*
 * Edits one locale-to-charset mapping row through a locale chooser, an editable charset chooser,
 * an agent field and a description field. The table editor calls setValue to copy a
 * LocaleCharsetMap's attributes into the widgets, and getValue to build a new LocaleCharsetMap
 * from what the widgets hold, trimming each string. getPanel hands the form itself to the caller.
 * The constructor must build the widgets before initAccessibility, because that method
 * dereferences every widget field.
 */
package com.meltatra.ias.tools.forte.web;

import com.meltatra.ias.tools.common.dd.webapp.LocaleCharsetMap;
import com.sun.forte4j.j2ee.lib.ui.DDTableModelEditor;

import java.util.ResourceBundle;

import javax.swing.JPanel;

import org.openide.util.HelpCtx;

/**
 * All per-row state lives in the four input widgets. setValue overwrites all four, so a previously
 * shown row doesn't carry over, unless the value passed in is not a LocaleCharsetMap.
 */
public class CharsetMapEditor extends JPanel implements DDTableModelEditor {

    /**
     * Loaded once when the class initializes, so a missing bundle raises MissingResourceException
     * at that point, before any panel exists.
     */
    static final ResourceBundle helpBundle = ResourceBundle.getBundle("com.meltatra.ias.tools.forte.HelpIDBundle");

    /** Creates new form */
    public CharsetMapEditor() {
	initComponents();
	initAccessibility();
	// A missing webmod_locale key makes the constructor throw MissingResourceException here, after
	// the widgets are already built.
	HelpCtx.setHelpIDString(this, helpBundle.getString("webmod_locale"));
    }

    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        java.awt.GridBagConstraints gridBagConstraints;

        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jComboBox1 = new javax.swing.JComboBox();
        jComboBox2 = new javax.swing.JComboBox();
        agentField = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        descField = new javax.swing.JTextField();
        descLabel = new javax.swing.JLabel();

        // Inputs sit in column 1 on rows 0 to 3 (locale, charset, agent, description), and their
        // labels sit in column 0.
        setLayout(new java.awt.GridBagLayout());

        jLabel1.setText(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/web/Bundle").getString("lblLocale"));
        jLabel1.setLabelFor(jComboBox2);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        add(jLabel1, gridBagConstraints);

        jLabel2.setText(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/web/Bundle").getString("lblCharset"));
        jLabel2.setLabelFor(jComboBox1);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        add(jLabel2, gridBagConstraints);

        // Editable, so a charset outside the preset list can be typed. setValue relies on this,
        // because an editable combo box accepts setSelectedItem with an item that is not in its
        // model.
        jComboBox1.setEditable(true);
        jComboBox1.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "UTF8", "ISO_8859-1", "ISO_8859-2", "ISO_8859-4", "ISO_8859-5", "ISO_8859-6", "ISO_8859-9", "ISO-2022-JP", "ISO-2022-KR", "Cp866", "Cp874", "Cp949", "Cp1250", "Cp1251", "Cp1252", "Cp1254", "Cp1256", "Cp1257", "Cp1258", "Shift_JIS", "EUC_JP", "EUC_KR", "EUC-TW", "KOI8-R", "GB2312", "GBK", "Big5" }));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        add(jComboBox1, gridBagConstraints);

        // Not editable, so the user can pick only from this model, and the list grows only through
        // selectLocale.
        jComboBox2.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "ar", "ar_AE", "ar_BH", "ar_DZ", "ar_EG", "ar_IQ", "ar_JO", "ar_KW", "ar_LB", "ar_LY", "ar_MA", "ar_OM", "ar_QA", "ar_SA", "ar_SD", "ar_SY", "ar_TN", "ar_YE", "be", "be_BY", "bg", "bg_BG", "ca", "ca_ES", "ca_ES_EURO", "cs", "cs_CZ", "da", "da_DK", "de", "de_AT", "de_AT_EURO", "de_CH", "de_DE", "de_DE_EURO", "de_LU", "de_LU_EURO", "el", "el_GR", "en", "en_AU", "en_BE", "en_CA", "en_GB", "en_IE", "en_NZ", "en_US", "en_ZA", "es", "es_AR", "es_BO", "es_CL", "es_CO", "es_CR", "es_DO", "es_EC", "es_ES", "es_ES_EURO", "es_GT", "es_HN", "es_MX", "es_NI", "es_PA", "es_PE", "es_PR", "es_PY", "es_SV", "es_UY", "es_VE", "et", "et_EE", "fi", "fi_FI", "fi_FI_EURO", "fr", "fr_BE", "fr_BE_EURO", "fr_CA", "fr_CH", "fr_FR", "fr_FR_EURO", "fr_LU", "fr_LU_EURO", "hr", "hr_HR", "hu", "hu_HU", "is", "is_IS", "it", "it_CH", "it_IT", "it_IT_EURO", "iw", "iw_IL", "ja", "ja_JP", "ko", "ko_KR", "lt", "lt_LT", "lv", "lv_LV", "mk", "mk_MK", "nl", "nl_BE", "nl_BE_EURO", "nl_NL", "nl_NL_EURO", "no", "no_NO", "no_NO_NY", "pl", "pl_PL", "pt", "pt_BR", "pt_PT", "pt_PT_EURO", "ro", "ro_RO", "ru", "ru_RU", "sh", "sh_YU", "sk", "sk_SK", "sl", "sl_SI", "sq", "sq_AL", "sr", "sr_YU", "sv", "sv_SE", "th", "th_TH", "tr", "tr_TR", "uk", "uk_UA", "vi", "vi_VN", "zh", "zh_CN", "zh_HK", "zh_TW" }));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        add(jComboBox2, gridBagConstraints);

        agentField.setColumns(10);
        // Placeholder text that setValue replaces with the row's Agent attribute, or clears when
        // that attribute is null.
        agentField.setText("jTextField2");
        agentField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                agentFieldActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        add(agentField, gridBagConstraints);

        jLabel3.setText(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/web/Bundle").getString("lblAgent"));
        jLabel3.setLabelFor(agentField);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        add(jLabel3, gridBagConstraints);

        descField.setColumns(20);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        add(descField, gridBagConstraints);

        descLabel.setText(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/web/Bundle").getString("lblDescription"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        add(descLabel, gridBagConstraints);

    }//GEN-END:initComponents

    private void agentFieldActionPerformed (java.awt.event.ActionEvent evt) {//GEN-FIRST:event_agentFieldActionPerformed
    }//GEN-LAST:event_agentFieldActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextField agentField;
    private javax.swing.JComboBox jComboBox2;
    private javax.swing.JComboBox jComboBox1;
    private javax.swing.JTextField descField;
    private javax.swing.JLabel descLabel;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel1;
    // End of variables declaration//GEN-END:variables

    /*------------------------------------------------------------------------*\
                        DDTableModelEditor Implementation
    \*------------------------------------------------------------------------*/

    public JPanel getPanel () {
	return this;
    }

    /**
     * Builds a new LocaleCharsetMap on every call instead of updating the object given to
     * setValue. Each string is trimmed, so a typed charset of " UTF8 " is stored as "UTF8".
     */
    public Object getValue () {
	LocaleCharsetMap retVal = new LocaleCharsetMap ();
	String text = (String)jComboBox2.getSelectedItem();
	retVal.setAttributeValue ("Locale", text.trim ());
	text = (String)jComboBox1.getSelectedItem();
	retVal.setAttributeValue ("Charset", text.trim ());
	text = agentField.getText();
	// An empty agent field still yields an Agent attribute, set to the empty string.
	retVal.setAttributeValue ("Agent", text.trim ());
	text = descField.getText();
	retVal.setDescription (text.trim ());
	return retVal;
    }

    /**
     * Any object other than a LocaleCharsetMap fails the cast on the first statement. The
     * ClassCastException is swallowed, so every widget keeps its current contents.
     */
    public void setValue (Object obj) {
	try {
	    LocaleCharsetMap inVal = (LocaleCharsetMap)obj;
	    String tmp = inVal.getAttributeValue ("Locale");
	    // A locale missing from the preset list is added to the model first, because the
	    // non-editable combo box only selects items already in the model. A new row's empty
	    // locale leaves the first preset selected.
	    if (null != tmp && tmp.trim ().length () > 0) selectLocale (tmp.trim ());
            else             jComboBox2.setSelectedIndex (0);	    
	    tmp = inVal.getAttributeValue ("Charset");
	    // A non-null charset is shown even when it is not a preset, because this combo box is
	    // editable; for example, "Cp1253" appears as typed text. A null charset falls back to the
	    // first preset.
	    if (tmp != null) jComboBox1.setSelectedItem (tmp.trim ());
	    else jComboBox1.setSelectedIndex (0);
	    tmp = inVal.getAttributeValue ("Agent");
	    // setText treats null as empty, so a missing Agent attribute or description clears its
	    // field.
	    agentField.setText (tmp);
	    tmp = inVal.getDescription ();
	    descField.setText (tmp);
	} catch (ClassCastException cce) {
	}
    }

    /**
     * Adds loc to the model at most once, because getIndexOf finds an equal string already
     * present. Selecting "en_US" twice adds nothing, while "xx_YY" is appended at the end and
     * stays listed for later rows.
     */
    private void selectLocale (String loc) {
	javax.swing.DefaultComboBoxModel model = (javax.swing.DefaultComboBoxModel)jComboBox2.getModel ();
	if (model.getIndexOf (loc) < 0) model.addElement (loc);
	jComboBox2.setSelectedItem (loc);
    }

    /**
     * Each mnemonic is the first character of its *_Mnemonic bundle string, so those values must
     * be non-empty. Every label, name and description is looked up by key and throws
     * MissingResourceException if the key is absent.
     */
    private void initAccessibility () {
	this.getAccessibleContext().setAccessibleName(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/web/Bundle").getString("CharsetMapModel_modelName"));
        this.getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/web/Bundle").getString("DSC_CharsetMapModel"));
        
	jComboBox1.getAccessibleContext().setAccessibleName(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/web/Bundle").getString("colHdrCharset"));
        jComboBox1.getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/web/Bundle").getString("tipCharset"));
        jLabel2.setDisplayedMnemonic(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/web/Bundle").getString("lblCharset_Mnemonic").charAt(0));
        jLabel2.getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/web/Bundle").getString("tipCharset"));
        
	jComboBox2.getAccessibleContext().setAccessibleName(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/web/Bundle").getString("colHdrLocale"));
        jComboBox2.getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/web/Bundle").getString("tipLocale"));
        jLabel1.setDisplayedMnemonic(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/web/Bundle").getString("lblLocale_Mnemonic").charAt(0));
        jLabel1.getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/web/Bundle").getString("tipLocale"));
            
	agentField.getAccessibleContext().setAccessibleName(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/web/Bundle").getString("colHdrAgent"));
        agentField.getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/web/Bundle").getString("tipAgent"));
        jLabel3.setDisplayedMnemonic(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/web/Bundle").getString("lblAgent_Mnemonic").charAt(0));
        jLabel3.getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/web/Bundle").getString("tipAgent"));
            
	descField.getAccessibleContext().setAccessibleName(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/web/Bundle").getString("colHdrLocaleDescription"));
        descField.getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/web/Bundle").getString("tipLocaleDescription"));
        descLabel.setDisplayedMnemonic(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/web/Bundle").getString("lblDescription_Mnemonic").charAt(0));
        descLabel.getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/web/Bundle").getString("tipLocaleDescription"));
    }

}
