package com.meltatra.ias.tools.forte.web;

import com.meltatra.ias.tools.common.dd.webapp.MetaData;
import com.meltatra.ias.tools.common.dd.webapp.WebPropKeyField;
import com.sun.forte4j.j2ee.lib.ui.DDTableModelEditor;

import java.awt.GridLayout;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.openide.util.NbBundle;

/**
 * Form for one key field of a cache mapping: its name and, from MetaData.CACHE_KEY_SCOPE, its
 * scope.
 */
public class KeyFieldEditor extends JPanel implements DDTableModelEditor {

    static final ResourceBundle bundle = NbBundle.getBundle(KeyFieldEditor.class);

    private JTextField nameField = new JTextField(20);
    private JComboBox scopeCombo = new JComboBox(MetaData.CACHE_KEY_SCOPE);

    public KeyFieldEditor() {
	// Zero rows and two columns: each addRow call adds one label and field pair as a new row.
	super(new GridLayout(0, 2, 5, 5));
	addRow("colHdrKeyFieldName", nameField);
	addRow("colHdrKeyFieldScope", scopeCombo);
    }

    private void addRow(String key, javax.swing.JComponent field) {
	JLabel label = new JLabel(bundle.getString(key));
	label.setLabelFor(field);
	// The mnemonic resource must be non-empty. Only its first character is used.
	label.setDisplayedMnemonic(bundle.getString(key + "_Mnemonic").charAt(0));
	field.getAccessibleContext().setAccessibleName(label.getText());
	add(label);
	add(field);
    }

    public JPanel getPanel() {
	return this;
    }

    /** A new key field with the trimmed name and the selected scope. */
    public Object getValue() {
	// The name may be empty; it is not checked here. The combo is not editable, so the scope is an
	// item of CACHE_KEY_SCOPE.
	return new WebPropKeyField(nameField.getText().trim(), (String) scopeCombo.getSelectedItem());
    }

    /** A missing name shows empty and a missing scope as the first one. */
    public void setValue(Object obj) {
	// obj must be a non-null WebPropKeyField.
	WebPropKeyField kf = (WebPropKeyField) obj;
	nameField.setText(kf.getName() == null ? "" : kf.getName());
	// A scope that is not in CACHE_KEY_SCOPE leaves the previous selection in place, since a
	// non-editable JComboBox ignores unknown items.
	if (kf.getScope() == null || kf.getScope().length() == 0)
	    scopeCombo.setSelectedIndex(0);
	else
	    scopeCombo.setSelectedItem(kf.getScope());
    }
}
