/*
 * Edits one cache mapping in a form panel: a timeout name, scope and value, plus lists of HTTP
 * methods, key fields and constraint fields that are edited in separate dialogs. setValue copies a
 * CacheMapping into the text fields, the scope combo box and three arrays, and labels each list
 * button with its item count. getValue builds a new CacheMapping from the current widgets and
 * arrays. Each list button opens a WebAppDialog seeded with its array, and an inner listener
 * replaces that array and relabels the button when the dialog reports a new value. The three
 * arrays are the state these paths share, and getValue relies on setValue having filled the
 * key-field and constraint-field arrays first.
 */
package com.meltatra.ias.tools.forte.web;

import com.meltatra.ias.tools.common.dd.webapp.CacheMapping;
import com.meltatra.ias.tools.common.dd.webapp.ConstraintField;
import com.meltatra.ias.tools.common.dd.webapp.MetaData;
import com.meltatra.ias.tools.common.dd.webapp.WebPropConstraintField;
import com.meltatra.ias.tools.common.dd.webapp.WebPropConstraintFieldValue;
import com.meltatra.ias.tools.common.dd.webapp.WebPropKeyField;
import com.sun.forte4j.j2ee.lib.ui.DDTableModelEditor;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * getPanel hands out this same instance, so the host shows the panel that holds the edited state,
 * and the state survives between setValue and getValue.
 */
public class CachePolicyEditor extends JPanel implements DDTableModelEditor {
    
    /**
     * Supplies the accessible names, descriptions, mnemonics and button captions; the visible
     * label texts in initComponents are looked up separately by bundle path.
     */
    static final ResourceBundle bundle = NbBundle.getBundle(CachePolicyEditor.class);
    /**
     * Holds the help ID that the constructor attaches to this panel under the key
     * weapp_cache_policy_editor.
     */
    static final ResourceBundle helpBundle = 
                        ResourceBundle.getBundle("com.meltatra.ias.tools.forte.HelpIDBundle");

    // WebApp Dialog Variables
    private WebAppDialog httpMethodWAD = null;
    private WebAppDialog keyFieldWAD = null;
    private WebAppDialog constraintFieldWAD = null;
    /**
     * Each button handler creates a new dialog and a new listener on every click, so these fields
     * only reference the most recent pair.
     */
    private WADHttpMethodAdapter wadHttpMethodAdapter = null;
    private WADKeyFieldAdapter wadKeyFieldAdapter = null;
    private WADConstraintFieldAdapter wadConstraintFieldAdapter = null;

    /**
     * jButton1 opens the HTTP method list, jButton2 the key fields and jButton3 the constraint
     * fields; their captions show the item count of the matching array.
     */
    private JButton jButton3;
    private JButton jButton2;
    private JButton jButton1;
    /**
     * jTextField1 holds the timeout name, jComboBox1 the timeout scope and jTextField2 the timeout
     * value.
     */
    private JComboBox jComboBox1;
    private JTextField jTextField2;
    private JTextField jTextField1;
    private JLabel jLabel6;
    private JLabel jLabel5;
    private JLabel jLabel4;
    private JLabel jLabel3;
    private JLabel jLabel2;
    private JLabel jLabel1;
    
    /**
     * Working copies of the three lists: setValue fills them from a CacheMapping, the dialog
     * listeners replace them, and getValue and the button handlers read them. They stay null until
     * one of those assigns them.
     */
    String[] httpMethodArr = null;
    WebPropKeyField[] wpkfArr = null;
    WebPropConstraintField[] wpcfArr = null;
    
    public CachePolicyEditor() {
        super();        
        initComponents ();
        initAccessibility();
        HelpCtx.setHelpIDString(this, helpBundle.getString("weapp_cache_policy_editor")); // NOI18N
        
        // The model is set after initComponents because the combo box only exists from then on;
        // setValue selecting index 0 picks the first entry of MetaData.CACHE_SCOPE.
        jComboBox1.setModel(new DefaultComboBoxModel(MetaData.CACHE_SCOPE));
    }
     
