/*
 * Reads a JMS resource's settings from a server-side ServerComponent into a JmsResourceBean and
 * writes single settings back to it. getResourceBean copies the name, resType, enabled and
 * description attributes, plus every attribute fetched with the "property." prefix, into the bean.
 * setAttribute maps a bean property name onto the matching component attribute. When an access or
 * missing-target error is caught, both methods log it and show an error dialog with text from the
 * shared bundle. getResourceBean then returns null and setAttribute returns false.
 */
package com.meltatra.ias.tools.forte.jms;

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

public class JmsUtil {
    /**
     * Supplies the Err_Access, Err_NoTarget and Error texts used in the dialogs and status
     * messages of both methods.
     */
    static final ResourceBundle bundle = ResourceBundle.getBundle("com.meltatra.ias.tools.forte.jms.Bundle");
    
    /**
     * Equals 9, the length of "property.", so substring(9) turns an attribute named "property.foo"
     * into the parameter name "foo".
     */
    public static int PROPERTY_NAME_PREFIX_LENGTH = "property.".length(); 
    
    /**
     * Returns null whenever any exception is caught, so callers must check the result before using
     * it.
     */
    public static JmsResourceBean getResourceBean(ServerComponent regres) {
        try {
            JmsResourceBean bn = new JmsResourceBean();
	    Reporter.info(regres.getDisplayName());
	    
	    String value = null;
	    // The cast assumes a String value; any other type throws ClassCastException, which the
	    // Throwable handler logs before the method returns null.
	    value = (String) regres.getAttribute("name");
	    if (value == null)
	    {
	        Reporter.error("JNDI name returns null");
	        bn.setJndiName(null);
	    }
	    else
	    {
	        bn.setJndiName(value);
	    }

	    value = (String) regres.getAttribute("resType");
	    if (value == null)
	    {
	        bn.setResType(null);
	    }
	    else
	    {
	        bn.setResType(value);
	    }
	    
	    // The value is read as an Object and turned into text because it may not be a String; a
	    // Boolean true becomes "true".
	    Object enabled = regres.getAttribute("enabled");
	    value = enabled == null ? null : enabled.toString();
	    if (value == null)
	    {
	        bn.setEnabled(null);
	    }
	    else
	    {
	        bn.setEnabled(value);
	    }
	    
	    value = (String) regres.getAttribute("description");
	    if (value == null)
	    {
	        // A missing description becomes an empty string, not null.
	        bn.setDescription(""); // default
	    }
	    else
	    {
	        bn.setDescription(value);
	    }
            
	    // extract property list
            AttributeList props = 
                    regres.getAttributes(new String[]{"property."});
            // The prefix is stripped from every returned name without a check, so each name is
            // assumed to start with "property.". With no matches, setExtParams is never called.
            if ( props.size() > 0) {
                NameValuePair[] pairs = new NameValuePair[props.size()];
                for (int i = 0; i < props.size(); i++) {
                    Attribute prop = (Attribute) props.get(i);
                    NameValuePair pair = new NameValuePair();
                    pair.setParamName(prop.getName().
                                      substring(PROPERTY_NAME_PREFIX_LENGTH));
                    // A non-String property value fails the cast here and ends in the Throwable
                    // handler.
                    pair.setParamValue((String)prop.getValue());
                    pairs[i] = pair;
                }
                bn.setExtParams(pairs);
            }
            return bn;
        }catch (AttributeNotFoundException ex) {
	    Reporter.error("Got AttributeNotFoundException: " + ex.getMessage());
        }catch (AccessViolationException ex) {
	    Reporter.error("Got AccessViolationException: " + ex.getMessage());
            JOptionPane.showMessageDialog(null, bundle.getString("Err_Access"),
                bundle.getString("Error"), JOptionPane.ERROR_MESSAGE);
        }catch (AFTargetNotFoundException ex) {
            Reporter.error("Got AFTargetNotFoundException: " + ex.getMessage());
            TopManager.getDefault().setStatusText(
                bundle.getString("Err_NoTarget") + ": " + ex.getLocalizedMessage());
            JOptionPane.showMessageDialog(null, bundle.getString("Err_NoTarget"),
                bundle.getString("Error"), JOptionPane.ERROR_MESSAGE);
        }catch (AFException ex) {
	    // Handles an AFException not matched by the handlers above; it shows the same access
	    // message as an access violation.
	    Reporter.error("Got AFException: " + ex.getMessage());
            TopManager.getDefault().setStatusText(
                bundle.getString("Err_Access") + ": " + ex.getLocalizedMessage());
            JOptionPane.showMessageDialog(null, bundle.getString("Err_Access"),
                bundle.getString("Error"), JOptionPane.ERROR_MESSAGE);
        }catch (Throwable ex) {
            // Any other failure, such as a failed cast, is logged with its stack trace and gives
            // no dialog.
            Reporter.critical(new StackTrace(ex));
        }
        return null;
    }
    
    /**
     * Takes bean property names such as JndiName; any name outside the four handled here changes
     * nothing yet still returns true.
     */
    public static boolean setAttribute(ServerComponent regres, 
                                        String name,
                                        Object value)
    {
	Reporter.info("name = " + name + ", value = " + value);
        try { 
            if (name.equals("JndiName"))
            {
                regres.setAttribute("name", (String) value);
            }
	    else if (name.equals("ResType"))
	    {
	        regres.setAttribute("resType", (String) value);
	    }
	    else if (name.equals("Enabled"))
	    {
	        // The Boolean(String) constructor gives true only for "true" in any case, so "yes" or
	        // null stores false.
	        regres.setAttribute("enabled", new Boolean((String) value));
	    }
	    else if (name.equals("Description"))
            {
                regres.setAttribute("description", (String) value);
            }
            // true means only that none of the four caught exceptions was thrown; unchecked
            // exceptions such as a failed cast propagate to the caller.
            return true;
        } catch (AttributeNotFoundException ex) {
            Reporter.error("Got AttributeNotFoundException: " + ex.getMessage());
            return false;
        } catch (InvalidAttributeValueException ex) {
            Reporter.error("Got InvalidAttributeValueException: " + ex.getMessage());
            return false;
        } catch (AccessViolationException ex) {
            Reporter.error("Got AccessViolationException: " + ex.getMessage());
            JOptionPane.showMessageDialog(null, bundle.getString("Err_Access"),
                bundle.getString("Error"), JOptionPane.ERROR_MESSAGE);
            return false;
        } catch (AFTargetNotFoundException ex) {
            Reporter.error("Got AFTargetNotFoundException: " + ex.getMessage());
            TopManager.getDefault().setStatusText(
                bundle.getString("Err_NoTarget") + ": " + ex.getLocalizedMessage());
            JOptionPane.showMessageDialog(null, bundle.getString("Err_NoTarget"),
                bundle.getString("Error"), JOptionPane.ERROR_MESSAGE);
            return false;
        }
    }
}
