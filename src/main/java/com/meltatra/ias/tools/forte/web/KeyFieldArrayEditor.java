/*
 * Edits an array of WebPropKeyField cache key fields in a sortable two-column table of name and
 * scope, and reports each change as a property change. getCustomEditor wraps the array in a
 * ParamModel, registers this editor as its listener and puts the model in a DDTablePanel. Every
 * table change then comes back through tableChanged, which rebuilds keyFieldArr from the model's
 * rows and fires CacheKeyFieldArray. ParamModel supplies the columns, per-row validation, blank
 * new rows and the cell setters that the table calls.
 */
package com.meltatra.ias.tools.forte.web;

import com.meltatra.ias.tools.common.dd.webapp.WebPropKeyField;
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
 * Table editor for an array of cache key fields.
 */
 public class KeyFieldArrayEditor implements TableModelListener {

     WebPropKeyField[] keyFieldArr;
     static final ResourceBundle	    bundle = NbBundle.getBundle(KeyFieldArrayEditor.class);
     private PropertyChangeSupport	    changes = new PropertyChangeSupport(this);

     public void addPropertyChangeListener(PropertyChangeListener l) {
	 changes.addPropertyChangeListener(l);
     }
    
     public void removePropertyChangeListener(PropertyChangeListener l) {
	 changes.removePropertyChangeListener(l);
     } 
    
     public KeyFieldArrayEditor(WebPropKeyField[] keyFieldArr) {
	 this.keyFieldArr = keyFieldArr;
     }
    
      /**
       * Each call builds a new model and panel and overwrites the panel field, so only the latest
       * panel is kept.
       */
      public Component getCustomEditor() {

	// Create a model for a table
	 ParamModel model = new ParamModel(this, keyFieldArr);
	 model.addTableModelListener( this );

	 // Create a sortable table panel for the model
	 panel = new DDTablePanel(new SortableDDTableModel(model), requiredToolTips);
	 
	 // And return it as a customizer
	 return panel;    
     }

     //--------------------------------------------------

      protected DDTablePanel   panel                = null;
      /**
       * Tooltips are listed in column order, name then scope, matching getColumnName.
       */
      protected static String[]      requiredToolTips    = {
	  bundle.getString("tipKeyFieldName"),
	  bundle.getString("tipKeyFieldScope")
      };
    
     //--------------------------------------------------
     // TableModelListener implementation
     //--------------------------------------------------
    
     public void tableChanged(TableModelEvent e) {
	 ParamModel model = (ParamModel) e.getSource();
	 Object[] sObj = (Object[]) model.getValue();
	 WebPropKeyField[] oldValue = keyFieldArr;
	
	 // A fresh array is built on each change, so the old and new values are different objects and
	 // PropertyChangeSupport never drops the event as unchanged.
	 keyFieldArr = new WebPropKeyField[sObj.length];
	
	 for (int i=0; i<sObj.length; i++) 
	     keyFieldArr[i] = (WebPropKeyField) sObj[i];
	
	 changes.firePropertyChange("CacheKeyFieldArray", oldValue, keyFieldArr);
     }
    
     public static class ParamModel extends AbstractDDTableModel {

	 private final KeyFieldArrayEditor       editor;

	 public ParamModel( KeyFieldArrayEditor editor, WebPropKeyField[]  rows) {
	     super( rows );
	     this.editor = editor;
	 }

	 //---------------------------------------------
	 // AbstractDDTableModel overrides methods
	 //---------------------------------------------

	 public String getColumnName( int col) {
	     if( 0 == col) {
		 return bundle.getString("colHdrKeyFieldName");
	     } else if( 1 == col) {
		 return bundle.getString("colHdrKeyFieldScope");
	     } else {
		 return null;
	     }
	 }

	 public int getColumnCount() {
	     return 2;
	 }

	 /**
	  * Rows are read from the inherited data list; a null row, or any column other than 0 or 1,
	  * yields null.
	  */
	 public Object getValueAt( int row, int col) {
	     // Get the row object
	     WebPropKeyField rowObj = (WebPropKeyField) data.get(row);
	     if( null != rowObj)  {
		 if( 0 == col) {
		     return rowObj.getName();
		 } else if (1 == col) {
		     return rowObj.getScope();
		 } else {
		     return null;
		 }
	     } else {
		 return null;
	     }
	 }
	    
	 public List isValueValid(Object obj, int param) {		
	     //get it back to the form of WebPropKeyField and its name
	     java.util.Vector errors = new Vector();
	     WebPropKeyField wpf = (WebPropKeyField)obj;
	     int dataTableSize = data.size();
	     WebPropKeyField dataTableRow = null;
	     
	     String name = wpf.getName();
	     // A missing or empty name returns at once with that single error, before any duplicate
	     // check.
	     if(name == null || name.length() == 0) {
		 errors.add(bundle.getString("ERR_KEYFIELD_NAME"));
		 return errors;
	     }
	     
	     //compare the name with the names in table to check if name is duplicated
	     String dtName = null;
	     // Each other row whose name equals this one adds an error; index param, the row being
	     // edited, is skipped. With rows a, b, a and obj named a at param 0, only row 2 matches,
	     // giving one duplicate error.
	     for(int i=0; i<dataTableSize; i++)	{
		 dataTableRow = (WebPropKeyField) data.elementAt(i);
		 dtName = dataTableRow.getName();

		 if(param != i && dtName.equals(name))	{
		     //duplicate name
		     errors.add(bundle.getString("ERR_DUP_KEY_FIELD"));
		 }
	     }
	     return errors;
	 }
	    
	 public boolean isEditValid(Object obj, int index)	{
	     boolean retVal = true;

	     if (!retVal ) 
		 return retVal;
    
	 // Edits are rejected when the system property ParamModel_editNotValid is set
	     return(!Boolean.getBoolean("ParamModel_editNotValid"));
	 }

	 public String getModelName()	{
	     return bundle.getString("ParamModel_modelName");
	 }
    
	 public DDTableModelEditor getEditor()	{
	     return new KeyFieldEditor();
	 }

	  protected void setValueAt(String value, Object obj, int param) {
	      WebPropKeyField inVal = (WebPropKeyField) obj;
	     
	      // Column 0 sets the name and column 1 the scope; any other index changes nothing.
	      if( 0 == param) {
		  inVal.setName(value);
	      } else if( 1 == param) {
		  inVal.setScope(value);
	      }
	  }

	  public Object makeNewElement() {
	      WebPropKeyField retVal = new WebPropKeyField();
	      // New rows start with empty strings, so they are non-null but fail isValueValid until a
	      // name is entered.
	      retVal.setName(""); //NOI18N
	      retVal.setScope("");//NOI18N
	      return retVal;
	  }
    
	  /**
	   * tableChanged reads this array to rebuild the editor's keyFieldArr.
	   */
	  public Object[] getValue() {
	      return data.toArray();
	  }
    
     } //end of inner class ParamModel
    
 }
