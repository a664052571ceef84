package com.meltatra.ias.tools.forte.ejb.editors;

import com.meltatra.ias.tools.common.dd.ejb.Ejb;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;
import java.util.ResourceBundle;

import org.openide.nodes.PropertySupport;

/** A <code>PropertySupport.ReadWrite</code> 
 * abstract class for managing a class manager setting 
 * of an <code>EJB</code>.
 *
 */
public abstract class ClassManagerPropertySupport 
    extends PropertySupport.ReadWrite {

    /**
     * Construct from the <code>Ejb</code> under edit, the 
     * property name, the property's bundle, and a <code>Class</code>
     * which describes the property's class.
     * @param ejb the <code>Ejb</code> under edit
     * @param name the property's name
     * @param bundle the <code>ResourceBundle</code> for this property
     * @param clazz the <code>Class</code> of this property
     */
    public ClassManagerPropertySupport(Ejb ejb, 
                                 String name, 
                                 ResourceBundle bundle,
                                 Class clazz) {
        // Title and description come from the bundle keys "TTL_" and "DESC_" plus the property
        // name, so both keys must exist for every name passed in or construction fails.
        super(name, 
              clazz,
              bundle.getString("TTL_" + name), bundle.getString("DESC_" + name));
        // The Ejb is asserted non-null here, after the bundle lookups, so a missing key is
        // reported before a missing Ejb.
        Reporter.assertIt(ejb);
        entity = ejb;
        this.clazz = clazz;                            
    }

    /**
     * gets the current config setting
     * @return the current setting
     */
    public Object getValue() 
        throws IllegalAccessException, InvocationTargetException {
        return getClassValue();                                 
    } 

    /**
     * Sets the new config setting.
     * @param val the new config setting
     * @throw IllegalArgumentException if the argument is null or not acceptable
     * @throw IllegalAccessException
     * @throw InvocationTargetException
     */
    public void setValue(Object val) 
        throws IllegalArgumentException, 
               IllegalAccessException, 
               InvocationTargetException {
        
        // Prefix for every exception message thrown by this method, so the failing call site is
        // visible in the message.
        String prepend = "ClassManagerPropertySupport.setValue(Object value): ";
        
        // Null is rejected before subclasses see it, so setClassValue never receives null.
        if( val != null ) {
          
            // Any IllegalArgumentException from the subclass is replaced by one naming the
            // rejected value's type; the subclass's own message is dropped.
            try {
                setClassValue(val);
            } catch( IllegalArgumentException ex ) {
                throw new IllegalArgumentException(prepend + 
                                                   "illegal value of type: " +
                                                   val.getClass().getName());
            }
            
        } else {
            throw new IllegalArgumentException(prepend + "null value argument");
        }
    }

    /**
     * Returns the <code>Ejb</code> under edit.
     */
    protected Ejb getEjb() { return entity; } 

    /**
     * Returns the <code>PropertyEditor</code> class to use with this 
     * <code>ClassManagerPropertySupport</code>.
     * @return the <code>PropertyEditor</code>
     */
    abstract public PropertyEditor getPropertyEditor();

    /**
     * Set the requested <code>ClassManager</code>
     * setting.
     * @param val the value to set
     * @throws IllegalArgumentException if the value isn't acceptable
     */
    protected abstract void setClassValue(Object val)
        throws IllegalArgumentException;

    /**
     * Get the requested <code>ClassManager</code>
     * setting.
     * @return the value set
     */
    protected abstract Object getClassValue();

    /** The <code>Class</code> type of this property */
    private Class clazz = null;
       
    /** The <code>Ejb</code> under edit */
    private Ejb entity = null;
        
}
