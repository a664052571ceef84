/*
 * Edits an array of WebProperty rows as a property. getCustomEditor picks the rows from a sub-bean
 * of dd chosen by paramType and wraps them in a ParamModel. It then shows them in a sortable table
 * panel with tooltips and a help ID. ParamModel maps three columns onto each row, checks edited
 * rows for a blank name, an invalid value and a duplicate name, and creates blank rows. It also
 * hands out a ParamEditor for the same type to edit one row. getPaintableString summarises the row
 * count for the property sheet.
 */
package com.meltatra.ias.tools.forte.web;

import com.meltatra.ias.tools.common.dd.SunBaseBean;
import com.meltatra.ias.tools.common.dd.webapp.JspConfig;
import com.meltatra.ias.tools.common.dd.webapp.MetaData;
import com.meltatra.ias.tools.common.dd.webapp.SessionConfig;
import com.meltatra.ias.tools.common.dd.webapp.SessionManager;
import com.meltatra.ias.tools.common.dd.webapp.SunWebApp;
import com.meltatra.ias.tools.common.dd.webapp.WebProperty;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.common.util.diagnostics.ReporterImpl;
import com.sun.forte4j.j2ee.lib.editors.RefArrayEditor;
import com.sun.forte4j.j2ee.lib.ui.AbstractDDTableModel;
import com.sun.forte4j.j2ee.lib.ui.DDTableModelEditor;
import com.sun.forte4j.j2ee.lib.ui.DDTablePanel;
import com.sun.forte4j.j2ee.lib.ui.SortableDDTableModel;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class ParamPropertyEditor extends RefArrayEditor {
    SunBaseBean      dd;

   /**
    * Type code 1 to 6 that chooses which sub-bean of dd holds the rows; it is also passed on to
    * MetaData for names, values and help.
    */
   int             paramType = 0;
   boolean     forCustomizer = false;

   static final ResourceBundle bundle = 
	NbBundle.getBundle(ParamPropertyEditor.class);
    
    protected  DDTablePanel     panel = null;
    /**
     * One tooltip per required field, handed to every table panel this editor builds.
     */
    protected static String[] requiredToolTips = 
    {
	bundle.getString("tipParamName"), //NOI18N
	bundle.getString("tipDescription"), //NOI18N
        bundle.getString("tipParamValue") //NOI18N
    };

    public ParamPropertyEditor( SunBaseBean dd, int type, boolean forCustomizer ) {
        Reporter.info(dd);
        this.dd = dd;
	paramType = type;
	this.forCustomizer = forCustomizer;
    }    

    public Component getCustomEditor() {

	ParamModel model = null;

	// the parameter type decides which bean holds the properties
	switch (paramType) { 
	case 1:
	    model = new ParamModel( this,
				    ((SunWebApp)dd).getWebProperty(), paramType, forCustomizer );
	    break;
	case 2:
	    model = new ParamModel( this,
			    ((SessionConfig)dd).getSessionProperties().getWebProperty(), paramType, forCustomizer );
	    break;
	case 3:
	    model = new ParamModel( this,
			    ((SessionManager)dd).getStoreProperties().getWebProperty(), paramType, forCustomizer );
	    break;
	case 4:
	    model=new ParamModel( this,
			      ((JspConfig)dd).getWebProperty(), paramType, forCustomizer );
	    break;
	case 5:
	    model=new ParamModel( this,
			      ((SessionConfig)dd).getCookieProperties().getWebProperty(),
				  paramType,forCustomizer );
	    break;
	case 6:
	    model = new ParamModel( this,
			    ((SessionManager)dd).getManagerProperties().getWebProperty(),
				    paramType, forCustomizer );
	    break;
	}
	Reporter.info(model);
	DDTablePanel panel = 
	    new  DDTablePanel(
		new SortableDDTableModel(model),
		requiredToolTips);        
	HelpCtx.setHelpIDString(panel, MetaData.getHelpID(paramType));
	return panel;
    }

    /**
     * Summary text: null or empty gives TXT_ZeroParam, one entry gives TXT_OneParam, otherwise the
     * count. For example, 3 entries format TXT_MultiParam with "3". Integer.toString keeps
     * MessageFormat from grouping digits, so 1000 shows as "1000" and not "1,000".
     */
    protected String getPaintableString() {
	Object[] entries = (Object[])getValue();
        if (entries == null || entries.length == 0) {
            return bundle.getString("TXT_ZeroParam");
        }
        if (entries.length == 1) {
            return bundle.getString("TXT_OneParam");
        } else {
	return MessageFormat.format(bundle.getString("TXT_MultiParam"),
		new Object[] { Integer.toString(entries.length) } );
	}
    }
    
    public boolean supportsCustomEditor() {
	return true;
    }
 
    /**
     * Table model over the inherited data vector of WebProperty rows; column 0 is the name, column
     * 1 the value, and any higher column the description.
     */
    static public class ParamModel extends AbstractDDTableModel { 

	// Member Vars
	ReporterImpl reporter = null;
	int paramType = 0;
    
	private final ParamPropertyEditor parentEditor;
	// Constructor
	public ParamModel(ParamPropertyEditor parentEditor, WebProperty[] rows, int type, boolean forCustomizer ) {
	    super( rows );
            this.parentEditor = parentEditor;
		int sLevel = Reporter.getSeverityLevel();
		// Reads the system property ParamModelReporter, default 1000: if the global severity level
		// is below it, say 500 against 1000, the shared reporter is used; otherwise a private
		// reporter is made with that level.
		int    reporterLevel = (Integer.getInteger("ParamModelReporter",1000)).intValue();
	    if( sLevel < reporterLevel) {
		reporter = Reporter.get();
	    } else {
		reporter = new ReporterImpl("ParamModel");
		reporter.setSeverityLevel(reporterLevel);
	    }
	    paramType = type;
	}
	
	// Required Methods
	public int getColumnCount() {
	    return 3;
	} 
	
	public String getColumnName(int col ) {
	    if( 0==col ) {
		return bundle.getString("colHdrParamName"); //NOI18N
	    } else if( 1==col ) {
		return bundle.getString("colHdrParamValue"); //NOI18N
	    } else {
		return bundle.getString("colHdrDescription"); //NOI18N
	    }
	}

	public Object getValueAt( int row, int col ) {
	    WebProperty rowObj;
	    // A null row gives null for every column.
	    rowObj = (WebProperty) data.get(row);
	    Reporter.info(rowObj);
	    if( null!=rowObj ) {
		if( 0==col ) {
		    return rowObj.getAttributeValue("Name");
		} else if( 1==col ) {
		    return rowObj.getAttributeValue("Value");
		} else {
		    return rowObj.getDescription();
		}
	    } else {
		return null;
	    }
	}		
	
	/**
	 * param is the index of the row being edited, and the returned list of messages is empty when
	 * the row is valid.
	 */
	public List isValueValid( Object obj, int param ) {
	    reporter.verbose(obj.getClass());
	    reporter.verbose(new Integer(param));
	    Vector errors = new Vector();
	    WebProperty edit = (WebProperty)obj;
            String editParamName = edit.getAttributeValue("Name");
            String editParamValue = edit.getAttributeValue("Value");
	    WebProperty current;
	    String currentParamName;
	    if (editParamName == null || editParamName.trim().length() == 0) {
		errors.add(bundle.getString("ERR_InvalidEntry"));
	    }
	    // Runs even when the name is blank, so a blank row can collect two errors.
	    if(!MetaData.isValidType(paramType, editParamName, editParamValue)) {
		errors.add(bundle.getString("ERR_InvalidValue"));
	    }
	    for (int i = 0; i < data.size(); i++) {
		current = (WebProperty) data.elementAt(i);
		currentParamName = current.getAttributeValue("Name");
		// The edited row is skipped so it is not compared with itself; each other row with the
		// same name adds one ERR_DuplicateEntry.
		if (i != param) {
		   if (currentParamName.equals(editParamName)) {
		      errors.add(bundle.getString("ERR_DuplicateEntry"));
                        }
                    }
                }
	    return errors;

	}

	public boolean isEditValid(Object obj, int index) {
	    boolean retVal = true;
	    reporter.verbose(obj.getClass());
	    reporter.verbose(new Integer(index));
	    if( !retVal ) {
		return retVal;
	    }
	    
	    // Edits are refused only when the system property ParamModel_editNotValid is "true".
	    return !(Boolean.getBoolean("ParamModel_editNotValid") );
	}
	
	public String getModelName() {
	    return bundle.getString("ParamModel_modelName");
	}

	public DDTableModelEditor getEditor() {
	    // A new form is built per call, preloaded with the choices for this model's type.
	    return new ParamEditor(paramType);
	}

	protected void setValueAt(String str, Object obj, int param ) { 
	    WebProperty inVal = (WebProperty)obj;
	    Reporter.info(obj);
            if( 0 == param ) { 
		inVal.setAttributeValue("Name", str );
            } else if( 1 == param ) {
		inVal.setAttributeValue("Value", str);
            } else {
		inVal.setDescription(str);
	    }
	}
	
	/**
	 * New rows start with empty name, value and description, so isValueValid reports
	 * ERR_InvalidEntry until a name is entered.
	 */
	public Object makeNewElement() { 
	    WebProperty retVal = new WebProperty();
	    retVal.setAttributeValue("Name", "" );
            retVal.setAttributeValue("Value", "" );
	    retVal.setDescription( "" );
	    Reporter.info(retVal);
	    return retVal;
	}
	public Object[] getValue() {
	    Reporter.info("*********************************************");
	    // Returns the rows as a new array in their current order.
	    return data.toArray();

	}
    } // End class ParamModel
	
}
