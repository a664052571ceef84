package com.meltatra.ias.tools.forte.util;

import com.meltatra.ias.tools.forte.ejb.IASEJBTopItem;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;
import java.util.ResourceBundle;

import org.openide.explorer.propertysheet.editors.ChoicePropertyEditor;
import org.openide.nodes.PropertySupport;
import org.openide.util.NbBundle;

/**
 * Property support class to provide special support for allowing
 * tri-state boolean property values. The triple states are:
 * <p/>
 * <UL><li> -1 == "Not Set" (not set)
 *     <li> 0  == "False" (set to false)
 *     <li> 1  == "True" (set to true)
 * </UL>
 */
abstract class BooleanPropertySupport extends PropertySupport.Reflection {

    /**
     * The stored property is a String; these ints are the values the editor works with.
     */
    static final int BP_NOTSET = -1;
    static final int BP_FALSE = 0;
    static final int BP_TRUE = 1;

    static final int[] opBoolInts = {BP_NOTSET, BP_FALSE, BP_TRUE};
    static final int[] boolInts = {BP_FALSE, BP_TRUE};

    private static final ResourceBundle bundle =
	NbBundle.getBundle(IASEJBTopItem.class);
    /**
     * All three labels are loaded when the class initializes, so a missing key fails class
     * loading.
     */
    static final String boolNotSet = bundle.getString("PROP_BooleanNotSet");
    static final String boolFalse = bundle.getString("PROP_BooleanFalse");
    static final String boolTrue = bundle.getString("PROP_BooleanTrue");

    static final String[] opBoolStrs = {boolNotSet, boolFalse, boolTrue};
    static final String[] boolStrs = {boolFalse, boolTrue};

    /** Protected constructor for use in subclasses */
    protected BooleanPropertySupport(Object instance, ResourceBundle bundle, 
				     String name, boolean optional)
	    throws NoSuchMethodException 
    {
	super(instance, String.class, name);
	PropertySupportUtils.setNames(this, bundle, name);
    }

    /**
     * This method determines whether or not the underlying boolean
     * property, translated to 'notSet', 'false' or 'true' is optional.
     */
    protected abstract boolean isOptional();

    /**
     * GetValue method. Overriden to implement triple state.
     */
    public Object getValue()
	    throws IllegalAccessException, IllegalArgumentException,
	    InvocationTargetException 
    {
	// Any stored string other than the true or not-set label reads back as
	// BP_FALSE.
	String val = (String) super.getValue();
	int rval = BP_FALSE;
	if (val == null)
	    rval = isOptional() ? BP_NOTSET : BP_FALSE;
	else 
	    if (val.equals(boolTrue)) 
		rval = BP_TRUE;
	    else if (val.equals(boolNotSet))
		rval = isOptional() ? BP_NOTSET : BP_FALSE;
	return new Integer(rval);
    }
    
    /**
     * SetValue method. Overriden to implement triple state.
     */
    public void setValue(Object val) throws
	    IllegalAccessException, IllegalArgumentException,
	    InvocationTargetException 
    {
	// val must be a non-null Integer, otherwise this line or the cast throws.
	System.out.println("*** Value is " + val.getClass());
	Integer iVal = (Integer) val;
	// Any int other than BP_NOTSET or BP_TRUE is stored as the literal "false", not the localized
	// false label.
	String sVal = "false";

	if (iVal.intValue() == BP_NOTSET) 
	    sVal = boolNotSet;
	else if (iVal.intValue() == BP_TRUE)
	    sVal = boolTrue;
	super.setValue(sVal);
    }

    /**
     * Implement getPropertyEditor method, using a ChoicePropertyEditor.
     */
    public PropertyEditor getPropertyEditor() {
	int[] ints = boolInts;
	String[] strs = boolStrs;
	// Only optional properties offer the not-set choice.
	if (isOptional()) {
	    ints = opBoolInts;
	    strs = opBoolStrs;
	}
	return new ChoicePropertyEditor(ints, strs);
    }
}
