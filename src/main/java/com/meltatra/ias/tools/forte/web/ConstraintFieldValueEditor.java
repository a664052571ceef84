/*
 * Edits one WebPropConstraintFieldValue row as a form. Three combo boxes pick the cache-on-match
 * flag, the cache-on-match-failure flag and the match expression, and a text field holds the
 * value. The constructor builds the widgets, wires their labels and accessibility, then fills the
 * combo lists from MetaData, so the lists exist before any setValue call selects an entry. The
 * table framework shows the form from getPanel, loads a row with setValue and reads the edit back
 * with getValue. getValue returns a fresh object instead of changing the row that was passed in.
 */
package com.meltatra.ias.tools.forte.web;

import com.meltatra.ias.tools.common.dd.webapp.MetaData;
import com.meltatra.ias.tools.common.dd.webapp.WebPropConstraintFieldValue;
import com.sun.forte4j.j2ee.lib.ui.DDTableModelEditor;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.openide.util.NbBundle;

public class ConstraintFieldValueEditor extends JPanel implements DDTableModelEditor {

	/**
	 * Static fields initialize in source order, so editorClass is still null at this point; the
	 * lookup therefore goes through loadClass and stores the result in editorClass before the
	 * bundle is fetched.
	 */
	final static ResourceBundle bundle = NbBundle.getBundle(
			ConstraintFieldValueEditor.editorClass == null ?
			(ConstraintFieldValueEditor.editorClass =
					ConstraintFieldValueEditor.loadClass("com.meltatra.ias.tools.forte.web.ConstraintFieldValueEditor")) :
			ConstraintFieldValueEditor.editorClass);

	// cached class object used to look up the resource bundle
	static Class editorClass;

