/*
 * Offers three bundle-provided session sync choices, lite, local and distributed, as the values of
 * an AnEnumeration, and keeps the SessionConfig it was built with in impl.
 */
package com.meltatra.ias.tools.forte.web;

import com.meltatra.ias.tools.common.dd.webapp.SessionConfig;
import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.forte.util.AnEnumeration;

import java.util.ResourceBundle;

import org.openide.util.NbBundle;

/**
 * Enumeration of the session synchronization types.
 */
public class ImplWrapper implements AnEnumeration	{

    SessionConfig impl = null;
    private static ResourceBundle bundle = NbBundle.getBundle(ImplWrapper.class);

    private static String LITE                  = bundle.getString("lite_val");
    private final String DSYNC_LITE             = "lite";
    private final String DSYNC_LOCAL            = "dsync-local";
    private static String LOCAL_SYNC                   = bundle.getString("local_sync_val");
    private static String DISTRIBUTED_SYNC             = bundle.getString("distributed_sync_val");
    private final String DSYNC_DISTRIBUTED      = "dsync-distributed";
    
    
    /**
     * The entries are the bundle strings, not the dsync literals above, so getValues returns the
     * bundle's text in the order lite, local, distributed.
     */
    private final String[] enumValues = {LITE,LOCAL_SYNC,DISTRIBUTED_SYNC};

    
    public ImplWrapper(SessionConfig si)	{
	Reporter.verbose(si);
	impl = si;
    }

    public void setImplSyncType(String val)	{
	Reporter.verbose(val);
    }
    
    public String getImplSyncType()	{
	Reporter.verbose("");
	return "JUNK";
    }

    /**
     * Returns the field's own array, so a caller that changes an element changes it for later
     * calls on this instance.
     */
    public String[] getValues()	{
	Reporter.verbose("");
	return enumValues;
    }
        
}
