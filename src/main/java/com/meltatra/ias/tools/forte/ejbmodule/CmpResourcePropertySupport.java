/*
 * Exposes the CMP resource of an EJB module's enterprise-beans descriptor as a NetBeans node
 * property, with the accessors found by reflection on the descriptor instance. Before showing the
 * property, getPropertyEditor, canRead and canWrite scan the module's beans for a
 * container-managed entity bean. If none is found, they clear the descriptor's CMP resource and
 * report the property as unavailable. getValue creates the resource if needed and replaces null
 * JNDI name, principal name and password with empty strings. With no module, the property always
 * counts as applicable.
 */
package com.meltatra.ias.tools.forte.ejbmodule;

import com.meltatra.ias.tools.common.dd.DefaultResourcePrincipal;
import com.meltatra.ias.tools.common.dd.ejb.CmpResource;
import com.meltatra.ias.tools.common.dd.ejb.EnterpriseBeans;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.openide.nodes.PropertySupport;
import org.openide.util.NbBundle;

public class CmpResourcePropertySupport extends PropertySupport.Reflection {

    private EnterpriseBeans enterpriseBeans = null;
    private EjbModuleStandardData.Module module = null;
    private boolean isCmpBeanInModule = false;

    /**
     * The instance must be an EnterpriseBeans, or the cast below throws ClassCastException.
     * Reflection looks up the named accessors for type CmpResource and throws
     * NoSuchMethodException if they are absent. Both the name and the display name are then
     * replaced by the bundle text for TTL_cmp_resource.
     */
    public CmpResourcePropertySupport(Object instance, String name)
throws NoSuchMethodException {

        // The Class lookups are cached in the static fields, so classForName runs only while a
        // field is still null.
        super(instance,
            cmpResourceClass == null
                ? (cmpResourceClass = classForName(
		    "com.meltatra.ias.tools.common.dd.ejb.CmpResource"))
                : cmpResourceClass, name);
	enterpriseBeans = (EnterpriseBeans)instance;
	setName(NbBundle.getMessage(
		cmpResourcePropertySupportClass == null
			? (cmpResourcePropertySupportClass = classForName("com.meltatra.ias.tools.forte.ejbmodule.CmpResourcePropertySupport"))
			: cmpResourcePropertySupportClass, "TTL_cmp_resource"));
	setDisplayName(NbBundle.getMessage( 
		cmpResourcePropertySupportClass == null
			? (cmpResourcePropertySupportClass = classForName("com.meltatra.ias.tools.forte.ejbmodule.CmpResourcePropertySupport"))
			: cmpResourcePropertySupportClass, "TTL_cmp_resource"));
    }

    /**
     * Same setup as the two-argument constructor, but it keeps the module whose beans decide
     * whether the property applies. A null module acts like the two-argument form.
     */
    public CmpResourcePropertySupport(Object instance, String name, EjbModuleStandardData.Module module)
throws NoSuchMethodException {

	super(instance,
            cmpResourceClass == null
                ? (cmpResourceClass = classForName(
		    "com.meltatra.ias.tools.common.dd.ejb.CmpResource"))
                : cmpResourceClass, name);
	enterpriseBeans = (EnterpriseBeans)instance;
	setName(NbBundle.getMessage(
			cmpResourcePropertySupportClass == null
				? (cmpResourcePropertySupportClass = classForName("com.meltatra.ias.tools.forte.ejbmodule.CmpResourcePropertySupport"))
				: cmpResourcePropertySupportClass, "TTL_cmp_resource"));
	setDisplayName(NbBundle.getMessage(
			cmpResourcePropertySupportClass == null
				? (cmpResourcePropertySupportClass = classForName("com.meltatra.ias.tools.forte.ejbmodule.CmpResourcePropertySupport"))
				: cmpResourcePropertySupportClass, "TTL_cmp_resource"));
	this.module = module;
    }







    public PropertyEditor getPropertyEditor() {

	Reporter.verbose("getPropertyEditor");
	PropertyEditor propEd = null;


	// Without a module (the two-argument constructor) there are no beans to check, and the
	// property is kept as it is.
	EjbStandardData.Ejb[] ejblist =
		module == null ? new EjbStandardData.Ejb[0] : module.getBaseEjbs();

	// Starts true only without a module. For example, a module whose one entity bean has
	// persistence type "Container" sets it true and gets an editor. A module with only session
	// beans leaves it false, clears the resource and returns null.
	boolean isCmpBeanInModule = module == null;

	for (int i = 0; i < ejblist.length; i++)
		if (isCmp(ejblist[i])) {
			isCmpBeanInModule = true;
			break;
		}

	if (isCmpBeanInModule) {

    	propEd = new CmpResourcePropertyEditor();
 	} else {
		enterpriseBeans.setCmpResource(null);
	}

	return propEd;
    }

