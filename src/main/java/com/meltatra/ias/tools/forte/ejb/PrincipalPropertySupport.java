package com.meltatra.ias.tools.forte.ejb;

import com.meltatra.ias.tools.common.dd.ejb.Ejb;
import com.meltatra.ias.tools.common.dd.ejb.Principal;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;
import org.openide.util.NbBundle;

/**
 * Property support for the security principal of an EJB. The value is edited
 * with a PrincipalPropertyEditor.
 */
public class PrincipalPropertySupport
extends PropertySupport.Reflection
{
    private Ejb ejb = null;

    /** Constructor.
      * @param instance the Ejb bean.
      * @param name property name - as in "principal"
      */
    public PrincipalPropertySupport(Object instance, String name)
    throws NoSuchMethodException
    {
        // The Reflection superclass looks up accessors for name on instance and throws
        // NoSuchMethodException if they are missing. The Principal class is resolved once and
        // cached in principalClass.
        super(instance,
                principalClass == null ? (principalClass = classForName("com.meltatra.ias.tools.common.dd.ejb.Principal")) : principalClass,
                name);
        // instance must be an Ejb; any other type fails here with a ClassCastException.
        ejb = (Ejb)instance;
	    setName(NbBundle.getMessage(principalPropertySupportClass == null ? (principalPropertySupportClass = classForName("com.meltatra.ias.tools.forte.ejb.PrincipalPropertySupport")) : principalPropertySupportClass,"TTL_principal"));
	    setDisplayName(NbBundle.getMessage(principalPropertySupportClass == null ? (principalPropertySupportClass = classForName("com.meltatra.ias.tools.forte.ejb.PrincipalPropertySupport")) : principalPropertySupportClass,"TTL_principal"));
    }

    /**
     *@return editor for this editable property - it should typically be a PrincipalPropertyEditor
     *	since this is a composite object under the EJB having details of security principal
     */
    public PropertyEditor getPropertyEditor()
    {
        // Return our special editor
        return new PrincipalPropertyEditor();
    }

    /**
     * Never returns null. A missing principal is created, given an empty name and stored on the
     * Ejb, so reading the property changes the bean.
     */
    public Object getValue()
    throws IllegalAccessException, InvocationTargetException
    {
        Principal principal = null;
        principal = ejb.getPrincipal();
        if (null == principal) {
            principal = new Principal();
            initializePrincipal(principal);
            ejb.setPrincipal(principal);
            return principal;
        }
        initializePrincipal(principal);
        return principal;
    }

    /**
     * Discards val, so nothing is written to the Ejb through this method.
     */
    public void setValue(Object val)
    throws IllegalAccessException, IllegalArgumentException, InvocationTargetException
    {
        return;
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

    /**
     * sets the name of the principal to an empty string if it is not set yet
     */
    private void initializePrincipal(Principal principal)
    {
        // Only a null name is replaced; an existing name, even an empty one, is kept.
        String str;
        if (null == principal.getName()) {
            str = new String();
            principal.setName(str);
        }
    }

    static Class principalClass;
    static Class principalPropertySupportClass;
    // Loads a class by name
    static Class classForName(String className)
    {
	// A missing class becomes an Error, so callers in constructors and initializers need no
	// checked exception.
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
