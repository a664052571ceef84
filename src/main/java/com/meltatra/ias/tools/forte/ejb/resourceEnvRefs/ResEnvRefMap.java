package com.meltatra.ias.tools.forte.ejb.resourceEnvRefs;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;

/*
 * A resource env ref map pairs the J2EE name of a resource env ref
 * with its JNDI name.
 *
 */
public class ResEnvRefMap {

    /** name in J2EE domain */
    private String j2eeName;

    /** jndi id */
    private String jndiName;

    /**
     * Creates a new <code>ResEnvRefMap</code> instance.
     *
     * @param j2ee  name in J2EE domain
     */
    ResEnvRefMap(String j2ee) { this(j2ee, ""); }

    /**
     * Creates a new <code>ResEnvRefMap</code> instance.
     *
     * @param j2ee  name in J2EE domain
     * @param jndi  the jndi id
     */
    ResEnvRefMap(String j2ee, String jndi) {
        // No null check here, unlike the setters, so a null name or JNDI id passed in is kept as
        // is. The one-argument form starts the JNDI id as an empty string.
        j2eeName = j2ee;
        jndiName = jndi;
    }

    /**
     * Set the name in the J2EE domain
     *
     * @param s name in J2EE domain
     */
    void setJ2EE(String s) {
        // Null is rejected through the reporter's assertion; the mapping then keeps the given name
        // without trimming or checks for duplicates.
        Reporter.assertIt(s != null);
        j2eeName = s;
    }

    /**
     * Set the JNDI Name.
     *
     * @param s the jndi id
     */
    void setJNDI(String s) {
        Reporter.assertIt(s != null);
        jndiName = s;
    }

    /**
     * Get the name in the J2EE domain
     *
     * @return j2ee name
     */
    String getJ2EE() { return j2eeName; }

    /**
     * Get the JNDI name.
     *
     * @return the JNDI name
     */
    String getJNDI() { return jndiName; }
}
