/*
 * Exposes one Finder descriptor bean as EJB method custom data and builds its property sheet.
 * createSheetSets makes a single set with three string properties, QueryParams, QueryFilter and
 * QueryVariables, each given the Finder as its instance. Every property accepts any value, and the
 * filter stores "true" whenever it is set to null or empty. IASEJBFinderCategory creates these
 * wrappers and reads the Finder back through getFinder when a method is removed.
 */
package com.meltatra.ias.tools.forte.ejb;

import com.meltatra.ias.tools.common.dd.ejb.Finder;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.common.util.diagnostics.StackTrace;
import com.meltatra.ias.tools.forte.DefaultCustomData;
import com.meltatra.ias.tools.forte.util.StringPropertySupport;

import java.lang.reflect.InvocationTargetException;

import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.openide.nodes.Sheet;

public class IASEJBFinder extends DefaultCustomData
    implements EjbCustomData.Method
{
	
	Finder myFinder;
	
    public IASEJBFinder(Finder f)
    {
        Reporter.info ( new StackTrace() );
		myFinder = f;
    }

    public Sheet.Set [] createSheetSets(StandardData standardData)
    {
        Sheet.Set ps = new Sheet.Set();
        ps.setName(bundle.getString("PropertySheetLabel"));
        // A failure while adding properties is logged as critical and swallowed, so the returned
        // set may hold only the properties added before the failure.
        try {
			Reporter.info(new DefaultCustomData.AddSampleProperty(ps));			
			ps.put ( new ParamSupport ( this, "QueryParams", myFinder ) );			
			ps.put ( new FilterSupport ( this, "QueryFilter", myFinder ) );
			ps.put ( new VariablesSupport ( this, "QueryVariables", myFinder ) );
		        ps.setValue("helpID","S1_cmpfinderprop.html");	
		} catch(Throwable t) {
			Reporter.critical(new StackTrace(t));
		}     
		
		// Always a one-element array holding the single set.
		Sheet.Set [] rval = new Sheet.Set[1];
		rval[0] = ps;		
		return rval;
    } 
	
	Finder getFinder()
	{
		Reporter.info(new StackTrace());				
		return myFinder;
	}
	
	static class ParamSupport extends StringPropertySupport {

	    private final IASEJBFinder outer;

	    public ParamSupport(IASEJBFinder outer, String name, Object instance) 
										    throws NoSuchMethodException 
		{
	        super(name, instance);
	        this.outer=outer;
	    }
	    
	    public boolean isValid(Object val) 
		{
	        return true;
	    }
	}

	static class FilterSupport extends StringPropertySupport 
	{

	private final IASEJBFinder outer;

	    public FilterSupport(IASEJBFinder outer, String name, Object instance) 
										    throws NoSuchMethodException {
	        super(name, instance);
	        this.outer=outer;
	    }

	    // An empty filter is stored as "true".
	    public void setValue(Object val) throws IllegalAccessException, 
												    InvocationTargetException 
		{
			// A non-String value throws ClassCastException here. Example: "x > 5" is stored
			// unchanged.
			String text = (String)val;
			if (text != null && text.length() > 0) 
			{
				String cleansed = text;
				super.setValue(cleansed);
			} 
			else 
			{
				super.setValue("true");
			}
	    }
	    
	    public boolean isValid(Object val) {
	        return true;
	    }
	}

	static class VariablesSupport extends StringPropertySupport {

	    private final IASEJBFinder outer;

	    public VariablesSupport(IASEJBFinder outer, String name, Object instance) 
										    throws NoSuchMethodException {
	        super(name, instance);
	        this.outer=outer;
	    }
	    
	    public boolean isValid(Object val) {
	        return true;
	    }
	}	   
}
