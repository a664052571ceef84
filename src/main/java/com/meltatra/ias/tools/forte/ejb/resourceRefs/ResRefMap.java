/*
 * Holds one resource reference's name paired with its JNDI name, reachable only within its
 * package, with setters that assert a non-null value before storing it.
 */
package com.meltatra.ias.tools.forte.ejb.resourceRefs;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;

/** Simple data class containing resources reference info
  */
public class 
ResRefMap 
{
	//
	// Data members
	//
	private String j2eeName;
	private String jndiName;

	//
	// package ctor
	//
	ResRefMap(String j2ee)
	{
		// Starts the JNDI name empty rather than null.
		this(j2ee,"");
	}

	ResRefMap(String j2ee, String jndi)
	{
		j2eeName = j2ee;
		jndiName = jndi;
	}

	void 
	setJ2EE(String s)
	{
		Reporter.assertIt(s!=null);
		j2eeName = s;
	}

	void 
	setJNDI(String s)
	{
		Reporter.assertIt(s!=null);
		jndiName = s;
	}

    String getJ2EE()
    {
        return j2eeName;
    }

    String getJNDI()
    {
        return jndiName;
    }


}
