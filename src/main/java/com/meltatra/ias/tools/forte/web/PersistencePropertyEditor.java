/*
 * Holds the chosen session persistence type as text, offering as choices the values MetaData lists
 * for the first name of parameter type 7. setAsText rejects a null or empty string and keeps any
 * other. It writes the PersistenceType attribute of the SessionManager only when the text matches
 * a tag. setValue changes only the local selection.
 */
package com.meltatra.ias.tools.forte.web;

import com.meltatra.ias.tools.common.dd.webapp.MetaData;
import com.meltatra.ias.tools.common.dd.webapp.SessionManager;

import java.beans.PropertyEditorSupport;
import java.util.ResourceBundle;

/**
 * A simple editor for selecting the session persistence type from a popup list.
 *
 */

public class PersistencePropertyEditor extends PropertyEditorSupport {
    private String    curr_Sel = null;
    private SessionManager sm;

    
    /**
     * The bundle argument is not kept.
     */
    public PersistencePropertyEditor(SessionManager ss, ResourceBundle b) {
	sm=ss;
    }

    public String getAsText() {
        return curr_Sel;
    }

    public void setAsText(String s) throws IllegalArgumentException {
        
        if((s== null) || s.equals(""))
            throw new IllegalArgumentException();

        curr_Sel = s;
	String[] tags = getTags();
        for (int i = 0; i < tags.length; i++)
	  if (curr_Sel.equals(tags[i]))
	    sm.setAttributeValue("PersistenceType",curr_Sel);

    }

     /**
      * A null value is shown as an empty selection, and a non-String throws
      * IllegalArgumentException.
      */
     public void setValue(Object v) {

        if( v == null )
            curr_Sel = "";
        else {
            if (!(v instanceof String))
                throw new IllegalArgumentException();

            curr_Sel = (String) v;
        }
    }  

    public Object getValue() {
        return curr_Sel;
    }

    /**
     * Returns the selection text unchanged.
     */
    public String getJavaInitializationString() {
        return getAsText();
    }

    /**
     * @return The allowed persistence type values.
     */
    public String [] getTags() {
        // The tags are read from MetaData again on each call.
        return MetaData.getParamValues(7,MetaData.getParamNames(7)[0]);
	 
    }

}
