/*
 * Copies persistence manager factory settings between a server-side ServerComponent and a
 * PMFactoryBean. getResourceBean reads the jndiName, factoryClass, JdbcResourceJndiName, enabled
 * and description attributes, plus the attributes returned for the "property." prefix, into a new
 * bean. setAttribute maps one bean property name to its server attribute and writes that
 * attribute. Both methods catch the admin exceptions, log them through Reporter and show a dialog
 * or status text for access and missing-target failures. Instead of throwing, getResourceBean then
 * returns null and setAttribute returns false.
 */
package com.meltatra.ias.tools.forte.jdomanager;

import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.ias.tools.common.deploy.NameValuePair;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.common.util.diagnostics.StackTrace;

import java.util.ResourceBundle;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.swing.JOptionPane;

import org.openide.TopManager;

/**
 * This class contains utilites for getting attributes form the ORCB 
 */
public class PMFUtil {
    
    static final ResourceBundle bundle = ResourceBundle
        .getBundle("com.meltatra.ias.tools.forte.jdomanager.Bundle"); //NOI18N
    
    /**
     * Length of "property.", which is 9; it is cut from each extension attribute name, so
     * "property.foo" becomes the parameter name "foo".
     */
    public static int PROPERTY_NAME_PREFIX_LENGTH = "property.".length();
    
    /**
     * Get persistence manager factory attributes from ORCB 
     */
    public static PMFactoryBean getResourceBean(ServerComponent regres) {
        try {
            PMFactoryBean bn = new PMFactoryBean();
            Reporter.info(regres.getDisplayName());
            String value = null;
            // A non-String value makes this cast throw ClassCastException, which only the final
            // Throwable handler catches, so the method returns null.
            value = (String) regres.getAttribute("jndiName");
            // A missing JNDI name is logged as an error, but reading continues and the bean keeps
            // a null JNDI name.
            if(value == null){
                Reporter.error("JNDI name returns null");
                bn.setJndiName(null);
            }
            else{
                bn.setJndiName(value);
            }
            
            value = (String) regres.getAttribute("factoryClass");
            if(value == null){
                bn.setFactoryClassName(null);                
            }else{
                bn.setFactoryClassName(value);
            }
            
	    value = (String) regres.getAttribute("JdbcResourceJndiName");
            if(value == null){
                bn.setDataSourceName(null);                
            }else{
                bn.setDataSourceName(value);
            }

	    // The enabled attribute is a Boolean on the server; it arrives as "true" or "false".
	    Object enabled = regres.getAttribute("enabled");
	    // Uses toString instead of a String cast, which would throw; setAttribute turns the text
	    // back into a Boolean.
	    value = enabled == null ? null : enabled.toString();
            if(value == null){
                bn.setEnabled(null);                
            }else{
                bn.setEnabled(value);
            }
            
	    value = (String) regres.getAttribute("description");
            if(value == null){
                // A missing description becomes the empty string, whereas the other fields stay
                // null.
                bn.setDescription("");
            }else{
                bn.setDescription(value);
            }
            
            String prefix = "property.";
            // The prefix is passed as the only requested name; the loop below assumes every
            // returned name begins with it, because the substring cuts nine characters regardless.
            AttributeList props = regres
                        .getAttributes(new String[]{prefix});
            // When no properties come back, setExtParams is never called and the bean keeps
            // whatever extension parameters its constructor gave it.
            if ( props.size() > 0 ) {
                NameValuePair[] pairs = new NameValuePair[props.size()];
                for ( int i=0; i < props.size(); i++) {
                    Attribute prop = (Attribute) props.get(i);
                    NameValuePair pair = new NameValuePair();
                    pair.setParamName(prop.getName()
                        .substring(PROPERTY_NAME_PREFIX_LENGTH));
                    // Values are cast to String as well; a non-String value ends in the Throwable
                    // handler and a null result.
                    pair.setParamValue((String)prop.getValue());
                    pairs[i] = pair;
                }
                bn.setExtParams(pairs);
            }

            return bn;
        } catch ( com.meltatra.ias.admin.common.exception
                    .AttributeNotFoundException ex) {
            // A missing attribute is only logged, with no dialog, and control falls through to
            // return null.
            Reporter.error("Got AttributeNotFoundException: "+ex.getMessage());
        } catch (com.meltatra.ias.admin.common.exception
                    .AccessViolationException ex) {
            Reporter.error("Got AccessViolationException: "+ex.getMessage());
            JOptionPane.showMessageDialog(null, 
                    bundle.getString("Err_Access"),
                    bundle.getString("Error"),
                    JOptionPane.ERROR_MESSAGE);
        } catch ( com.meltatra.ias.admin.common.exception
                    .AFTargetNotFoundException ex) {
            Reporter.error("Got AFTargetNotFoundException: "+ex.getMessage());
            TopManager.getDefault().setStatusText(bundle.getString("Err_NoTarget")+": "
                +ex.getLocalizedMessage());
            JOptionPane.showMessageDialog(null, 
                    bundle.getString("Err_NoTarget"),  
                    bundle.getString("Error"),
                    JOptionPane.ERROR_MESSAGE);
        } catch ( com.meltatra.ias.admin.common.exception.AFException ex) {
            // Any other AFException shows the generic access message in both the status bar and a
            // dialog.
            Reporter.error("Got AFException: "+ex.getMessage());
            TopManager.getDefault().setStatusText(bundle.getString("Err_Access")+": "
                +ex.getLocalizedMessage());
            JOptionPane.showMessageDialog(null, 
                    bundle.getString("Err_Access"),  
                    bundle.getString("Error"),
                    JOptionPane.ERROR_MESSAGE);
        } 
        catch (Throwable ex){   
            // Remaining throwables, including the ClassCastException from the casts above, are
            // logged as critical without any user message.
            Reporter.critical(new StackTrace(ex));
        }
        
        // Reached only after one of the handlers runs, so callers must be prepared for null.
        return null;
    
    }
    
