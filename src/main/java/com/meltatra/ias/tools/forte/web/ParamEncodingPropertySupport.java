/*
 * Exposes a form-hint field as a reflected string property of a WebPropKeyField. Reads go through
 * reflection on that instance. Writes go through setValue, which validates the string and stores
 * it on the field's scope. It also records the string as the FormHintField attribute of
 * ParameterEncoding in the descriptor's locale-charset info, creating that info when absent. A
 * rejected string only shows an error dialog.
 */
package com.meltatra.ias.tools.forte.web;

import com.meltatra.ias.tools.common.dd.webapp.LocaleCharsetInfo;
import com.meltatra.ias.tools.common.dd.webapp.SunWebApp;
import com.meltatra.ias.tools.common.dd.webapp.WebPropKeyField;
import com.meltatra.ias.tools.forte.Utils;

import java.lang.reflect.InvocationTargetException;
import java.util.ResourceBundle;

import org.openide.nodes.PropertySupport;
import org.openide.util.NbBundle;

public class ParamEncodingPropertySupport 
	extends PropertySupport.Reflection {
    
    SunWebApp dd=null;
    WebPropKeyField wpkf = null;
  
    /**
     * Validation rule passed to Utils.isValidString; the constructor always replaces this default.
     */
    int validationType = Utils.OPTIONAL_WITHSPACES;

    static final ResourceBundle bundle = 
	NbBundle.getBundle(ParamEncodingPropertySupport.class);
    

    public ParamEncodingPropertySupport(String name, Object instance, SunWebApp dd, int validationType ) throws NoSuchMethodException {
        // The name given here selects the reflected getter and setter; the node name and display
        // name are then overwritten with bundle texts.
        super(instance, String.class, name);
	// The instance must be a WebPropKeyField, or this cast throws ClassCastException.
	wpkf = (WebPropKeyField)instance;
        this.dd = dd;
        this.validationType = validationType;
        setName( bundle.getString("LBL_FORM_HINT_FIELD") ); //NOI18N
        setDisplayName( bundle.getString("DESC_FORM_HINT_FIELD") ); //NOI18N
        
    }
    
    public void setValue( Object val ) throws IllegalAccessException, InvocationTargetException {
	String str = (String) val;
        
        if( Utils.isValidString(str,validationType ) ) 
	{ 
	   wpkf.setScope( str );
           LocaleCharsetInfo nlsInfo = dd.getLocaleCharsetInfo();
           // Locale-charset info is created on first write and attached to the descriptor so the
           // attribute has a home.
           if( null == nlsInfo ) {
               nlsInfo = new LocaleCharsetInfo();
               dd.setLocaleCharsetInfo(nlsInfo);
           }

           // Turns on parameter encoding before recording which form field carries the hint.
           nlsInfo.setParameterEncoding( true );
	    nlsInfo.setAttributeValue(  "ParameterEncoding" ,
                                        "FormHintField",
                                        str );
        } else {
	    Utils.displayMessage( bundle.getString("ERR_MSG_PARAM_ENCODING"), //NOI18N
            bundle.getString("ERR_MSG_TTL") ); //NOI18N
	}
    }
}
