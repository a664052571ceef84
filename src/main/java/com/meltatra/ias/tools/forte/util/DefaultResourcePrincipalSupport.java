/*
 * Presents the default resource principal of the resource refs of an EJB or a web module as one
 * property-sheet entry. A constructor stores the owner and calls initialize, which copies the
 * owner's resource refs and their names into the public fields that the editor from
 * getPropertyEditor is given through this. getValue hands out the principal of the ref at index,
 * creating and attaching one if needed. setValue ignores its argument and writes the whole ref
 * array back to the owner.
 */
package com.meltatra.ias.tools.forte.util;

import com.meltatra.ias.tools.common.dd.DefaultResourcePrincipal;
import com.meltatra.ias.tools.common.dd.ResourceRef;
import com.meltatra.ias.tools.common.dd.ejb.Ejb;
import com.meltatra.ias.tools.common.dd.webapp.SunWebApp;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;
import org.openide.util.NbBundle;

public class DefaultResourcePrincipalSupport extends PropertySupport.Reflection {

    /**
     * Position in resourceRef whose principal getValue returns; nothing in this class changes it
     * from 0.
     */
    public int index = 0;
    /**
     * Count of refs read from the owner by initialize, or 1 for a bean's lone new ref; getValue
     * reads resourceRef only when it is at least 1.
     */
    public int size = 0;

    public ResourceRef[] resourceRef = null;
    /**
     * Parallel to resourceRef: entry i is the res-ref name of resourceRef[i], and its length is
     * size.
     */
    public String[] resourceRefNames = null;
    /**
     * The constructor used sets just one of ejb and iasWebApp, and initialize and setValue act on
     * whichever is non-null.
     */
    private Ejb ejb = null;
    private SunWebApp iasWebApp = null;
    /**
     * Both class fields are cached lazily by the ternaries in the constructors, with loadClass
     * filling each on first use.
     */
    static Class defaultResourcePrincipalClass;
    static Class defaultResourcePrincipalSupportClass;

    public DefaultResourcePrincipalSupport(Object instance, String name, Ejb ejb)
    throws NoSuchMethodException {
        // super is given the value type DefaultResourcePrincipal and the name; afterwards the
        // property's name and display name are both replaced by the bundle message
        // TTL_default_resource_principal.
        super( instance, defaultResourcePrincipalClass != null ? defaultResourcePrincipalClass : (defaultResourcePrincipalClass = loadClass("com.meltatra.ias.tools.common.dd.DefaultResourcePrincipal")), name );

        this.ejb = ejb;
        // initialize must run after ejb is set, since it reads the refs from it; it also reads
        // instance, which super has already stored.
        initialize();

        setName(NbBundle.getMessage(defaultResourcePrincipalSupportClass != null ? defaultResourcePrincipalSupportClass : (defaultResourcePrincipalSupportClass = loadClass("com.meltatra.ias.tools.forte.util.DefaultResourcePrincipalSupport")), "TTL_default_resource_principal"));
        setDisplayName(NbBundle.getMessage(defaultResourcePrincipalSupportClass != null ? defaultResourcePrincipalSupportClass : (defaultResourcePrincipalSupportClass = loadClass("com.meltatra.ias.tools.forte.util.DefaultResourcePrincipalSupport")), "TTL_default_resource_principal"));
    }


    public DefaultResourcePrincipalSupport(Object instance, String name, SunWebApp iasWebApp)
    throws NoSuchMethodException {
        // Same steps as the bean constructor, but a web module has no fallback ref, so size can
        // stay 0.
        super( instance, defaultResourcePrincipalClass != null ? defaultResourcePrincipalClass : (defaultResourcePrincipalClass = loadClass("com.meltatra.ias.tools.common.dd.DefaultResourcePrincipal")), name );
        this.iasWebApp = iasWebApp;
        initialize();

        setName(NbBundle.getMessage(defaultResourcePrincipalSupportClass != null ? defaultResourcePrincipalSupportClass : (defaultResourcePrincipalSupportClass = loadClass("com.meltatra.ias.tools.forte.util.DefaultResourcePrincipalSupport")), "TTL_default_resource_principal"));
        setDisplayName(NbBundle.getMessage(defaultResourcePrincipalSupportClass != null ? defaultResourcePrincipalSupportClass : (defaultResourcePrincipalSupportClass = loadClass("com.meltatra.ias.tools.forte.util.DefaultResourcePrincipalSupport")), "TTL_default_resource_principal"));
    }

