/*
 * Exposes the PersistenceType attribute of a SessionManager as a readable and writable node
 * property. Reads return the attribute directly. Writes store a value only when it matches a tag
 * of the PersistencePropertyEditor this property supplies. The bundle provides the label and
 * description and is passed on to each new editor.
 */
package com.meltatra.ias.tools.forte.web;

import com.meltatra.ias.tools.common.dd.webapp.SessionManager;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;
import java.util.ResourceBundle;

import org.openide.nodes.PropertySupport;

public class PersistencePropertySupport  extends PropertySupport {
    private SessionManager sm;
    private ResourceBundle bundle;
    
    public PersistencePropertySupport( SessionManager sm, ResourceBundle bundle ) {
        // The two true flags make the property readable and writable.
        super( "persistenceProperty", String.class,
                  bundle.getString("LBL_PersistenceType"),
               bundle.getString("DESC_PersistenceType"), 
                  true, true );
        this.sm = sm;
        this.bundle = bundle;
    }

    /** Get the current persistence type */
    public Object getValue() throws IllegalAccessException, InvocationTargetException {
	return sm.getAttributeValue("PersistenceType");
    }
   
    public void setValue( Object val ) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
      String value  = (String)val;
      // A fresh editor is made here, so the tags come from MetaData at the time of the write.
      PropertyEditor temp = getPropertyEditor();
      String[] tags = temp.getTags();
      // only values offered by the editor are stored
      for (int i = 0; i < tags.length; i++)
	  if (value.equals(tags[i]))
	      sm.setAttributeValue("PersistenceType",value);
	      
    }
 
    /**
     * Each call returns a new editor bound to the same SessionManager.
     */
    public PropertyEditor getPropertyEditor() {
	return new PersistencePropertyEditor(sm,bundle);
    }
}
