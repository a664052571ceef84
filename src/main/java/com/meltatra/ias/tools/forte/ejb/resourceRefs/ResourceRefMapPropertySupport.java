package com.meltatra.ias.tools.forte.ejb.resourceRefs;

import com.meltatra.ias.tools.common.dd.ejb.Ejb;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.util.BundleHelper;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.openide.nodes.PropertySupport;

/**
 *	This class is a custom PropertySupport that define the Ejb's ResourceRefMapPropertySupport
 *	reference map property
 */
public class ResourceRefMapPropertySupport extends PropertySupport.ReadWrite { 

	//------------------------------------
	// c'tor(s)
	//------------------------------------

	/** Constructor */
	public ResourceRefMapPropertySupport(Ejb theNode, EjbStandardData.Ejb e) {
		// The Class objects are looked up lazily and cached in the static fields, so later
		// instances reuse them; a missing class surfaces as NoClassDefFoundError from
		// classForName.
		super("ResourceRefMapPropertySupport", //property name
			ejbClass == null 
			? (ejbClass = classForName("com.meltatra.ias.tools.common.dd.ejb.Ejb"))
			: ejbClass,
			BundleHelper.getString (resourceRefMapPropertySupportClass == null 
				? (resourceRefMapPropertySupportClass = classForName("com.meltatra.ias.tools.forte.ejb.resourceRefs.ResourceRefMapPropertySupport"))
				: resourceRefMapPropertySupportClass,
				"TTL_ResourceRefMapPropertySupport"), //display name
			BundleHelper.getString (resourceRefMapPropertySupportClass == null 
				? (resourceRefMapPropertySupportClass = classForName("com.meltatra.ias.tools.forte.ejb.resourceRefs.ResourceRefMapPropertySupport"))
				: resourceRefMapPropertySupportClass,
				"DESC_ResourceRefMapPropertySupport") //property description
		);

		// Both arguments are required; the editor built in getPropertyEditor is handed these same
		// two objects.
		Reporter.assertIt (theNode);
		Reporter.assertIt (e);
		ejbJ2EE = e ;
		ejbNode = theNode;
		// bundleHelper is only used by setValue for its error messages, so it must be set before
		// any value is written.
		bundleHelper = new BundleHelper (this);    		
	}



	//------------------------------------
	// Property Infrastructure Methods
	//------------------------------------

	/**
	 *	The getValue method retrieves the property value from the class it belongs to. 
	 *	If the value can not be retrieved, the property implementation should throw an exception.
	 */
	public Object getValue() throws IllegalAccessException, InvocationTargetException	{
	    // The property value is the Ejb node itself, not a copy or a derived map; callers get the
	    // live object.
	    return ejbNode;
	}	

	/** This method is called if this is a WRITE property to set the property value into the class
	 * 	it belongs to.
	 */
	public void setValue(Object val) throws IllegalArgumentException, 
		IllegalAccessException, InvocationTargetException {

		// Only a non-null Ejb is accepted; anything else throws IllegalArgumentException and
		// leaves the current node unchanged.
		String prepend = "ResourceRefMapPropertySupport.setValue(Object value): ";
		if (val == null)
			throw new IllegalArgumentException (prepend + bundleHelper.getString("ERR_NullVal"));  
		if (!(val instanceof Ejb))
			throw new IllegalArgumentException (prepend + bundleHelper.getString("ERR_IllegalVal") + " " + val.getClass().getName());  
		ejbNode = (Ejb)val;
	}	


	//--------------------------
	// Property Editor Methods
	//--------------------------

	public PropertyEditor getPropertyEditor () {
		// A fresh editor is built on every call, so it always sees the node most recently passed
		// to setValue.
		Reporter.assertIt (ejbNode);
		return new ResourceRefMapEditor (ejbNode, ejbJ2EE) ;
	} 

	
	/**
	 * Turns the checked ClassNotFoundException into an Error so it can be called inside the
	 * super(...) argument list.
	 */
	static Class classForName (String className) {
		try { 
			return Class.forName (className);
  		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError (e.getMessage ());
  		}
	}

	//--------------------------
	// Member Variables
	//--------------------------
	private Ejb ejbNode = null;
	private BundleHelper bundleHelper = null; 
	private EjbStandardData.Ejb ejbJ2EE = null ;

	/**
	 * Filled on first construction and shared by all instances; unsynchronized, so two threads may
	 * both look up the class, which yields the same Class object.
	 */
	static  Class ejbClass ;
	static  Class resourceRefMapPropertySupportClass ;

}