    /**
     * @return True if property can be written to.
     */
    public boolean canWrite() {
        return true;
    }


    /**
     * @return True if property can be read from.
     */
    public boolean canRead() {
        return true;
    }


    /**
     * Creates a property editor for
     * the default resource-principal property.
     **/
    public PropertyEditor getPropertyEditor()
    {
        return new DefaultResourcePrincipalEditor(this);
    }

    public Object getValue() throws IllegalAccessException, InvocationTargetException {

        DefaultResourcePrincipal defaultResourcePrincipal = null;

        // With no resource refs (a web module's; a bean has its new ref from initialize), a fresh
        // principal is returned but not attached to anything, so edits to it are not kept.
        if(size>=1) {

            //index is currently fixed to 0....
            defaultResourcePrincipal = resourceRef[index].getDefaultResourcePrincipal();

            // A ref without a principal gets a new one, blank-filled and attached, so edits to the
            // returned object stay in the ref.
            if(null == defaultResourcePrincipal) {
                defaultResourcePrincipal = new DefaultResourcePrincipal();
                initializeDefaultResourcePrincipal(defaultResourcePrincipal);
                resourceRef[index].setDefaultResourcePrincipal( defaultResourcePrincipal );
                return defaultResourcePrincipal ;
            }
            else {
                // An existing principal is filled in place, so just reading the value can turn its
                // null name or password into empty strings in the descriptor.
                initializeDefaultResourcePrincipal(defaultResourcePrincipal);
                return defaultResourcePrincipal ;
            }
        }
        else {
            defaultResourcePrincipal = new DefaultResourcePrincipal();
            initializeDefaultResourcePrincipal(defaultResourcePrincipal);
            return defaultResourcePrincipal ;
        }
    }

    public void setValue(Object val)  throws IllegalAccessException,
    IllegalArgumentException, InvocationTargetException{
        // The principal that getValue returned lives inside resourceRef, so pushing the array back
        // to the owner is what stores it.
        if(ejb != null) {
            ejb.setResourceRef( resourceRef );
        }
        if(iasWebApp != null) {
            iasWebApp.setResourceRef( resourceRef );
        }
    }

    /**
     * Returns the fully qualified name of the runtime class; a null val throws
     * NullPointerException.
     */
    private String getClassName(Object val) {
        Class clazz = val.getClass();
        return clazz.getName();
    }

    /**
     * Nulls are replaced with new empty Strings, so after getValue the name and password are never
     * null.
     */
    private void initializeDefaultResourcePrincipal(DefaultResourcePrincipal defaultResourcePrincipal) {
        if( null == defaultResourcePrincipal.getName() ) {
            String name = new String();
            defaultResourcePrincipal.setName( name );
        }
        if( null == defaultResourcePrincipal.getPassword() ) {
            String password = new String();
            defaultResourcePrincipal.setPassword( password );
        }
    }


    public void initialize() {

        if(ejb != null) {
            resourceRef = ejb.getResourceRef();
            size = ejb.sizeResourceRef();
            // For a bean with no refs, the property's own instance, when it is a ResourceRef,
            // stands in as the single ref so getValue can attach a principal to it.
            if (size == 0 && instance instanceof ResourceRef) { // the bean's new ref, added by setValue
                resourceRef = new ResourceRef[] {(ResourceRef) instance};
                size = 1;
            }

            // The names array is rebuilt on every call and sized to size, so it lines up with
            // resourceRef entry for entry.
            resourceRefNames = new String[size];
            for (int i = 0; i < size; i++) {
                resourceRefNames[i] = resourceRef[i].getResRefName();
            }
        }

        if(iasWebApp != null) {
            resourceRef  = iasWebApp.getResourceRef();
            size = iasWebApp.sizeResourceRef();

            resourceRefNames = new String[size];
            for (int i = 0; i < size; i++) {
                resourceRefNames[i] = resourceRef[i].getResRefName();
            }
        }
    }
    static Class loadClass(String className) {
        try {
            // A Class.forName failure becomes NoClassDefFoundError, an Error, so the callers need
            // not declare it.
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
