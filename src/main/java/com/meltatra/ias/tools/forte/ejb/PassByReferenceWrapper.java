/*
 * Wraps either an EJB or an application descriptor so that its pass-by-reference flag can be read
 * and written as a two-value enumeration. Each constructor sets one target and fills a missing
 * flag with "false", so getPassByReference returns non-null until a caller sets null.
 */
package com.meltatra.ias.tools.forte.ejb;

import com.meltatra.ias.tools.common.dd.application.SunApplication;
import com.meltatra.ias.tools.common.dd.ejb.Ejb;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.util.AnEnumeration;

public class PassByReferenceWrapper implements AnEnumeration {
    Ejb ejb = null;
    SunApplication sunApplication = null;

    public PassByReferenceWrapper(Ejb ejb) {
        this.ejb = ejb;
        
        Reporter.assertIt(ejb);
        if(null == ejb.getPassByReference()) {
            ejb.setPassByReference("false");
        }
    }
    
    public PassByReferenceWrapper (SunApplication sunApplication) {
        this.sunApplication = sunApplication;
        
        Reporter.assertIt(sunApplication);
        if(null == sunApplication.getPassByReference()) {
            sunApplication.setPassByReference("false");
        }
    }
    
    public void setPassByReference(String val) {
        if(ejb != null) {
            ejb.setPassByReference(val);
        }
        if(sunApplication != null) {
            sunApplication.setPassByReference(val);
        }
    }

    /**
     * Each constructor sets only one of the two targets, so whichever is non-null supplies the
     * value; with both set, the application's value would win.
     */
    public String getPassByReference() {
        String retString = null;
        if(ejb != null) {
            retString = ejb.getPassByReference();
        }
        if(sunApplication != null) {
            retString = sunApplication.getPassByReference();
        }
        return retString;
    }

    private static String TRUE = new String("true");
    private static String FALSE = new String("false");

    /**
     * FALSE comes first, so the choices are listed as false then true; every call to getValues
     * returns this same array instance.
     */
    private final String [] enumValues = {FALSE, TRUE};

    public String [] getValues () {
        return enumValues;
    }
}