    /**
     * Builds a two-column GridBagLayout grid: labels sit in column 0 anchored east, editors in
     * column 1 anchored west, and rows 0 to 5 hold name, scope, timeout, HTTP methods, key fields
     * and constraint fields. Only the timeout field and the three buttons get listeners here.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jLabel1 = new JLabel();
        jTextField1 = new JTextField();
        jLabel2 = new JLabel();
        jComboBox1 = new JComboBox();
        jLabel3 = new JLabel();
        jTextField2 = new JTextField();
        jLabel4 = new JLabel();
        jButton1 = new JButton();
        jLabel5 = new JLabel();
        jButton2 = new JButton();
        jLabel6 = new JLabel();
        jButton3 = new JButton();

        setLayout(new GridBagLayout());

        jLabel1.setText(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/web/Bundle").getString("colHdrTimeoutName"));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        add(jLabel1, gridBagConstraints1);

        jTextField1.setColumns(15);
        jTextField1.setText("jTextField1");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        add(jTextField1, gridBagConstraints1);

        jLabel2.setText(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/web/Bundle").getString("colHdrTimeoutScope"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        add(jLabel2, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        add(jComboBox1, gridBagConstraints1);

        jLabel3.setText(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/web/Bundle").getString("colHdrTimeout"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        add(jLabel3, gridBagConstraints1);

        jTextField2.setColumns(15);
        jTextField2.setText("jTextField2");
        // Validation runs on every key release, so each keystroke that leaves non-integer text
        // raises the message again.
        jTextField2.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                timeoutKeyReleased(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        add(jTextField2, gridBagConstraints1);

        jLabel4.setText(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/web/Bundle").getString("colHdrHTTPMethod"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        add(jLabel4, gridBagConstraints1);

        jButton1.setText("jButton1");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                httpMethodHandler(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        add(jButton1, gridBagConstraints1);

        jLabel5.setText(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/web/Bundle").getString("colHdrKeyField"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        add(jLabel5, gridBagConstraints1);

        jButton2.setText("jButton2");
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                keyFieldHandler(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        add(jButton2, gridBagConstraints1);

        jLabel6.setText(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/web/Bundle").getString("colHdrConstraintField"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 5;
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        add(jLabel6, gridBagConstraints1);

        jButton3.setText("jButton3");
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                constraintFieldHandler(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 5;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        add(jButton3, gridBagConstraints1);

    }//GEN-END:initComponents

    /**
     * Checks the timeout text after each keystroke. "30" and "-5" pass, empty text is skipped,
     * while "3a" or "3000000000" (beyond the int range) make parseInt throw and show the error
     * dialog. The text itself is left as typed, so getValue can still copy non-integer text into
     * the mapping.
     */
    final void timeoutKeyReleased(KeyEvent evt) {
        JTextField jtf = (JTextField) evt.getSource();
        String str = jtf.getText();
        try {
            // Parsed only to check that the text is an integer
            if(null != str && str.length() > 0)
                Integer.parseInt(str);
        }
        catch(NumberFormatException nfe) {
            JOptionPane.showMessageDialog(JOptionPane.getFrameForComponent(jtf), 
                NbBundle.getMessage(CachePropertyEditor.class, "ERR_MSG_INT"), // NOI18N
                NbBundle.getMessage(CachePropertyEditor.class, "ERR_MSG_TTL"), // NOI18N
                JOptionPane.OK_OPTION);
        }
    }

    /**
     * Opens a dialog on the current constraint fields with the clicked button as its first
     * argument. The adapter is registered before show, so any new value the dialog reports while
     * open lands in wpcfArr and relabels jButton3. The array is handed to the dialog both in the
     * constructor and through setValue.
     */
    private void constraintFieldHandler(ActionEvent evt) {
        JButton btn = (JButton) evt.getSource();
        constraintFieldWAD = new WebAppDialog(btn, true, wpcfArr, 15);
        wadConstraintFieldAdapter = new WADConstraintFieldAdapter();
        constraintFieldWAD.addPropertyChangeListener(wadConstraintFieldAdapter);
        constraintFieldWAD.setValue(wpcfArr);
        constraintFieldWAD.show();
    }

