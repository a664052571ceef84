package com.meltatra.ias.tools.forte.util;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.openide.util.NbBundle;

/**
 * General helper class to access resource bundle strings.
 *
 */
public class BundleHelper {
    
    
    /**
     * Constructor.  Uses the ResourceBundle associated with the object's class.
     */
    public BundleHelper(Object obj) {
	// Throws MissingResourceException when the class has no bundle; only the static Class overload
	// catches that.
	bundle = NbBundle.getBundle(obj.getClass());
    }


    /**
     * Returns the string associated with the given key.
     */
    public String getString(String key) {
	return getString(bundle, key);
    }

    /**
     * Returns the string associated with the given key using the
     * bundle corresponding to the object's class.
     */
    public static String getString(Object obj, String key) {
	return getString(obj.getClass(), key);
    }

    /**
     * Returns the string associated with the given key using the
     * bundle corresponding to the class' class.
     */
    public static String getString(Class clazz, String key) {
	ResourceBundle aBundle = null;
	try {
	    aBundle = NbBundle.getBundle(clazz);
	} catch (MissingResourceException e) {
	    // A missing bundle gives a placeholder string instead of an exception, and nothing is
	    // reported.
	    return "Unknown bundle -- key= " + key;
	}
		
	return getString(aBundle, key);
    }

    /**
     * Returns the string associated with the given key in the given
     * resource bundle.  If the key is missing, output an error message.
     */
    public static String getString(ResourceBundle bundle, String key) {
	try {
	    return bundle.getString(key);
	} catch (MissingResourceException e) {
	    Reporter.error("Can't find string for \"" + key + "\" in bundle: " +
		   " " + e);
	    // A missing key is reported and a placeholder is returned, so the caller always gets a
	    // non-null string.
	    return "Unknown String, Key = " + key;
	}
    }
		

    private ResourceBundle bundle = null;
	
}