	/** Creates new form ConstraintFieldValueEditor */
	public ConstraintFieldValueEditor() {
		// The widgets must exist before initAccessibility touches them and before their models are
		// replaced below.
		initComponents();
		initAccessibility();
		// initComponents leaves the combo boxes with empty models. setValue falls back to index 0,
		// which needs these lists to be non-empty.
		jComboBox1.setModel(new DefaultComboBoxModel(MetaData.CACHE_KEY_BOOLEAN));
		jComboBox2.setModel(new DefaultComboBoxModel(MetaData.CACHE_KEY_BOOLEAN));
		jComboBox3.setModel(new DefaultComboBoxModel(MetaData.CACHE_KEY_EXPR));
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	// <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
	private void initComponents() {
		jLabel1 = new JLabel();
		jTextField1 = new JTextField();
		jLabel2 = new JLabel();
		jComboBox1 = new JComboBox();
		jLabel3 = new JLabel();
		jComboBox2 = new JComboBox();
		jLabel4 = new JLabel();
		jComboBox3 = new JComboBox();

		// Each grid row pairs a right-aligned label in column 0 with its input in column 1: row 0
		// is cache on match, row 1 cache on match failure, row 2 match expression and row 3 value.
		setLayout(new GridBagLayout());

		// The labels use the same column-header keys as the table columns, so the form and the
		// table headings read alike.
		jLabel1.setText(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/web/Bundle").getString("colHdrConstraintFieldValue"));

		// A fresh GridBagConstraints is made for each component, so no setting carries over from
		// the previous add.
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 3;
		gridBagConstraints1.anchor = GridBagConstraints.EAST;
		add(jLabel1, gridBagConstraints1);

		// Ten columns sets only the preferred width of the field; its text is replaced whenever
		// setValue runs.
		jTextField1.setColumns(10);

		jTextField1.setText("jTextField1");

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 3;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		add(jTextField1, gridBagConstraints1);

		jLabel2.setText(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/web/Bundle").getString("colHdrConstraintFieldVMatchExpr"));

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.anchor = GridBagConstraints.EAST;
		add(jLabel2, gridBagConstraints1);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		add(jComboBox1, gridBagConstraints1);

		jLabel3.setText(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/web/Bundle").getString("colHdrConstraintFieldVCacheOnMatch"));

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.anchor = GridBagConstraints.EAST;
		add(jLabel3, gridBagConstraints1);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		add(jComboBox2, gridBagConstraints1);

		jLabel4.setText(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/web/Bundle").getString("colHdrConstraintFieldCacheOnMatchFailure"));

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.anchor = GridBagConstraints.EAST;
		add(jLabel4, gridBagConstraints1);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		add(jComboBox3, gridBagConstraints1);

	}
	//GEN-END:initComponents

	private void initAccessibility() {
		// Every key read in this method must exist in the bundle, or getString throws
		// MissingResourceException while the editor is being built.
		getAccessibleContext().setAccessibleName(bundle.getString("LBL_ConstraintFieldValueEditor")); // NOI18N
		getAccessibleContext().setAccessibleDescription(bundle.getString("DSC_ConstraintFieldValueEditor")); // NOI18N

		//
		// CacheOnMatch
		//

		jComboBox1.getAccessibleContext().setAccessibleName(bundle.getString("colHdrConstraintFieldVCacheOnMatch"));
		jComboBox1.getAccessibleContext().setAccessibleDescription(bundle.getString("colHdrConstraintFieldVCacheOnMatch"));
		jLabel3.setLabelFor(jComboBox1);
		// The mnemonic is the first character of its bundle string, so an empty entry would throw
		// StringIndexOutOfBoundsException. setLabelFor above makes the mnemonic move focus to the
		// combo box.
		jLabel3.setDisplayedMnemonic(bundle.getString("colHdrConstraintFieldVCacheOnMatch_Mnemonic").charAt(0));
		jLabel3.getAccessibleContext().setAccessibleDescription(bundle.getString("tipParamValue"));

		//
		// CacheOnMatchFailure
		//
		jComboBox2.getAccessibleContext().setAccessibleName(bundle.getString("colHdrConstraintFieldVCacheOnMatchFailure"));
		jComboBox2.getAccessibleContext().setAccessibleDescription(bundle.getString("colHdrConstraintFieldVCacheOnMatchFailure"));
		jLabel4.setLabelFor(jComboBox2);
		jLabel4.setDisplayedMnemonic(bundle.getString("colHdrConstraintFieldCacheOnMatchFailure_Mnemonic").charAt(0));
		jLabel4.getAccessibleContext().setAccessibleDescription(bundle.getString("tipParamValue"));

		//
		// MatchExpr
		//
		jComboBox3.getAccessibleContext().setAccessibleName(bundle.getString("colHdrConstraintFieldVMatchExpr"));
		jComboBox3.getAccessibleContext().setAccessibleDescription(bundle.getString("colHdrConstraintFieldVMatchExpr"));
		jLabel2.setLabelFor(jComboBox3);
		jLabel2.setDisplayedMnemonic(bundle.getString("colHdrConstraintFieldVMatchExpr_Mnemonic").charAt(0));
		jLabel2.getAccessibleContext().setAccessibleDescription(bundle.getString("tipParamValue"));

		//
		// Value
		//
		jTextField1.getAccessibleContext().setAccessibleName(bundle.getString("colHdrConstraintFieldValue"));
		jTextField1.getAccessibleContext().setAccessibleDescription(bundle.getString("colHdrConstraintFieldValue"));
		jLabel1.setLabelFor(jTextField1);
		jLabel1.setDisplayedMnemonic(bundle.getString("colHdrConstraintFieldValue_Mnemonic").charAt(0));
		jLabel1.getAccessibleContext().setAccessibleDescription(bundle.getString("tipParamValue"));
	}

	/**
	 * Turns a missing class into an unchecked NoClassDefFoundError, so it can be called from the
	 * static bundle initializer, which cannot throw checked exceptions.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * The editor is itself the panel, so the same instance carries both the widgets and the value
	 * methods.
	 */
	public JPanel getPanel() {
		return this;
	}

	/**
	 * Builds a new row from the current widget state. Each string is trimmed, so a value typed as
	 * " 42 " is stored as "42", which ParamModel.isValueValid can then parse as an integer when
	 * the expression is lesser or greater.
	 */
	public Object getValue() {
		WebPropConstraintFieldValue wpcfv = new WebPropConstraintFieldValue();
		String tstr = (String) jComboBox1.getSelectedItem();
		wpcfv.setCacheOnMatch(tstr.trim());
		tstr = (String) jComboBox2.getSelectedItem();
		wpcfv.setCacheOnMatchFailure(tstr.trim());
		tstr = (String) jComboBox3.getSelectedItem();
		wpcfv.setMatchExpr(tstr.trim());
		tstr = jTextField1.getText();
		wpcfv.setValue(tstr.trim());
		return wpcfv;
	}

	/**
	 * Loads a row into the widgets. A null field selects the first entry of its list or clears the
	 * text, so an empty row from makeNewElement shows the list defaults.
	 */
	public void setValue(Object obj) {
		WebPropConstraintFieldValue wpcfv = (WebPropConstraintFieldValue) obj;
		if (null == wpcfv.getCacheOnMatch()) {
			jComboBox1.setSelectedIndex(0);
		} else {
			// The combo boxes are never made editable, so a string that is not in the list leaves
			// the previous selection in place.
			jComboBox1.setSelectedItem(wpcfv.getCacheOnMatch());
		}
		if (null == wpcfv.getCacheOnMatchFailure()) {
			jComboBox2.setSelectedIndex(0);
		} else {
			jComboBox2.setSelectedItem(wpcfv.getCacheOnMatchFailure());
		}
		if (null == wpcfv.getMatchExpr()) {
			jComboBox3.setSelectedIndex(0);
		} else {
			jComboBox3.setSelectedItem(wpcfv.getMatchExpr());
		}
		if (null == wpcfv.getValue()) {
			// Clearing the field also replaces the initial text set in initComponents.
			jTextField1.setText("");
		} else {
			jTextField1.setText(wpcfv.getValue());
		}
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JComboBox jComboBox3;
	/**
	 * These widgets are the only place the edit is held; getValue reads them directly and keeps no
	 * other copy of the row.
	 */
	private JComboBox jComboBox2;
	private JComboBox jComboBox1;
	private JTextField jTextField1;
	private JLabel jLabel4;
	private JLabel jLabel3;
	private JLabel jLabel2;
	private JLabel jLabel1;
	// End of variables declaration//GEN-END:variables

}
