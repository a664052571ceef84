package com.meltatra.ias.tools.forte.ejb;

import com.meltatra.ias.tools.common.dd.DefaultResourcePrincipal;
import com.meltatra.ias.tools.common.dd.ejb.Ejb;
import com.meltatra.ias.tools.common.dd.ejb.MdbConnectionFactory;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;
import org.openide.util.NbBundle;

/**
 * This class is used to show and edit the MdbConnnectionFactory's Property node
 * for EJBs
 *
 */
public class MdbConnectionFactoryPropertySupport extends
	PropertySupport.Reflection {


    // Instance Variable

    private Ejb			ejb	       = null;
    // Constructor

    /**
     * constructor for the custom property for a mdb connection factory element
     *
     *@param  Ejb (instance (of a kind))
     *@param  name String(name of the property)
     */
    
    public MdbConnectionFactoryPropertySupport (Object instance, String name) throws NoSuchMethodException {
	// The property type is resolved once and cached in a static field; later instances reuse it. A
	// missing class surfaces as NoClassDefFoundError, not a checked exception.
	super (instance,
               (mdbConnectionFactoryClass == null) 
                ? (mdbConnectionFactoryClass = loadClass("com.meltatra.ias.tools.common.dd.ejb.MdbConnectionFactory"))
                : mdbConnectionFactoryClass,
               name);
	// The instance must be an Ejb, otherwise this cast throws ClassCastException after the
	// superclass has already accepted it.
	ejb = (Ejb) instance;
	// Name and display name come from the same bundle key, so both show the same localized title.
	setName (NbBundle.getMessage((propertySupportClass == null) ? (propertySupportClass = loadClass("com.meltatra.ias.tools.forte.ejb.MdbConnectionFactoryPropertySupport"))
                 : propertySupportClass, "TTL_mdb_connection_factory"));
	setDisplayName (NbBundle.getMessage((propertySupportClass == null) ? (propertySupportClass = loadClass("com.meltatra.ias.tools.forte.ejb.MdbConnectionFactoryPropertySupport"))
                 : propertySupportClass, "TTL_mdb_connection_factory"));
    }


    // Methods


    /**
     * returns the property editor for the panel
     *@return
     *    PropertyEditor 
     */
    public PropertyEditor getPropertyEditor() {
	return new MdbConnectionFactoryPropertyEditor ();

    }


    /**
     * @return
     *    object
     *@exception  IllegalAccessException
     *@exception  InvocationTargetException
     *                   
     */
    public Object getValue() throws IllegalAccessException,
	InvocationTargetException {

	// Reading the value has side effects: a missing factory is created and attached to the ejb, so
	// the descriptor changes even when nothing is edited.
	MdbConnectionFactory mdbConnectionFactory = ejb.getMdbConnectionFactory();
	if (null == mdbConnectionFactory) {
		mdbConnectionFactory = new MdbConnectionFactory();
		initializeMdbConnectionFactory (mdbConnectionFactory);
		ejb.setMdbConnectionFactory (mdbConnectionFactory);
		return mdbConnectionFactory;
	} else {
		// An existing factory is still normalized, so null fields are replaced by empty strings on
		// every read.
		initializeMdbConnectionFactory (mdbConnectionFactory);
		return mdbConnectionFactory;
	}
    }


    /**
     * Does nothing; the value is not changed through this method.
     *
     * @param  val   The new value of the field.
     *@exception  IllegalAccessException
     *@exception  IllegalArgumentException
     *@exception  InvocationTargetException
     */
    public void setValue(Object val) throws IllegalAccessException,
	IllegalArgumentException, InvocationTargetException {
    }


    /**
     * Returns the class name of the Object
     *
     * @param  val 
     * @return      The ClassName value
     */
    private String getClassName(Object val) {
	Class clas = val.getClass();
	return clas.getName();
    }

    /**
     * Leaves no null jndi name or principal behind, so editors can read these fields without null
     * checks.
     */
    private void initializeMdbConnectionFactory(MdbConnectionFactory mdbConnectionFactory) {
	String jndiName = mdbConnectionFactory.getJndiName();
	if (null == jndiName) {
		jndiName = new String();
		mdbConnectionFactory.setJndiName(jndiName);
	}
	DefaultResourcePrincipal defaultResourcePrincipal = mdbConnectionFactory.getDefaultResourcePrincipal();
	if (null == defaultResourcePrincipal) {
		defaultResourcePrincipal = new DefaultResourcePrincipal();
		initializeDefaultResourcePrincipal (defaultResourcePrincipal);
		mdbConnectionFactory.setDefaultResourcePrincipal(defaultResourcePrincipal);
	} else {
		initializeDefaultResourcePrincipal (defaultResourcePrincipal);
	}
    }
    /**
     * Null name and password become empty strings; values already set are never overwritten.
     */
    private void initializeDefaultResourcePrincipal(DefaultResourcePrincipal defaultResourcePrincipal) {
	String name = defaultResourcePrincipal.getName();
	if (null == name) {
		name = new String();
		defaultResourcePrincipal.setName(name);
	}
	String password = defaultResourcePrincipal.getPassword();
	if (null == password) {
		password = new String();
		defaultResourcePrincipal.setPassword(password);
	}
    }
    static Class mdbConnectionFactoryClass;
    static Class propertySupportClass;
    /**
     * Class lookups go through this helper so the unchecked NoClassDefFoundError can be thrown
     * from field initializers and constructor arguments.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
