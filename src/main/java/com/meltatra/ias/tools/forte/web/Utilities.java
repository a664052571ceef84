/*
 * Static helpers that turn standard descriptor reference entries into this server's EjbRef and
 * ResourceRef beans.
 */
package com.meltatra.ias.tools.forte.web;

import com.meltatra.ias.tools.common.dd.EjbRef;
import com.meltatra.ias.tools.common.dd.ResourceRef;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.common.util.diagnostics.StackTrace;

import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;

class Utilities {

    /**
     * The private constructor keeps this class from being instantiated.
     */
    private Utilities() {}

    /**
     * Copies the ref name and sets a JNDI name of "ejb/" plus the ejb-link, e.g. link "Cart" gives
     * "ejb/Cart". A null or empty link, or a null argument, gives "ejb/DefaultValue".
     */
    static EjbRef createIasEjbRef(WebStandardData.EjbRefData ejbRef) {
	EjbRef iasEjbRef = new EjbRef();
  	if(null != ejbRef) {
	    iasEjbRef.setEjbRefName(ejbRef.getEjbRefName());	
	    String link = ejbRef.getEjbLink();	
	    String jndiName = "ejb/";
	    if(null != link && !link.equals("")) {
	        jndiName = jndiName + link;
	    } else {
		jndiName = jndiName + "DefaultValue";
	    }
	    Reporter.warning("Setting jndi name to: " + jndiName);
	    // Logs a stack trace with each generated name.
	    Reporter.info(new StackTrace());
	    iasEjbRef.setJndiName(jndiName);
	} else {
	    iasEjbRef.setJndiName("ejb/DefaultValue");
	}
	return iasEjbRef;
    }

    /**
     * Copies only the res-ref-name; a null argument yields an empty ResourceRef.
     */
    static ResourceRef createIasResourceRef(WebStandardData.ResourceRefData resourceRef) {
	ResourceRef iasResourceRef = new ResourceRef();
	if(null != resourceRef) {
	    iasResourceRef.setResRefName(resourceRef.getResRefName());
        }
	return iasResourceRef;
    }

}
