/*
 * Looks up localized strings in this package's bundle, which is loaded once when the class
 * initializes. A missing key is reported, and the caller gets a fallback text containing the key
 * instead of an exception.
 */
package com.meltatra.ias.tools.forte.ejb.security;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.openide.util.NbBundle;

/**
 * Util functions for the mapper UI
 */
public class Utils {

    /**
     * Method to get an internationalized String.
     */
    public static String getString(String key) {
        String s = null;
        try {
            s = bundle.getString(key);
        } catch(MissingResourceException e) {
            Reporter.error("Can't find string for \"" + key +
                "\" in bundle:  " + e);
            s = 	"Unknown String, Key = " + key;
        }
        return s;
    }

	private static final  ResourceBundle bundle =
        NbBundle.getBundle(Utils.class);

}
