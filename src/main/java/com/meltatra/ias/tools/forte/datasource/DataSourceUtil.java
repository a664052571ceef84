/*
 * Transfers data source settings between a DSBean and a server component's attributes.
 * getResourceBean reads the name, pool, enabled flag, description and the prefixed extra
 * properties into a new bean. setAttribute and setProperties write edited values back, and isEQUAL
 * and findDeleted compare property arrays to decide what needs writing. Server errors are logged,
 * and some are also shown in an error dialog and the status bar; the methods then return null or
 * false rather than throwing.
 */
package com.meltatra.ias.tools.forte.datasource;

import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.common.exception.AFRuntimeStoreException;
import com.meltatra.ias.admin.common.exception.AFTargetNotFoundException;
import com.meltatra.ias.admin.common.exception.AccessViolationException;
import com.meltatra.ias.admin.common.exception.AttributeNotFoundException;
import com.meltatra.ias.admin.common.exception.InvalidAttributeValueException;
import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.ias.tools.common.deploy.NameValuePair;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.common.util.diagnostics.StackTrace;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.swing.JOptionPane;

import org.openide.TopManager;

public class DataSourceUtil {
    
    final static ResourceBundle bundle = 
                ResourceBundle.getBundle("com.meltatra.ias.tools.forte.datasource.Bundle");
    /**
     * Length of the "property." prefix, which is 9, used to strip the prefix from server attribute
     * names.
     */
    public static int PROPERTY_NAME_PREFIX_LENGTH = 
        "property.".length();

 public static DSBean getResourceBean(ServerComponent regres){

    try {
        DSBean bn = new DSBean();
        Reporter.info(regres.getDisplayName());

	String value = null;

	// Server attribute "name" holds the value that the bean exposes as its JNDI name.
	value = (String)regres.getAttribute("name");
	Reporter.info(value);
	if (value == null) {
	    Reporter.error("JNDI name returns null");
	    bn.setJndiName(null);
	} else {
	    bn.setJndiName(value);
	}

	value = (String)regres.getAttribute("pool");
	Reporter.info(value);
	if (value == null) {
	    bn.setPoolName(null);
	} else {
	    bn.setPoolName(value);
	}

	// The enabled attribute may not be a String, so it is converted with toString rather than
	// cast.
	Object enabled = regres.getAttribute("enabled");
	value = enabled == null ? null : enabled.toString();
	Reporter.info(value);
	if (value == null) {
	    bn.setEnabled(null);
	} else {
	    bn.setEnabled(value);
	}
	
	value = (String)regres.getAttribute("description");
	Reporter.info(value);
	// A missing description becomes an empty string rather than null.
	if (value == null) 
	    bn.setDescription("");
	else {
            bn.setDescription(value);
	}
		 
	// Extra properties are fetched under the "property." prefix as a single attribute list.
	AttributeList props = regres.getAttributes(new String[] { "property." } );
	if (props.size() > 0) {
	    NameValuePair[] pairs = new NameValuePair[props.size()];
	    for (int i = 0; i < props.size(); i++) {
		Attribute prop = (Attribute) props.get(i);
		NameValuePair pair = new NameValuePair();
		// Strips the prefix, so an attribute named "property.user" becomes a pair named "user".
		pair.setParamName(prop.getName().substring(PROPERTY_NAME_PREFIX_LENGTH));
		pair.setParamValue((String)prop.getValue());
		pairs[i] = pair;
	    } // end of for ()
	    
	    bn.setExtParams(pairs);
	    return bn;
	} // end of if ()
	else {
	    // With no extra properties the bean's extra parameters are left untouched.
	    return bn;
	}
       
     
    }
    catch(AttributeNotFoundException ex){
      Reporter.error("Got AttributeNotFoundException: " 
                                  + ex.getMessage());
    }
    catch(AccessViolationException ex){
      Reporter.error("Got AccessViolationException: " 
                                  + ex.getMessage());
      JOptionPane.showMessageDialog (null,
	  bundle.getString( "Err_Access"),
	  bundle.getString( "Error" ), JOptionPane.ERROR_MESSAGE);
    }
    catch(AFTargetNotFoundException ex){
      Reporter.error("Got AFTargetNotFoundException: " 
                                  + ex.getMessage());
      TopManager.getDefault().setStatusText(bundle.getString( "Err_NoTarget" )+ ": "+ex.getLocalizedMessage());
      JOptionPane.showMessageDialog (null,
	  bundle.getString( "Err_NoTarget"),
	  bundle.getString( "Error" ), JOptionPane.ERROR_MESSAGE);
    }
    catch(AFException ex){
      Reporter.error("Got AFException: " 
                                  + ex.getMessage());
      TopManager.getDefault().setStatusText(bundle.getString( "Err_Access" )+ ": "+ex.getLocalizedMessage());
      JOptionPane.showMessageDialog (null,
	  bundle.getString( "Err_Access"),
	  bundle.getString( "Error" ), JOptionPane.ERROR_MESSAGE);
    }
    catch(Throwable ex){
      Reporter.critical ( new StackTrace(ex));
    }
  
    // Reached only after a caught failure, so callers must handle a null bean.
    return null;

} // end of getResourceBean