    /**
     * Same flow as constraintFieldHandler, but for wpkfArr, WADKeyFieldAdapter and jButton2.
     */
    private void keyFieldHandler(ActionEvent evt) {
        JButton btn = (JButton) evt.getSource();
        keyFieldWAD = new WebAppDialog(btn, true, wpkfArr, 14);
        wadKeyFieldAdapter = new WADKeyFieldAdapter();
        keyFieldWAD.addPropertyChangeListener(wadKeyFieldAdapter);
        keyFieldWAD.setValue(wpkfArr);
        keyFieldWAD.show();
    }

    /**
     * Same flow as constraintFieldHandler, but for httpMethodArr, WADHttpMethodAdapter and
     * jButton1.
     */
    private void httpMethodHandler(ActionEvent evt) {
        JButton btn = (JButton) evt.getSource();
        httpMethodWAD = new WebAppDialog(btn, true, httpMethodArr, 13);
        wadHttpMethodAdapter = new WADHttpMethodAdapter();
        httpMethodWAD.addPropertyChangeListener(wadHttpMethodAdapter);
        httpMethodWAD.setValue(httpMethodArr);
        httpMethodWAD.show();
    }

    /**
     * Pairs each label with its editor through setLabelFor, so pressing the label's mnemonic moves
     * focus to that editor. Every mnemonic key must resolve to a non-empty string, since charAt(0)
     * on an empty one throws StringIndexOutOfBoundsException.
     */
    private void initAccessibility() {
        getAccessibleContext().setAccessibleName(bundle.getString("LBL_CachePolicyEditor"));
        getAccessibleContext().setAccessibleDescription(bundle.getString("DSC_CachePolicyEditor"));
        jTextField1.getAccessibleContext().setAccessibleName(bundle.getString("colHdrTimeoutName"));
        jTextField1.getAccessibleContext().setAccessibleDescription(bundle.getString("colHdrTimeoutName"));
        jLabel1.setLabelFor(jTextField1);
        jLabel1.setDisplayedMnemonic((bundle.getString("colHdrTimeoutName_Mnemonic")).charAt(0));
        jLabel1.getAccessibleContext().setAccessibleDescription(bundle.getString("tipParamValue"));
        
        jComboBox1.getAccessibleContext().setAccessibleName(bundle.getString("colHdrTimeoutScope"));
        jComboBox1.getAccessibleContext().setAccessibleDescription(bundle.getString("colHdrTimeoutScope"));
        jLabel2.setLabelFor(jComboBox1);
        jLabel2.setDisplayedMnemonic((bundle.getString("colHdrTimeoutScope_Mnemonic")).charAt(0));
        jLabel2.getAccessibleContext().setAccessibleDescription(bundle.getString("tipParamValue"));

        jTextField2.getAccessibleContext().setAccessibleName(bundle.getString("colHdrTimeout"));
        jTextField2.getAccessibleContext().setAccessibleDescription(bundle.getString("colHdrTimeout"));
        jLabel3.setLabelFor(jTextField2);
        jLabel3.setDisplayedMnemonic((bundle.getString("colHdrTimeout_Mnemonic")).charAt(0));
        jLabel3.getAccessibleContext().setAccessibleDescription(bundle.getString("tipParamValue"));

        jButton1.getAccessibleContext().setAccessibleName(bundle.getString("colHdrHTTPMethod"));
        jButton1.getAccessibleContext().setAccessibleDescription(bundle.getString("colHdrHTTPMethod"));
        jLabel4.setLabelFor(jButton1);
        jLabel4.setDisplayedMnemonic((bundle.getString("colHdrHTTPMethod_Mnemonic")).charAt(0));
        jLabel4.getAccessibleContext().setAccessibleDescription(bundle.getString("tipParamValue"));

        jButton2.getAccessibleContext().setAccessibleName(bundle.getString("colHdrKeyField"));
        jButton2.getAccessibleContext().setAccessibleDescription(bundle.getString("colHdrKeyField"));
        jLabel5.setLabelFor(jButton2);
        jLabel5.setDisplayedMnemonic((bundle.getString("colHdrKeyField_Mnemonic")).charAt(0));
        jLabel5.getAccessibleContext().setAccessibleDescription(bundle.getString("tipParamValue"));

        jButton3.getAccessibleContext().setAccessibleName(bundle.getString("colHdrConstraintField"));
        jButton3.getAccessibleContext().setAccessibleDescription(bundle.getString("colHdrConstraintField"));
        jLabel6.setLabelFor(jButton3);
        jLabel6.setDisplayedMnemonic((bundle.getString("colHdrConstraintField_Mnemonic")).charAt(0));
        jLabel6.getAccessibleContext().setAccessibleDescription(bundle.getString("tipParamValue"));
    }

