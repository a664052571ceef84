/*
 * Holds one pairing of an EJB reference name with a JNDI name for the mapping table; the JNDI name
 * is kept non-null, turning null into the empty string, which ejbRefMapModel treats as unmapped.
 */
package com.meltatra.ias.tools.forte.web.ejbRefs;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;

public class ejbRefMap {


    private String j2eeName = "";

    private String jndiName = "";


    ejbRefMap (String j2ee) {
        this (j2ee, "");
    }

    ejbRefMap (String j2ee, String jndi) {
        j2eeName = j2ee;
        setJNDI (jndi);
    }

    void setJ2EE (String s) {
        Reporter.assertIt (s != null);
        j2eeName = s;
    }

    void setJNDI (String s) {
        if (s == null) {
            s = "";
        }
        jndiName = s;
    }

    String getJ2EE () {
        return j2eeName;
    }

    String getJNDI () {
        return jndiName;
    }


}