 public static boolean setAttribute(ServerComponent regres, String name, Object value) {
    Reporter.info("------------------ name = "+name + ", value = "+value);
   try {
    
     // Maps bean property names to server attribute names; any other name writes nothing and still
     // returns true.
     if (name.equals("JndiName")) {
        regres.setAttribute("name", (String)value);
     }
     else if (name.equals("PoolName")) {
	 String pool = (String)value;
	 // Everything from the first "(" onward is dropped, so "pool1(extra)" is stored as "pool1"; a
	 // value without "(" is kept whole.
	 int offset = pool.indexOf("(");
	 if (offset != -1) {
	     pool = pool.substring(0,offset);
	 } // end of if ()
	 Reporter.info("pool name: "+pool);
        regres.setAttribute("pool", pool);
     }
     else if (name.equals("Enabled")) {
        // Boolean's String constructor gives true only for "true" in any letter case, and false
        // for anything else, including null.
        regres.setAttribute("enabled", new Boolean((String)value));
     }
     else if (name.equals("Description")) {
        regres.setAttribute("description", (String)value);
     }
     return true;

   }
   catch(AttributeNotFoundException ex){
      Reporter.error("Got AttributeNotFoundException: " 
                                  + ex.getMessage());
      return false;
    }
    catch(InvalidAttributeValueException ex){
      Reporter.error("Got InvalidAttributeValueException: " 
                                  + ex.getMessage());
      return false;
    }
    catch(AccessViolationException ex){
      Reporter.error("Got AccessViolationException: " 
                                  + ex.getMessage());
      JOptionPane.showMessageDialog (null,
	  bundle.getString( "Err_Access"),
	  bundle.getString( "Error" ), JOptionPane.ERROR_MESSAGE);
      return false;
    }
    catch(AFTargetNotFoundException ex){
      Reporter.error("Got AFTargetNotFoundException: " 
                                  + ex.getMessage());
      TopManager.getDefault().setStatusText(bundle.getString( "Err_NoTarget" )+ ": "+ex.getLocalizedMessage());
      JOptionPane.showMessageDialog (null,
	  bundle.getString( "Err_NoTarget"),
	  bundle.getString( "Error" ), JOptionPane.ERROR_MESSAGE);
      return false;
    }
    catch(AFException ex){
      Reporter.error("Got AFException: " 
                                  + ex.getMessage());
      TopManager.getDefault().setStatusText(bundle.getString( "Err_Access" )+ ": "+ex.getLocalizedMessage());
      JOptionPane.showMessageDialog (null,
	  bundle.getString( "Err_Access"),
	  bundle.getString( "Error" ), JOptionPane.ERROR_MESSAGE);
      return false;
    }
   catch(AFRuntimeStoreException ex){
      // This exception is rethrown to the caller instead of being swallowed by the Throwable
      // handler below.
      throw ex;
   }
   catch(Throwable ex){
      Reporter.critical(new StackTrace(ex));
      return false;
    }
} // end of setAttribute

 /**
  * Compares two pair arrays as unordered sets keyed by parameter name: lengths must match and each
  * name in val1 must occur in val2 with an equal value. For example {a=1,b=2} and {b=2,a=1} are
  * equal, while {a=1,b=2} and {a=1,b=3} fail at b.
  */
 public static boolean isEQUAL(NameValuePair[] val1, NameValuePair[] val2) {
     Reporter.info("");
     if (val1.length != val2.length) {
	 return false;
     } // end of if ()
    
     for (int i = 0; i < val1.length; i++) {
	 NameValuePair pair = val1[i];
	 boolean found = false;
	 for (int j = 0; j < val2.length; j++) {
	     if (pair.getParamName().equals(val2[j].getParamName())) {
		 found = true;
		 if (!pair.getParamValue().equals(val2[j].getParamValue())) {
		     return false;
		 }
	     } // end of if ()
	     // Stops at the first matching name in val2, so only that entry's value is compared.
	     if (found) {
		 break;
	     }
	 }
	 if (!found) {
	     return false;
	 } // end of if ()
     } // end of for ()
    
     return true;
 } // end of isEQUAL