    // DDTableModelEditor implementation
    public JPanel getPanel() {
        return this;
    }
    
    // DDTableModelEditor implementation
    public Object getValue() {
        // Builds a new CacheMapping on every call rather than editing the one passed to setValue.
        // The key-field and constraint-field steps read wpkfArr.length and wpcfArr.length, so both
        // arrays must be non-null, as setValue or a dialog result leaves them.
        CacheMapping cMap = new CacheMapping();

        String str = null;
        // The timeout is copied as raw text without parsing, so whatever the field holds goes into
        // the mapping.
        str = jTextField2.getText();
        cMap.setTimeout(str);

        str = jTextField1.getText();
        cMap.setAttributeValue("Timeout", "Name", str);

        // The cast holds because the combo model is built from MetaData.CACHE_SCOPE.
        str = (String) jComboBox1.getSelectedItem();
        cMap.setAttributeValue("Timeout", "Scope", str);

        // These three copy the working arrays into the new mapping in the order HTTP methods, key
        // fields, constraint fields.
        setCMAPFmHttpMethod(cMap);

        setCMAPFmKeyField(cMap);
        
        setCMAPFmConstraintField(cMap);

        return cMap;
    }

    /**
     * Writes the timeout name, scope and value of a CacheMapping to standard output between START
     * and END lines tagged with str.
     */
    private void printData(String str, Object obj) {
        System.out.println(str + " START"); // NOI18N
        CacheMapping cMap = (CacheMapping) obj;
        System.out.println("timeout name = " + cMap.getAttributeValue("Timeout", "Name")); // NOI18N
        System.out.println("timeout scope = " + cMap.getAttributeValue("Timeout", "Scope")); // NOI18N
        System.out.println("timeout value = " + cMap.getTimeout()); // NOI18N

        System.out.println(str + " END"); // NOI18N
    }
    
    // DDTableModelEditor implementation
    public void setValue(Object obj) {
        // A null mapping returns at once, leaving the widgets and the three arrays as they were.
        CacheMapping cMap = (CacheMapping) obj;
        
        String str = null;

        if(null == cMap)
            return;

        str = cMap.getTimeout();
        jTextField2.setText(str);

        str = cMap.getAttributeValue("Timeout", "Name");
        jTextField1.setText(str);

        str = cMap.getAttributeValue("Timeout", "Scope");
        // The scope is trimmed before selection, so " page " matches a "page" entry; a missing
        // scope falls back to the first CACHE_SCOPE entry.
        if (null != str) {
            jComboBox1.setSelectedItem(str.trim());
        } else {
            jComboBox1.setSelectedIndex(0);
        }

        // Each of these replaces its working array and relabels its button, so a later getValue
        // writes back what was loaded here.
        setHttpMethodFmCMAP(cMap);

        setKeyFieldFmCMAP(cMap);
        
        setConstraintFieldFmCMAP(cMap);
    }
    
    private void setCMAPFmHttpMethod(CacheMapping cMap) {
        // Stores the array reference itself, null included, with no filtering.
        cMap.setHttpMethod(httpMethodArr);
    }
    
