/*
 * Wraps an Ejb so its read-only-bean flag can be edited as an enumeration: the getter and setter
 * pass straight to the Ejb, and getValues offers "false" then "true".
 */
package com.meltatra.ias.tools.forte.ejb;

import com.meltatra.ias.tools.common.dd.ejb.Ejb;
import com.meltatra.ias.tools.forte.util.AnEnumeration;

public class IsReadOnlyBeanWrapper implements AnEnumeration {
	Ejb ejb = null;


	
	public IsReadOnlyBeanWrapper(Ejb ejb) {
		this.ejb = ejb;	
		
	}

	public void setIsReadOnlyBean(String val)
	{
		this.ejb.setIsReadOnlyBean(val); 
	}

	public String getIsReadOnlyBean()
	{
		return this.ejb.getIsReadOnlyBean();
	}


         private static String TRUE = new String("true");
         private static String FALSE = new String("false");

         private final String[] enumValues = {FALSE, TRUE};

        public String[] getValues() {
                        return enumValues;
        }

}
