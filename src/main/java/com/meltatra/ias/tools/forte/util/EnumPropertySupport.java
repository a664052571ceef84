package com.meltatra.ias.tools.forte.util;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;
import java.util.ResourceBundle;

import org.openide.explorer.propertysheet.editors.ChoicePropertyEditor;
import org.openide.nodes.PropertySupport;

/**
 * A class that provides property-sheet support for strings with a
 * limited number of values. This class uses <code>PropertySupport.Reflection</code>
 * with an <code>integer</code> type returned. This integer is used as an index
 * into an array of <code>String</code>s that is built based on what is returned
 * by the <code>getValues()</code> method implemented on the
 * <code>AnEnumeration</code>. As a subtype of
 * <code>AnEnumeration</code>, you should extend your <code>EnumPropertySupport</code>
 * subclass with a subclass of <code>AnEnumeration</code> that has enough
 * subclasses to span the range of values of your data. This is similar to the
 * way the C type <code>enum</code> can be iterated though.
 * <p>
 * For values of your property that are not represented in this set of enumerations,
 * this class will report the first enumeration value. If your
 * property has no value, or the value returned is <code>null</code>, the first
 * value in the enumerated set will be reported.
 * <p>
 * This class can be used like any other <code>PropertySupport</code> to
 * create <code>Property</code>s for Nodes.
 *
 * @see AnEnumeration
 * @see org.openide.nodes.PropertySupport
 */
public class EnumPropertySupport extends PropertySupport.Reflection
{
    /** Construct an <code>EnumPropertySupport</code> instance, feeding the
     * underlying <code>Reflection</code> object a type of
     * <code>java.lang.String</code>, and setting the name and short description
     * based on the properties of your <code>ResourceBundle</code>.
     * @param instance the instance to work on - can be <code>null</code>, but
     * then {@link #getValue} and {@link #setValue} cannot be called.
     * @param bundle the bundle with name/displayname and short description
     *    strings
     * @param name variable programmatic name
     * @param shortDescription variable short description
     * @throws NoSuchMethodException when some of the methods for accessing the
     *    variable cannot be found
     */
    public EnumPropertySupport(
        AnEnumeration instance, ResourceBundle bundle,
        String name, String shortDescription)
        throws NoSuchMethodException
    {
        // The reflected bean property is a String. The editor works on its index into the
        // instance's values, as they are when it is read or edited, and getValue and setValue
        // convert between the two.
        super(instance, String.class, name);
        PropertySupportUtils.setNames(this, bundle, name);
    }

    /** Can this property be read.
    * Overides superclass.  In this case always true.
    * @returns <CODE>true</CODE>
    */
    public boolean canRead()
    {
        return true;
    }

    /** Can this property be modified.
    * Overides superclass.  In this case always true.
    * @returns <CODE>true</CODE>
    */
    public boolean canWrite()
    {
        return true;
    }

    /** Returns a <code>PropertyEditor</code> for this property.
    * The get and set value methods require an integer, so the
    * <code>ChoicePropertyEditor</code> is used
    * @returns an instance of <code>PropertyEditor</code>
    */
    public PropertyEditor getPropertyEditor()
    {
        // A new editor is built on every call, from the values as they are now. Example: the
        // values {"low","high"} give the ints {0,1}, so the editor's int i stands for value i.
        String[] possibleValueStr = ((AnEnumeration) instance).getValues();
        int[] possibleValueInt = new int[possibleValueStr.length];
        for(int i=0;i<possibleValueStr.length;i++) // make parallel array of ints [0..n]
        {
            possibleValueInt[i] = i;
        }
        PropertyEditor retValue = new ChoicePropertyEditor(
            possibleValueInt, possibleValueStr);
        return(retValue);
    }

    /** Gets the value of this property. */
    public Object getValue()
        throws IllegalAccessException, InvocationTargetException
    {
        int rval = -1;
        String[] possibleValueStr = ((AnEnumeration) instance).getValues();
        Object retValue = super.getValue();
        if(null != retValue)
        {
            String value = (String)retValue;
            // The loop stops at the first match, so a string listed twice always maps to its
            // lowest index.
            for(int i=0;-1==rval && i<possibleValueStr.length;i++)
            {
                if(value.equals(possibleValueStr[i]))
                {
                    rval = i;
                }
            }
        }
        // A null or unlisted string is reported as index 0, which is the first value.
        if(-1 == rval)
        {
            rval = 0;
        }
        return(new Integer(rval));
    }

    /** Sets the value of this property. */
    public void setValue(Object obj)
        throws IllegalAccessException, IllegalArgumentException,
        InvocationTargetException
    {
        // obj must be an Integer from 0 to length-1. The string at that index, not the number, is
        // written to the bean.
        Integer I = (Integer)obj;
        super.setValue(((AnEnumeration) instance).getValues()[I.intValue()]);
    }
}