 /**
  * Returns the names present in oldPairs but absent from newPairs, in oldPairs order; with old
  * {a,b} and new {b,c} the result is ["a"].
  */
 public static String[] findDeleted(NameValuePair[] newPairs, NameValuePair[] oldPairs) {
    Vector deleted = new Vector();
    for (int i=0; i< oldPairs.length; i++) {
      String paramName = oldPairs[i].getParamName();
      boolean found = false;
      for (int j=0; j <newPairs.length; j++) {
        Reporter.info("new property: "+newPairs[j].getParamName());
        if (paramName.equals(newPairs[j].getParamName())) {
          Reporter.info("found property "+paramName);
          found = true;
          break;
        } // end of if ()
        
      }
      if (!found) {
        deleted.add(paramName);
      } // end of if ()
      
    }
    //copy Vector to string array
    String[] delProps = new String[deleted.size()];
    deleted.copyInto(delProps);
    return delProps;
  } // end of findDeleted

 /**
  * Sends every new pair plus a null-valued entry for each deleted name in one setAttributes call.
  * For example old {a=1,b=2} and new {b=5} send property.b=5 and property.a=null.
  */
 public static boolean setProperties(ServerComponent regres, NameValuePair[] oldPairs, NameValuePair[] newPairs) {
     try {
       Reporter.info("enter");
       // Logging only; any failure while reading the name is ignored so it cannot block the
       // update.
       try {//for debugging
	 Reporter.info(" ---------- update properties -------  regres = "+
		       regres.getAttribute("name"));
       } catch (Throwable ex){};
       AttributeList props = new AttributeList();
       
       //check for deletion of old properties
       String[] deletedProps = findDeleted(newPairs,oldPairs);
     
       // When there is nothing to set and nothing to delete, the server is not contacted and the
       // call still reports success.
       if ( newPairs.length > 0 || deletedProps.length > 0 ) {
	 for (int i = 0; i < newPairs.length; i++) {
	   Reporter.info("property name = " + newPairs[i].getParamName()+
			 ", property value = "+newPairs[i].getParamValue());
	   // All new pairs are sent, not only the changed ones, so unchanged values are written again.
	   Attribute prop = new Attribute("property."+
					  newPairs[i].getParamName(),
					  newPairs[i].getParamValue());
	   props.add(prop);
	 }
	 for (int i=0; i < deletedProps.length; i++) {
	    Reporter.info("Deleted Properties: " + deletedProps[i]);
	    Attribute prop = new Attribute("property." +
			    deletedProps[i] , null);
	    props.add(prop); 
	 }
	 regres.setAttributes(props);
	 return true;
       } // end of if ()
       else {
          return true;
       }
     }
     catch(AttributeNotFoundException ex){
      Reporter.error("Got AttributeNotFoundException: " 
                                  + ex.getMessage());
      return false;
    }
    catch(InvalidAttributeValueException ex){
      Reporter.error("Got InvalidAttributeValueException: " 
                                  + ex.getMessage());
      return false;
    }
    catch(AccessViolationException ex){
      Reporter.error("Got AccessViolationException: " 
                                  + ex.getMessage());
      JOptionPane.showMessageDialog (null,
	  bundle.getString( "Err_Access"),
	  bundle.getString( "Error" ), JOptionPane.ERROR_MESSAGE);
      return false;
    }
    catch(AFTargetNotFoundException ex){
      Reporter.error("Got AFTargetNotFoundException: " 
                                  + ex.getMessage());
      TopManager.getDefault().setStatusText(bundle.getString( "Err_NoTarget" )+ ": "+ex.getLocalizedMessage());
      JOptionPane.showMessageDialog (null,
	  bundle.getString( "Err_NoTarget"),
	  bundle.getString( "Error" ), JOptionPane.ERROR_MESSAGE);
      return false;
    }
    catch(AFException ex){
      Reporter.error("Got AFException: " 
                                  + ex.getMessage());
      TopManager.getDefault().setStatusText(bundle.getString( "Err_Access" )+ ": "+ex.getLocalizedMessage());
      JOptionPane.showMessageDialog (null,
	  bundle.getString( "Err_Access"),
	  bundle.getString( "Error" ), JOptionPane.ERROR_MESSAGE);
      return false;
    }
 } // end of setProperties
}
