/*
 * Exposes an Ejb bean's ejb name as a String node property and supplies EjbNamePropertyEditor as
 * its editor. Reflection is set up from the constructor's property name, but getValue and setValue
 * go straight to getEjbName and setEjbName on the bean.
 */
package com.meltatra.ias.tools.forte.ejb;

import com.meltatra.ias.tools.common.dd.ejb.Ejb;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;
import org.openide.util.NbBundle;

public class EjbNamePropertySupport extends PropertySupport.Reflection   
{

    private Ejb ejb = null;

    public EjbNamePropertySupport(Object instance,  String name)
    throws NoSuchMethodException
    {
  	// instance must be an Ejb, since it is cast right after this; the superclass throws
  	// NoSuchMethodException if it finds no matching accessors for name. setName then replaces the
  	// property name with the bundle title.
  	super(instance, stringClass == null ? (stringClass = loadClass("java.lang.String")): stringClass, name);
  	this.ejb = (Ejb) instance;
  	setName(NbBundle.getMessage(ejbNamePropertySupportClass == null ? (ejbNamePropertySupportClass = loadClass("com.meltatra.ias.tools.forte.ejb.EjbNamePropertySupport")): ejbNamePropertySupportClass, "TTL_ejb_name"));
  	setDisplayName(NbBundle.getMessage(ejbNamePropertySupportClass == null ? (ejbNamePropertySupportClass = loadClass("com.meltatra.ias.tools.forte.ejb.EjbNamePropertySupport")): ejbNamePropertySupportClass, "TTL_ejb_name"));
    }

   public PropertyEditor getPropertyEditor()
   {
	   return new EjbNamePropertyEditor(this);
    }
	
   public Object getValue() throws  java.lang.IllegalAccessException, InvocationTargetException
   {
	String name = ejb.getEjbName();
	// A missing name is replaced in the bean by an empty string, so callers get an empty string
	// instead of null.
	if (null == name) 
	    {
                name = new String();
                ejb.setEjbName(name);
                return name;
	    }
	return name;
   }

  public void setValue(Object val)
        throws  java.lang.IllegalAccessException, java.lang.IllegalArgumentException, InvocationTargetException  
    {

	ejb.setEjbName((String) val);

    }

   private String getClassName(Object val)
   {
	Class clas = val.getClass();
	return clas.getName();
   }	

    static Class loadClass(String p0) {
        try {
             return Class.forName(p0);
        } catch(ClassNotFoundException e) {
             throw new NoClassDefFoundError(e.getMessage());
        }
    }


    static Class stringClass;
    static Class ejbNamePropertySupportClass;
}
