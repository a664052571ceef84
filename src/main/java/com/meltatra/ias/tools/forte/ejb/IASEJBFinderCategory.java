/*
 * Keeps a Cmp root's one-one finders in step with the methods of an EJB method category. The
 * constructor indexes the existing Finder beans by method name. addChild reuses or creates a
 * finder, creating the OneOneFinders holder only when needed, and returns an IASEJBFinder wrapper.
 * removeChild deletes the wrapped finder, detaches the holder once it is empty and drops the map
 * entry, so holder, theRoot and finderMap must stay consistent.
 */
package com.meltatra.ias.tools.forte.ejb;

import com.meltatra.ias.tools.common.LinkProperties;
import com.meltatra.ias.tools.common.dd.ejb.Cmp;
import com.meltatra.ias.tools.common.dd.ejb.Finder;
import com.meltatra.ias.tools.common.dd.ejb.OneOneFinders;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.common.util.diagnostics.StackTrace;
import com.meltatra.ias.tools.forte.DefaultCustomData;

import java.util.HashMap;

import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.openide.src.MethodElement;

public class IASEJBFinderCategory
    extends DefaultCustomData
	implements EjbCustomData.MethodCategory
{

    OneOneFinders holder = null;
	Cmp theRoot = null;
	/**
	 * Method name to Finder. If the descriptor repeats a method name, the later finder replaces
	 * the earlier one here.
	 */
	HashMap finderMap = new HashMap ();
 
    public IASEJBFinderCategory(Cmp theRoot)
    {
		this.theRoot = theRoot;		
		holder = theRoot.getOneOneFinders();
        if (holder != null) 
		{
			int len = holder.sizeFinder();
			for (int i = 0; i < len; i++) 
			{
				Finder finder = holder.getFinder(i);
                String methodName = finder.getMethodName();			
				finderMap.put ( methodName, finder );
			}
		}
    	Reporter.info ( new StackTrace() );
    }

    public EjbCustomData.Method addChild(
		EjbStandardData.MethodCategory category,
		EjbStandardData.Method method)
    {
		String mname = method.getMethodElement().getName().toString();
		
		// Returns null, so findByPrimaryKey never gets a Finder or custom data.
		if ( mname.equals ( "findByPrimaryKey" ) )
			return null; // No need to add primary key finders.
		
		if (holder == null) {
			holder = new OneOneFinders();
			theRoot.setOneOneFinders(holder);
		}

		Finder f = (Finder) finderMap.get ( mname );
		
		if ( null == f ) 
		{
		    // New finders default to filter "true" with empty params and variables.
		    f = new Finder();
    		f.setMethodName(mname);
    		f.setQueryFilter("true");
    		f.setQueryParams("");
    		f.setQueryVariables("");
    		f.setMethodName(mname);
    		holder.addFinder(f);

			MethodElement me = method.getMethodElement();

			try
			{
				// A failure to attach the listener is logged, and the finder is still stored and
				// mapped.
				me.addPropertyChangeListener ( new LinkProperties ( f, "name", "methodName" ) );
			}
			catch(Throwable t)
			{
				Reporter.critical(new StackTrace(t));
			}

			finderMap.put ( mname, f );
		}

		return new IASEJBFinder(f);
    }
    
    public void removeChild(
		EjbStandardData.MethodCategory category,
		EjbStandardData.Method methodSD,
		EjbCustomData.Method methodCD)
    {
		// methodCD must be an IASEJBFinder produced by addChild, or the cast throws
		// ClassCastException.
		IASEJBFinder tmp = (IASEJBFinder)methodCD;
		Finder fdd = tmp.getFinder();
		if (null != holder) {
		    holder.removeFinder (fdd);
		    // Removing the last finder detaches the holder from the root; the next addChild
		    // creates a new one.
		    if (holder.sizeFinder() == 0) {
				theRoot.setOneOneFinders(null);
				holder = null;
		    }
		}
		
		// the map is keyed by the method name the finder was added under
		if (fdd != null)
			finderMap.values().remove(fdd);
    }
}
