package com.meltatra.ias.admin.util;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Localized messages of a package, read from the LocalStrings bundle in the package of the class
 * given to getManager. A missing key gives the key itself.
 */
public class SOMLocalStringsManager {

    private final ResourceBundle bundle;

    private SOMLocalStringsManager(ResourceBundle bundle) {
        this.bundle = bundle;
    }

    public static SOMLocalStringsManager getManager(Class c) {
        // The bundle and its locale are fixed at creation; a missing bundle throws
        // MissingResourceException here, not on lookup.
        return new SOMLocalStringsManager(ResourceBundle.getBundle(
                c.getPackage().getName() + ".LocalStrings", java.util.Locale.getDefault(), c.getClassLoader()));
    }

    public String getString(String key) {
        try {
            return bundle.getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }

    /** The message of key with {0} replaced by arg. */
    public String getString(String key, Object arg) {
        // The key's text is a MessageFormat pattern, so single quotes in it must be doubled; e.g.
        // "Server {0} stopped" with s1 gives "Server s1 stopped".
        return MessageFormat.format(getString(key), new Object[] {arg});
    }
}
