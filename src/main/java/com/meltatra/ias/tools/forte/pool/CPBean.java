/*
 * A connection-pool bean that passes the global options singleton's pool list to its superclass on
 * construction. compareTo sorts beans by their id strings.
 */
package com.meltatra.ias.tools.forte.pool;

import com.meltatra.ias.tools.common.deploy.IJdbcConnectionPool;
import com.meltatra.ias.tools.common.deploy.JdbcConnectionPool;
import com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettings;

import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class CPBean extends JdbcConnectionPool implements 
	Serializable, IJdbcConnectionPool,
	Comparable {

    private PropertyChangeSupport propertySupport;

    public CPBean() {
	super(IasGlobalOptionsSettings.getSingleton().
	    getJdbcConnectionPoolList());
    }

    public String getName() {
	return super.getName();
    }
    
    /**
     * Compares ids as strings, so "pool10" sorts before "pool2". The argument must be a CPBean and
     * both ids non-null.
     */
    public int compareTo(Object obj){
	String objId=this.getId();
	String argId=((CPBean)obj).getId();
	return objId.compareTo(argId);
    }	

   
}
