package com.meltatra.ias.tools.forte.web;

import com.meltatra.ias.tools.common.dd.webapp.WebPropConstraintFieldValue;
import com.sun.forte4j.j2ee.lib.ui.AbstractDDTableModel;
import com.sun.forte4j.j2ee.lib.ui.DDTableModelEditor;
import com.sun.forte4j.j2ee.lib.ui.DDTablePanel;
import com.sun.forte4j.j2ee.lib.ui.SortableDDTableModel;

import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.openide.util.NbBundle;

/**
 * Edits an array of WebPropConstraintFieldValue rows in a table. Every table change replaces the
 * array and fires "CacheConstraintFieldValueArray" to registered listeners.
 */
public class ConstraintFieldValueArrayEditor implements TableModelListener {
	WebPropConstraintFieldValue[] wpcfvArr;
	/**
	 * The bundle is looked up through arrayEditorClass, which is loaded by name on first use. A
	 * missing class surfaces as NoClassDefFoundError while this class is being initialized.
	 */
	final static ResourceBundle bundle = NbBundle.getBundle(
			ConstraintFieldValueArrayEditor.arrayEditorClass == null
					? (ConstraintFieldValueArrayEditor.arrayEditorClass = ConstraintFieldValueArrayEditor
							.loadClass("com.meltatra.ias.tools.forte.web.ConstraintFieldValueArrayEditor"))
					: ConstraintFieldValueArrayEditor.arrayEditorClass);

	private PropertyChangeSupport changes = new PropertyChangeSupport(this);


	/**
	 *  Adds a listener that is notified when the edited array changes
	 *
	 * @param l The listener to be added
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changes.addPropertyChangeListener(l);
	}


	/**
	 *  Removes a listener that was notified when the edited array changes
	 *
	 * @param l The listener to be removed
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changes.removePropertyChangeListener(l);
	}

	protected DDTablePanel panel = null;

	/**
	 * This must stay declared after bundle, because static initializers run in textual order.
	 * Entries follow the column order of ParamModel: cache-on-match, cache-on-match-failure, match
	 * expression, value.
	 */
	protected static String[] requiredToolTips = {
		bundle.getString("tipConstraintFieldVCacheOnMatch"),
		bundle.getString("tipConstraintFieldVCacheOnMatchFailure"),
		bundle.getString("tipConstraintFieldVMatchExpr"),
		bundle.getString("tipConstraintFieldValue")};

	// cached class object used to look up the resource bundle
	static Class arrayEditorClass;


	/**
	 *  Constructor for the ConstraintFieldValueArrayEditor object
	 *
	 * @param wpArr  the constraint field values to edit
	 */
	public ConstraintFieldValueArrayEditor(WebPropConstraintFieldValue[] wpArr) {
		this.wpcfvArr = wpArr;
	}

	/**
	 * Each call builds a new model and panel from the array as it is now, and replaces the panel
	 * field.
	 */
	public Component getCustomEditor() {
		ParamModel model = new ParamModel(this, wpcfvArr);

		model.addTableModelListener(this);
		panel = new DDTablePanel(new SortableDDTableModel(model), requiredToolTips);

		return panel;
	}

	/**
	 * Only a ParamModel is registered as a listener, so the cast holds. A fresh array is built on
	 * every change, and arrays compare by identity, so the property change event always fires.
	 */
	public void tableChanged(TableModelEvent e) {
		ParamModel model = (ParamModel) e.getSource();
		Object[] sObj = (Object[]) model.getValue();

		WebPropConstraintFieldValue[] oldValue = wpcfvArr;
		wpcfvArr = new WebPropConstraintFieldValue[sObj.length];

		for (int i = 0; i < sObj.length; i++) {
			wpcfvArr[i] = (WebPropConstraintFieldValue) sObj[i];
		}
		changes.firePropertyChange("CacheConstraintFieldValueArray", oldValue, wpcfvArr);
	}


	/**
	 * Turns the checked ClassNotFoundException into an Error so the lookup can run inside a static
	 * field initializer.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}


	/**
	 *  A model that presents the information in a WebPropConstraintFieldValue array in a form that
	 *  is editable inside a table
	 */
	public static class ParamModel extends AbstractDDTableModel {
		private final ConstraintFieldValueArrayEditor editor;


		public ParamModel(ConstraintFieldValueArrayEditor editor, WebPropConstraintFieldValue[] rows) {
			super(rows);
			this.editor = editor;
		}

