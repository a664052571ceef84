package com.meltatra.ias.tools.forte.web.resourceEnvRefs;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;

/**
 * Utility class for holding a "mapping" between a J2EE resource-env-ref name
 * and a JNDI name; one instance per table row.
 */

public class ResEnvRefMap {
    // holds the associated J2EE Resource Reference Names, e.g. "one"
    private String j2eeName;

    // holds the associated only JNDI Names, e.g. "two"
    private String jndiName;

    /**
     * Constructor for the J2EE 'reference' only. (Default "jndi reference"
     * doesn't yet exist.)
     * 
     * @param j2ee
     *            The J2EE Resource Reference Name for this reference.
     */
    ResEnvRefMap(String j2ee) {
        // An unmapped row starts with the empty string, never null, so getJNDI().length() in the
        // model is always safe to call.
        this(j2ee, "");
    }

    /**
     * Alternate Constructor for specifying both the J2EE 'reference' and the
     * corresponding JNDI 'name'.
     * 
     * @param j2ee
     *            The J2EE Resource Reference Name for this reference.
     * @param jndi
     *            The JNDI Name to map the J2EE Resource Reference Name to.
     */
    ResEnvRefMap(String j2ee, String jndi) {
        j2eeName = j2ee;
        // The JNDI name goes through setJNDI so a null argument is turned into "" here as well;
        // the J2EE name is stored as given, without the null check setJ2EE makes.
        setJNDI(jndi);
    }

    /**
     * Setter for the j2eeName member. An internal error (crit) is thrown if you
     * try to set a <code>null</code> value.
     * 
     * @param s
     *            The new J2EE Resource Reference name.
     */
    void setJ2EE(String s) {
        // The J2EE name is the key loadExistingMaps matches saved entries against, so a null here
        // would break that lookup.
        Reporter.assertIt(s != null);
        j2eeName = s;
    }

    /**
     * Setter for the jndiName member. The empty string is set if you try to set
     * a <code>null</code> value.
     * 
     * @param s
     *            The new JNDI Name.
     */
    void setJNDI(String s) {
        // Null and "" both mean "no JNDI name"; saveData drops any row whose name is empty.
        if (s == null)
            s = "";
        jndiName = s;
    }

    /**
     * Getter for J2EE Resource Reference Name; used for property editing (after
     * loading) and saving. Shouldn't return a <code>null</code> value.
     * @return The J2EE Resource Reference Name.
     */
    String getJ2EE() {
        return j2eeName;
    }

    /**
     * Getter for the JNDI Name; used for displaying in the table and for
     * saving. Returns the empty string if no JNDI Name is set.
     * @return The JNDI Name.
     */
    String getJNDI() {
        return jndiName;
    }
}