	/**
	 * Reads the descriptor directly. If no resource exists, a new one is created and stored so
	 * that later edits are attached to the descriptor.
	 */
	public Object getValue() throws IllegalAccessException, InvocationTargetException {

	    //Cmp resource object
	    CmpResource cmpResource = enterpriseBeans.getCmpResource();
	    
	    if (null == cmpResource) { // if CmpResource is null
                cmpResource = new CmpResource();
                initializeCmpResource(cmpResource);
                enterpriseBeans.setCmpResource(cmpResource);
            } else { // if CmpResource is not null
                initializeCmpResource(cmpResource);
            }
            return cmpResource;
    }

	/**
	 * Only a null JNDI name has an effect: it removes the resource from the descriptor. Any other
	 * value leaves the descriptor unchanged here.
	 */
	public void setValue(Object val) throws IllegalAccessException, 
		IllegalArgumentException, InvocationTargetException {

	    CmpResource cmpResource = (CmpResource)val;
	    String jndiName = cmpResource.getJndiName();
	    if(jndiName == null) {
		enterpriseBeans.setCmpResource(null);
	    } else {
		//Do nothing
	    }
	}

	private String getClassName(Object val)
	{
	    Class clas = val.getClass();
	    return clas.getName();   
	}

	/**
	 * Existing non-null values are kept; only missing ones become empty strings. A missing
	 * principal is created, filled and then attached.
	 */
	private void initializeCmpResource(CmpResource cmpResource) {

	    //If jndiname is null, allocate it.
	    String jndiName = cmpResource.getJndiName();
	    if (null == jndiName) {
		jndiName = new String();
		cmpResource.setJndiName(jndiName);
	    }

	    //Get DefaultResourcePrincipal node, if its null, allocate it
	    DefaultResourcePrincipal defaultResourcePrincipal = cmpResource.getDefaultResourcePrincipal();
	    if (null == defaultResourcePrincipal) {
		defaultResourcePrincipal = new DefaultResourcePrincipal();
		initializeDefaultResourcePrincipal(defaultResourcePrincipal);
		cmpResource.setDefaultResourcePrincipal(defaultResourcePrincipal);
	    } else {
		initializeDefaultResourcePrincipal(defaultResourcePrincipal);
	    }

	}

	private void initializeDefaultResourcePrincipal(DefaultResourcePrincipal defaultResourcePrincipal) {

	    //If name is null, allocate it.
	    if (null == defaultResourcePrincipal.getName()) {
		String name = new String();
		defaultResourcePrincipal.setName(name);
	    }

	    //If password is null, allocate it.
	    if (null == defaultResourcePrincipal.getPassword()) {
		String password = new String();
		defaultResourcePrincipal.setPassword(password);
	    }

	}


    /**
     * Repeats the module scan on every call. It also has the side effect of clearing the CMP
     * resource when no CMP bean exists.
     */
    public boolean canRead() {
		boolean isCmpBeanInModule = module == null;
	
		Reporter.verbose("canRead");
	
		EjbStandardData.Ejb[] ejblist =
			module == null ? new EjbStandardData.Ejb[0] : module.getBaseEjbs();
	
		for (int i = 0; i < ejblist.length; i++)
			if (isCmp(ejblist[i])) {
				isCmpBeanInModule = true;
				break;
			}
	
		if (!isCmpBeanInModule)
			enterpriseBeans.setCmpResource(null);
	
		return isCmpBeanInModule;
    }

    /**
     * Gives the same answer and side effect as canRead, so the property is either readable and
     * writable or neither.
     */
    public boolean canWrite() {
		boolean isCmpBeanInModule = module == null;
	
		Reporter.verbose("canWrite");
	
		EjbStandardData.Ejb[] ejblist =
			module == null ? new EjbStandardData.Ejb[0] : module.getBaseEjbs();
	
		for (int i = 0; i < ejblist.length; i++)
			if (isCmp(ejblist[i])) {
				isCmpBeanInModule = true;
				break;
			}
	
		if (!isCmpBeanInModule)
			enterpriseBeans.setCmpResource(null);
	
		return isCmpBeanInModule;
    }


	/**
	 * True only for entity beans whose persistence type starts with "c" in any case: "Container"
	 * gives true, "Bean" gives false.
	 */
	private boolean isCmp(EjbStandardData.Ejb ejbData) {

		Reporter.verbose("isCmp");

		Reporter.assertIt(ejbData);

		boolean returnVal = false;

		//only entity beans have persistence type
		if (ejbData instanceof EjbStandardData.EntityEjb) {

			String type =
				((EjbStandardData.EntityEjb)ejbData).getPersistenceType();

			if (type.toLowerCase().startsWith("c")) { 
				returnVal = true;
			}
		}
		return returnVal;
	}



/**
 * Lazily filled caches used by both constructors.
 */
static Class cmpResourceClass;
static Class cmpResourcePropertySupportClass;

// Loads a class by name, reporting a missing class as NoClassDefFoundError.
static Class classForName(String className) {

        // Turning the checked exception into an Error lets this run inside the super-call
        // arguments, whose constructors declare only NoSuchMethodException.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
