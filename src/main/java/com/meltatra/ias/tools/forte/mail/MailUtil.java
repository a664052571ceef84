/*
 * Moves mail-resource data between the admin server's ServerComponent and the IDE's
 * MailResourceBean. getResourceBean reads each server attribute into the matching bean setter,
 * turns the Boolean flags into strings and turns "property."-prefixed attributes into name/value
 * pairs. setAttribute goes the other way for one bean property name, mapping it to the server
 * attribute name. Both methods report admin-framework errors through Reporter and show a dialog
 * for access and missing-target errors. getResourceBean signals failure with null and setAttribute
 * with false.
 */
package com.meltatra.ias.tools.forte.mail;

import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.common.exception.AFTargetNotFoundException;
import com.meltatra.ias.admin.common.exception.AccessViolationException;
import com.meltatra.ias.admin.common.exception.AttributeNotFoundException;
import com.meltatra.ias.admin.common.exception.InvalidAttributeValueException;
import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.ias.tools.common.deploy.NameValuePair;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.common.util.diagnostics.StackTrace;

import java.util.ResourceBundle;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.swing.JOptionPane;

import org.openide.TopManager;

public class MailUtil {

    /**
     * Holds the error texts and the dialog title used by both methods.
     */
    static final ResourceBundle bundle = ResourceBundle.getBundle("com.meltatra.ias.tools.forte.mail.Bundle");  //NOI18N

    /**
     * Evaluates to 9, the length of "property."; for example "property.mail.smtp.port" becomes
     * "mail.smtp.port" after substring(9).
     */
    public static int PROPERTY_NAME_PREFIX_LENGTH = "property.".length();

    /**
    * get attributes from admin framework's resource MBean,
    * and return a MailResourceBean
    */
    public static MailResourceBean getResourceBean(ServerComponent regres) {

        try {
            MailResourceBean bn = new MailResourceBean();

            Reporter.info(regres.getDisplayName());

            String value = null;

	    // The server's "name" attribute becomes the bean's JNDI name; a null value is logged as an
	    // error but still stored.
	    value = (String)regres.getAttribute("name");

	    if (null == value) {
                Reporter.error("JNDI name returns null");
		bn.setJndiName(null);
            } else {
                bn.setJndiName(value);
            }

            value = (String)regres.getAttribute("storeProtocol");

            // Both branches here and in the fields below store the value unchanged, so a null
            // attribute simply leaves the bean field null.
            if (null == value) {
		bn.setStoreProtocol(null);
            } else
		bn.setStoreProtocol(value);

            value = (String)regres.getAttribute("transportProtocol");
            if (null == value) {
		bn.setTransportProtocol(null);
            } else
		bn.setTransportProtocol(value);

            value = (String)regres.getAttribute("transportProtocolClass");
            if (null == value) {
		bn.setTransportProtocolClass(null);
            } else
		bn.setTransportProtocolClass(value);

            value = (String)regres.getAttribute("host");
            if (null == value) {
		bn.setHost(null);
            } else
		bn.setHost(value);

            value = (String)regres.getAttribute("user");
            if (null == value) {
		bn.setUser(null);
            } else
		bn.setUser(value);

            value = (String)regres.getAttribute("from");
            if (null == value) {
		bn.setFrom(null);
            } else
		bn.setFrom(value);

            value = (String)regres.getAttribute("storeProtocolClass");
            // Stored directly with no null branch, which has the same effect as the fields above.
            bn.setStoreProtocolClass(value);

            // debug and enabled are Booleans on the server.
            Object flag = regres.getAttribute("debug");
            // Boolean.toString gives "true" or "false" for the bean's string field; a missing flag
            // stays null.
            value = flag == null ? null : flag.toString();
            if (null == value) {
		bn.setDebug(null);
            } else
		bn.setDebug(value);

            flag = regres.getAttribute("enabled");
            value = flag == null ? null : flag.toString();
            if (null == value) {
		bn.setEnabled(null);
            } else
		bn.setEnabled(value);

            value = (String)regres.getAttribute("description");
            if (null == value) {
		// Description is the only field whose null is turned into "" rather than kept as null.
		bn.setDescription("");
            } else
		bn.setDescription(value);

            // Each returned name is taken to begin with the 9-character prefix, which substring
            // below strips.
            AttributeList props = regres.getAttributes(new String[]{"property."});
            // With no prefixed attributes the bean's extParams are left as the bean set them.
            if (props.size() > 0) {
                NameValuePair[] pairs = new NameValuePair[props.size()];
		for (int i=0; i<props.size(); i++) {
                    Attribute prop = (Attribute)props.get(i);
                    NameValuePair pair = new NameValuePair();
                    pair.setParamName(prop.getName().substring(PROPERTY_NAME_PREFIX_LENGTH));
                    // Each value is cast to String; only the name and value of each pair are
                    // filled.
                    pair.setParamValue((String)prop.getValue());
                    pairs[i] = pair;
	        }
                bn.setExtParams(pairs);
            }
            return bn;

	   } catch (AttributeNotFoundException ex) {
    	      Reporter.error("Got AttributeNotFoundException: "+ ex.getMessage());
   	   } catch (AccessViolationException ex) {
    	      Reporter.error("Got AccessViolationException: " + ex.getMessage());
    	      // A null parent makes Swing show the dialog in its default frame, centred on the
    	      // screen.
    	      javax.swing.JOptionPane.showMessageDialog(null, bundle.getString("Err_Access"), bundle.getString("Error"), javax.swing.JOptionPane.ERROR_MESSAGE);
   	   } catch (AFTargetNotFoundException ex) {
    	      Reporter.error("Got AFTargetNotFoundException: " + ex.getMessage());
    	      org.openide.TopManager.getDefault().setStatusText(bundle.getString("Err_NoTarget")+": "+ex.getLocalizedMessage());
    	      javax.swing.JOptionPane.showMessageDialog(null, bundle.getString("Err_NoTarget"), bundle.getString("Error"), javax.swing.JOptionPane.ERROR_MESSAGE);
   	   } catch (AFException ex) {
    	      Reporter.error("Got AFException: " + ex.getMessage());
    	      org.openide.TopManager.getDefault().setStatusText(bundle.getString("Err_Access")+": "+ex.getLocalizedMessage());
    	      javax.swing.JOptionPane.showMessageDialog(null, bundle.getString("Err_Access"), bundle.getString("Error"), javax.swing.JOptionPane.ERROR_MESSAGE);
   	   } catch (Throwable ex) {
              Reporter.critical(new StackTrace(ex));
	   }
           // Reached only after a caught failure; callers must treat null as "could not read the
           // resource".
           return null;
    }

