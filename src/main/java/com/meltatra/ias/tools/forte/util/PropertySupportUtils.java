package com.meltatra.ias.tools.forte.util;

import com.meltatra.ias.tools.common.util.StringUtils;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.openide.nodes.Node;

/** Contains utilities for use with <code>org.openide.nodes.PropertySupport</code>
 *  @see org.openide.nodes.PropertySupport
 */
public class PropertySupportUtils
{

    /** Set names based on bundle content.
     *  @param prop node property
     *  @param bundle source of display names and short descriptions
     *  @param name variable programmatic name
     */
    public static void setNames( Node.Property prop,
        ResourceBundle bundle, String name )
    {
        Reporter.assertIt(bundle);
        Reporter.assertIt(name);
        Reporter.assertIt(prop);
        // Bundle keys use the munged name: if it is Port, the keys are TTL_Port and DESC_Port.
        String mungedName =
            StringUtils.UpperCaseFirstLetter( name );

        String displayName = null;
        String description = null;

        try
        {
            // Both lookups share one try. A missing TTL_ key skips the DESC_ lookup, while a
            // missing DESC_ key keeps the display name already read.
            displayName = bundle.getString("TTL_" + mungedName);
            description = bundle.getString("DESC_" + mungedName);
        }
        catch(MissingResourceException e)
        { // no sense dying b/c of something that is internal to the method of delivery
            Reporter.warn("String missing from bundle: " + e.toString());
        }

        Reporter.assertIt(displayName); // note that we only required that TTL_ be present
        // The programmatic name keeps the caller's spelling, not the munged one.
        prop.setName(name); // programmatic levels
        prop.setDisplayName(displayName);
        if(null != description && description.length()>0) // b/c we don't need short desc necessarily
        {
            prop.setShortDescription(description);
        }
    }

    /**
     * Same logic as the ResourceBundle overload, but for a BundleHelper, so a change to either
     * should be made in both.
     */
    static void setNames( Node.Property prop,
        BundleHelper bundle, String name )
    {
        Reporter.assertIt(bundle);
        Reporter.assertIt(name);
        Reporter.assertIt(prop);
        String mungedName =
            StringUtils.UpperCaseFirstLetter( name );

        String displayName = null;
        String description = null;

        try
        {
            displayName = bundle.getString("TTL_" + mungedName);
            description = bundle.getString("DESC_" + mungedName);
        }
        catch(MissingResourceException e)
        { // no sense dying b/c of something that is internal to the method of delivery
            Reporter.warn("String missing from bundle: " + e.toString());
        }

        Reporter.assertIt(displayName); // note that we only required that TTL_ be present
        prop.setName(name); // programmatic levels
        prop.setDisplayName(displayName);
        if(null != description && description.length()>0) // b/c we don't need short desc necessarily
        {
            prop.setShortDescription(description);
        }
    }
}