    /**
     * Set attributes to ORCB.
     * The incoming name is the local representation of the attribute and
     * is mapped to the correct attribute name here.
     */
    public static boolean setAttribute(ServerComponent regres, 
            String name, Object value) {
        Reporter.info("name = "+name+", value = "+value);
        
        try {
            // Matching is exact and case-sensitive on the capitalized bean property names. An
            // unknown name writes nothing but still returns true, and a null name throws
            // NullPointerException outside the handlers. For Enabled, new Boolean(String) gives
            // true only for "true" in any letter case; every other string gives false.
            if ( name.equals("JndiName") )
                regres.setAttribute("jndiName", (String)value);

            else if ( name.equals("FactoryClassName") )
                regres.setAttribute("factoryClass", (String)value);
               
            else if ( name.equals("DataSourceName") )
                regres.setAttribute("JdbcResourceJndiName", (String)value);

            else if ( name.equals("Enabled") )
                regres.setAttribute("enabled", new Boolean((String)value));
            
            else if ( name.equals("Description") )
                regres.setAttribute("description", (String)value);

            
        } catch ( com.meltatra.ias.admin.common.exception
                    .AttributeNotFoundException ex) {
            Reporter.error("Got AttributeNotFoundException: "+ex.getMessage());
            // Attribute lookup and value errors are only logged, with no dialog, and the method
            // reports failure by returning false.
            return false;
        } catch ( com.meltatra.ias.admin.common.exception
                    .InvalidAttributeValueException ex) {
            Reporter.error("Got InvalidAttributeValueException: "+ex.getMessage());
            return false;
        } catch ( com.meltatra.ias.admin.common.exception
                    .AccessViolationException ex) {
            Reporter.error("Got AccessViolationException: "+ex.getMessage());
            JOptionPane.showMessageDialog(null, 
                    bundle.getString("Err_Access"),
                    bundle.getString("Error"),
                    JOptionPane.ERROR_MESSAGE);
            // An access violation is also shown to the user in a modal dialog before returning
            // false.
            return false;
        } catch ( com.meltatra.ias.admin.common.exception
                    .AFTargetNotFoundException ex) {
            Reporter.error("Got AFTargetNotFoundException: "+ex.getMessage());
            TopManager.getDefault().setStatusText(bundle.getString("Err_NoTarget")+": "
                +ex.getLocalizedMessage());
            JOptionPane.showMessageDialog(null, 
                    bundle.getString("Err_NoTarget"),  
                    bundle.getString("Error"),
                    JOptionPane.ERROR_MESSAGE);
            // A missing target updates the status bar with the localized detail and also shows a
            // dialog.
            return false;
        }
        // Also returned when the name matched no branch and nothing was written.
        return true;
    }
    
}
