/*
 * Shows a String bean property on a property sheet by reflection. getValue turns null into the
 * placeholder "Unconfigured". setValue checks the text with Utils against validationType, and it
 * never stores the placeholders "null" and "Unconfigured". When the check fails, it shows an error
 * dialog instead of storing. The constructors differ only in where the labels come from:
 * PropertySupportUtils.setNames with a bundle, or this class's own bundle.
 */
package com.meltatra.ias.tools.forte.util;

import com.meltatra.ias.tools.forte.Utils;

import java.lang.reflect.InvocationTargetException;
import java.util.ResourceBundle;

import org.openide.nodes.PropertySupport;
import org.openide.util.NbBundle;

/** <p>Utility class for creating and setting the displayName of
 *  a String type.</p>
 *
 */
public class StringPropertySupport extends PropertySupport.Reflection {

    /**
     * Programmatic name used to build the LABEL_ key for error messages; only the two constructors
     * that take the name first set it.
     */
    private String property = null;
    /**
     * This is the check that isValid applies, and only the (String, Object, int) constructor
     * changes it.
     */
    private int validationType = Utils.OPTIONAL_WITHSPACES;

    /** Creates new StringPropertySupport */
    public StringPropertySupport(Object instance, String name)
        throws NoSuchMethodException
    {
        this(instance, new BundleHelper(instance), name);
    }
    public StringPropertySupport(Object instance,
        BundleHelper bundle, String name)
        throws NoSuchMethodException
    {
        super(instance, String.class, name);
        PropertySupportUtils.setNames(this, bundle, name);
    }
    public StringPropertySupport(Object instance,
        ResourceBundle bundle, String name)
        throws NoSuchMethodException
    {
        super(instance, String.class, name);
        PropertySupportUtils.setNames(this, bundle, name);
    }

    public StringPropertySupport(String name, Object instance) throws NoSuchMethodException {
        super( instance, String.class, name );
        property = name;
        // The name becomes the TTL_ message and the display name the DESC_ message for the
        // unchanged name; for example, name foo reads the keys TTL_foo and DESC_foo.
        setName(NbBundle.getMessage(stringPropertySupportClass != null ? stringPropertySupportClass : (stringPropertySupportClass = loadClass("com.meltatra.ias.tools.forte.util.StringPropertySupport")), "TTL_".concat(name)));
        setDisplayName(NbBundle.getMessage(stringPropertySupportClass != null ? stringPropertySupportClass : (stringPropertySupportClass = loadClass("com.meltatra.ias.tools.forte.util.StringPropertySupport")), "DESC_".concat(name)));
    }

    public StringPropertySupport(String name, Object instance, int validationType) throws NoSuchMethodException {
        super( instance, String.class, name );
        property = name;
        this.validationType = validationType;
        setName(NbBundle.getMessage(stringPropertySupportClass != null ? stringPropertySupportClass : (stringPropertySupportClass = loadClass("com.meltatra.ias.tools.forte.util.StringPropertySupport")), "TTL_".concat(name)));
        setDisplayName(NbBundle.getMessage(stringPropertySupportClass != null ? stringPropertySupportClass : (stringPropertySupportClass = loadClass("com.meltatra.ias.tools.forte.util.StringPropertySupport")), "DESC_".concat(name)));
    }

    public Object getValue() throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {

        Object retVal = super.getValue();
        // setValue skips this placeholder, so showing an unset value and writing it back leaves
        // the property null.
        if (retVal == null) return new String("Unconfigured");
        else return retVal;
    }

    public void setValue(Object val) throws IllegalAccessException, InvocationTargetException{

        // A non-String argument fails here with ClassCastException.
        String str = (String)val;
        // notify user if the string isn't valid
        if ( isValid(str) ) {
            // skip the placeholder values shown for an unset property
            if (!str.equals("null") && !str.equals("Unconfigured"))
                super.setValue(str);
        } else {
            String title = NbBundle.getMessage(stringPropertySupportClass != null ? stringPropertySupportClass : (stringPropertySupportClass = loadClass("com.meltatra.ias.tools.forte.util.StringPropertySupport")), "TTL_Input_error");
            // Nothing is stored on this path; Utils builds the message from the LABEL_ key, the
            // validation type and the rejected text.
            String msg = Utils.getErrorMessage(stringPropertySupportClass != null ? stringPropertySupportClass : (stringPropertySupportClass = loadClass("com.meltatra.ias.tools.forte.util.StringPropertySupport")), "LABEL_".concat(property), validationType, str);    // NOI18N
            Utils.displayMessage(msg, title);
        }
    }

    private boolean isValid(Object val) {
        String str = (String)val;
        if (Utils.isValidString(str, validationType)) {
            return true;
        } else {
            return false;
        }
    }
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    /**
     * Filled on first use by the ternaries and loadClass, then reused for every bundle lookup.
     */
    static Class stringPropertySupportClass;
}
