package com.meltatra.ias.tools.forte.web.resourceRefs;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;

/**
 * Simple inner-class type to associate a specific JNDI name with a specific 
 * J2EE deployment entity name.
 *
 */
public class ResRefMap {

    /** name of J2EE resource */
    private String	j2eeName;
    /** associated JNDI (server) resource name */
    private	String	jndiName;


    /**
     * Initializes a mapping entry with given J2EE entity name.
     */
    ResRefMap (String j2ee)
    {
        // A single-name entry starts with an empty JNDI name, which the rest of the code reads as
        // "not mapped yet".
        this(j2ee, "");
    }


    /**
     * Initializes a mapping entry with given J2EE / JNDI entity names.
     */
    ResRefMap (String j2ee, String jndi)
    {
        j2eeName = j2ee;
        // This goes through setJNDI so that a null JNDI name is stored as "" and getJNDI never
        // returns null.
        setJNDI(jndi);
    }


    void setJ2EE (String value)
    {
        // The J2EE name identifies the row, so null is rejected here even though the constructors
        // store it unchecked.
        Reporter.assertIt(value != null);
    	j2eeName = value;
    }


    void setJNDI (String value)
    {
        // zero-length string implies "no reference"
        // the only non-String value is null -- turn it into ""
        if (value == null)
            value = "";
    	jndiName = value;
    }
    
        
    String getJ2EE ()
    {
    	return j2eeName;
    }

    String getJNDI ()
    {
    	return jndiName;
    }
}
