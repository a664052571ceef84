package com.meltatra.ias.tools.forte.web.resourceRefs;

import com.meltatra.ias.tools.common.dd.webapp.SunWebApp;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.util.BundleHelper;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;
import org.openide.nodes.PropertySupport;

/**
* This class is a property level that displays the different methods of editing
* the available resource refs to which users want to map JNDI names. 
*
* Nothing to do with the actual beans, original DD or the actual editor
* infrastructure.
*
*/
public class ResourceRefMapPropertySupport
	extends PropertySupport.ReadWrite
{
	/** SunONE Web App */
	private SunWebApp		ejbNode = null;
	
    /** J2EE WebApp (parent) node */
    private WebStandardData.WebDDData ejbJ2EE = null;
    
    /** Resource Bundle help types */
    private BundleHelper	bundleHelper = null;
	
	
     /**
      * Individual parts of interest are identified by this property.
      * We need to know the :
      *	- bean/webapp (SunONE deployment descriptor) entity object
      *	- resource bundle identifiers 
      * to guarantee expected behavior.
      *
      * Note: we must have a SunONE bean to operate on.
      */
     public ResourceRefMapPropertySupport( SunWebApp theNode, WebStandardData.WebDDData e )
	 {
		super( "ResourceRefMapPropertySupport",
			 SunWebApp.class,
			 BundleHelper.getString( ResourceRefMapPropertySupport.class, "TTL_ResourceRefMapPropertySupport" ),
			 BundleHelper.getString( ResourceRefMapPropertySupport.class, "DESC_ResourceRefMapPropertySupport" ) );
	 	
        Reporter.assertIt(theNode);
        Reporter.assertIt(e);
        
		ejbJ2EE = e;
		ejbNode = theNode;
        bundleHelper = new BundleHelper(this);
	}
	 

     /** @return the value of the property as an Object */
     public Object getValue ()
		throws IllegalAccessException,InvocationTargetException 
     {
         // The live descriptor object is returned, so callers share it with the editors built from
         // it.
         return ejbNode;
     }
 
	
    /** @param val the new value of the property */
    public void setValue (Object val)
        throws
		IllegalArgumentException,
		IllegalAccessException,
		InvocationTargetException 
    {
        String prepend = "ResourceRefMapPropertySupport.setValue(Object value): ";
        if (val == null)
            throw new IllegalArgumentException(prepend + bundleHelper.getString("ERR_NullVal"));
        
        // Only the type is checked; the stored SunWebApp stays the same and edits reach it through
        // the custom editor.
        if ( ! (val instanceof SunWebApp) )
        {
            throw new IllegalArgumentException(	prepend + 
            	bundleHelper.getString("ERR_IllegalVal") + 
            	" " + val.getClass().getName());
        }
        
        // the value is only validated; ejbNode is not replaced here
    }

	public PropertyEditor getPropertyEditor()
    {
        Reporter.assertIt(ejbNode);
        // A new editor is built on every request, with both descriptors checked as non-null in its
        // constructor.
        return new ResourceRefMapEditor(ejbNode, ejbJ2EE);
    }


}