    /**
     * Adds one KeyField per entry that has a non-blank name. For names ["id", "", null] only "id"
     * is written; the other two are skipped along with their scopes.
     */
    private void setCMAPFmKeyField(CacheMapping cMap) {
        int len = wpkfArr.length;
        WebPropKeyField wpkf = null;
        String name = null;
        int kfi = -1;
        for(int i=0; i<len; i++) {
            wpkf = wpkfArr[i];
            name = wpkf.getName();
            if(null == name || name.length() == 0)
                continue;

            // addKeyField returns the index of the new entry, which addresses the Name and Scope
            // attributes written next.
            kfi = cMap.addKeyField(true);
            cMap.setAttributeValue("KeyField", kfi, "Name", name);
            cMap.setAttributeValue("KeyField", kfi, "Scope", wpkf.getScope());
        }
    }
        
    /**
     * Unlike key fields, every entry becomes a ConstraintField, even one with a blank name. Only
     * its values are filtered: for values ["x", ""] just "x" is added, with its CacheOnMatch,
     * CacheOnMatchFailure and MatchExpr.
     */
    private void setCMAPFmConstraintField(CacheMapping cMap) {
        int len = wpcfArr.length;
        WebPropConstraintField wpcf = null;
        ConstraintField cf = null;
        WebPropConstraintFieldValue[] wpcfvArr = null;
        WebPropConstraintFieldValue wpcfv = null;
        int cfi = -1;
        for(int i=0; i<len; i++) {
            wpcf = wpcfArr[i];
            cf = new ConstraintField();
            cf.setAttributeValue("Name", wpcf.getName());
            cf.setAttributeValue("Scope", wpcf.getScope());
            cf.setAttributeValue("CacheOnMatch", wpcf.getCacheOnMatch());
            cf.setAttributeValue("CacheOnMatchFailure", wpcf.getCacheOnMatchFailure());
            wpcfvArr = wpcf.getConstraintFieldValue();
            // A null value array still adds the field, with its four attributes and no values.
            if(null == wpcfvArr) {
                cMap.addConstraintField(cf);
                continue;
            }
            
            if(wpcfvArr.length > 0) {
                for(int j=0; j<wpcfvArr.length; j++) {
                    wpcfv = wpcfvArr[j];
                    String value = wpcfv.getValue();
                    if(null == value || value.length() == 0)
                        continue;
                    // addValue returns the index of the new value, which addresses its three
                    // attributes.
                    cfi = cf.addValue(value);
                    cf.setAttributeValue("Value", cfi, "CacheOnMatch", 
                        wpcfv.getCacheOnMatch());
                    cf.setAttributeValue("Value", cfi, "CacheOnMatchFailure", 
                        wpcfv.getCacheOnMatchFailure());
                    cf.setAttributeValue("Value", cfi, "MatchExpr", 
                        wpcfv.getMatchExpr());
                }
            } 

            cMap.addConstraintField(cf);
        }
    }
    
    /**
     * Stores whatever getHttpMethod returns; setButtonText shows the zero caption when that is
     * null.
     */
    private void setHttpMethodFmCMAP(CacheMapping cMap) {
        httpMethodArr = cMap.getHttpMethod();
        
        setButtonText(jButton1, httpMethodArr);
    }
    
    /**
     * Always produces a non-null array, of length zero when the mapping has no key fields, so the
     * caption becomes "0" followed by TXT_Param.
     */
    private void setKeyFieldFmCMAP(CacheMapping cMap) {
        int sizeKF = cMap.sizeKeyField();
        wpkfArr = new WebPropKeyField[sizeKF];
        
        for(int i=0; i<sizeKF; i++) {
            String name = cMap.getAttributeValue("KeyField", i, "Name");
            String scope = cMap.getAttributeValue("KeyField", i, "Scope");
            wpkfArr[i] = new WebPropKeyField(name, scope);
        }

        setButtonText(jButton2, wpkfArr);
    }
    