		public int getColumnCount() {
			return 4;
		}

		public String getColumnName(int col) {
			if (0 == col) {
				return bundle.getString("colHdrConstraintFieldVCacheOnMatch");
			} else if (1 == col) {
				return bundle.getString("colHdrConstraintFieldVCacheOnMatchFailure");
			} else if (2 == col) {
				return bundle.getString("colHdrConstraintFieldVMatchExpr");
			} else if (3 == col) {
				return bundle.getString("colHdrConstraintFieldValue");
			} else
				return null;
		}

		/**
		 * A null row yields null for every column, and so does any column outside 0..3.
		 */
		public Object getValueAt(int row, int col) {
			WebPropConstraintFieldValue rowObj = (WebPropConstraintFieldValue) data.get(row);
			Object returnObj = null;

			if (null != rowObj) {
				if (0 == col) {
					returnObj = rowObj.getCacheOnMatch();
				} else if (1 == col) {
					returnObj = rowObj.getCacheOnMatchFailure();
				} else if (2 == col) {
					returnObj = rowObj.getMatchExpr();
				} else if (3 == col) {
					returnObj = rowObj.getValue();
				}
			}
			return returnObj;
		}


		/**
		 *  Used to check if object in given row is valid.
		 *
		 * @param obj    the value to be added, modified, or deleted
		 * @param index  the location that is being edited, or a negative number
		 * @return       the error messages (if any) if the value is not valid
		 */
		public List isValueValid(Object obj, int index) {
			// An empty list means the row is valid. The value must parse as an int only when the
			// match expression is "lesser" or "greater", and an empty value passes. For example
			// "12" and "-3" pass, while "1.5", "abc" and "3000000000" (beyond int range) fail.
			Vector errors = new Vector();

			WebPropConstraintFieldValue wpcfv = (WebPropConstraintFieldValue) obj;
			String expr = wpcfv.getMatchExpr();
			if (expr != null && expr.length() > 0
					&& (expr.equals("lesser")
					|| expr.equals("greater"))) {
				if (wpcfv.getValue() != null && wpcfv.getValue().length() > 0) {
					try {
						Integer.parseInt(wpcfv.getValue());
					} catch (NumberFormatException nfe) {
						errors.add(bundle.getString("ERR_FC_VALUE_INT"));
					}
				}
			}
			return errors;
		}

		/**
		 *  Checks if it is valid to edit element in given row.
		 *
		 * @param obj    the value to be added, modified, or deleted
		 * @param index  the location that is being edited, or a negative number
		 * @return       true if the value is valid, indicating that the index should be allowed
		 */
		public boolean isEditValid(Object obj, int index) {
			boolean retVal = true;

			if (!retVal)
				return retVal;

			// Edits are allowed unless the system property ParamModel_editNotValid is set to
			// "true".
			return !Boolean.getBoolean("ParamModel_editNotValid");
		}


		/**
		 *  Name for this model
		 *
		 * @return    the name for this model
		 */
		public String getModelName() {
			return bundle.getString("ParamModel_modelName");
		}


		/**
		 *  A TableModelEditor that allows editing a value in this TableModel.
		 *
		 * @return    the editor for a single row of this model
		 */
		public DDTableModelEditor getEditor() {
			return new ConstraintFieldValueEditor();
		}


		/**
		 *  Sets the value of the given column on the row object
		 *
		 * @param value  the new value
		 * @param row    the row object to change
		 * @param col    the column to set
		 */
		protected void setValueAt(String value, Object row, int col) {
			// Columns outside 0..3 are ignored.
			WebPropConstraintFieldValue inVal = (WebPropConstraintFieldValue) row;

			if (0 == col) {
				inVal.setCacheOnMatch(value);
			} else if (1 == col) {
				inVal.setCacheOnMatchFailure(value);
			} else if (2 == col) {
				inVal.setMatchExpr(value);
			} else if (3 == col) {
				inVal.setValue(value);
			}
			return;
		}


		/**
		 *  Allows creating a new row instance for an empty row. If new rows should not be added by the
		 *  user this should return null
		 *
		 * @return    an empty row to be added to the table
		 */
		public Object makeNewElement() {
			WebPropConstraintFieldValue retVal = new WebPropConstraintFieldValue();
			return retVal;
		}

		/**
		 * This snapshot of the rows is what tableChanged copies into the editor's array.
		 */
		public Object[] getValue() {
			return data.toArray();
		}
	}

}
