/*
 * Exposes the WebProperty array of a SunWebApp's JSP config as a read-write node property, so a
 * property sheet can show and replace the default JSP parameters. The JspConfig is read from the
 * descriptor once, in the constructor. getValue, setValue and the ParamPropertyEditor all work on
 * that same object, and setValue also flags the module as changed.
 */
package com.meltatra.ias.tools.forte.web;

import com.meltatra.ias.tools.common.dd.webapp.JspConfig;
import com.meltatra.ias.tools.common.dd.webapp.SunWebApp;
import com.meltatra.ias.tools.common.dd.webapp.WebProperty;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.common.util.diagnostics.StackTrace;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;
import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;
import org.openide.nodes.PropertySupport;

public class JspParamPropertySupport extends PropertySupport.ReadWrite {
    
    private JspConfig           jc;
    private WebProperty[]    sp;
    private ResourceBundle      bundle;
    private WebStandardData.WebModule           module = null;
    
    public JspParamPropertySupport(SunWebApp dd,ResourceBundle bundle,
				   WebStandardData.WebModule module) {
	super("JspParamPropertySupport", WebProperty[].class, bundle.getString("LBL_DefaultJspParam"),
	      bundle.getString("DESC_DefaultJspParam"));
	jc     = dd.getJspConfig();
	this.bundle = bundle;
	this.module = module;
	Reporter.info(dd);
    }
    
    public Object getValue() throws IllegalAccessException, InvocationTargetException {
	return jc.getWebProperty();
    }
    
    public void setValue(Object val) throws IllegalArgumentException, IllegalAccessException, 
    InvocationTargetException {
	try {
	    Reporter.info(val);
	    Object[] sObj = (Object[]) val;
	    Reporter.info(new Integer(sObj.length));
	    WebProperty[] elSP = new WebProperty[sObj.length];
	    int size = 0;
	    // Rows that already exist get the incoming Name and Value copied in before the whole array
	    // is replaced. With 2 existing properties and 3 incoming, rows 0 and 1 are updated in
	    // place, and the third arrives only through setWebProperty.
	    for (int i=0; i<sObj.length; i++) {
		
		elSP[i] = (WebProperty) sObj[i];
		size = jc.sizeWebProperty();
		if (size > i) {
		    jc.setAttributeValue("WebProperty", i, "Name", 
			elSP[i].getAttributeValue("Name"));
		    jc.setAttributeValue("WebProperty", i, "Value", 
			elSP[i].getAttributeValue("Value"));
		}
		
	    }
	    jc.setWebProperty(elSP);
	    module.customDataModified();
	} catch( ClassCastException cce ) {
	    Reporter.critical(new StackTrace(cce));
	    throw new IllegalArgumentException("val");
	}
    }
        
    public PropertyEditor getPropertyEditor() {
	return (new ParamPropertyEditor(jc,4,false));
    }
}