    /**
    * set attribute to ias server
    */
    public static boolean setAttribute(ServerComponent regres, String name, Object value) {

    	// The name is the bean property name, capitalised, for example "JndiName" or "Debug".
    	Reporter.info("name = "+name+", value = "+value);

	try {
	    // Names matching none of the branches fall through and still return true with nothing sent
	    // to the server.
	    if (name.equals("JndiName")) {
		regres.setAttribute("name", (String)value);
	    } else if (name.equals("StoreProtocol")) {
		regres.setAttribute("storeProtocol", (String)value);
	    } else if (name.equals("StoreProtocolClass")) {
		regres.setAttribute("storeProtocolClass", (String)value);
	    } else if (name.equals("TransportProtocol")) {
		regres.setAttribute("transportProtocol", (String)value);
	    } else if (name.equals("TransportProtocolClass")) {
		regres.setAttribute("transportProtocolClass", (String)value);
	    } else if (name.equals("Host")) {
		regres.setAttribute("host", (String)value);
	    } else if (name.equals("User")) {
		regres.setAttribute("user", (String)value);
	    } else if (name.equals("From")) {
		regres.setAttribute("from", (String)value);
	    } else if (name.equals("Debug")) {
		// Debug and Enabled arrive as "true"/"false" (booleanEditor) and are sent as Booleans.
		regres.setAttribute("debug", new Boolean((String)value));
	    } else if (name.equals("Enabled")) {
		// new Boolean(String) is true only for "true" in any case; any other string, including
		// null, sends false.
		regres.setAttribute("enabled", new Boolean((String)value));
	    } else if (name.equals("Description")) {
		regres.setAttribute("description", (String)value);
	    }
            // True only means none of the four caught admin exceptions was thrown.
            return true;
	} catch (AttributeNotFoundException ex) {
            Reporter.error("Got AttributeNotFoundException: "+ ex.getMessage());
            return false;
   	} catch (InvalidAttributeValueException ex) {
            Reporter.error("Got InvalidAttributeValueException: "+ ex.getMessage());
            return false;
   	} catch (AccessViolationException ex) {
            Reporter.error("Got AccessViolationException: " + ex.getMessage());
            javax.swing.JOptionPane.showMessageDialog(null, bundle.getString("Err_Access"), bundle.getString("Error"), javax.swing.JOptionPane.ERROR_MESSAGE);
            return false;
   	} catch (AFTargetNotFoundException ex) {
            Reporter.error("Got AFTargetNotFoundException: " + ex.getMessage());
            org.openide.TopManager.getDefault().setStatusText(bundle.getString("Err_NoTarget")+": "+ex.getLocalizedMessage());
            javax.swing.JOptionPane.showMessageDialog(null, bundle.getString("Err_NoTarget"), bundle.getString("Error"), javax.swing.JOptionPane.ERROR_MESSAGE);
            return false;
   	}

    }

}