    /**
     * Rebuilds each constraint field with its attributes and a value array that is never null
     * here, of length zero when the field has no values, so getValue takes the loop path rather
     * than the null branch for these entries.
     */
    private void setConstraintFieldFmCMAP(CacheMapping cMap) {
        int sizeCF = cMap.sizeConstraintField();
        int sizeCFV = -1;
        wpcfArr = new WebPropConstraintField[sizeCF]; 
        ConstraintField cf = null;
        WebPropConstraintFieldValue[] wpcfvArr = null;

        for(int i=0; i<sizeCF; i++) {
            cf = cMap.getConstraintField(i);
            wpcfArr[i] = new WebPropConstraintField();

            wpcfArr[i].setName(cf.getAttributeValue("Name"));
            wpcfArr[i].setScope(cf.getAttributeValue("Scope"));
            wpcfArr[i].setCacheOnMatch(cf.getAttributeValue("CacheOnMatch"));
            wpcfArr[i].setCacheOnMatchFailure(cf.getAttributeValue("CacheOnMatchFailure"));
            
            sizeCFV = cf.sizeValue();
            wpcfvArr = new WebPropConstraintFieldValue[sizeCFV];
            
            for(int j=0; j<sizeCFV; j++) {
                wpcfvArr[j] = new WebPropConstraintFieldValue();

                wpcfvArr[j].setValue(cf.getValue(j));
                wpcfvArr[j].setCacheOnMatch(cf.getAttributeValue("Value", j, 
                    "CacheOnMatch"));
                wpcfvArr[j].setCacheOnMatchFailure(cf.getAttributeValue("Value", j, 
                    "CacheOnMatchFailure"));
                wpcfvArr[j].setMatchExpr(cf.getAttributeValue("Value", j, 
                    "MatchExpr"));
            }
            
            wpcfArr[i].setConstraintFieldValue(wpcfvArr);
        }

        setButtonText(jButton3, wpcfArr);
    }

    /**
     * A null array gets the TXT_ZeroParam caption; otherwise the count is prefixed to TXT_Param,
     * so three items give "3" plus that text. An empty array shows "0" plus TXT_Param, not
     * TXT_ZeroParam.
     */
    private void setButtonText(JButton btn, Object obj) {
        Object[] items = (Object[]) obj;
        if(null == items) {
            btn.setText(bundle.getString("TXT_ZeroParam")); // NOI18N
        } else {
            btn.setText(items.length + bundle.getString("TXT_Param")); // NOI18N
        }
    }

    /**
     * Reacts to any property change the dialog fires, treating the new value as an Object[] of
     * Strings. Copying element by element yields a String[] whatever array type the dialog
     * reports.
     */
    class WADHttpMethodAdapter implements PropertyChangeListener {
        public void propertyChange(PropertyChangeEvent e) {
            Object[] items = (Object[]) e.getNewValue();
            httpMethodArr = new String[items.length];
            for(int i=0; i<items.length; i++) {
                httpMethodArr[i] = (String) items[i];
            }
            
            setButtonText(jButton1, httpMethodArr);
        }
    }
    
    /**
     * Copies the dialog's new Object[] into a fresh WebPropKeyField[], keeping the element objects
     * themselves, and relabels jButton2 with the new count.
     */
    class WADKeyFieldAdapter implements PropertyChangeListener {
        public void propertyChange(PropertyChangeEvent e) {
            Object[] items = (Object[]) e.getNewValue();
            wpkfArr = new WebPropKeyField[items.length];
            for(int i=0; i<items.length; i++) {
                wpkfArr[i] = (WebPropKeyField) items[i];
            }

            setButtonText(jButton2, wpkfArr);
        }
    }
    
    /**
     * Copies the dialog's new Object[] into a fresh WebPropConstraintField[], keeping the element
     * objects themselves, and relabels jButton3 with the new count.
     */
    class WADConstraintFieldAdapter implements PropertyChangeListener {
        public void propertyChange(PropertyChangeEvent e) {
            Object[] items = (Object[]) e.getNewValue();
            wpcfArr = new WebPropConstraintField[items.length];
            for(int i=0; i<items.length; i++) {
                wpcfArr[i] = (WebPropConstraintField) items[i];
            }

            setButtonText(jButton3, wpcfArr);
        }
    }

}
