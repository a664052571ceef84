/*
 * Provides a table-based property editor for an array of WebProperty rows, each with a name, value
 * and description. getCustomEditor wraps a ParamModel over the array in a sortable DDTablePanel
 * and registers the editor as the model's listener. Each table change copies the model rows back
 * into wpArr and fires a "CachePropertyArray" property change that carries the rows as Object[].
 * ParamModel supplies column names and cell values, validates edited rows, creates blank rows and
 * hands paramType to the row editor it returns.
 */
package com.meltatra.ias.tools.forte.web;

import com.meltatra.ias.tools.common.dd.webapp.WebProperty;
import com.sun.forte4j.j2ee.lib.editors.RefArrayEditor;
import com.sun.forte4j.j2ee.lib.ui.AbstractDDTableModel;
import com.sun.forte4j.j2ee.lib.ui.DDTableModelEditor;
import com.sun.forte4j.j2ee.lib.ui.DDTablePanel;
import com.sun.forte4j.j2ee.lib.ui.SortableDDTableModel;

import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class WebPropertyArrayEditor extends RefArrayEditor
    implements TableModelListener {

    static final ResourceBundle helpBundle =
        ResourceBundle.getBundle("com.meltatra.ias.tools.forte.HelpIDBundle");

    private PropertyChangeSupport changes = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
	changes.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
	changes.removePropertyChangeListener(l);
    }

    final static ResourceBundle bundle =
    NbBundle.getBundle(com.meltatra.ias.tools.forte.web.WebPropertyArrayEditor.class);

    private WebProperty[] wpArr = null;

    /**
     * Passed unchanged to each WebPropertyEditor that ParamModel creates. It stays 0 with the
     * one-argument constructor.
     */
    private int paramType = 0;

    public WebPropertyArrayEditor(WebProperty[] wpArr) {
        super();
        this.wpArr = wpArr;
    }

    public WebPropertyArrayEditor(WebProperty[] wpArr, int paramType) {
        super();
	this.wpArr = wpArr;
	this.paramType = paramType;
    }

    /**
     * Replaced on each getCustomEditor call.
     */
    protected DDTablePanel panel = null;

    /**
     * Gets the string for the tips when we are required
     */
    protected static String[] requiredToolTips = {
         bundle.getString("tipParamName"),
         bundle.getString("tipParamValue"),
         bundle.getString("tipDescription")
    };

    /**
     * Each call builds a new model over the current wpArr, so the panel starts from the most
     * recently copied rows.
     */
    public Component getCustomEditor() {
	// get the table model
	ParamModel model = new ParamModel(this, wpArr);
	model.addTableModelListener(this);
	// Tooltips are given in column order: name, value, description.
	panel = new DDTablePanel(new SortableDDTableModel(model),
                                requiredToolTips);
        HelpCtx.setHelpIDString(panel,helpBundle.getString("weapp_prop_editor"));
        return panel;
    }

    /**
     * Both null and empty show TXT_ZeroParam. Four entries, for example, format TXT_MultiParam with
     * "4".
     */
    protected String getPaintableString() {
        Object[] entries = (Object[]) getValue();
        if(entries == null || entries.length == 0) {
            return bundle.getString("TXT_ZeroParam");
        } else if(entries.length == 1) {
            return bundle.getString("TXT_OneParam");
        } else {
            return MessageFormat.format(bundle.getString("TXT_MultiParam"), Integer.toString(entries.length));
        }
    }

    public boolean supportsCustomEditor() { return true;}

    //  the listener in this case to change panel (DDTable)
    public void tableChanged(TableModelEvent e) {
	ParamModel model = (ParamModel)e.getSource();
	WebProperty[] oldValue = wpArr;
	// wpArr gets a typed copy of the rows. The event carries the previous array as the old value
	// and the model's Object[] as the new value, which WebAppDialog's adapter turns into new
	// WebProperty objects.
	Object[] sObj = (Object[])model.getValue();
	wpArr = new WebProperty[sObj.length];
	for(int i = 0; i < sObj.length; i++)
	    wpArr[i] = (WebProperty)sObj[i];
	changes.firePropertyChange("CachePropertyArray",oldValue,model.getValue());
    }

    public static class ParamModel extends AbstractDDTableModel {
	private final WebPropertyArrayEditor editor;

	public ParamModel(WebPropertyArrayEditor editor, WebProperty[] rows) {
	    super(rows);
	    this.editor = editor;
	}

        public String getColumnName(int col) {
	    if (0 == col)
		return bundle.getString("colHdrParamName");
	    else if (1 == col)
		return bundle.getString("colHdrParamValue");
	    else
		return bundle.getString("colHdrDescription");
        }

        /** Gets the value for a specific cell. If out of bounds it returns null */
        public Object getValueAt(int row, int col) {
	    // Cells come from the row's Name and Value attributes and its description. A null row
	    // yields null.
	    WebProperty rowObj = (WebProperty)data.get(row);
	    if (null != rowObj) {
		if (0 == col)
		    return rowObj.getAttributeValue("Name");
		else if (1 == col)
		    return rowObj.getAttributeValue("Value");
		else
		    return rowObj.getDescription();
	    }
	    return null;
        }

        /** Returns the number of columns. */
        public int getColumnCount() {
	    return 3;
        }

        /**
         * Returns one message per problem, or an empty list when the row is valid. Problems are a
         * blank or whitespace-only name, a blank value, and one duplicate message for each other
         * row (index not equal to param) with the same name. With rows "a" and "b", saving "a" at
         * index 1 gives one duplicate error, while saving it at index 0 gives none.
         */
        public List isValueValid(Object obj, int param) {
	    Vector errors = new Vector();
	    // validate the value
	    WebProperty edit = (WebProperty)obj;
	    String editParamName = edit.getAttributeValue("Name");
            String editParamValue = edit.getAttributeValue("Value");
	    // validate the entries
	    WebProperty row = null;
	    String rowParamName = null;
	    // we have new entry
	    if (editParamName==null ||
		editParamName.trim().length()==0) {
		errors.add(bundle.getString("ERR_InvalidEntry"));
	    }
	    if(editParamValue == null ||
	       editParamValue.trim().length() == 0) {
	        errors.add(bundle.getString("ERR_InvalidValue"));
	    }
	    // Check for duplicate names
	    for (int i=0; i <data.size(); i++) {
		row = (WebProperty)data.elementAt(i);
		rowParamName = row.getAttributeValue("Name");
		if (i!=param && rowParamName.equals(editParamName))
		    errors.add(bundle.getString("ERR_DuplicateEntry"));
	    }
	    return errors;
        }

        /**
         * Returns false only when the system property ParamModel_editNotValid is "true", which
         * Boolean.getBoolean matches ignoring case. Otherwise every edit is allowed.
         */
        public boolean isEditValid(Object obj, int index) {
	    boolean retVal = true;
	    // we can modify any cell using Dialog Little Hahck for this kind of check in
	    // DialogEditor
	    if (!retVal)
		return retVal;
	    // editing can be turned off with a system property
	    return (!(Boolean.getBoolean("ParamModel_editNotValid")));
        }

        /** Information about the model. */
        public String getModelName() {
            return bundle.getString("ParamModel_modelName");
        }

	/** Editor for the DDTableModel
	 */
	public DDTableModelEditor getEditor() {
	    return new WebPropertyEditor(editor.paramType);
	}

        /** Update Element using the new String value
         */
        protected void setValueAt(String strVal, Object rowElement, int param) {
	    // Column 0 sets Name, 1 sets Value, and any other column sets the description, matching
	    // getColumnName and getValueAt.
	    WebProperty inVal = (WebProperty)rowElement;
	    if (0 == param)
		inVal.setAttributeValue("Name", strVal);
	    else if (1 == param)
		inVal.setAttributeValue("Value", strVal);
	    else
		inVal.setDescription(strVal);
        }

        /** Creates a new element for this model. */
        public Object makeNewElement () {
	    // New rows start with empty strings, so isValueValid reports a blank name and value until
	    // both are filled.
	    WebProperty retVal = new WebProperty();
	    retVal.setAttributeValue("Name", "");
	    retVal.setAttributeValue("Value", "");
	    retVal.setDescription("");
	    return retVal;
        }

	public Object[] getValue() {
	    // Returns the current rows as an array in model order; tableChanged reads it after each
	    // change.
	    return data.toArray();
	}
    }
}
