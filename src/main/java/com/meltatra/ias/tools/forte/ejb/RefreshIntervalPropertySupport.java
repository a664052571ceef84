/*
 * Exposes a bean's refresh period as a String property for the property sheet. getValue reads it
 * from the bean and stores a default when it is missing, getPropertyEditor supplies a
 * RefreshIntervalPropertyEditor bound to this support, and setValue writes only text that isValid
 * accepts, showing an input-error dialog otherwise.
 */
package com.meltatra.ias.tools.forte.ejb;

import com.meltatra.ias.tools.common.dd.ejb.Ejb;
import com.meltatra.ias.tools.forte.Utils;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;
import org.openide.util.NbBundle;

/**
 * Property support for the refresh interval of a read-only entity bean. The value
 * is edited with a RefreshIntervalPropertyEditor.
 */
public class RefreshIntervalPropertySupport
extends PropertySupport.Reflection
{
    private Ejb ejb = null;

    /** Constructor.
      * @param instance the Ejb bean.
      * @param name property name - as in "refreshInterval"
      */
    public RefreshIntervalPropertySupport(Object instance, String name)
    throws NoSuchMethodException
    {
        // The superclass binds to the named property of the instance with value type String; the
        // instance must also be an Ejb, or the cast below throws ClassCastException.
        super(instance, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass,name);
        ejb = (Ejb)instance;
	    // Both the property name and the display name are replaced by the same localized title.
	    setName(NbBundle.getMessage(refreshIntervalPropertySupportClass == null ? (refreshIntervalPropertySupportClass = classForName("com.meltatra.ias.tools.forte.ejb.RefreshIntervalPropertySupport")) : refreshIntervalPropertySupportClass,"TTL_refresh_interval"));	    
	    setDisplayName(NbBundle.getMessage(refreshIntervalPropertySupportClass == null ? (refreshIntervalPropertySupportClass = classForName("com.meltatra.ias.tools.forte.ejb.RefreshIntervalPropertySupport")) : refreshIntervalPropertySupportClass,"TTL_refresh_interval"));
    }

    /**
     *@return editor for this editable property
     */
    public PropertyEditor getPropertyEditor()
    {
        return new RefreshIntervalPropertyEditor(this);
    }

    public Object getValue()
    throws IllegalAccessException, InvocationTargetException
    {
        String name = null;
        name = ejb.getRefreshPeriodInSeconds();
        // A missing period becomes "600", which is also written to the bean so that later reads
        // return the same value.
        if (null == name) {
            name = new String("600");
            ejb.setRefreshPeriodInSeconds(name);
            return name;
        }
        return name;
    }

    public void setValue(Object val)
    throws IllegalAccessException,
    IllegalArgumentException, InvocationTargetException
    {
        // isValid casts to String, so a non-String value throws ClassCastException before anything
        // is written.
        if (isValid(val))
        {
            ejb.setRefreshPeriodInSeconds((String)val);
        }
        else
        {
	        // On invalid input the bean is left unchanged and the user is shown the allowed range
	        // for the label, as built by Utils.getRangeStringForLong.
	        String title = NbBundle.getMessage(refreshIntervalPropertySupportClass == null ? (refreshIntervalPropertySupportClass = classForName("com.meltatra.ias.tools.forte.ejb.RefreshIntervalPropertySupport")) : refreshIntervalPropertySupportClass,"TTL_Input_error");
	        String msg;
	        msg = Utils.getRangeStringForLong(refreshIntervalPropertySupportClass == null ? (refreshIntervalPropertySupportClass = classForName("com.meltatra.ias.tools.forte.ejb.RefreshIntervalPropertySupport")) : refreshIntervalPropertySupportClass,"LABEL_refresh_interval");
            Utils.displayMessage(msg,title);
        }
    }

    /**
     *@param val object whose class is to be identified
     *@return classname of given object
     */
    private String getClassName(Object val)
    {
        Class clas = val.getClass();
        return clas.getName();
    }

    public boolean isValid(Object val)
    {
        String str = (String) val;
        // The decision rests entirely on Utils.isValidLong for the given text.
        if (Utils.isValidLong(str)) {
            return true;
        } else {
            return false;
        }
    }

    static Class stringClass;
    static Class refreshIntervalPropertySupportClass;
    // Loads a class by name
    static Class classForName(String className)
    {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
