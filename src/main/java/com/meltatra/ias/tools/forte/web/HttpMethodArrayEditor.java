/*
 * Edits a list of HTTP method names in a one-column table and reports each change to property
 * listeners. getCustomEditor wraps the current array in a ParamModel inside a sortable table panel
 * and listens to that model. Each table change copies the model's rows into a new String array,
 * which replaces the field and is fired as the new value. Rows are entered through MethodEditor's
 * combo box and checked by ParamModel.
 */
package com.meltatra.ias.tools.forte.web;

import com.sun.forte4j.j2ee.lib.ui.AbstractDDTableModel;
import com.sun.forte4j.j2ee.lib.ui.DDTableModelEditor;
import com.sun.forte4j.j2ee.lib.ui.DDTablePanel;
import com.sun.forte4j.j2ee.lib.ui.SortableDDTableModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.openide.util.NbBundle;

/**
 * Table editor for the HTTP methods of a cache mapping. Each table change fires
 * "CacheHTTPMethodArray" with the new methods.
 */
public class HttpMethodArrayEditor implements TableModelListener {

    static final ResourceBundle bundle = NbBundle.getBundle(HttpMethodArrayEditor.class);
    /**
     * These are the choices offered by the row editor; the first one is also the value of a new
     * row.
     */
    static final String[] METHODS = { "GET", "POST", "HEAD", "PUT", "DELETE", "OPTIONS", "TRACE" }; //NOI18N

    /**
     * The current methods; each table change replaces this array with a new one instead of editing
     * it in place.
     */
    String[] httpMethodArr;
    private PropertyChangeSupport changes = new PropertyChangeSupport(this);

    public HttpMethodArrayEditor(String[] httpMethodArr) {
	this.httpMethodArr = httpMethodArr;
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
	changes.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
	changes.removePropertyChangeListener(l);
    }

    /** A new model and panel over the current methods on each call. */
    public Component getCustomEditor() {
	// Built from whatever httpMethodArr holds now, so a panel opened after an edit starts with the
	// values that were last fired.
	ParamModel model = new ParamModel(httpMethodArr);
	model.addTableModelListener(this);
	return new DDTablePanel(new SortableDDTableModel(model), new String[] { bundle.getString("tipHttpMethod") });
    }

    public void tableChanged(TableModelEvent e) {
	// getValue returns an Object[], so its rows are copied into a new String array; for example,
	// rows GET and POST give a new two-element array.
	Object[] rows = ((ParamModel) e.getSource()).getValue();
	String[] oldValue = httpMethodArr;
	httpMethodArr = new String[rows.length];
	System.arraycopy(rows, 0, httpMethodArr, 0, rows.length);
	// Old and new are different array objects that compare by identity, so the event fires even
	// when their contents match.
	changes.firePropertyChange("CacheHTTPMethodArray", oldValue, httpMethodArr);
    }

    /** Rows are the method names; the row editor replaces a row, since a String cannot change. */
    public static class ParamModel extends AbstractDDTableModel {

	public ParamModel(String[] rows) {
	    super(rows);
	}

	public String getColumnName(int col) {
	    return bundle.getString("colHdrHTTPMethod");
	}

	public int getColumnCount() {
	    return 1;
	}

	public Object getValueAt(int row, int col) {
	    // The single column shows the row's string itself, whatever col is.
	    return data.get(row);
	}

	/** An empty method, or one another row (not row itself) already has, is an error. */
	public List isValueValid(Object obj, int row) {
	    Vector errors = new Vector();
	    String method = (String) obj;
	    // Null and empty values get only the empty-entry error. The duplicate check uses equals,
	    // so "get" does not clash with "GET". With GET at row 0 and POST at row 1, entering POST
	    // at row 1 passes, but entering it at row 0 is a duplicate.
	    if (method == null || method.length() == 0)
		errors.add(bundle.getString("ERR_InvalidEntry"));
	    else if (data.indexOf(method) >= 0 && data.indexOf(method) != row)
		errors.add(bundle.getString("ERR_DuplicateEntry"));
	    return errors;
	}

	public boolean isEditValid(Object obj, int row) {
	    return true;
	}

	public String getModelName() {
	    return bundle.getString("ParamModel_modelName");
	}

	public DDTableModelEditor getEditor() {
	    return new MethodEditor();
	}

	protected void setValueAt(String value, Object row, int col) {
	}

	public Object makeNewElement() {
	    return METHODS[0];
	}

	public Object[] getValue() {
	    return data.toArray();
	}
    }

    /** Row editor: a method chosen from METHODS or typed in. */
    static class MethodEditor extends JPanel implements DDTableModelEditor {
	private JComboBox combo = new JComboBox(METHODS);

	MethodEditor() {
	    super(new BorderLayout(5, 5));
	    // Editable, so a method that is not in METHODS can be typed in.
	    combo.setEditable(true);
	    JLabel label = new JLabel(bundle.getString("colHdrHTTPMethod"));
	    label.setLabelFor(combo);
	    // The mnemonic is the first character of its own bundle entry, separate from the label
	    // text.
	    label.setDisplayedMnemonic(bundle.getString("colHdrHTTPMethod_Mnemonic").charAt(0));
	    combo.getAccessibleContext().setAccessibleName(label.getText());
	    add(label, BorderLayout.WEST);
	    add(combo, BorderLayout.CENTER);
	}

	public JPanel getPanel() {
	    return this;
	}

	public Object getValue() {
	    // Reads the editor's text rather than the list selection, so typed input counts; it is
	    // trimmed, so " PUT " becomes "PUT".
	    return String.valueOf(combo.getEditor().getItem()).trim();
	}

	public void setValue(Object value) {
	    // Because the combo is editable, a value that is not in METHODS is still shown as the
	    // selection.
	    combo.setSelectedItem(value);
	}
    }
}
