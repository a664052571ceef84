/*
 * Text property editor that never shows an empty value. Null or empty input falls back to prev, a
 * static value that all instances share and that holds the last non-empty value passed to
 * setValue.
 */
package com.meltatra.ias.tools.forte.editors;

import java.awt.Component;
import java.beans.PropertyEditorSupport;

import org.openide.explorer.propertysheet.editors.EnhancedPropertyEditor;

public class validateEditor extends PropertyEditorSupport  implements EnhancedPropertyEditor{

  public static String prev = "null";
  private String curValue = null;

  public String getAsText(){
    if (curValue == null || curValue.equals("")) return prev;
    return curValue;
  }

  public void setAsText(String string) throws IllegalArgumentException{

    if (string != null && !string.equals("") ) curValue = string;
           else curValue = prev;

    firePropertyChange();

  }
  public void setValue(Object v){

    // An empty value is still stored in curValue, although getAsText shows prev for it.
    if (!v.equals("")) prev = (String)v;
    curValue = (String)v;
  }
  public Object getValue(){
    return curValue;
  }

  public Component getInPlaceCustomEditor(){
    return null;
  }

  public boolean hasInPlaceCustomEditor(){
    return false;
  }

  public boolean supportsEditingTaggedValues(){
    return false;
  }



}
